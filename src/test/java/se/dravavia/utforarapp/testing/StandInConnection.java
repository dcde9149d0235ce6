package se.dravavia.utforarapp.testing;

import android.content.Intent;
import android.net.ConnectivityManager;

import org.robolectric.RuntimeEnvironment;

import se.dravavia.utforarapp.TESApp;
import se.dravavia.utforarapp.data.ApplicationSettings;
import se.dravavia.utforarapp.tesrest.model.actiondata.login.LoginSentData;
import se.dravavia.utforarapp.tesrest.tes.connection.Connection;
import se.dravavia.utforarapp.tesrest.tes.connection.connectionstate.ConnectionConfiguration;

/**
 * A Connection to the server of the app's settings (a {@link LoggedInApp#start()} stand-in), configured as
 * LoginManager configures its primary connection and logged in with the request the app sends; and the
 * connectivity broadcasts of the device.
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

    /** The device's network goes or comes back, as the system broadcasts it. */
    public static void broadcastConnectivity(boolean connected) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, !connected));
        LoggedInApp.idle();
    }
}
