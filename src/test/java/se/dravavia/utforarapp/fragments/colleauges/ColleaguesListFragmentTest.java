package se.dravavia.utforarapp.fragments.colleauges;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.fragments.main.timeline.ColleagueTimeLineFragment;
import se.dravavia.utforarapp.tesrest.model.actiondata.gethistory.VisitReceivedData;
import se.dravavia.utforarapp.tesrest.model.actiondata.gethistory.VisitStatusType;
import se.dravavia.utforarapp.testing.Background;
import se.dravavia.utforarapp.testing.DrawerScreens;
import se.dravavia.utforarapp.testing.LoggedInApp;

/**
 * The colleagues: those of the department (or all, grouped by department), a colleague called, a
 * colleague's schedule and visits.
 */
@RunWith(RobolectricTestRunner.class)
public class ColleaguesListFragmentTest {
    /**
     * Set by each test itself, because the tests start the app in different ways.
     */
    private LoggedInApp app;

    /**
     * RxJava's error handler is global; resetting it keeps one test's collector from affecting
     * later tests.
     */
    @After
    public void close() {
        app.close();
        RxJavaPlugins.reset();
    }

    /**
     * The adapter fills asynchronously; returning only after it has rows keeps callers from
     * reading an empty list.
     */
    private RecyclerView openColleagues() {
        ColleaguesListFragment screen = DrawerScreens.open(app.main, R.string.my_colleagues);
        RecyclerView list = screen.getView().findViewById(R.id.list_colleagues);
        LoggedInApp.waitUntil(() -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    /**
     * Only rows currently laid out are read, so the result depends on what the helper considers
     * visible.
     */
    private static List<String> shown(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (View row : DrawerScreens.rows(list)) {
            names.add(((TextView) row.findViewById(R.id.title)).getText().toString());
        }
        return names;
    }

    @Test
    public void departmentsColleaguesAreListedAndOneIsCalled() throws Exception {
        app = LoggedInApp.loggedIn("anna", "anna123", "Hemtjänst Norr");
        RecyclerView list = openColleagues();
        // Only the two colleagues of the user's own department are listed, in this order.
        assertEquals(List.of("Bo Ek", "Cecilia Holm"), shown(list));

        // With CALL_PHONE granted, the app can start an ACTION_CALL intent directly.
        shadowOf(app.main.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        DrawerScreens.row(list, R.id.title, "Bo Ek").findViewById(R.id.call_icon).performClick();
        Intent call = shadowOf(app.main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The intent's tel data carries the colleague's number as its scheme-specific part.
        assertEquals("+46702222222", call.getData().getSchemeSpecificPart());
    }

    @Test
    public void allColleaguesAreGroupedOwnDepartmentFirstWithLoadAllColleagues() throws Exception {
        app = LoggedInApp.loggedIn("anna", "anna123", "Hemtjänst Norr");
        // Pushes are turned on before the feature flag is switched on the server.
        DrawerScreens.deliverPushes(app.server);
        DrawerScreens.feature(app.server, "LoadAllColleagues", true);
        // Department headers are mixed into the rows: the user's own department first, with its
        // colleagues, then the other department.
        assertEquals(List.of("Hemtjänst Norr", "Bo Ek", "Cecilia Holm", "Hemtjänst Syd", "Gustav Nyberg"), shown(openColleagues()));
    }

    @Test
    public void colleaguesScheduleAndVisitsAreShown() throws Exception {
        // ISO-like timestamps with a numeric zone offset, the form written into the seed's visit
        // times.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ROOT);
        long now = System.currentTimeMillis();
        // start seeds the server without logging in, so the visit history can be edited before the
        // app first loads it.
        app = LoggedInApp.start(Background.seed(seed -> {
            JsonArray visits = seed.getAsJsonObject("schedules").getAsJsonObject("p-bo").getAsJsonArray("visits");
            JsonObject planned = visits.get(0).getAsJsonObject();
            // The planned visit starts one hour from now (3,600,000 ms).
            planned.addProperty("startDateTime", format.format(new Date(now + 3600_000)));
            // deepCopy keeps the second visit from sharing its JsonObject with the first, so
            // changing its ID and time leaves the planned one intact.
            JsonObject earlier = planned.deepCopy();
            earlier.addProperty("visitID", "v-bo-earlier");
            earlier.addProperty("startDateTime", format.format(new Date(now - 3600_000)));
            visits.add(earlier);
        }));
        // Bo has reported the earlier visit
        synchronized (app.server.state()) {
            // The lock guards against the server thread reading the visit while it is changed;
            // reported 58 to 42 minutes ago, inside the visit planned an hour earlier.
            VisitReceivedData reported = app.server.state().visits.get("v-bo-earlier");
            reported.status = VisitStatusType.Done;
            reported.actualStartTime = new Date(now - 3480_000);
            reported.actualStopTime = new Date(now - 2520_000);
        }
        // Logging in only now makes the app see the reported visit from the start.
        app.logIn("anna", "anna123", "Hemtjänst Norr");
        DrawerScreens.row(openColleagues(), R.id.title, "Bo Ek").findViewById(R.id.schedule_icon).performClick();
        ColleagueTimeLineFragment timeline = DrawerScreens.shown(app.main);
        RecyclerView entries = timeline.getView().findViewById(R.id.list);
        LoggedInApp.waitUntil(() -> entries.getAdapter().getItemCount() > 0);
        // each visit once: the planned one from Bo's schedule, the reported one from his history
        assertEquals(2, entries.getAdapter().getItemCount());
        // The timeline's title bar names the colleague whose schedule was opened.
        assertEquals("Bo Ek", ((TextView) timeline.getView().findViewById(R.id.titlebar_title)).getText().toString());
        // Both endpoints must have been called, one for the schedule and one for the visit
        // history.
        DrawerScreens.request(app.server, "GET", "/api/colleagues/p-bo/schedule");
        DrawerScreens.request(app.server, "GET", "/api/colleagues/p-bo/visits");
    }

    @Test
    public void colleaguesOpenAgainAfterAChatArrivedWhileTheyShowed() throws Exception {
        app = LoggedInApp.loggedIn("anna", "anna123", "Hemtjänst Norr");
        DrawerScreens.deliverPushes(app.server);
        RecyclerView list = openColleagues();
        // an error no one handles ends the app on a device
        List<Throwable> crashes = new ArrayList<>();
        // Collecting the errors instead lets the test assert that none occurred.
        RxJavaPlugins.setErrorHandler(crashes::add);
        // The chat arrives while the list is showing and updates that row's badge.
        app.server.state().colleagueSendsChat("p-bo", "p-anna", "Hej Anna");
        LoggedInApp.waitUntil(() -> "1".contentEquals(((TextView) DrawerScreens.row(list, R.id.title, "Bo Ek")
                .findViewById(R.id.patch_count)).getText()));

        // Leaving for the messages screen and coming back rebuilds the list, which must show the
        // same colleagues without errors.
        DrawerScreens.open(app.main, R.string.messages_title);
        assertEquals(List.of("Bo Ek", "Cecilia Holm"), shown(openColleagues()));
        assertEquals(List.of(), crashes);
    }
}
