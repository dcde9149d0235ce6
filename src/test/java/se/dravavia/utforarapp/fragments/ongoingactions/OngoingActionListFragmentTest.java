/*
 * Raises one alarm through AlarmScreens, accepts it and follows it from the main screen's ongoing
 * banner into the ongoing-actions list and on to the alarm screen. The last step reads the next
 * started intent, which must target AlarmActivity with the alarm's id first in alarm_ids.
 */
package se.dravavia.utforarapp.fragments.ongoingactions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.activities.AlarmActivity;
import se.dravavia.utforarapp.data.models.Alarm;
import se.dravavia.utforarapp.testing.AlarmScreens;
import se.dravavia.utforarapp.testing.DrawerScreens;
import se.dravavia.utforarapp.testing.LoggedInApp;
import se.dravavia.utforarapp.testing.VisitScreens;

/** The main screen's banner of ongoing actions and the list it opens. */
@RunWith(RobolectricTestRunner.class)
public class OngoingActionListFragmentTest {

    @Test
    public void acceptedAlarmIsListedAsOngoingAndOpensFromThere() throws Exception {
        try (LoggedInApp app = AlarmScreens.loggedIn()) {
            Alarm alarm = AlarmScreens.raise(app, 1);
            AlarmScreens.accepted(app);

            View banner = app.main.findViewById(R.id.layout_ongoing);
            // The banner shows asynchronously after the alarm is accepted; its text is
            // ongoing_with_count formatted with the count 1 and the alarm label.
            LoggedInApp.waitUntil(() -> banner.getVisibility() == View.VISIBLE);
            assertEquals(app.main.getString(R.string.ongoing_with_count, 1, app.main.getString(R.string.alarm)),
                    ((TextView) app.main.findViewById(R.id.alarms)).getText().toString());
            banner.performClick();

            OngoingActionListFragment ongoing = DrawerScreens.shown(app.main);
            RecyclerView list = VisitScreens.find(ongoing.getView(), RecyclerView.class);
            assertEquals(1, list.getAdapter().getItemCount());
            // layOut makes the holder at position 0 available; clicking it starts an activity
            // instead of showing a fragment, which is read back through the shadow of the main
            // activity.
            VisitScreens.layOut(list).findViewHolderForAdapterPosition(0).itemView.performClick();

            Intent opened = shadowOf(app.main).getNextStartedActivity();
            assertEquals(AlarmActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals(alarm.getID(), opened.getStringArrayExtra("alarm_ids")[0]);
        }
    }
}
