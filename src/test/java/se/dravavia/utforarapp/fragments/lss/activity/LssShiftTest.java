/*
 * Drives the LSS shift flow against the server held by LoggedInApp and checks the requests it
 * receives, its stored state and the data manager's ongoing shift. Each test starts logged in
 * through the @Before method. It opens the LSS activity from the drawer, picks a customer from the
 * start list and works the shift fragment by clicking its views. The helpers open part dialogs and
 * set times through time pickers, calling LoggedInApp.idle after each click so queued work
 * finishes before the next step. The @After method closes app, so app must be set before any test
 * body runs.
 */
package se.dravavia.utforarapp.fragments.lss.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.Date;

import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.activities.LssActivity;
import se.dravavia.utforarapp.data.models.LssShift;
import se.dravavia.utforarapp.data.models.Parameter;
import se.dravavia.utforarapp.data.models.Person;
import se.dravavia.utforarapp.data.realm.LssWorkShift;
import se.dravavia.utforarapp.fragments.lss.history.LssShiftHistoryFragment;
import se.dravavia.utforarapp.fragments.lss.start.LssStartFragment;
import se.dravavia.utforarapp.tesrest.model.actiondata.assistance.EndAssistanceSentData;
import se.dravavia.utforarapp.testing.DrawerScreens;
import se.dravavia.utforarapp.testing.LoggedInApp;

/**
 * An LSS shift: opened from the drawer for a customer, its time started and stopped, a part of
 * another work type added, finished; then found in the LSS history.
 */
@RunWith(RobolectricTestRunner.class)
public class LssShiftTest {
    /**
     * Created in logIn for each test and closed in close.
     */
    private LoggedInApp app;

    /**
     * Tag values written onto the server's customers c-1 and c-2 before login; the tag test
     * delivers them to the activity as scanned tags.
     */
    private static final String GRETA = "04A0000001", HARALD = "04A0000002";

    /**
     * Assigns both tags in the server state first and only then logs in, so every test begins
     * logged in with both customers tagged on the server.
     */
    @Before
    public void logIn() throws Exception {
        app = LoggedInApp.start();
        app.server.state().persons.get("c-1").rfid = GRETA;
        app.server.state().persons.get("c-2").rfid = HARALD;
        app.logIn("anna", "anna123", "Hemtjänst Norr");
    }

    @After
    public void close() {
        app.close();
    }

    /**
     * Opens LSS from the drawer and takes the activity started next, checking that it was launched
     * with disable_drawer set. It then waits for the start fragment's customer list to fill, so
     * callers can click a customer at once.
     */
    private LssActivity openLss() {
        DrawerScreens.open(app.main, R.string.drawer_lss);
        LssActivity lss = (LssActivity) LoggedInApp.next(app.main);
        assertTrue(lss.getIntent().getBooleanExtra("disable_drawer", false));
        LssStartFragment start = DrawerScreens.shown(lss);
        ListView persons = start.getView().findViewById(R.id.list);
        // The adapter can still be null right after opening, so both the adapter and a non-zero
        // row count must hold before the list is used.
        LoggedInApp.waitUntil(() -> persons.getAdapter() != null && persons.getCount() > 0);
        return lss;
    }

    /**
     * Clicks the row whose item is a Person with exactly this name, case included, then returns
     * the fragment shown on the activity afterwards as the shift screen.
     */
    private static LssWorkShiftFragment openShiftOf(LssActivity lss, String name) {
        LssStartFragment start = DrawerScreens.shown(lss);
        DrawerScreens.click(start.getView().findViewById(R.id.list), p -> p instanceof Person && name.equals(((Person) p).getName()));
        return DrawerScreens.shown(lss);
    }

    /** Opens the part at this row of the shift screen, sets its times (today) and saves it. */
    private static void editPart(Dialog edit, int fromHour, int toHour) {
        // The edit dialog must already be showing; the from time is set before the to time, each
        // through its own picker, and the primary button saves.
        setTime(edit.findViewById(R.id.from_time), fromHour);
        setTime(edit.findViewById(R.id.to_time), toHour);
        edit.findViewById(R.id.primary).performClick();
        // Lets the list and the stored shift update before the caller asserts on them.
        LoggedInApp.idle();
    }

    /**
     * Clicks the field, takes the time picker it opens, sets the hour with minute zero and
     * confirms it; hour 9 gives 09:00. The idle call lets the chosen time reach the field before
     * the next click.
     */
    private static void setTime(View field, int hour) {
        field.performClick();
        TimePickerDialog picker = (TimePickerDialog) DrawerScreens.dialog();
        picker.updateTime(hour, 0);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LoggedInApp.idle();
    }

    /**
     * Matches the item at that position by identity, not equality, and returns the dialog the
     * click opens; the tests use rows from 1 upward.
     */
    private static Dialog part(ListView parts, int row) {
        DrawerScreens.click(parts, p -> p == parts.getItemAtPosition(row));
        return DrawerScreens.dialog();
    }

    @Test
    public void shiftIsTimedGivenAWorkTypePartFinishedAndListedInTheHistory() {
        LssActivity lss = openLss();
        LssWorkShiftFragment shift = openShiftOf(lss, "Greta Lind");
        // Starting sends a POST to the assistance start endpoint whose body names c-1; after stop,
        // row 1 of the parts list holds the active-time part.
        shift.getView().findViewById(R.id.start).performClick();
        assertTrue(DrawerScreens.request(app.server, "POST", "/api/assistance/start").contains("c-1"));
        shift.getView().findViewById(R.id.stop).performClick();
        ListView parts = shift.getView().findViewById(R.id.list);
        assertEquals("Aktiv tid", ((LssShift) parts.getItemAtPosition(1)).getType());

        // Adds a part, picks the Jour work type from the type list dialog and saves before
        // checking the types.
        shift.getView().findViewById(R.id.add).performClick();
        Dialog edit = DrawerScreens.dialog();
        edit.findViewById(R.id.lss_shift_type).performClick();
        DrawerScreens.click(DrawerScreens.dialog().findViewById(R.id.list),
                p -> p instanceof Parameter && "Jour".equals(((Parameter) p).getText()));
        edit.findViewById(R.id.primary).performClick();
        LoggedInApp.idle();
        assertTrue(shiftTypes(parts).contains("Jour"));

        // Finishing is seen through the server's stored assistance for c-1, which becomes
        // EndAssistanceSentData with a work time of type w-2, and the LSS activity finishes.
        shift.getView().findViewById(R.id.finish_shift).performClick();
        LoggedInApp.waitUntil(() -> app.server.state().assistance.get("c-1") instanceof EndAssistanceSentData);
        EndAssistanceSentData sent = (EndAssistanceSentData) app.server.state().assistance.get("c-1");
        assertTrue(sent.workTimes.stream().anyMatch(w -> "w-2".equals(w.Type)));
        assertTrue(lss.isFinishing());

        // The finished shift is the only history entry; opening it shows the shift fragment with
        // start/stop and finish hidden, and the stored shift has a stop time.
        LssShiftHistoryFragment history = DrawerScreens.open(app.main, R.string.lss_history);
        ListView done = history.getView().findViewById(R.id.list);
        assertEquals(1, done.getCount());
        DrawerScreens.click(done, s -> true);
        LssWorkShiftFragment readOnly = DrawerScreens.shown(app.main);
        assertEquals(View.GONE, readOnly.getView().findViewById(R.id.start_stop_container).getVisibility());
        assertEquals(View.GONE, readOnly.getView().findViewById(R.id.finish_shift).getVisibility());
        assertNotNull(((LssWorkShift) done.getItemAtPosition(0)).getStop());
    }

    @Test
    public void customersTagStartsAndStopsTheShiftAndAnotherTagIsRefused() {
        LssActivity lss = openLss();
        // Scanning the c-1 tag on the start screen opens that customer's shift and starts it, with
        // RFID given as the start verification in the request body.
        lss.onNewIntent(DrawerScreens.tag(GRETA));
        LssWorkShiftFragment shift = DrawerScreens.shown(lss);
        assertTrue(DrawerScreens.request(app.server, "POST", "/api/assistance/start").contains("\"startVerification\":\"RFID\""));

        // Another customer's tag is refused with a toast and leaves the ongoing shift without a
        // stop time.
        lss.onNewIntent(DrawerScreens.tag(HARALD));
        assertEquals(lss.getString(R.string.rfid_person_wrong_tag), DrawerScreens.toast());
        assertNull(app.component.dataManager().getOngoingLssWorkShift().getStop());

        // The same tag again stops the shift, records RFID as the stop verification and shows the
        // finish button.
        lss.onNewIntent(DrawerScreens.tag(GRETA));
        assertEquals("RFID", app.component.dataManager().getOngoingLssWorkShift().getStopVerification());
        assertEquals(View.VISIBLE, shift.getView().findViewById(R.id.finish_shift).getVisibility());
    }

    @Test
    public void partsAreTrimmedByNewPartsAndOverlappingOrLastPartsAreRefused() {
        LssWorkShiftFragment shift = openShiftOf(openLss(), "Greta Lind");
        shift.getView().findViewById(R.id.start).performClick();
        shift.getView().findViewById(R.id.stop).performClick();
        ListView parts = shift.getView().findViewById(R.id.list);
        // The first part is set to 08:00–10:00 today.
        editPart(part(parts, 1), 8, 10);

        shift.getView().findViewById(R.id.add).performClick();
        // A new part from 09:00 to 11:00 overlaps it; the shift then holds two parts, and the
        // first part's end is cut back to 9, so 8–10 becomes 8–9.
        editPart(DrawerScreens.dialog(), 9, 11);
        assertEquals(2, app.component.dataManager().getOngoingLssWorkShift().getShifts().size());
        LssShift first = (LssShift) parts.getItemAtPosition(1);
        assertEquals(9, hour(first.getTo()));

        // Widening the second part to 8–11 makes it overlap the first again; finishing is then
        // refused with a toast and nothing ends the assistance on the server.
        editPart(part(parts, 2), 8, 11);
        shift.getView().findViewById(R.id.finish_shift).performClick();
        assertEquals(lssString(R.string.shift_overlap), DrawerScreens.toast());
        assertFalse(app.server.state().assistance.get("c-1") instanceof EndAssistanceSentData);

        // The secondary button deletes a part: the first deletion leaves one part, and deleting
        // the one that remains is refused with a toast and the count stays at one.
        part(parts, 1).findViewById(R.id.secondary).performClick();
        LoggedInApp.idle();
        assertEquals(1, app.component.dataManager().getOngoingLssWorkShift().getShifts().size());
        part(parts, 1).findViewById(R.id.secondary).performClick();
        assertEquals(lssString(R.string.workshift_delete_not_possible), DrawerScreens.toast());
        assertEquals(1, app.component.dataManager().getOngoingLssWorkShift().getShifts().size());
    }

    private String lssString(int id) {
        return app.main.getString(id);
    }

    /**
     * Hour of day from 0 to 23 in the default time zone, comparable with the whole hours set
     * through setTime.
     */
    private static int hour(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    /**
     * Joins the type of each LssShift row with ';', for example "Aktiv tid;Jour;", skipping other
     * rows, so a contains check finds a type in any position.
     */
    private static String shiftTypes(ListView parts) {
        StringBuilder types = new StringBuilder();
        for (int i = 0; i < parts.getCount(); i++) {
            if (parts.getItemAtPosition(i) instanceof LssShift) {
                types.append(((LssShift) parts.getItemAtPosition(i)).getType()).append(';');
            }
        }
        return types.toString();
    }
}
