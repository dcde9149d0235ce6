/*
 * Raises alarms of given priorities in a logged-in app and checks which sound file plays, the
 * alarm stream's volume and the vibrator. From the first two tests, a lower priority number is
 * more urgent: 1 takes the sound from 2, and 2 does not take it back. 0 plays the alarm signal at
 * the alarm stream's maximum volume, and 1 can't replace it. Silent hours are written through the
 * data manager as the settings dialog does, and the server seed can switch the alarm signal off
 * before login.
 */
package se.dravavia.utforarapp.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.os.Vibrator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

import se.dravavia.utforarapp.data.DataManager;
import se.dravavia.utforarapp.data.models.AlarmSound;
import se.dravavia.utforarapp.testing.AlarmScreens;
import se.dravavia.utforarapp.testing.LoggedInApp;
import se.dravavia.utforarapp.utils.CalendarUtil;

/** Which sound an arriving alarm plays: by its priority, the user's silent hours and the alarm signal switch. */
@RunWith(RobolectricTestRunner.class)
public class AlarmSoundManagerTest {
    /**
     * One hour in milliseconds, the unit for the silent-hour offsets.
     */
    private static final long HOUR = 3600_000L;

    @Test
    public void moreUrgentAlarmTakesOverTheSoundAndALessUrgentOneDoesNot() throws Exception {
        try (LoggedInApp app = AlarmScreens.loggedIn()) {
            AlarmScreens.raise(app, 2);
            assertEquals("alarm_medium.ogg", AlarmScreens.playing());
            AlarmScreens.raise(app, 1);
            assertEquals("alarm_high.ogg", AlarmScreens.playing());
            AlarmScreens.raise(app, 2);
            assertEquals("alarm_high.ogg", AlarmScreens.playing());
        }
    }

    @Test
    public void emergencyPlaysTheAlarmSignalAtFullVolumeOverAnyOtherAlarm() throws Exception {
        try (LoggedInApp app = AlarmScreens.loggedIn()) {
            AlarmScreens.raise(app, 1);
            AlarmScreens.raise(app, 0);
            assertEquals("alarm", AlarmScreens.playing());
            AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
            assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_ALARM), audio.getStreamVolume(AudioManager.STREAM_ALARM));
            AlarmScreens.raise(app, 1);
            assertEquals("alarm", AlarmScreens.playing());
        }
    }

    @Test
    public void silentHoursSilenceTheSoundButTheAlarmStillVibrates() throws Exception {
        try (LoggedInApp app = AlarmScreens.loggedIn()) {
            DataManager data = app.component.dataManager();
            AlarmSound medium = data.getAlarmSound(2);
            data.saveAlarmSound(medium, true, true, false);
            // The window runs from an hour ago to an hour ahead, so now falls inside it.
            silentHours(data, medium, -HOUR, HOUR);
            AlarmScreens.raise(app, 2);
            assertNull(AlarmScreens.playing());
            assertTrue(vibrator().isVibrating());

            // Two to three hours ahead leaves now outside the window, so the same alarm plays its
            // sound again.
            silentHours(data, medium, 2 * HOUR, 3 * HOUR);
            AlarmScreens.raise(app, 2);
            assertEquals("alarm_medium.ogg", AlarmScreens.playing());
        }
    }

    @Test
    public void alarmSignalSwitchedOffOnTheServerLeavesOnlyVibration() throws Exception {
        // Edits the seed before login, so the alarm sound settings the app reads carry the switch
        // turned off.
        try (LoggedInApp app = AlarmScreens.loggedIn(seed -> seed.getAsJsonObject("alarmSound").addProperty("alarmSignal", false))) {
            AlarmScreens.raise(app, 1);
            assertNull(AlarmScreens.playing());
            assertTrue(vibrator().isVibrating());
        }
    }

    /** Silent hours from and to the given offsets from now, as the settings dialog stores them. */
    private static void silentHours(DataManager data, AlarmSound sound, long from, long to) {
        // Only hour and minute are kept, in the default time zone. For example, an offset of one
        // hour from 10:20:45 gives 11:20, and CalendarUtil turns that text back into a time of
        // day.
        SimpleDateFormat hhmm = new SimpleDateFormat("HH:mm");
        long now = System.currentTimeMillis();
        data.saveSilentHours(sound, CalendarUtil.getCalendarForQuietTime(hhmm.format(new Date(now + from))).getTime(),
                CalendarUtil.getCalendarForQuietTime(hhmm.format(new Date(now + to))).getTime());
    }

    private static org.robolectric.shadows.ShadowVibrator vibrator() {
        // Robolectric's shadow of the system vibrator, which records whether it is vibrating.
        return shadowOf((Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE));
    }
}
