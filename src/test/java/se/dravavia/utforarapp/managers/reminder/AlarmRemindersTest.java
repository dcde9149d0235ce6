/*
 * Follows one accepted alarm through the presence reminder and the finish-presence reminder, which
 * run as WorkManager work picked by tag. Before login, the seed gives the first person a tag and
 * turns on both reminder features. Once presence is registered by scanning that tag, the presence
 * reminder runs once more and stops, and the finish reminder starts repeating.
 */
package se.dravavia.utforarapp.managers.reminder;

import static org.junit.Assert.assertEquals;

import androidx.work.WorkInfo;

import com.google.gson.JsonArray;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import se.dravavia.utforarapp.activities.AlarmActivity;
import se.dravavia.utforarapp.testing.AlarmScreens;
import se.dravavia.utforarapp.testing.Background;
import se.dravavia.utforarapp.testing.DrawerScreens;
import se.dravavia.utforarapp.testing.LoggedInApp;

@RunWith(RobolectricTestRunner.class)
public class AlarmRemindersTest {
    /**
     * Given to the first seeded person and scanned on the alarm screen to register presence.
     */
    private static final String GRETAS_TAG = "04AABBCCDD";
    private LoggedInApp mApp;

    @After
    public void tearDown() {
        if (mApp != null) mApp.close();
    }

    /**
     * Counts the work with this tag that is still waiting to run, which shows whether a reminder
     * rescheduled itself.
     */
    private static int enqueued(String tag) {
        return Background.work(tag, WorkInfo.State.ENQUEUED).size();
    }

    /** Accepted: reminded to register presence until it is; present: reminded to finish until acknowledged. */
    @Test
    public void acceptedAlarmRemindsOfPresenceThenOfFinishingIt() throws Exception {
        mApp = AlarmScreens.loggedIn(seed -> {
            seed.getAsJsonArray("persons").get(0).getAsJsonObject().addProperty("rfid", GRETAS_TAG);
            JsonArray features = seed.getAsJsonObject("login").getAsJsonObject("dm80").getAsJsonArray("features");
            features.add("PresenceReminder");
            features.add("FinishPresenceReminder");
        });
        // Cleared before the alarm, so only work the alarm schedules is counted.
        Background.clearWork();
        AlarmScreens.raise(mApp, 2);
        AlarmActivity screen = AlarmScreens.accepted(mApp);

        assertEquals(1, Background.runDueWork(PresenceWorker.PRESENCE_WORK_TAG));
        assertEquals("Remember to register your presence in alarm Greta Lind.", Background.lastToast());
        // Presence is not yet registered, so the presence reminder is queued again.
        assertEquals(1, enqueued(PresenceWorker.PRESENCE_WORK_TAG));

        screen.onNewIntent(DrawerScreens.tag(GRETAS_TAG));
        DrawerScreens.request(mApp.server, "POST", "api/presence/start");
        assertEquals(1, Background.runDueWork(PresenceWorker.PRESENCE_WORK_TAG));
        // With presence registered, the next run queues nothing more.
        assertEquals(0, enqueued(PresenceWorker.PRESENCE_WORK_TAG));

        assertEquals(1, Background.runDueWork(FinishPresenceWorker.FINISH_PRESENCE_WORK_TAG));
        assertEquals("Remember to finish the presence in alarm Greta Lind.", Background.lastToast());
        // The finish reminder keeps repeating until the presence is acknowledged.
        assertEquals(1, enqueued(FinishPresenceWorker.FINISH_PRESENCE_WORK_TAG));
    }
}
