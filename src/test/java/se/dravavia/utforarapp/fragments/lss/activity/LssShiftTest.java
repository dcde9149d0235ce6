package se.dravavia.utforarapp.fragments.lss.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
    private LoggedInApp app;

    @Before
    public void logIn() throws Exception {
        app = LoggedInApp.loggedIn("anna", "anna123", "Hemtjänst Norr");
    }

    @After
    public void close() {
        app.close();
    }

    @Test
    public void shiftIsTimedGivenAWorkTypePartFinishedAndListedInTheHistory() {
        DrawerScreens.open(app.main, R.string.drawer_lss);
        LssActivity lss = (LssActivity) LoggedInApp.next(app.main);
        assertTrue(lss.getIntent().getBooleanExtra("disable_drawer", false));
        LssStartFragment start = DrawerScreens.shown(lss);
        ListView persons = start.getView().findViewById(R.id.list);
        LoggedInApp.waitUntil(() -> persons.getAdapter() != null && persons.getCount() > 0);
        DrawerScreens.click(persons, p -> p instanceof Person && "Greta Lind".equals(((Person) p).getName()));

        LssWorkShiftFragment shift = DrawerScreens.shown(lss);
        shift.getView().findViewById(R.id.start).performClick();
        assertTrue(DrawerScreens.request(app.server, "POST", "/api/assistance/start").contains("c-1"));
        shift.getView().findViewById(R.id.stop).performClick();
        ListView parts = shift.getView().findViewById(R.id.list);
        assertEquals("Aktiv tid", ((LssShift) parts.getItemAtPosition(1)).getType());

        shift.getView().findViewById(R.id.add).performClick();
        Dialog edit = DrawerScreens.dialog();
        edit.findViewById(R.id.lss_shift_type).performClick();
        DrawerScreens.click(DrawerScreens.dialog().findViewById(R.id.list),
                p -> p instanceof Parameter && "Jour".equals(((Parameter) p).getText()));
        edit.findViewById(R.id.primary).performClick();
        LoggedInApp.idle();
        assertTrue(shiftTypes(parts).contains("Jour"));

        shift.getView().findViewById(R.id.finish_shift).performClick();
        LoggedInApp.waitUntil(() -> app.server.state().assistance.get("c-1") instanceof EndAssistanceSentData);
        EndAssistanceSentData sent = (EndAssistanceSentData) app.server.state().assistance.get("c-1");
        assertTrue(sent.workTimes.stream().anyMatch(w -> "w-2".equals(w.Type)));
        assertTrue(lss.isFinishing());

        LssShiftHistoryFragment history = DrawerScreens.open(app.main, R.string.lss_history);
        ListView done = history.getView().findViewById(R.id.list);
        assertEquals(1, done.getCount());
        DrawerScreens.click(done, s -> true);
        LssWorkShiftFragment readOnly = DrawerScreens.shown(app.main);
        assertEquals(View.GONE, readOnly.getView().findViewById(R.id.start_stop_container).getVisibility());
        assertEquals(View.GONE, readOnly.getView().findViewById(R.id.finish_shift).getVisibility());
        assertNotNull(((LssWorkShift) done.getItemAtPosition(0)).getStop());
    }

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
