package se.dravavia.utforarapp.fragments.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.data.models.Parameter;
import se.dravavia.utforarapp.tesrest.model.actiondata.activity.EndActivitySentData;
import se.dravavia.utforarapp.tesrest.model.actiondata.activity.StartActivitySentData;
import se.dravavia.utforarapp.testing.Background;
import se.dravavia.utforarapp.testing.DrawerScreens;
import se.dravavia.utforarapp.testing.LoggedInApp;

/**
 * A personnel activity: its type chosen among the server's activity types, started and ended.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityFragmentTest {
    private LoggedInApp app;

    @After
    public void close() {
        app.close();
    }

    /**
     * Chooses the type in the dialog list by its text, checks that the button now shows it, starts
     * the activity and waits until the server has a record of it.
     */
    private void startActivityOfType(ActivityFragment screen, String type) {
        screen.getView().findViewById(R.id.select_activity).performClick();
        DrawerScreens.click(DrawerScreens.dialog().findViewById(R.id.list),
                p -> p instanceof Parameter && type.equals(((Parameter) p).getText()));
        assertEquals(type, ((TextView) screen.getView().findViewById(R.id.select_activity)).getText().toString());
        screen.getView().findViewById(R.id.start_activity).performClick();
        LoggedInApp.waitUntil(() -> !app.server.state().activities.isEmpty());
    }

    @Test
    public void activityOfAChosenTypeIsStartedAndEnded() throws Exception {
        app = LoggedInApp.loggedIn("anna", "anna123", "Hemtjänst Norr");
        ActivityFragment screen = DrawerScreens.open(app.main, R.string.personnel_activity);
        // Pressing start before choosing a type only shows a toast.
        screen.getView().findViewById(R.id.start_activity).performClick();
        assertEquals(app.main.getString(R.string.must_choose_activity), DrawerScreens.toast());

        startActivityOfType(screen, "Utbildning");
        StartActivitySentData started = app.server.state().activities.values().iterator().next();
        // The chosen type is sent as its server id, at-3, together with anna's personnel id.
        assertEquals("at-3", started.activityType);
        assertEquals("p-anna", started.personnelId);

        // The same button ends the running activity.
        screen.getView().findViewById(R.id.start_activity).performClick();
        // The end replaces the start record under the same instance id, so the test waits for that
        // record to become end data.
        LoggedInApp.waitUntil(() -> app.server.state().activities.get(started.instanceId) instanceof EndActivitySentData);
        assertNotNull(((EndActivitySentData) app.server.state().activities.get(started.instanceId)).stopTime);
        assertFalse(DrawerScreens.shown(app.main) instanceof ActivityFragment);
        // Without AutoPunchClock, the activity does not start a work shift for anna.
        assertNull(app.server.state().work.get("p-anna"));
    }

    @Test
    public void startingAnActivityStartsTheWorkShiftWithAutoPunchClock() throws Exception {
        // The seed adds AutoPunchClock to the login's features before logging in, so the feature
        // applies to this session.
        app = LoggedInApp.start(Background.seed(seed -> seed.getAsJsonObject("login").getAsJsonArray("features").add("AutoPunchClock")));
        app.logIn("anna", "anna123", "Hemtjänst Norr");
        startActivityOfType(DrawerScreens.open(app.main, R.string.personnel_activity), "Personalmöte");
        LoggedInApp.waitUntil(() -> app.server.state().work.get("p-anna") != null);
        // The work shift started by the activity is ongoing: it has no stop date.
        assertNull(app.component.dataManager().getOngoingWorkshift().getStopDate());
    }
}
