/*
 * Logs anna in with a keep-alive interval of 1, routes the server's pushes into
 * AppFcmListenerService, and counts the app's requests to /api/ping/scheduled. A keep-alive push
 * must start KeepAliveService while no ping has yet been sent. After that, pings must appear on
 * their own.
 */
package se.dravavia.utforarapp.tesrest;

import static org.junit.Assert.assertEquals;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import se.dravavia.utforarapp.background.services.AppFcmListenerService;
import se.dravavia.utforarapp.background.services.KeepAliveService;
import se.dravavia.utforarapp.testing.Background;
import se.dravavia.utforarapp.testing.LoggedInApp;
import se.dravavia.utforarapp.tesrest.tes.connection.Connection;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class NetworkCheckerTest {
    private LoggedInApp mApp;

    @After
    public void tearDown() {
        if (mApp != null) mApp.close();
    }

    /**
     * Counts under the request list's own lock, so the count does not run while the list is being
     * added to.
     */
    private long pings() {
        synchronized (mApp.server.requests) {
            return mApp.server.requests.stream().filter(r -> r.path.startsWith("/api/ping/scheduled")).count();
        }
    }

    /**
     * With a primary and a secondary server, the server's keep-alive pushes hold the app's own pings back;
     * when they stop for two keep-alive intervals (1 s here), the app pings each server every interval.
     */
    @Test
    public void whenKeepAlivePushesStopTheAppPingsTheServers() throws Exception {
        // The seed's login block gets keepAliveInterval 1, so two silent intervals pass quickly
        // enough for the test to wait for them.
        mApp = LoggedInApp.start(Background.seed(s -> s.getAsJsonObject("login").addProperty("keepAliveInterval", 1)));
        StandInServer server = mApp.server;
        // Primary and secondary both point at the same server, so pings meant for either server
        // are recorded there and counted together.
        mApp.component.applicationSettings().setConnectionSettings("Testtelefon", LoggedInApp.PHONE, server.address(),
                server.port(), Connection.Transport.DEFAULT, server.address(), server.port(), Connection.Transport.DEFAULT);
        mApp.logIn("anna", "anna123", "Hemtjänst Norr");
        AppFcmListenerService fcm = Robolectric.buildService(AppFcmListenerService.class).create().get();
        // Each push the server sends is wrapped in a RemoteMessage and handed to
        // onMessageReceived, as FCM delivery would do.
        server.setPushSink(data -> fcm.onMessageReceived(new RemoteMessage.Builder("standin").setData(data).build()));

        server.state().push("KeepAliveRequest", "networkType", "DEFAULT");
        // The push must start KeepAliveService with ACTION_KEEP_ALIVE, and while pushes arrive no
        // ping has been sent.
        assertEquals(KeepAliveService.ACTION_KEEP_ALIVE, Background.takeStarted(KeepAliveService.class).get(0).getAction());
        assertEquals(0, pings());

        // Four pings is two rounds if each of the two configured servers is pinged once per
        // interval.
        LoggedInApp.waitUntil(() -> pings() >= 4);
    }
}
