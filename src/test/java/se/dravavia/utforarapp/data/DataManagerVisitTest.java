/*
 * Tests DataManager's rules for a visit exception, for undoing a visit and for bringing back a
 * soft-removed visit. Each test logs in as anna and waits until the schedule sync has stored c-1's
 * two upcoming visits. It then works on v-1 or on a newly created visit and checks the stored
 * fields, the upcoming list and the ongoing visit.
 */
package se.dravavia.utforarapp.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

import se.dravavia.utforarapp.data.models.Action;
import se.dravavia.utforarapp.data.models.Visit;
import se.dravavia.utforarapp.domain.VerificationMethod;
import se.dravavia.utforarapp.tesrest.model.actiondata.gethistory.VisitStatusType;
import se.dravavia.utforarapp.testing.LoggedInApp;

/** The stored visit's rules for an exception and for an undo, on the logged-in user's schedule. */
@RunWith(RobolectricTestRunner.class)
public class DataManagerVisitTest {
    private LoggedInApp app;
    private DataManager data;

    @Before
    public void logIn() throws Exception {
        app = LoggedInApp.loggedIn("anna", "anna123", "Hemtjänst Norr");
        data = app.component.dataManager();
        // The schedule arrives in the background after login, so the test waits until c-1 has two
        // upcoming visits.
        LoggedInApp.waitUntil(() -> data.getUpcomingVisits("c-1").size() == 2);
    }

    @After
    public void close() {
        app.close();
    }

    @Test
    public void exceptionEndsTheVisitAsSkippedWithItsServicesUndone() {
        Visit visit = data.getVisit("v-1");
        // v-1's actions all start out done, so the exception's effect of clearing them can be
        // seen.
        assertTrue(visit.getActions().stream().allMatch(Action::isDone));
        data.saveVisitStart(visit, new Date(), VerificationMethod.None);

        // The first entry of the VISITEXCEPT_MISSED list is used; its id, rr-1, is expected on the
        // visit below.
        data.saveVisitException(visit, data.getTesList("VISITEXCEPT_MISSED").get(0));

        assertEquals(VisitStatusType.Skipped, visit.getStatus());
        assertEquals("rr-1", visit.getExceptionId());
        assertNotNull(visit.getEndDate());
        // The end verification is stored as the text None.
        assertEquals("None", visit.getEndVerification());
        assertTrue(visit.getActions().stream().noneMatch(Action::isDone));
    }

    @Test
    public void undoneVisitGoesBackToItsPlanOrIsDroppedWhenUnplanned() {
        Visit planned = data.getVisit("v-1");
        data.saveVisitStart(planned, new Date(), VerificationMethod.RFID);
        // Starting v-1 takes it out of c-1's upcoming list, which leaves one visit.
        assertEquals(1, data.getUpcomingVisits("c-1").size());

        // A visit from the schedule is reset rather than deleted: its status, start date and start
        // verification go back, and it is upcoming again.
        data.deleteOrUndoVisit(planned);
        assertEquals(VisitStatusType.Planned, planned.getStatus());
        assertNull(planned.getStartDate());
        assertNull(planned.getStartVerification());
        assertEquals(2, data.getUpcomingVisits("c-1").size());
        assertNull(data.getOngoingVisit("c-1"));

        // A visit created for c-3 has no plan to return to, so undoing it deletes it.
        Visit unplanned = data.createVisit("c-3");
        data.saveVisitStart(unplanned, new Date(), VerificationMethod.None);
        data.deleteOrUndoVisit(unplanned);
        assertNull(data.getVisit(unplanned.getID()));
        assertFalse(data.hasOngoingVisit());
    }

    @Test
    public void plannedVisitLeftUnstartedComesBackWithItsServices() {
        Visit visit = data.getVisit("v-1");
        // Soft-removing an unstarted visit that is on the schedule is undone by the next getVisit,
        // which returns the same visit with both actions and its schedule link.
        data.softRemoveVisit(visit);

        Visit again = data.getVisit("v-1");
        assertEquals(visit.getID(), again.getID());
        assertFalse(again.isSoftDeleted());
        assertEquals(2, again.getActions().size());
        assertEquals("v-1", again.getScheduleVisit().getVisitID());
    }
}
