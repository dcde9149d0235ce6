/*
 * Tests logging anna in against seeded server data and reading the drawer through
 * DrawerScreens.rows, which lists rows as string resource ids in drawer order. withDepartment
 * edits the seed JSON before the app starts, adding a department "d-extra" with the given modules
 * and roles and granting it to anna only. The tests cover the default department and a switch to
 * Nattpatrull from the drawer. They also cover an LSS-only department, a department with no
 * modules that login refuses, and server features that are renamed or turned off. Each test
 * assigns app, and close() shuts it down afterwards.
 */
package se.dravavia.utforarapp.views.drawer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.activities.AlarmActivity;
import se.dravavia.utforarapp.activities.LoginActivity;
import se.dravavia.utforarapp.activities.LssActivity;
import se.dravavia.utforarapp.activities.MainActivity;
import se.dravavia.utforarapp.testing.Background;
import se.dravavia.utforarapp.testing.DrawerScreens;
import se.dravavia.utforarapp.testing.LoggedInApp;

/**
 * The department's modules and roles decide the start screen and, with the features, the drawer's
 * rows; the drawer changes the department.
 */
@RunWith(RobolectricTestRunner.class)
public class DrawerMenuTest {
    /**
     * Assigned by every test before anything else, since close() calls app.close()
     * unconditionally.
     */
    private LoggedInApp app;

    @After
    public void close() {
        app.close();
    }

    /** The stand-in's seed with one more department of anna's. */
    private static LoggedInApp withDepartment(String name, String modules, String roles) throws Exception {
        // The seed is changed before start, so the server already offers the extra department at
        // the first login.
        return LoggedInApp.start(Background.seed(seed -> {
            // Built by string joining: name is put inside quotes, while modules and roles must
            // already be JSON array text. For example ("Tom", "[]", "[]") gives
            // {"guid":"d-extra","name":"Tom","modules":[],"roles":[]}.
            seed.getAsJsonArray("departments").add(JsonParser.parseString("{\"guid\":\"d-extra\",\"name\":\"" + name
                    + "\",\"modules\":" + modules + ",\"roles\":" + roles + "}"));
            for (var user : seed.getAsJsonArray("users")) {
                JsonObject u = user.getAsJsonObject();
                // Only anna's user entry gets the guid, so only her login lists the new
                // department.
                if (u.get("username").getAsString().equals("anna")) u.getAsJsonArray("departments").add("d-extra");
            }
        }));
    }

    @Test
    public void departmentDecidesStartScreenAndRowsAndIsChangedFromTheDrawer() throws Exception {
        app = LoggedInApp.loggedIn("anna", "anna123", "Hemtjänst Norr");
        assertTrue(app.main instanceof MainActivity);
        // List equality checks both which rows appear and their order.
        assertEquals(List.of(R.string.messages_title, R.string.alarm_history, R.string.personnel_activity, R.string.lock_history,
                R.string.drawer_lss, R.string.lss_history, R.string.my_colleagues, R.string.presence_history,
                R.string.assistance_alarm), DrawerScreens.rows(app.main));

        ListView drawer = app.main.findViewById(R.id.left_drawer_list);
        ((HeaderViewListAdapter) drawer.getAdapter()).getView(0, null, drawer).performClick();
        Dialog departments = DrawerScreens.dialog();
        // Picks Nattpatrull in the dialog's list, then the primary button confirms the change.
        DrawerScreens.click(departments.findViewById(R.id.list), "Nattpatrull"::equals);
        DrawerScreens.dialog().findViewById(R.id.primary).performClick();
        // Changing the department starts a new activity and finishes the main screen, as the
        // finishing check confirms.
        Activity alarms = LoggedInApp.next(app.main);
        assertTrue(alarms instanceof AlarmActivity);
        assertTrue(app.main.isFinishing());
        // Compared with the first list, my_schedule and tab_person appear, while the personnel,
        // lock and LSS rows are gone.
        assertEquals(List.of(R.string.messages_title, R.string.my_schedule, R.string.tab_person, R.string.alarm_history,
                R.string.my_colleagues, R.string.presence_history, R.string.assistance_alarm), DrawerScreens.rows(alarms));
    }

    @Test
    public void lssOnlyDepartmentStartsOnTheLssScreen() throws Exception {
        app = withDepartment("Assistans", "[\"LSS\"]", "[\"LSSPerformer\"]");
        app.logIn("anna", "anna123", "Assistans");
        // With only the LSS module and the LSSPerformer role, login opens LssActivity instead of
        // MainActivity.
        assertTrue(app.main instanceof LssActivity);
        assertEquals(List.of(R.string.messages_title, R.string.my_schedule, R.string.lss_history, R.string.my_colleagues,
                R.string.presence_history), DrawerScreens.rows(app.main));
    }

    @Test
    public void departmentWithoutModulesIsRefusedAtLogin() throws Exception {
        app = withDepartment("Tom", "[]", "[]");
        // The login screen is driven by hand here, so the test can watch the refusal rather than
        // expect a started main screen.
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.username)).setText("anna");
        ((TextView) login.findViewById(R.id.password)).setText("anna123");
        login.findViewById(R.id.login).performClick();
        // Waits for the department chooser to be showing with its list before picking from it.
        LoggedInApp.waitUntil(() -> DrawerScreens.dialog() != null && DrawerScreens.dialog().findViewById(R.id.list) != null);
        DrawerScreens.click(DrawerScreens.dialog().findViewById(R.id.list), "Tom"::equals);
        // A refusal shows only a toast with login_no_permissions, so the test waits for that text.
        LoggedInApp.waitUntil(() -> login.getString(R.string.login_no_permissions).equals(DrawerScreens.toast()));
        // No activity may be started and no session may exist after the refusal.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(app.component.session().hasSession());
    }

    @Test
    public void featureTurnedOffByTheServerStaysOffAtTheNextLoginAndUnknownNamesAreSkipped() throws Exception {
        app = LoggedInApp.start(Background.seed(seed -> {
            JsonArray features = seed.getAsJsonObject("login").getAsJsonObject("dm80").getAsJsonArray("features");
            // Replacing the first seeded feature name drops that feature. The asserts below show
            // my_colleagues goes with it, while the unknown name is skipped without breaking
            // login.
            features.set(0, new JsonPrimitive("NoSuchFeature"));
        }));
        app.logIn("anna", "anna123", "Hemtjänst Norr");
        // Pending pushes are delivered before the rows are read, so the drawer reflects the
        // server's latest feature list.
        DrawerScreens.deliverPushes(app.server);
        assertFalse(DrawerScreens.rows(app.main).contains(R.string.my_colleagues));
        assertTrue(DrawerScreens.rows(app.main).contains(R.string.presence_history));

        // Turning Presence off on the server removes its row right away, with no new login.
        DrawerScreens.feature(app.server, "Presence", false);
        assertFalse(DrawerScreens.rows(app.main).contains(R.string.presence_history));

        // A full logout and new login shows that the server's setting is used again rather than a
        // default.
        app.component.loginManager().logout();
        LoggedInApp.idle();
        app.logIn("anna", "anna123", "Hemtjänst Norr");
        assertFalse(DrawerScreens.rows(app.main).contains(R.string.presence_history));
        // alarm_history remaining proves the drawer still has its other rows, not an empty list.
        assertTrue(DrawerScreens.rows(app.main).contains(R.string.alarm_history));
    }
}
