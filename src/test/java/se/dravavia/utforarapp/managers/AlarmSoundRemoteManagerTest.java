/*
 * Seeds the server's settings for priority 2 before login and reads them back from the data
 * manager. The sound file name is given without an extension and comes back as a file URI under
 * the ringtone directory with .ogg added. The quiet times round-trip as HH:mm text through
 * CalendarUtil.
 */
package se.dravavia.utforarapp.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import se.dravavia.utforarapp.data.models.AlarmSound;
import se.dravavia.utforarapp.testing.AlarmScreens;
import se.dravavia.utforarapp.testing.LoggedInApp;
import se.dravavia.utforarapp.utils.CalendarUtil;

/** The user's alarm sounds as saved on the server are read back at login (saving them is SettingsFragmentTest's). */
@RunWith(RobolectricTestRunner.class)
public class AlarmSoundRemoteManagerTest {

    @Test
    public void prioritysSoundIsReadFromTheServerAtLogin() throws Exception {
        // The seed is edited before the app logs in, so these values are the ones login reads.
        try (LoggedInApp app = AlarmScreens.loggedIn(seed -> {
            JsonObject second = seed.getAsJsonObject("alarmSound").getAsJsonObject("priority2");
            second.addProperty("soundFile", "alarm_low");
            second.addProperty("quietHours", true);
            second.addProperty("quietFrom", "13:00");
            second.addProperty("quietTo", "14:15");
            second.addProperty("vibration", false);
        })) {
            // getAlarmSound takes the priority number, 2 here, which matches the priority2 entry
            // edited above.
            AlarmSound sound = app.component.dataManager().getAlarmSound(2);
            assertEquals("file://" + AlarmScreens.RINGTONES + "alarm_low.ogg", sound.getUri());
            assertTrue(sound.isSilentHoursEnabled());
            assertEquals("13:00", CalendarUtil.getFormatTime(sound.getStartOff()));
            assertEquals("14:15", CalendarUtil.getFormatTime(sound.getEndOff()));
            assertFalse(sound.isVibration());
        }
    }
}
