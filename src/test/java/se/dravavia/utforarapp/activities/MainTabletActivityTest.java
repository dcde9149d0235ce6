/*
 * Checks that the admin's tablet screen loads alarms from every department, not only those the
 * ordinary alarm fetch brings into the app's data store. An alarm is raised in another department
 * on the server, and the ordinary alarm request is shown not to store it. The tablet activity is
 * then built, and its right-hand list is expected to show exactly that one alarm.
 */
package se.dravavia.utforarapp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.recyclerview.widget.RecyclerView;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.testing.AlarmScreens;
import se.dravavia.utforarapp.testing.DrawerScreens;
import se.dravavia.utforarapp.testing.LoggedInApp;

/** The admin's tablet screen, which keeps every open alarm of the server in its alarm list. */
@RunWith(RobolectricTestRunner.class)
public class MainTabletActivityTest {

    @Test
    public void tabletListsAlarmsOfAllDepartments() throws Exception {
        try (LoggedInApp app = AlarmScreens.loggedIn("admin", "admin123", null)) {
            String south = app.server.state().raiseAlarm("c-2", "d-south", 2, "Fall");
            DrawerScreens.request(app.server, "GET", "api/alarms");
            // After the plain api/alarms request the other department's alarm is still missing
            // from the local store, so the later lookup shows what the tablet adds.
            assertNull(app.component.dataManager().getAlarm(south));

            MainTabletActivity tablet = Robolectric.buildActivity(MainTabletActivity.class).setup().get();
            // The api/alarms/all request follows the building of the tablet, and the other
            // department's alarm is awaited in the store after it.
            DrawerScreens.request(app.server, "GET", "api/alarms/all");
            LoggedInApp.waitUntil(() -> app.component.dataManager().getAlarm(south) != null);
            RecyclerView list = tablet.findViewById(R.id.tablet_right_container).findViewById(R.id.list);
            LoggedInApp.waitUntil(() -> list.getAdapter().getItemCount() == 1);
            // The RecyclerView is measured and laid out by hand to a 1080 by 1920 frame so that it
            // binds a view holder for position 0; without a layout pass,
            // findViewHolderForAdapterPosition returns null.
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            assertEquals("Harald Ek", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.name)).getText().toString());
        }
    }
}
