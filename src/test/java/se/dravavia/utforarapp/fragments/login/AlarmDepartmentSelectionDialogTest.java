/*
 * Tests the alarm departments dialog, opened by choosing a department again from the drawer. The
 * ticks are saved with the dialog's primary button. The tests then poll the department list the
 * server stores for the user: one adds a department, and one keeps a tick when its row is redrawn
 * and then unticks it. One test also raises an alarm in the added department. Another checks that
 * an alarm-only login stores its departments without the test opening any dialog.
 */
package se.dravavia.utforarapp.fragments.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.data.models.Alarm;
import se.dravavia.utforarapp.testing.AlarmScreens;
import se.dravavia.utforarapp.testing.DrawerScreens;
import se.dravavia.utforarapp.testing.LoggedInApp;

/** The departments whose alarms the user takes besides the one worked in, as picked when choosing a department. */
@RunWith(RobolectricTestRunner.class)
public class AlarmDepartmentSelectionDialogTest {

    @Test
    public void alarmsOfAnAddedDepartmentReachTheUser() throws Exception {
        try (LoggedInApp app = AlarmScreens.loggedIn()) {
            Dialog alarmDepartments = openAlarmDepartments(app);
            ListView rows = alarmDepartments.findViewById(R.id.list);
            // Three departments are listed, and row 1 is ticked.
            assertEquals(3, rows.getCount());
            ((CheckBox) rows.getChildAt(1).findViewById(R.id.cb_department_selection)).setChecked(true);
            alarmDepartments.findViewById(R.id.primary).performClick();

            // The stored list is compared whole, so order counts: the worked department first,
            // then the added one.
            LoggedInApp.waitUntil(() -> Arrays.asList("d-north", "d-south").equals(app.server.state().alarmDepartments.get("p-anna")));
            // An alarm raised in the added department must reach the user.
            Alarm south = AlarmScreens.raise(app, "c-2", "d-south", 2);
            assertNotNull(south);
        }
    }

    @Test
    public void aTickedDepartmentStaysTickedWhenItsRowIsDrawnAgainAndCanBeUnticked() throws Exception {
        try (LoggedInApp app = AlarmScreens.loggedIn()) {
            Dialog alarmDepartments = openAlarmDepartments(app);
            ListView rows = alarmDepartments.findViewById(R.id.list);
            ((CheckBox) rows.getChildAt(1).findViewById(R.id.cb_department_selection)).setChecked(true);
            // The list draws the row anew, as after scrolling it out of sight and back.
            CheckBox south = rows.getAdapter().getView(1, null, rows).findViewById(R.id.cb_department_selection);
            // getView with no view to reuse builds the row afresh, so its tick has to come from
            // the adapter's state and not from the old row.
            assertTrue(south.isChecked());
            south.setChecked(false);
            alarmDepartments.findViewById(R.id.primary).performClick();

            // Once row 1 is unticked, only the worked department remains.
            LoggedInApp.waitUntil(() -> Arrays.asList("d-north").equals(app.server.state().alarmDepartments.get("p-anna")));
        }
    }

    @Test
    public void alarmDepartmentsOfAnAlarmOnlyUserReachTheAlarmCentral() throws Exception {
        // The seed marks the login as alarm-only through its dm80Only flag, and the server must
        // then hold the user's departments.
        try (LoggedInApp app = AlarmScreens.loggedIn(seed -> seed.getAsJsonObject("login").addProperty("dm80Only", true))) {
            LoggedInApp.waitUntil(() -> app.server.state().alarmDepartments.containsKey("p-anna"));
        }
    }

    /** Chooses the department again from the drawer; the alarm departments' dialog follows. */
    private static Dialog openAlarmDepartments(LoggedInApp app) {
        ListView drawer = app.main.findViewById(R.id.left_drawer_list);
        // The drawer's first row is built and clicked. After idle, the department is picked by its
        // name.
        drawer.getAdapter().getView(0, null, drawer).performClick();
        LoggedInApp.idle();
        DrawerScreens.click(DrawerScreens.dialog().findViewById(R.id.list), "Hemtjänst Norr"::equals);
        // The dialog now showing is the alarm departments' one.
        return DrawerScreens.dialog();
    }
}
