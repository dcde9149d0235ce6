/*
 * Drives Connection through its state classes against the StandInServer. The tests cover a plain
 * login and logout while connectivity comes and goes, and a WIFI transport fed by Robolectric's
 * network callbacks. They also cover a federated login that reuses a sign-on result, and an
 * address that leaves only a DeadConnectionState. Changes triggered by a network callback are
 * awaited with awaitState rather than asserted at once.
 */
package se.dravavia.utforarapp.tesrest.tes.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetwork;

import se.dravavia.utforarapp.tesrest.error.ApiError;
import se.dravavia.utforarapp.tesrest.model.actiondata.login.LoginReceivedData;
import se.dravavia.utforarapp.tesrest.tes.connection.Connection.ConnectionToRemoteState;
import se.dravavia.utforarapp.tesrest.tes.connection.Connection.Transport;
import se.dravavia.utforarapp.tesrest.tes.connection.connectionstate.ConnectionState;
import se.dravavia.utforarapp.tesrest.tes.connection.connectionstate.ConnectionStateHandler;
import se.dravavia.utforarapp.tesrest.tes.connection.connectionstate.DeadConnectionState;
import se.dravavia.utforarapp.tesrest.tes.connection.connectionstate.notransport.LoggedInConnectionState;
import se.dravavia.utforarapp.tesrest.tes.connection.connectionstate.notransport.LoggedOutConnectionState;
import se.dravavia.utforarapp.tesrest.tes.connection.connectionstate.transport.LoggedInWaitingForTransportConnectionState;
import se.dravavia.utforarapp.tesrest.tes.connection.connectionstate.transport.LoggedInWithTransportConnectionState;
import se.dravavia.utforarapp.tesrest.tes.connection.connectionstate.transport.LoggedOutWaitingForTransportConnectionState;
import se.dravavia.utforarapp.tesrest.tes.connection.connectionstate.transport.LoggedOutWithTransportConnectionState;
import se.dravavia.utforarapp.testing.LoggedInApp;
import se.dravavia.utforarapp.testing.StandInConnection;

@RunWith(RobolectricTestRunner.class)
public class ConnectionTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private LoggedInApp app;

    @Before
    public void setUp() throws Exception {
        app = LoggedInApp.start();
    }

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void logsInAndOutOnTheDevicesNetworkWhichMayComeAndGo() {
        Connection connection = StandInConnection.open();
        assertTrue(connection.getConnectionState() instanceof LoggedOutConnectionState);
        assertEquals(ConnectionToRemoteState.CONNECTED, connection.getConnectionState().getConnectionToRemoteState());

        // A wrong password throws ApiError with status 401 and leaves the connection logged out.
        ApiError refused = assertThrows(ApiError.class,
                () -> StandInConnection.logIn(connection, "anna", "wrong"));
        assertEquals(401, refused.statusCode);
        assertTrue(connection.getConnectionState() instanceof LoggedOutConnectionState);

        LoggedInConnectionState in = StandInConnection.logIn(connection, "anna", "anna123");
        assertEquals("p-anna", in.getPersonnelId());
        // The token is "Bearer " followed by the server's session key, so the prefix is stripped
        // to find the session.
        assertTrue(app.server.state().sessions.containsKey(in.getToken().substring("Bearer ".length())));

        // Losing connectivity keeps the same state object and only flips its remote state to
        // UNCONNECTED and back.
        StandInConnection.broadcastConnectivity(false);
        assertSame(in, connection.getConnectionState());
        assertEquals(ConnectionToRemoteState.UNCONNECTED, in.getConnectionToRemoteState());
        StandInConnection.broadcastConnectivity(true);
        assertEquals(ConnectionToRemoteState.CONNECTED, in.getConnectionToRemoteState());

        // Logout ends the server session. A second logout throws IllegalStateException at once,
        // not through the returned observable.
        connection.logout().blockingFirst();
        assertTrue(connection.getConnectionState() instanceof LoggedOutConnectionState);
        assertTrue(app.server.state().sessions.isEmpty());
        assertThrows(IllegalStateException.class, connection::logout);
        connection.cleanup();
    }

    @Test
    public void withATransportWaitsForItsNetworkAndKeepsTheLoginWhileItIsAway() {
        // Only the primary server is bound to WIFI, so the connection starts out waiting for that
        // transport.
        app.component.applicationSettings().setConnectionSettings("Testtelefon", LoggedInApp.PHONE, app.server.address(),
                app.server.port(), Transport.WIFI, "", 10000, Transport.DEFAULT);
        Connection connection = StandInConnection.open();
        assertTrue(connection.getConnectionState() instanceof LoggedOutWaitingForTransportConnectionState);
        // The first registered callback is taken as the one the connection listens on.
        ConnectivityManager.NetworkCallback callback = shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getNetworkCallbacks().iterator().next();
        Network wifi = ShadowNetwork.newInstance(7);

        callback.onAvailable(wifi);
        awaitState(connection, LoggedOutWithTransportConnectionState.class);
        LoggedInWithTransportConnectionState in = StandInConnection.logIn(connection, "anna", "anna123");

        callback.onLost(wifi);
        // Losing WIFI keeps the login: the waiting state holds the same token and is UNCONNECTED,
        // and logout is refused until the network returns.
        LoggedInWaitingForTransportConnectionState waiting = awaitState(connection, LoggedInWaitingForTransportConnectionState.class);
        assertEquals(in.getToken(), waiting.getToken());
        assertEquals(ConnectionToRemoteState.UNCONNECTED, waiting.getConnectionToRemoteState());
        assertThrows(IllegalStateException.class, connection::logout);

        callback.onAvailable(wifi);
        LoggedInWithTransportConnectionState back = awaitState(connection, LoggedInWithTransportConnectionState.class);
        assertEquals(in.getToken(), back.getToken());
        connection.logout().blockingFirst();
        // Logging out with a transport leads to LoggedOutWithTransport, not to the plain
        // logged-out state.
        assertTrue(connection.getConnectionState() instanceof LoggedOutWithTransportConnectionState);
        connection.cleanup();
    }

    @Test
    public void federatedLoginWhoseSignOnResultHasNoPasswordExpiryLogsInWithoutOne() {
        Connection signOn = StandInConnection.open();
        // A first login's result serves as the sign-on result. Its remainingPasswordDays is
        // cleared, and it is passed as the third argument of a login with an empty password.
        LoginReceivedData signedOn = signOn.login(StandInConnection.loginData("anna", "anna123"), false, null).blockingFirst();
        signOn.cleanup();
        signedOn.remainingPasswordDays = null;

        Connection connection = StandInConnection.open();
        LoginReceivedData in = connection.login(StandInConnection.loginData("anna", ""), false, signedOn).blockingFirst();
        assertEquals("p-anna", in.personnelID);
        assertNull(in.remainingPasswordDays);
        assertTrue(connection.getConnectionState() instanceof LoggedInConnectionState);
        connection.cleanup();
    }

    @Test
    public void addressNoServiceCanBeBuiltOnGivesADeadConnectionAndALoginSaysSo() {
        // The base URL plus "tes" is an address no service can be built on.
        app.component.applicationSettings().setConnectionSettings("Testtelefon", LoggedInApp.PHONE, app.server.baseUrl() + "tes",
                app.server.port(), Transport.DEFAULT, "", 10000, Transport.DEFAULT);
        // Restoring a session with that address gives a DeadConnectionState, and asking a dead
        // state for its next state gives a dead one again.
        ConnectionState restored = ConnectionStateHandler.INSTANCE.nextState(StandInConnection.configuration(), "Bearer t", "p-anna", false, null);
        assertTrue(restored instanceof DeadConnectionState);
        assertTrue(ConnectionStateHandler.INSTANCE.nextState((DeadConnectionState) restored) instanceof DeadConnectionState);
        assertThrows(Connection.BaseUrlInvalidException.class, StandInConnection::open);

        // LoginManager reports onClientNotConfigured, and the server has recorded no request at
        // all.
        assertEquals("onClientNotConfigured", StandInConnection.logInWithLoginManager("anna", "anna123"));
        assertTrue(app.server.requests.isEmpty());
    }

    @SuppressWarnings("unchecked")
    private static <T extends ConnectionState> T awaitState(Connection connection, Class<T> type) {
        LoggedInApp.waitUntil(() -> type.isInstance(connection.getConnectionState()));
        return (T) connection.getConnectionState();
    }
}
