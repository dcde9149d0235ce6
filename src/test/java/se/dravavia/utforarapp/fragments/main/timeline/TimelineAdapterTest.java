/*
 * Builds a timeline adapter from hand-made entries, attaches it to a RecyclerView in a bare
 * activity and lays it out. It then checks the row order, which rows show a new-day header and the
 * time text between each row and the one above. The default time zone is forced to UTC before each
 * test and restored after it, so day boundaries and hour differences come out the same on any
 * machine.
 */
package se.dravavia.utforarapp.fragments.main.timeline;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.data.models.PersonnelActivity;
import se.dravavia.utforarapp.testing.VisitScreens;
import se.dravavia.utforarapp.views.models.TimelineEntry;

/** How the timeline groups its rows under days and fills the time between them. */
@RunWith(RobolectricTestRunner.class)
public class TimelineAdapterTest {
    private final TimeZone mZone = TimeZone.getDefault();

    @Before
    public void noDaylightSavingChangeBetweenTheDays() {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(mZone);
    }

    /**
     * Today's date moved by daysAhead days, with the given hour and minute and zero seconds;
     * milliseconds stay as they were at the call. For example, at(1, 9, 15) is tomorrow at 09:15.
     */
    private static Date at(int daysAhead, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, daysAhead);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        return c.getTime();
    }

    /**
     * Wraps a PersonnelActivity whose instance id and name are both the given id, lasting the
     * given minutes with travel mode W.
     */
    private static TimelineEntry activity(String id, Date start, int minutes) {
        PersonnelActivity a = new PersonnelActivity();
        a.setInstanceID(id);
        a.setActivityName(id);
        a.setStartDateTime(start);
        a.setDuration(minutes);
        a.setTravelMode("W");
        return new TimelineEntry(a);
    }

    @Test
    public void rowsAreGroupedUnderTheirDayWithTheTimeSinceTheRowAbove() {
        // The entries are listed out of order; Collections.sort uses TimelineEntry's natural
        // order, which the assertions show places the ScheduleStart marker before the activity
        // that also starts at 08:00.
        List<TimelineEntry> entries = new ArrayList<>(Arrays.asList(
                activity("tomorrow", at(1, 9, 15), 15),
                activity("second", at(0, 10, 30), 30),
                new TimelineEntry(TimelineEntry.Type.ScheduleStart, at(0, 8, 0)),
                activity("first", at(0, 8, 0), 120)));
        Collections.sort(entries);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TimelineAdapter adapter = new TimelineAdapter(activity);
        adapter.addAll(entries);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Rows must be laid out before findViewHolderForAdapterPosition returns holders for them.
        VisitScreens.layOut(list);

        assertEquals(TimelineEntry.Type.ScheduleStart, adapter.getItem(0).type);
        assertEquals(Arrays.asList("first", "second", "tomorrow"),
                Arrays.asList(adapter.getItem(1).ID, adapter.getItem(2).ID, adapter.getItem(3).ID));
        // the marker row names the day, so the first activity after it on the same day gets no header
        assertEquals(View.GONE, row(list, 1, R.id.new_day).getVisibility());
        assertEquals(View.GONE, row(list, 2, R.id.new_day).getVisibility());
        assertEquals(View.VISIBLE, row(list, 3, R.id.new_day).getVisibility());
        // The gap runs from the end of the row above to this row's start: the marker and the first
        // activity both sit at 08:00, giving 0 min. The first activity ends at 10:00 and the
        // second starts at 10:30, giving 30 min. The second ends at 11:00 and the next day's
        // activity starts at 09:15, giving 22 h 15 min.
        assertEquals("0 min", row(list, 1, R.id.travel_time).getText().toString());
        assertEquals("30 min", row(list, 2, R.id.travel_time).getText().toString());
        assertEquals("22 h 15 min", row(list, 3, R.id.travel_time).getText().toString());
    }

    /**
     * The position must already be laid out; otherwise the holder is null and this throws.
     */
    private static TextView row(RecyclerView list, int position, int view) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(view);
    }
}
