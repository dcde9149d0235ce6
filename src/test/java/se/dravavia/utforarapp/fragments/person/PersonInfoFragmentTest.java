/*
 * Reaches a customer's information from visit v-1 by tapping the visit's title bar. The tests
 * check the identity number, relatives, health items, notes, the customer's schedule fetched from
 * the server and registering an NFC tag. Each test creates app itself, seeding the server first
 * where needed, and close releases it. openGretasInformation also stores the visit activity in
 * visit, which the tests use to find views and the fragment shown.
 */
package se.dravavia.utforarapp.fragments.person;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.activities.base.BaseActivity;
import se.dravavia.utforarapp.fragments.main.timeline.TimelineAdapter;
import se.dravavia.utforarapp.fragments.visit.ExpandableNoteListParent;
import se.dravavia.utforarapp.testing.Background;
import se.dravavia.utforarapp.testing.DrawerScreens;
import se.dravavia.utforarapp.testing.LoggedInApp;
import se.dravavia.utforarapp.testing.VisitScreens;
import se.dravavia.utforarapp.views.models.HealthInformationListItem;
import se.dravavia.utforarapp.views.models.RelativeListItem;

/** A customer's information, reached from their visit: details, health, relatives, notes, schedule and tag. */
@RunWith(RobolectricTestRunner.class)
public class PersonInfoFragmentTest {
    /**
     * Delivered as a scanned tag in the registration test, and expected afterwards on both the
     * server's and the local c-1 customer.
     */
    private static final String TAG = "04C1D2E3F4";
    private LoggedInApp app;
    private Activity visit;

    @After
    public void close() {
        app.close();
    }

    /**
     * Sets visit as a side effect; a test that reads visit must call this or assign visit itself.
     */
    private Fragment openGretasInformation() {
        visit = VisitScreens.openVisit(app, "v-1");
        visit.findViewById(R.id.titlebar).performClick();
        return DrawerScreens.shown(visit);
    }

    @Test
    public void customersDetailsHealthInformationAndRelativesAreShown() throws Exception {
        app = LoggedInApp.loggedIn("anna", "anna123", "Hemtjänst Norr");
        Fragment info = openGretasInformation();
        // The identity number is looked up from the visit activity, not from the fragment's own
        // view.
        assertEquals("19350312-1111", ((TextView) visit.findViewById(R.id.social_security_nbr)).getText().toString());
        ListView relatives = info.getView().findViewById(R.id.list);
        // Row 1 of the information list is the relative checked here.
        assertEquals("Karin Lind", ((RelativeListItem) relatives.getItemAtPosition(1)).name);

        // Important info opens a dialog holding a ListView of health items, whose first item is
        // the allergy.
        visit.findViewById(R.id.important_info).performClick();
        ListView health = VisitScreens.find(DrawerScreens.dialog().getWindow().getDecorView(), ListView.class);
        HealthInformationListItem allergy = (HealthInformationListItem) health.getItemAtPosition(0);
        assertEquals("Allergi", allergy.getName());
        assertEquals("Penicillin", allergy.getValue());
    }

    @Test
    public void customersNotesAreFetchedAndShownOnTheirVisit() throws Exception {
        app = LoggedInApp.loggedIn("anna", "anna123", "Hemtjänst Norr");
        visit = VisitScreens.openVisit(app, "v-1");
        // The notes button becomes shown only after notes arrive, so the test waits for it before
        // clicking.
        LoggedInApp.waitUntil(() -> visit.findViewById(R.id.notes).isShown());
        visit.findViewById(R.id.notes).performClick();
        Dialog notes = DrawerScreens.dialog();
        ExpandableListView list = VisitScreens.find(notes.getWindow().getDecorView(), ExpandableListView.class);
        assertEquals("Greta har fått ny medicin.", ((ExpandableNoteListParent) list.getExpandableListAdapter().getGroup(0)).getText());
    }

    @Test
    public void customersScheduleIsFetchedFromTheServer() throws Exception {
        // Wire format with a numeric zone offset; the two times are one and two hours ahead of
        // now.
        SimpleDateFormat wire = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ROOT);
        String soon = wire.format(new Date(System.currentTimeMillis() + 3600_000));
        String later = wire.format(new Date(System.currentTimeMillis() + 7200_000));
        // Moves the first and third seeded visits of the logged-in user into the future; the
        // customer's schedule then lists v-1 and v-3 in that order.
        app = LoggedInApp.start(Background.seed(seed -> {
            JsonArray visits = seed.getAsJsonObject("schedules").getAsJsonObject("p-anna").getAsJsonArray("visits");
            visits.get(0).getAsJsonObject().addProperty("startDateTime", soon);
            visits.get(2).getAsJsonObject().addProperty("startDateTime", later);
        }));
        app.logIn("anna", "anna123", "Hemtjänst Norr");
        Fragment info = openGretasInformation();
        ListView list = info.getView().findViewById(R.id.list);
        // Builds the list's last row through the adapter with no view to reuse and clicks that
        // view to open the schedule.
        list.getAdapter().getView(list.getCount() - 1, null, list).performClick();

        RecyclerView schedule = VisitScreens.find(DrawerScreens.shown(visit).getView(), RecyclerView.class);
        DrawerScreens.request(app.server, "GET", "api/persons/c-1/schedule");
        LoggedInApp.waitUntil(() -> schedule.getAdapter().getItemCount() == 2);
        TimelineAdapter rows = (TimelineAdapter) schedule.getAdapter();
        assertEquals(Arrays.asList("v-1", "v-3"), Arrays.asList(rows.getItem(0).ID, rows.getItem(1).ID));
        assertEquals("Anna Berg", rows.getItem(0).subTitle);
    }

    @Test
    public void tagIsRegisteredForTheCustomer() throws Exception {
        app = LoggedInApp.loggedIn("anna", "anna123", "Hemtjänst Norr");
        openGretasInformation();
        // Idle after the register click and again after the tag intent, so each step settles
        // before the primary answer confirms the registration.
        visit.findViewById(R.id.register_nfc_tag).performClick();
        LoggedInApp.idle();
        ((BaseActivity) visit).onNewIntent(DrawerScreens.tag(TAG));
        LoggedInApp.idle();
        VisitScreens.answer(R.id.primary);

        // Registration posts to api/rfid; the server's c-1 then carries the tag, and so does the
        // local person from the data manager.
        DrawerScreens.request(app.server, "POST", "api/rfid");
        LoggedInApp.waitUntil(() -> TAG.equals(app.server.state().persons.get("c-1").rfid));
        assertEquals(TAG, app.component.dataManager().getPerson("c-1").getRFID());
    }
}
