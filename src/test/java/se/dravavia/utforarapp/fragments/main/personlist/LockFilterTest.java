/*
 * Checks that the lock filter on the main screen's customer list narrows it to customers without a
 * lock. The test waits for three names and the filter widget, opens the filter dialog, finds the
 * NO_LOCK entry and checks its count, then clicks it and compares the remaining names. LockSetup
 * supplies the logged-in app and is closed by try-with-resources. The helpers read the list's
 * adapter directly and search the fragment tree for the person list.
 */
package se.dravavia.utforarapp.fragments.main.personlist;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Fragment;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashSet;
import java.util.Set;

import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.data.models.Person;
import se.dravavia.utforarapp.testing.LockSetup;
import se.dravavia.utforarapp.testing.LoggedInApp;
import se.dravavia.utforarapp.views.models.LockFilterListItem;

@RunWith(RobolectricTestRunner.class)
public class LockFilterTest {

    @Test
    public void filtersTheCustomersByTheirLocks() throws Exception {
        try (LockSetup s = LockSetup.loggedIn("anna", "anna123", "Hemtjänst Norr")) {
            Activity main = s.app.main;
            ListView persons = personList(main).getView().findViewById(R.id.list);
            // Waits until the list holds three names and the filter widget is shown before
            // clicking the widget.
            LoggedInApp.waitUntil(() -> names(persons).size() == 3 && main.findViewById(R.id.widget_filter_lock).isShown());

            main.findViewById(R.id.widget_filter_lock).performClick();
            ListView filters = ShadowDialog.getLatestDialog().findViewById(R.id.list);
            // Walks the dialog's rows from the top until the NO_LOCK entry; the loop has no upper
            // bound, so that entry must be present.
            int noLock = 0;
            while (((LockFilterListItem) filters.getItemAtPosition(noLock)).Filter != LockFilterListItem.LockFilter.NO_LOCK) {
                noLock++;
            }
            // The entry's count is the number of customers it keeps, two here, matching the two
            // names checked after the click.
            assertEquals(2, ((LockFilterListItem) filters.getItemAtPosition(noLock)).Count);
            // The row's position is passed as both the position and the id of the click.
            filters.performItemClick(filters.getChildAt(noLock), noLock, noLock);

            LoggedInApp.waitUntil(() -> names(persons).size() == 2);
            assertEquals(new HashSet<>(Arrays.asList("Harald Ek", "Ingrid Sjö")), names(persons));
        }
    }

    private static Set<String> names(ListView list) {
        Set<String> names = new HashSet<>();
        ListAdapter adapter = list.getAdapter();
        // A null adapter yields an empty set instead of throwing, so the waits keep polling until
        // the list is set up.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof Person) {
                names.add(((Person) adapter.getItem(i)).getName());
            }
        }
        return names;
    }

    private static PersonListFragment personList(Activity main) {
        // Breadth-first search: starts from the activity's top-level fragments, queues each one's
        // child fragments and returns the first PersonListFragment; throws an AssertionError if
        // none is found.
        Deque<Fragment> fragments = new ArrayDeque<>(main.getFragmentManager().getFragments());
        while (!fragments.isEmpty()) {
            Fragment f = fragments.poll();
            if (f instanceof PersonListFragment) {
                return (PersonListFragment) f;
            }
            fragments.addAll(f.getChildFragmentManager().getFragments());
        }
        throw new AssertionError("no person list on " + main);
    }
}
