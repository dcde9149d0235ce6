package se.dravavia.utforarapp.fragments.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.activities.base.BaseActivity;
import se.dravavia.utforarapp.data.models.AlarmSound;
import se.dravavia.utforarapp.tesrest.model.generaldata.alarmsound.AlarmSoundDto;
import se.dravavia.utforarapp.testing.DrawerScreens;
import se.dravavia.utforarapp.testing.LoggedInApp;

/**
 * The user settings: the phone's login settings shown, the settings and actions the login's
 * modules and roles allow, a setting toggled, a tag read, alarm sounds muted and one priority's
 * sound settings saved.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {
    /**
     * Each test assigns this itself through LoggedInApp.loggedIn, and close depends on that.
     */
    private LoggedInApp app;

    @After
    public void close() {
        app.close();
    }

    private SettingsFragment open() {
        app.main.findViewById(R.id.drawer_footer_settings).performClick();
        return DrawerScreens.shown(app.main);
    }

    /**
     * Casts each child to TextView, so any other kind of child fails with a ClassCastException;
     * the texts come in child order, so the check on this list also checks the order.
     */
    private static List<String> entries(SettingsFragment screen) {
        ViewGroup list = screen.getView().findViewById(R.id.settings_list);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    /**
     * contentEquals compares the String with the view's CharSequence text; the first child that
     * matches is returned, and if none matches the AssertionError names the missing text.
     */
    private static TextView entry(SettingsFragment screen, String text) {
        ViewGroup list = screen.getView().findViewById(R.id.settings_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text.contentEquals(((TextView) list.getChildAt(i)).getText())) return (TextView) list.getChildAt(i);
        }
        throw new AssertionError("no setting " + text);
    }

    @Test
    public void settingIsToggledAndATagIsRead() throws Exception {
        app = LoggedInApp.loggedIn("anna", "anna123", "Hemtjänst Norr");
        SettingsFragment screen = open();
        String info = ((TextView) screen.getView().findViewById(R.id.login_info)).getText().toString();
        assertTrue(info, info.contains("Testtelefon") && info.contains(LoggedInApp.PHONE)
                && info.contains("127.0.0.1:" + app.server.port()));
        // Exactly these five entries in this order: any extra, missing or moved entry fails.
        assertEquals(List.of(app.main.getString(R.string.sort_list_on_category), app.main.getString(R.string.show_visit_time),
                app.main.getString(R.string.read_tag), app.main.getString(R.string.alarm_settings),
                app.main.getString(R.string.change_password)), entries(screen));

        // The current value is read first, so the test passes whichever default the setting starts
        // with.
        boolean shown = app.component.applicationSettings().getShowVisitTime();
        CheckBox showVisitTime = (CheckBox) entry(screen, app.main.getString(R.string.show_visit_time));
        showVisitTime.performClick();
        // A single click must flip both the stored setting and the checkbox.
        assertEquals(!shown, app.component.applicationSettings().getShowVisitTime());
        assertEquals(!shown, showVisitTime.isChecked());

        entry(screen, app.main.getString(R.string.read_tag)).performClick();
        LoggedInApp.idle();
        ((BaseActivity) app.main).onNewIntent(DrawerScreens.tag("04C0FFEE"));
        assertTrue(((TextView) DrawerScreens.dialog().findViewById(R.id.message)).getText().toString().contains("04C0FFEE"));
    }

    @Test
    public void alarmSoundsAreMutedAndAPrioritysSoundSettingsSaved() throws Exception {
        app = LoggedInApp.loggedIn("anna", "anna123", "Hemtjänst Norr");
        SettingsFragment screen = open();
        entry(screen, app.main.getString(R.string.alarm_settings)).performClick();
        Dialog alarms = DrawerScreens.dialog();
        // The first CheckBox found depth-first in the dialog content is taken as the mute switch.
        CheckBox mute = findCheckBox(alarms.findViewById(R.id.content));
        assertFalse(mute.isChecked());
        mute.performClick();
        // Waits for the PUT to the alarm-signal path, whose body must contain "off".
        assertTrue(DrawerScreens.request(app.server, "PUT", "/api/personnel/p-anna/alarmsignal").contains("off"));
        assertTrue(app.component.dataManager().getIsAlarmMuted("anna"));

        // Clicks the row whose AlarmSound has priority 1; this starts the priority settings
        // activity.
        DrawerScreens.click(alarms.findViewById(R.id.list), sound -> ((AlarmSound) sound).getPriority() == 1);
        Activity prioritySettings = LoggedInApp.next(app.main);
        Dialog sound = DrawerScreens.dialog();
        ((CheckBox) sound.findViewById(R.id.vibrate)).setChecked(false);
        ((CheckBox) sound.findViewById(R.id.silent_hours_enabled)).setChecked(true);
        ((TextView) sound.findViewById(R.id.from_time)).setText("");
        sound.findViewById(R.id.primary).performClick();
        assertEquals(app.main.getString(R.string.alarm_silent_hours_missing), DrawerScreens.toast());

        ((TextView) sound.findViewById(R.id.from_time)).setText("21:30");
        ((TextView) sound.findViewById(R.id.to_time)).setText("06:15");
        // With both times filled in, saving sends a PUT for priority 1.
        sound.findViewById(R.id.primary).performClick();
        DrawerScreens.request(app.server, "PUT", "/alarmsound/priority1");
        // The server copy must hold the unchecked vibration, the enabled silent hours and the
        // 21:30 start, and the local copy must match it.
        AlarmSoundDto saved = app.server.state().alarmSounds.get("p-anna").priority1;
        assertEquals(false, saved.vibration);
        assertEquals(true, saved.quietHours);
        assertEquals("21:30", saved.quietFrom);
        AlarmSound stored = app.component.dataManager().getAlarmSound(1);
        assertFalse(stored.isVibration());
        assertTrue(stored.isSilentHoursEnabled());
        // After a successful save, the priority settings activity is finishing.
        assertTrue(prioritySettings.isFinishing());
    }

    /**
     * Pre-order, depth-first search that returns the first CheckBox found and null when the tree
     * has none.
     */
    private static CheckBox findCheckBox(View view) {
        if (view instanceof CheckBox) return (CheckBox) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                CheckBox found = findCheckBox(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
