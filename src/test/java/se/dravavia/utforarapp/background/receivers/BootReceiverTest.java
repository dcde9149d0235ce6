/*
 * Sends shutdown and boot broadcasts to a logged-in app and checks what each leaves behind. setUp
 * starts the app, clears any queued WorkManager work and then logs in, so that the work checked
 * later comes from the login. After a shutdown and a boot, the session is gone and the shutdown
 * flag is cleared. The alarm and visit reminder workers each run once, succeed and queue their
 * next run without showing a toast. A boot with no shutdown before it also ends the session.
 */
package se.dravavia.utforarapp.background.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import androidx.work.WorkInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import se.dravavia.utforarapp.managers.reminder.AlarmWorker;
import se.dravavia.utforarapp.managers.reminder.VisitReminder;
import se.dravavia.utforarapp.testing.Background;
import se.dravavia.utforarapp.testing.LoggedInApp;

@RunWith(RobolectricTestRunner.class)
public class BootReceiverTest {
    private final Context mContext = RuntimeEnvironment.getApplication();
    /**
     * Null if start failed, which tearDown checks for.
     */
    private LoggedInApp mApp;

    @Before
    public void setUp() throws Exception {
        mApp = LoggedInApp.start();
        Background.clearWork();
        mApp.logIn("anna", "anna123", "Hemtjänst Norr");
    }

    @After
    public void tearDown() {
        if (mApp != null) mApp.close();
    }

    /**
     * Idles after sending so the receivers have run before the caller checks the app's state.
     */
    private void broadcast(String action) {
        mContext.sendBroadcast(new Intent(action));
        LoggedInApp.idle();
    }

    /** A session never outlives a reboot; the reminders WorkManager keeps go on rescheduling, with no one to remind. */
    @Test
    public void rebootEndsTheSessionAndTheRemindersRescheduleThemselves() {
        broadcast(Intent.ACTION_SHUTDOWN);
        assertFalse(mApp.component.loginManager().isAuthorized());
        // Shutdown leaves a flag in the settings for the following boot to find and clear.
        assertTrue(mApp.component.applicationSettings().isShutdown());

        broadcast(Intent.ACTION_BOOT_COMPLETED);
        assertFalse(mApp.component.applicationSettings().isShutdown());
        assertFalse(mApp.component.session().hasSession());

        for (String tag : new String[]{AlarmWorker.ALARM_WORK_TAG, VisitReminder.VisitWorker.VISIT_WORK_TAG}) {
            // Each tag must have exactly one due piece of work; after it runs, one succeeded and
            // one newly enqueued item show that it put itself back on the queue.
            assertEquals(tag, 1, Background.runDueWork(tag));
            assertEquals(tag, 1, Background.work(tag, WorkInfo.State.SUCCEEDED).size());
            assertEquals(tag, 1, Background.work(tag, WorkInfo.State.ENQUEUED).size());
        }
        // No toast appears, since the session ended with the reboot.
        assertEquals(null, Background.lastToast());
    }

    @Test
    public void bootWithoutShutdownEndsTheSession() {
        broadcast(Intent.ACTION_BOOT_COMPLETED);

        assertFalse(mApp.component.session().hasSession());
        assertFalse(mApp.component.applicationSettings().isShutdown());
    }
}
