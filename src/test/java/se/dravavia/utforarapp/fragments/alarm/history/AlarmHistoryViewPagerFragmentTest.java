package se.dravavia.utforarapp.fragments.alarm.history;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.data.models.Alarm;
import se.dravavia.utforarapp.testing.AlarmScreens;
import se.dravavia.utforarapp.testing.DrawerScreens;
import se.dravavia.utforarapp.testing.LoggedInApp;

/** The drawer's alarm history: the user's handled alarms with their details, and the department's alarm log. */
@RunWith(RobolectricTestRunner.class)
public class AlarmHistoryViewPagerFragmentTest {

    @Test
    public void handledAlarmIsInTheHistoryAndOpensItsDetails() throws Exception {
        try (LoggedInApp app = AlarmScreens.loggedIn()) {
            // The alarm is then opened and handled in the dialog, so the history has exactly one
            // entry to show.
            AlarmScreens.raise(app, 0);
            AlarmScreens.opened(app.main);
            DrawerScreens.dialog().findViewById(R.id.positive).performClick();

            AlarmHistoryViewPagerFragment history = DrawerScreens.open(app.main, R.string.alarm_history);
            ListView handled = history.getView().findViewById(R.id.list);
            assertEquals(1, handled.getCount());
            // The row is picked by the alarm's code, so the details dialog must show code "1001"
            // and its customer.
            DrawerScreens.click(handled, item -> ((Alarm) item).getCode().equals("1001"));
            Dialog details = DrawerScreens.dialog();
            assertEquals("Greta Lind", ((TextView) details.findViewById(R.id.userinfo)).getText().toString());
            assertEquals("1001", ((TextView) details.findViewById(R.id.code)).getText().toString());
        }
    }

    @Test
    public void alarmLogShowsWhoAnsweredTheDepartmentsAlarms() throws Exception {
        try (LoggedInApp app = AlarmScreens.loggedIn()) {
            Alarm alarm = AlarmScreens.raise(app, 2);
            // Taken by the colleague "p-bo" and then revoked, this alarm should show as assigned
            // to someone else.
            app.server.state().colleagueTakesAlarm(alarm.getID(), "p-bo", false);
            app.server.state().revokeAlarm(alarm.getID());
            // A second alarm, for customer "c-2", is revoked with nobody having taken it, so the
            // log should mark it as not responded.
            Alarm unanswered = AlarmScreens.raise(app, "c-2", "d-north", 2);
            app.server.state().revokeAlarm(unanswered.getID());

            AlarmHistoryViewPagerFragment history = DrawerScreens.open(app.main, R.string.alarm_history);
            ((ViewPager) history.getView().findViewById(R.id.view_pager)).setCurrentItem(1);
            // Switching to the second page makes the log load from the server; the test checks
            // that this GET was made.
            DrawerScreens.request(app.server, "GET", "api/alarms/log");
            RecyclerView log = history.getView().findViewById(R.id.list_alarmLog);
            // The log fills asynchronously; polling for two rows, one per alarm, keeps the row
            // lookups from racing the load.
            LoggedInApp.waitUntil(() -> log.getAdapter().getItemCount() == 2);
            // Rows are found by caretaker name, not position, so the log's order does not matter.
            View row = DrawerScreens.row(log, R.id.caretaker, "Greta Lind");
            assertEquals(app.main.getString(R.string.assigned_to_someone_else, "Bo Ek"),
                    ((TextView) row.findViewById(R.id.responded_by)).getText().toString());
            View revoked = DrawerScreens.row(log, R.id.caretaker, "Harald Ek");
            assertEquals(app.main.getString(R.string.alam_not_responded),
                    ((TextView) revoked.findViewById(R.id.responded_by)).getText().toString());
        }
    }
}
