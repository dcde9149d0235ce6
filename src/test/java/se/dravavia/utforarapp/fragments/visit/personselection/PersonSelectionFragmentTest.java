/*
 * Opens the first visit from the person list and runs the person choice three times, checking the
 * persons stored for that visit after each. A cancelled choice leaves them unchanged. Because the
 * choice opens with the stored persons ticked, clicking a person toggles them: after c-2 and c-3
 * are saved, ticking c-2 again leaves only c-3. The list is read from the data manager, not from
 * the screen, and its order is part of the check.
 */
package se.dravavia.utforarapp.fragments.visit.personselection;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.data.models.Person;
import se.dravavia.utforarapp.testing.DrawerScreens;
import se.dravavia.utforarapp.testing.LoggedInApp;
import se.dravavia.utforarapp.testing.VisitScreens;

/**
 * Choosing a visit's persons: the choice opens with the visit's persons picked, cancelling keeps
 * them, saving replaces them with the choice.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonSelectionFragmentTest {
    /**
     * Created by the test and closed after it.
     */
    private LoggedInApp app;

    @After
    public void close() {
        app.close();
    }

    @Test
    public void cancelKeepsTheVisitsPersonsAndSaveReplacesThemWithTheChoice() throws Exception {
        // Fine location is granted before login, so the app runs with it already allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        app = LoggedInApp.loggedIn("anna", "anna123", "Hemtjänst Norr");
        VisitScreens.personList(app.main).performItemClick(null, 0, 0);
        Activity visit = LoggedInApp.next(app.main);

        PersonSelectionFragment selection = choose(visit);
        // The visit's ID comes from the fragment's arguments and is the key the stored visit is
        // looked up by.
        String visitId = selection.getArguments().getString("visit_id");
        tick(selection, "c-2");
        selection.getView().findViewById(R.id.cancel).performClick();
        // Waits until the visit screen is shown again before the stored persons are read.
        DrawerScreens.shown(visit);
        assertEquals(List.of(), persons(visitId));

        selection = choose(visit);
        tick(selection, "c-2");
        tick(selection, "c-3");
        selection.getView().findViewById(R.id.done).performClick();
        DrawerScreens.shown(visit);
        assertEquals(List.of("c-2", "c-3"), persons(visitId));

        selection = choose(visit);
        tick(selection, "c-2");
        selection.getView().findViewById(R.id.done).performClick();
        DrawerScreens.shown(visit);
        assertEquals(List.of("c-3"), persons(visitId));
    }

    private static void tick(PersonSelectionFragment selection, String personId) {
        // Clicks the list row whose item is a Person with that ID; rows that hold other items
        // never match.
        DrawerScreens.click(selection.getView().findViewById(R.id.list), p -> p instanceof Person && personId.equals(((Person) p).getID()));
    }

    private static PersonSelectionFragment choose(Activity visit) {
        visit.findViewById(R.id.add_person).performClick();
        return DrawerScreens.shown(visit);
    }

    private List<String> persons(String visitId) {
        List<String> ids = new ArrayList<>();
        for (Person p : app.component.dataManager().getVisit(visitId).getPersons()) {
            ids.add(p.getID());
        }
        return ids;
    }
}
