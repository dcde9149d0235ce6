package se.dravavia.utforarapp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.google.gson.JsonObject;

import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.data.models.AlarmSound;
import se.dravavia.utforarapp.fragments.settings.SettingsFragment;
import se.dravavia.utforarapp.tesrest.model.generaldata.alarmsound.AlarmSoundDtoV2;
import se.dravavia.utforarapp.testing.AlarmScreens;
import se.dravavia.utforarapp.testing.DrawerScreens;
import se.dravavia.utforarapp.testing.LoggedInApp;
import se.dravavia.utforarapp.utils.CalendarUtil;

/** The user's alarm sound per priority: chosen in the settings, saved to the server, read back at login. */
@RunWith(RobolectricTestRunner.class)
public class AlarmSoundSettingActivityTest {

    @Test
    public void prioritysSoundChosenInTheSettingsIsSavedToTheServer() throws Exception {
        try (LoggedInApp app = AlarmScreens.loggedIn()) {
            app.main.findViewById(R.id.drawer_footer_settings).performClick();
            SettingsFragment settings = DrawerScreens.shown(app.main);
            clickText(settings.getView().findViewById(R.id.settings_list), app.main.getString(R.string.alarm_settings));
            DrawerScreens.click(DrawerScreens.dialog().findViewById(R.id.list), item -> ((AlarmSound) item).getPriority() == 2);
            Intent open = shadowOf(app.main).getNextStartedActivity();
            assertEquals(2, open.getIntExtra(AlarmSoundSettingActivity.ALARM_PRIORITY, -1));
            Robolectric.buildActivity(AlarmSoundSettingActivity.class, open).setup();

            Dialog dialog = DrawerScreens.dialog();
            ((CheckBox) dialog.findViewById(R.id.vibrate)).setChecked(false);
            ((CheckBox) dialog.findViewById(R.id.silent_hours_enabled)).setChecked(true);
            pickTime(dialog.findViewById(R.id.from_time), 21, 30);
            pickTime(dialog.findViewById(R.id.to_time), 6, 45);
            SeekBar volume = dialog.findViewById(R.id.volume);
            volume.setProgress(volume.getMax() / 2);
            dialog.findViewById(R.id.primary).performClick();

            DrawerScreens.request(app.server, "PUT", "alarmsound/priority2");
            AlarmSoundDtoV2 saved = app.server.state().alarmSounds.get("p-anna").priority2;
            assertTrue(saved.quietHours);
            assertEquals("21:30", saved.quietFrom);
            assertEquals("06:45", saved.quietTo);
            assertFalse(saved.vibration);
            assertEquals("alarm_medium.ogg", saved.soundFile);
            assertEquals(volume.getMax() / 2, saved.getVolume(volume.getMax()));
        }
    }

    @Test
    public void prioritysSoundIsReadFromTheServerAtLogin() throws Exception {
        try (LoggedInApp app = AlarmScreens.loggedIn(seed -> {
            JsonObject second = seed.getAsJsonObject("alarmSound").getAsJsonObject("priority2");
            second.addProperty("soundFile", "alarm_low");
            second.addProperty("quietHours", true);
            second.addProperty("quietFrom", "13:00");
            second.addProperty("quietTo", "14:15");
            second.addProperty("vibration", false);
        })) {
            AlarmSound sound = app.component.dataManager().getAlarmSound(2);
            assertEquals("file://" + AlarmScreens.RINGTONES + "alarm_low.ogg", sound.getUri());
            assertTrue(sound.isSilentHoursEnabled());
            assertEquals("13:00", CalendarUtil.getFormatTime(sound.getStartOff()));
            assertEquals("14:15", CalendarUtil.getFormatTime(sound.getEndOff()));
            assertFalse(sound.isVibration());
        }
    }

    private static void clickText(android.view.ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i) instanceof TextView && text.equals(((TextView) list.getChildAt(i)).getText().toString())) {
                list.getChildAt(i).performClick();
                LoggedInApp.idle();
                return;
            }
        }
        throw new AssertionError("no " + text);
    }

    /** Taps the time field and sets the time in the clock that opens. */
    private static void pickTime(TextView field, int hour, int minute) {
        field.performClick();
        TimePickerDialog clock = (TimePickerDialog) ShadowDialog.getLatestDialog();
        clock.updateTime(hour, minute);
        clock.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LoggedInApp.idle();
    }
}
