/*
 * Checks the overdue visit reminder, which runs as WorkManager work, in three app states. Set-up
 * seeds the user's schedule so only the first visit is overdue, clears queued work and logs in,
 * and each test then runs the due visit work. With the main activity paused and stopped, the
 * reminder posts a notification that opens that visit and plays a sound, and a later chat
 * notification must not cancel its intent. With the app open, it shows a toast and vibrates
 * without playing anything.
 */
package se.dravavia.utforarapp.managers.reminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Vibrator;

import androidx.work.WorkInfo;

import com.google.gson.JsonArray;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import se.dravavia.utforarapp.testing.Background;
import se.dravavia.utforarapp.testing.DrawerScreens;
import se.dravavia.utforarapp.testing.LoggedInApp;
import standin.StandInState;

@RunWith(RobolectricTestRunner.class)
public class VisitReminderTest {
    private final Context mContext = RuntimeEnvironment.getApplication();
    /**
     * Every MediaPlayer created during the test, added by the shadow's create listener.
     */
    private final List<MediaPlayer> mPlayers = new ArrayList<>();
    private LoggedInApp mApp;

    @Before
    public void setUp() throws Exception {
        // The device plays any sound it is given.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        ShadowMediaPlayer.setCreateListener((player, shadow) -> mPlayers.add(player));
        // Anna's first visit was planned 30 minutes ago (the reminder waits 10), the others are hours ahead.
        Path seed = Background.seed(s -> {
            JsonArray visits = s.getAsJsonObject("schedules").getAsJsonObject("p-anna").getAsJsonArray("visits");
            for (int i = 0; i < visits.size(); i++) {
                // Minutes from now are -30 for the first visit and 60 times the index for the
                // others, so the second is 60 and the third 120 minutes ahead.
                Date start = new Date(System.currentTimeMillis() + (i == 0 ? -30 : 60 * i) * 60_000L);
                // Dates are written in the format the server state parses.
                visits.get(i).getAsJsonObject().addProperty("startDateTime", new SimpleDateFormat(StandInState.DATE_FORMAT).format(start));
            }
        });
        mApp = LoggedInApp.start(seed);
        // Cleared after the app starts and before login, so work queued while starting is dropped.
        Background.clearWork();
        mApp.logIn("anna", "anna123", "Hemtjänst Norr");
    }

    @After
    public void tearDown() {
        if (mApp != null) mApp.close();
    }

    @Test
    public void overdueVisitRemindsWithNotificationAndSoundWhileTheAppIsHidden() {
        // Pausing and stopping the main activity puts the app in the background, so the reminder
        // takes its hidden-app path.
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(mApp.main);
        ShadowInstrumentation.getInstrumentation().callActivityOnStop(mApp.main);

        assertEquals(1, Background.runDueWork(VisitReminder.VisitWorker.VISIT_WORK_TAG));

        Notification n = notification("You have an overdue visit");
        assertNotNull(n);
        // The notification's pending intent carries the overdue visit's ID, and v-1 is the first
        // seeded visit.
        assertEquals("v-1", shadowOf(n.contentIntent).getSavedIntent().getStringExtra("visit_id"));
        assertEquals(1, mPlayers.size());
        assertTrue(mPlayers.get(0).isPlaying());
        // The check goes on every interval.
        assertEquals(1, Background.work(VisitReminder.VisitWorker.VISIT_WORK_TAG, WorkInfo.State.ENQUEUED).size());
    }

    @Test
    public void overdueVisitNotificationStillOpensTheVisitAfterAChatNotification() {
        // Push delivery is on, so the colleague's chat reaches the app as a notification.
        DrawerScreens.deliverPushes(mApp.server);
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(mApp.main);
        ShadowInstrumentation.getInstrumentation().callActivityOnStop(mApp.main);
        Background.runDueWork(VisitReminder.VisitWorker.VISIT_WORK_TAG);
        Notification overdue = notification("You have an overdue visit");
        assertNotNull(overdue);

        mApp.server.state().colleagueSendsChat("p-cecilia", "p-anna", "Ring mig");
        // Waits until the chat notification, titled with the sender's name, has been posted.
        LoggedInApp.waitUntil(() -> shadowOf((NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().stream().anyMatch(n -> String.valueOf(shadowOf(n).getContentTitle()).contains("Cecilia Holm")));

        // The overdue notification's intent must still be live after the second notification was
        // posted.
        assertFalse(shadowOf(overdue.contentIntent).isCanceled());
    }

    private Notification notification(String text) {
        // Returns the first posted notification whose title equals the text exactly, or null if
        // none does.
        for (Notification n : shadowOf((NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            if (text.equals(String.valueOf(shadowOf(n).getContentTitle()))) return n;
        }
        return null;
    }

    @Test
    public void overdueVisitRemindsWithToastAndVibrationWhileTheAppIsOpen() {
        Background.runDueWork(VisitReminder.VisitWorker.VISIT_WORK_TAG);

        assertEquals("You have an overdue visit", Background.lastToast());
        assertTrue(shadowOf((Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        // No MediaPlayer was created at all while the app was open.
        assertTrue(mPlayers.isEmpty());
    }
}
