/*
 * Checks the main screen's customer list: its ids in adapter order, the search field narrowing it
 * by name, and the lock filter keeping customers without a lock. The grouped-visit view is visible
 * in the unfiltered list and hidden while a search or the filter applies. Since ids keeps row
 * order, every list comparison is order-sensitive.
 */
package se.dravavia.utforarapp.fragments.main.personlist;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.data.models.Person;
import se.dravavia.utforarapp.testing.DrawerScreens;
import se.dravavia.utforarapp.testing.LoggedInApp;
import se.dravavia.utforarapp.testing.VisitScreens;
import se.dravavia.utforarapp.views.models.LockFilterListItem;

@RunWith(RobolectricTestRunner.class)
public class PersonListFragmentTest {

    @Test
    public void customersAreSearchedAndFilteredByTheirLocks() throws Exception {
        try (LoggedInApp app = LoggedInApp.loggedIn("anna", "anna123", "Hemtjänst Norr")) {
            ListView list = VisitScreens.personList(app.main);
            assertEquals(Arrays.asList("c-1", "c-2", "c-3"), ids(list));
            View groupedVisit = app.main.findViewById(R.id.grouped_visit);
            assertEquals(View.VISIBLE, groupedVisit.getVisibility());

            EditText search = app.main.findViewById(R.id.search);
            // The lower-case text keeps only c-1, whose name has the match in another case, and
            // hides the grouped-visit view.
            search.setText("lind");
            assertEquals(Arrays.asList("c-1"), ids(list));
            assertEquals(View.GONE, groupedVisit.getVisibility());
            // The search is cleared so that the filter alone decides the list that follows.
            search.setText("");

            app.main.findViewById(R.id.widget_filter_lock).performClick();
            DrawerScreens.click(DrawerScreens.dialog().findViewById(R.id.list),
                    item -> ((LockFilterListItem) item).Filter == LockFilterListItem.LockFilter.NO_LOCK);
            // Waits for exactly c-2 then c-3, since filtering completes asynchronously.
            LoggedInApp.waitUntil(() -> ids(list).equals(Arrays.asList("c-2", "c-3")));
            assertEquals(View.GONE, groupedVisit.getVisibility());
        }
    }

    /**
     * Collects the id of each Person row in display order and skips any row that holds something
     * else.
     */
    private static List<String> ids(ListView list) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i) instanceof Person) ids.add(((Person) list.getItemAtPosition(i)).getID());
        }
        return ids;
    }
}
