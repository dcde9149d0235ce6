package se.dravavia.utforarapp.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.testing.AlarmScreens;
import se.dravavia.utforarapp.testing.LoggedInApp;

/**
 * A user on alarm duty is told when the server can no longer be reached (the missing-ping check is
 * ServerConnectionReceiverTest's).
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectionListenerImplTest {
    private static final String DM80 = "5b1f6a52-7c1e-4d2a-9a43-0d1c2b3a4f50";

    @Test
    public void serverFailingThreeTimesInARowShowsTheConnectionLost() throws Exception {
        try (LoggedInApp app = AlarmScreens.loggedIn()) {
            app.server.close();
            failingPing(app);
            failingPing(app);
            assertNotEquals(disconnected(app), title(app));

            failingPing(app);
            LoggedInApp.waitUntil(() -> disconnected(app).equals(title(app)));
        }
    }

    /** The server asks for a ping that can't reach it; a new one would drop it, so it is given time to fail. */
    private static void failingPing(LoggedInApp app) throws InterruptedException {
        app.server.state().push("Send_Ping", "dm80uuid", DM80);
        for (int i = 0; i < 30; i++) {
            LoggedInApp.idle();
            Thread.sleep(100);
        }
    }

    private static String disconnected(LoggedInApp app) {
        return app.main.getString(R.string.toolbar_title_disconnected);
    }

    private static String title(LoggedInApp app) {
        CharSequence title = ((AppCompatActivity) app.main).getSupportActionBar().getTitle();
        return title == null ? null : title.toString();
    }
}
