/*
 * Two end-to-end checks of timeline lists: the main screen's timeline for the logged-in user, and
 * the separate timeline of completed visits when the login seed lists the SeparateDoneVisit
 * feature. rows maps each adapter entry to its ID, or to its type name when the ID is null, as for
 * the schedule start and stop markers. Each list can then be compared as one list of strings.
 */
package se.dravavia.utforarapp.fragments.main.timeline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonPrimitive;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.testing.Background;
import se.dravavia.utforarapp.testing.DrawerScreens;
import se.dravavia.utforarapp.testing.LoggedInApp;
import se.dravavia.utforarapp.testing.VisitScreens;
import se.dravavia.utforarapp.views.models.TimelineEntry;

/** The user's own timeline on the main screen and the timeline of completed visits. */
@RunWith(RobolectricTestRunner.class)
public class TimelineTest {

    @Test
    public void mainTimelineShowsTheDaysScheduleInTimeOrder() throws Exception {
        try (LoggedInApp app = LoggedInApp.loggedIn("anna", "anna123", "Hemtjänst Norr")) {
            // Waits until a ScheduleStop row exists, which the assertion then expects as the last
            // row, before reading the whole list.
            LoggedInApp.waitUntil(() -> VisitScreens.timelineRow(app.main, e -> e.type == TimelineEntry.Type.ScheduleStop) >= 0);
            assertEquals(Arrays.asList("ScheduleStart", "v-1", "v-2", "ai-1", "v-3", "v-4", "ai-2", "ScheduleStop"),
                    rows(VisitScreens.find(app.main.getWindow().getDecorView(), RecyclerView.class)));

            // Clicking the ai-2 row shows the cant-open toast instead of opening anything.
            VisitScreens.clickTimelineRow(app.main, e -> "ai-2".equals(e.ID));
            assertEquals(app.main.getString(R.string.cant_open_this), DrawerScreens.toast());
        }
    }

    @Test
    public void doneVisitsMoveToTheirOwnTimelineWhenTheServerSeparatesThem() throws Exception {
        // Before start, the seed gets the feature name appended to the features array under login
        // and dm80, so the server reports it at login.
        try (LoggedInApp app = LoggedInApp.start(Background.seed(seed -> seed.getAsJsonObject("login").getAsJsonObject("dm80")
                .getAsJsonArray("features").add(new JsonPrimitive("SeparateDoneVisit"))))) {
            app.logIn("anna", "anna123", "Hemtjänst Norr");
            // Once v-2 is ended it leaves the main timeline; the completed-visit tab then lists
            // only v-2, and that entry is marked done.
            VisitScreens.endVisit(app, "v-2");
            LoggedInApp.waitUntil(() -> VisitScreens.timelineRow(app.main, e -> "v-2".equals(e.ID)) < 0);

            CompletedVisitTimeLineFragment done = DrawerScreens.open(app.main, R.string.tab_finish_visit);
            RecyclerView list = VisitScreens.find(done.getView(), RecyclerView.class);
            LoggedInApp.waitUntil(() -> rows(list).equals(Arrays.asList("v-2")));
            assertTrue(((TimelineAdapter) list.getAdapter()).getItem(0).isDone);
        }
    }

    private static List<String> rows(RecyclerView list) {
        TimelineAdapter adapter = (TimelineAdapter) list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            TimelineEntry e = adapter.getItem(i);
            rows.add(e.ID != null ? e.ID : e.type.name());
        }
        return rows;
    }
}
