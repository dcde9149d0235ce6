package se.dravavia.utforarapp.fragments.presence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.activities.AlarmActivity;
import se.dravavia.utforarapp.activities.base.BaseActivity;
import se.dravavia.utforarapp.data.models.Presence;
import se.dravavia.utforarapp.fragments.ongoingactions.OngoingActionListFragment;
import se.dravavia.utforarapp.tesrest.model.actiondata.presence.StopPresenceSentData;
import se.dravavia.utforarapp.testing.Background;
import se.dravavia.utforarapp.testing.DrawerScreens;
import se.dravavia.utforarapp.testing.LoggedInApp;
import standin.StandInState;

/**
 * Presence at a customer: the customer's tag held to the phone starts it, another customer's tag
 * pauses it, the same tag again stops it; stopped presences are the presence history. The login's
 * external apps are offered for an ongoing presence.
 */
@RunWith(RobolectricTestRunner.class)
public class PresenceTest {
    /**
     * Tag ids that setup gives to customers c-1, c-2 and c-3; scan passes them on as the tag that
     * was read.
     */
    private static final String GRETA = "04A0000001", HARALD = "04A0000002", INGRID = "04A0000003";

    private LoggedInApp app;
    private StandInState server;
    /**
     * Null until the first scan; JUnit makes a new instance for each test, so every test starts
     * with no alarm screen.
     */
    private AlarmActivity alarms;

    @Before
    public void logIn() throws Exception {
        // The first configuration has a package and component name, and the second has only a geo
        // URI; the external-app test relies on this order for its first and second text views.
        app = LoggedInApp.start(Background.seed(seed -> seed.getAsJsonObject("login").add("externalAppConfigurations",
                JsonParser.parseString("[{\"name\":\"Journal\",\"packageName\":\"se.example.journal\","
                        + "\"componentName\":\"se.example.journal.Main\"},{\"name\":\"Karta\",\"uri\":\"geo:0,0?q=Storgatan+1\"}]"))));
        server = app.server.state();
        server.persons.get("c-1").rfid = GRETA;
        server.persons.get("c-2").rfid = HARALD;
        server.persons.get("c-3").rfid = INGRID;
        app.logIn("anna", "anna123", "Hemtjänst Norr");
        DrawerScreens.deliverPushes(app.server);
        DrawerScreens.feature(app.server, "RFIDAlwaysStartsPresence", true);
    }

    @After
    public void close() {
        app.close();
    }

    /** A tag held to the phone: the first goes to the main screen, which opens the alarm screen with it. */
    private void scan(String tag) {
        // The first tag must go through the main screen, which starts the alarm screen; later tags
        // go straight to that alarm screen.
        if (alarms == null) {
            ((BaseActivity) app.main).onNewIntent(DrawerScreens.tag(tag));
            alarms = (AlarmActivity) LoggedInApp.next(app.main);
        } else {
            alarms.onNewIntent(DrawerScreens.tag(tag));
        }
        // Runs the pending main-looper work so the tag is handled before the caller checks any
        // toast or server state.
        LoggedInApp.idle();
    }

    private String waitForPresence(String personId, boolean stopped) {
        // A presence counts as stopped only when its stored value is a StopPresenceSentData, so
        // stopped=false matches a presence that has started but not stopped.
        LoggedInApp.waitUntil(() -> server.presences.values().stream().anyMatch(p -> p.personId.equals(personId)
                && (p instanceof StopPresenceSentData) == stopped));
        // Returns the key of the first entry for the person, whatever its state; the tests look up
        // the stopped data under this same key.
        return server.presences.entrySet().stream().filter(e -> e.getValue().personId.equals(personId))
                .findFirst().get().getKey();
    }

    @Test
    public void presenceIsStartedPausedAndStoppedByTagsAndListedInTheHistory() {
        scan(GRETA);
        String greta = waitForPresence("c-1", false);
        assertEquals(app.main.getString(R.string.presence_scanned, "Greta Lind"), DrawerScreens.toast());

        scan(HARALD);
        // Harald's tag while Greta's presence runs puts Greta's key into pausedPresences, and only
        // then does a presence for c-2 appear.
        LoggedInApp.waitUntil(() -> server.pausedPresences.contains(greta));
        String harald = waitForPresence("c-2", false);

        // Harald's tag a second time stops his presence, and Greta's key then leaves the paused
        // set.
        scan(HARALD);
        waitForPresence("c-2", true);
        LoggedInApp.waitUntil(() -> !server.pausedPresences.contains(greta));
        assertEquals("RFID", ((StopPresenceSentData) server.presences.get(harald)).stopVerification);

        scan(GRETA);
        waitForPresence("c-1", true);

        alarms.finish();
        PresenceHistoryFragment history = DrawerScreens.open(app.main, R.string.presence_history);
        ListView list = history.getView().findViewById(R.id.list);
        // Two presences were stopped, so the history has exactly two rows: Harald's, stopped
        // first, at position 0 and Greta's at position 1.
        assertEquals(2, list.getCount());
        assertEquals("Harald Ek", ((Presence) list.getItemAtPosition(0)).getPresence());
        assertEquals("Greta Lind", ((Presence) list.getItemAtPosition(1)).getPresence());
    }

    @Test
    public void loginsExternalAppsAreOfferedForAnOngoingPresence() {
        scan(GRETA);
        waitForPresence("c-1", false);
        // Opens the ongoing-action list, where Greta's row shows the login's external apps.
        alarms.findViewById(R.id.layout_ongoing).performClick();
        OngoingActionListFragment ongoing = DrawerScreens.shown(alarms);
        View greta = DrawerScreens.row(ongoing.getView().findViewById(R.id.ongoing_actions_recyclerview), R.id.person_name, "Greta Lind");

        ComponentName journal = new ComponentName("se.example.journal", "se.example.journal.Main");
        // Registers an activity for the Journal component, so the package manager resolves it as
        // installed; the Karta URI gets no such entry.
        ResolveInfo installed = new ResolveInfo();
        installed.activityInfo = new ActivityInfo();
        installed.activityInfo.packageName = journal.getPackageName();
        installed.activityInfo.name = journal.getClassName();
        shadowOf(app.main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).setComponent(journal), installed);
        TextView first = greta.findViewById(R.id.external_app_textview_one);
        assertEquals("Journal", first.getText().toString());
        first.performClick();
        // The click on the first app must start an activity with exactly the configured component.
        assertEquals(journal, shadowOf(alarms).getNextStartedActivity().getComponent());

        // Nothing handles the Karta URI, so its click shows the third_part_app_missing dialog with
        // the app's name.
        greta.findViewById(R.id.external_app_textview_two).performClick();
        assertEquals(app.main.getString(R.string.third_part_app_missing, "Karta"),
                ((TextView) DrawerScreens.dialog().findViewById(R.id.message)).getText().toString());
    }

    @Test
    public void atMostOneOngoingAndOnePausedPresence() {
        scan(GRETA);
        // Harald's tag pauses Greta's presence and starts his own, so one presence is ongoing and
        // one is paused.
        scan(HARALD);
        waitForPresence("c-2", false);

        // Greta's tag while her presence is paused and Harald's runs is refused with a toast
        // naming both customers, and nothing is stopped.
        scan(GRETA);
        assertEquals(app.main.getString(R.string.presence_already_started, "Greta Lind", "Harald Ek"), DrawerScreens.toast());
        // A third customer's tag finds both places taken and is refused.
        scan(INGRID);
        assertEquals(app.main.getString(R.string.cant_start_more_presence), DrawerScreens.toast());
        // Neither refused scan reaches the server: it still holds two presences and no stopped
        // one.
        assertEquals(2, server.presences.size());
        assertTrue(app.component.dataManager().getPresence(3).getPersonId().equals("c-1"));
        assertFalse(server.presences.values().stream().anyMatch(p -> p instanceof StopPresenceSentData));
    }
}
