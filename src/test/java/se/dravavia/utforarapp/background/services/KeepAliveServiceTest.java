package se.dravavia.utforarapp.background.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.PowerManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;

import java.time.Duration;

import se.dravavia.utforarapp.testing.Background;
import se.dravavia.utforarapp.testing.DrawerScreens;
import se.dravavia.utforarapp.testing.LoggedInApp;

@RunWith(RobolectricTestRunner.class)
public class KeepAliveServiceTest {
    private final Context mContext = RuntimeEnvironment.getApplication();
    private LoggedInApp mApp;

    @Before
    public void setUp() throws Exception {
        // A new login before each test gives every test its own server and session.
        mApp = LoggedInApp.loggedIn("anna", "anna123", "Hemtjänst Norr");
    }

    @After
    public void tearDown() {
        // The null check covers a setUp that failed before mApp was assigned, so tearDown does not
        // hide the first error.
        if (mApp != null) mApp.close();
    }

    private void keepAlive() throws Exception {
        KeepAliveService.getKeepAlivePendingIntent(mContext).send();
        // Sending the intent only queues the start; runStarted runs it, and exactly one start must
        // have been queued.
        assertEquals(1, Background.runStarted(KeepAliveService.class));
    }

    /**
     * Only the most recent wake lock is checked, so a later lock with another tag makes this false
     * even if a keep-alive lock is still held.
     */
    private static boolean wokenByKeepAlive() {
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        return lock != null && lock.isHeld() && "DEVICE_MANAGER_PHONE_WAKEUP".equals(shadowOf(lock).getTag());
    }

    /** Lets the wake-up of the login's new messages pass. */
    private static void quarterMinuteLater() {
        // Idling for 15 seconds runs every main-looper task due in that time, including the
        // release of a 15-second wake-up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
    }

    /** Every other keep-alive without a connection wakes the phone for 15 seconds. */
    @Test
    public void keepAliveWithTheConnectionGoneWakesThePhone() throws Exception {
        Background.setConnected(false);
        // The login's own wake-up is let pass first, so the latest lock checked below can only
        // come from the keep-alives.
        quarterMinuteLater();
        keepAlive();
        keepAlive();

        assertTrue(wokenByKeepAlive());
        // After another 15 seconds the keep-alive's lock is no longer held.
        quarterMinuteLater();
        assertFalse(wokenByKeepAlive());
    }

    @Test
    public void keepAliveWithAConnectionOrWithoutSessionLeavesThePhoneAlone() throws Exception {
        Background.setConnected(true);
        quarterMinuteLater();
        keepAlive();
        keepAlive();
        assertFalse(wokenByKeepAlive());

        // After logout there is no session, so even without a connection the two keep-alives must
        // not wake the phone.
        mApp.component.loginManager().logout();
        Background.setConnected(false);
        keepAlive();
        keepAlive();
        assertFalse(wokenByKeepAlive());
    }

    /** A server without the pushed and v2 pings answers both with 404: the ping push ends in the v1 ping. */
    @Test
    public void pingPushFallsBackToTheV1PingOnAServerWithoutTheNewerOnes() {
        mApp.server.dropRoute("GET", "api/ping/pushed");
        mApp.server.dropRoute("GET", "api/ping/v2");
        DrawerScreens.deliverPushes(mApp.server);
        // The Send_Ping push is queued on the server state after push delivery has been set up.
        mApp.server.state().push("Send_Ping", "dm80uuid", "5b1f6a52-7c1e-4d2a-9a43-0d1c2b3a4f50");

        // This call is the test's only check, and its result is unused. The test relies on
        // DrawerScreens.request finding a GET to api/ping/v1.
        DrawerScreens.request(mApp.server, "GET", "api/ping/v1");
    }
}
