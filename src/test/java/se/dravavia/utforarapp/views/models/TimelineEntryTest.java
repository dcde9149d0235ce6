/*
 * Runs plain JUnit tests on TimelineEntry without Robolectric. Entries sort by date, with a marker
 * entry placed before a visit at the same date. Travel time is counted in minutes from a visit's
 * end to the next entry. A PatientScheduleDto parsed with the app's Gson fills the date, duration
 * and status fields. Dates are built as NINE plus a number of minutes.
 */
package se.dravavia.utforarapp.views.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import se.dravavia.utforarapp.tesrest.model.generaldata.PatientScheduleDto;
import se.dravavia.utforarapp.tesrest.tes.TesServiceHandler;

/** The timeline's ordering and travel time, and the entries made from a customer's schedule. */
public class TimelineEntryTest {
    /**
     * The same instant as the plannedStart text "2023-11-14T22:13:20+0000" used in the second
     * test, so a parsed date can be compared against it directly.
     */
    private static final Date NINE = new Date(1_700_000_000_000L);

    private static Date plus(int minutes) {
        // The 60_000L literal makes the product long, so large minute counts cannot overflow int.
        return new Date(NINE.getTime() + minutes * 60_000L);
    }

    private static PatientScheduleDto visit(String json) {
        // Uses the app's own Gson so that dates and status parse exactly as they do for server
        // data.
        return TesServiceHandler.getGson().fromJson(json, PatientScheduleDto.class);
    }

    @Test
    public void markersGoBeforeVisitsAtTheSameTimeAndTravelTimeCountsFromTheEnd() {
        TimelineEntry visit = new TimelineEntry(visit("{\"id\":\"v\",\"status\":\"Planned\",\"plannedDuration\":30}"));
        // sortingDate is overwritten so the visit ties with the ScheduleStart marker, which forces
        // the tie-break under test.
        visit.sortingDate = NINE;
        TimelineEntry start = new TimelineEntry(TimelineEntry.Type.ScheduleStart, NINE);
        TimelineEntry later = new TimelineEntry(TimelineEntry.Type.WorkShiftStop, plus(90));

        // The input is given out of order so that the sort has work to do.
        List<TimelineEntry> entries = new ArrayList<>(Arrays.asList(later, visit, start));
        Collections.sort(entries);
        assertEquals(Arrays.asList(start, visit, later), entries);

        // The visit starts at NINE and lasts 30 minutes, so it ends at plus(30). The next entry is
        // at plus(90), so 90 - 30 gives 60.
        assertEquals(60, visit.getTravelTime(later));
        // An entry without a date (the epoch) has no travel time to it.
        assertEquals(0, visit.getTravelTime(new TimelineEntry(visit("{\"status\":\"Done\"}"))));
    }

    @Test
    public void scheduleEntriesTakeActualTimesOverPlannedOnes() {
        String at = "\"plannedStart\":\"2023-11-14T22:13:20+0000\",\"plannedDuration\":30";
        TimelineEntry planned = new TimelineEntry(visit("{\"status\":\"Planned\"," + at + "}"));
        assertTrue(planned.planned);
        assertEquals(NINE, planned.sortingDate);
        // plannedDuration feeds durationMinutes when no actual duration is given.
        assertEquals(30, planned.durationMinutes);

        TimelineEntry done = new TimelineEntry(visit("{\"status\":\"Done\",\"actualStart\":\"2023-11-14T22:23:20+0000\","
                + "\"actualDuration\":12,\"exceptionId\":\"e-1\"," + at + "}"));
        assertTrue(done.isDone);
        // actualStart is 22:23:20, ten minutes after the planned 22:13:20, so sortingDate becomes
        // plus(10), and actualDuration 12 replaces the planned 30.
        assertEquals(plus(10), done.sortingDate);
        assertEquals(12, done.durationMinutes);
        // exceptionId "e-1" sets hasException, while the cancelled entry below, whose exceptionId
        // is "", leaves it false.
        assertTrue(done.hasException);

        TimelineEntry cancelled = new TimelineEntry(visit("{\"status\":\"Cancelled\",\"exceptionId\":\"\"," + at + "}"));
        assertTrue(cancelled.skipped);
        assertFalse(cancelled.hasException);
    }
}
