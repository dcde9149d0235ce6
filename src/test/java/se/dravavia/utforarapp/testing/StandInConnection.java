package se.dravavia.utforarapp.testing;

import android.content.Intent;
import android.net.ConnectivityManager;

import org.robolectric.RuntimeEnvironment;

import se.dravavia.utforarapp.TESApp;
import se.dravavia.utforarapp.data.ApplicationSettings;
import se.dravavia.utforarapp.managers.login.LoginManager;
import se.dravavia.utforarapp.tesrest.error.ApiError;
import se.dravavia.utforarapp.tesrest.model.actiondata.login.LoginSentData;
import se.dravavia.utforarapp.tesrest.tes.connection.Connection;
import se.dravavia.utforarapp.tesrest.tes.connection.connectionstate.ConnectionConfiguration;

/**
 * A Connection to the server of the app's settings (a {@link LoggedInApp#start()} stand-in), configured as
 * LoginManager configures its primary connection and logged in with the request the app sends; a login
 * through LoginManager; and the connectivity broadcasts of the device.
 */
public final class StandInConnection {
    private StandInConnection() {
    }

    public static ConnectionConfiguration configuration() {
        ApplicationSettings settings = TESApp.staticComponent().applicationSettings();
        return new ConnectionConfiguration(settings.getFullPrimaryAddress(),
                TESApp.getRestComponent().getServerHandler().getUserAgent(), settings.getPrimaryTransport(), settings.isPncMode());
    }

    public static Connection open() {
        return new Connection(configuration(), RuntimeEnvironment.getApplication());
    }

    public static LoginSentData loginData(String user, String password) {
        LoginSentData data = new LoginSentData();
        data.username = user;
        data.password = password;
        data.deviceId = "test-device";
        return data;
    }

    /** Logs the connection in and returns its new state. */
    @SuppressWarnings("unchecked")
    public static <T> T logIn(Connection connection, String user, String password) {
        connection.login(loginData(user, password), false, null).blockingFirst();
        return (T) connection.getConnectionState();
    }

    /** Logs in through LoginManager as the login screen does; returns the callback the login ends with. */
    public static String logInWithLoginManager(String user, String password) {
        String[] outcome = {null};
        TESApp.staticComponent().loginManager().login(user, password, null, null, new LoginManager.LoginManagerCallback() {
            public void onNoConnection() { outcome[0] = "onNoConnection"; }
            public void onClientNotConfigured() { outcome[0] = "onClientNotConfigured"; }
            public void onConnectionFailed() { outcome[0] = "onConnectionFailed"; }
            public void onLoginTimeout() { outcome[0] = "onLoginTimeout"; }
            public void onLoginFailed(ApiError error) { outcome[0] = "onLoginFailed"; }
            public void onHostUnknown() { outcome[0] = "onHostUnknown"; }
            public void onLoggedIn() { outcome[0] = "onLoggedIn"; }
        });
        LoggedInApp.waitUntil(() -> outcome[0] != null);
        return outcome[0];
    }

    /** The device's network goes or comes back, as the system broadcasts it. */
    public static void broadcastConnectivity(boolean connected) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, !connected));
        LoggedInApp.idle();
    }
}
