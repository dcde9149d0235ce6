package se.dravavia.utforarapp.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import se.dravavia.utforarapp.data.models.Action;
import se.dravavia.utforarapp.data.models.ScheduleVisit;
import se.dravavia.utforarapp.data.models.Visit;
import se.dravavia.utforarapp.domain.VerificationMethod;
import se.dravavia.utforarapp.network.RestDataSaver;
import se.dravavia.utforarapp.network.RestMapper;
import se.dravavia.utforarapp.tesrest.model.actiondata.login.DepartmentReceivedData;
import se.dravavia.utforarapp.tesrest.model.actiondata.login.LoginReceivedData;
import se.dravavia.utforarapp.tesrest.model.actiondata.personnelschedule.PersonnelSchedule;
import se.dravavia.utforarapp.tesrest.tes.connection.Connection;
import se.dravavia.utforarapp.tesrest.tes.connection.connectionstate.notransport.LoggedInConnectionState;
import se.dravavia.utforarapp.testing.LoggedInApp;
import se.dravavia.utforarapp.testing.StandInConnection;

/**
 * Anna's schedule from the stand-in, stored as a login and a schedule download store it (session realm of the
 * user, departments of the login, RestDataSaver), then found through DataManager as the screens find it.
 */
@RunWith(RobolectricTestRunner.class)
public class DataManagerScheduleTest {
    /**
     * One minute in milliseconds, used to place visit starts and ends relative to now.
     */
    private static final long MINUTE = 60_000L;
    private LoggedInApp app;
    private DataManager dataManager;
    private RestDataSaver saver;
    private PersonnelSchedule schedule;

    @Before
    public void setUp() throws Exception {
        app = LoggedInApp.start();
        Connection connection = StandInConnection.open();
        // blockingFirst waits for the login's first emission, so the code below runs only once the
        // session exists.
        LoginReceivedData login = connection.login(StandInConnection.loginData("anna", "anna123"), false, null).blockingFirst();
        // After a successful login the connection state is the logged-in one, which holds the
        // service and the token used next.
        LoggedInConnectionState in = (LoggedInConnectionState) connection.getConnectionState();
        schedule = in.getTesService().getSchedule(in.getToken(), "d-north").blockingFirst();
        // The connection is closed once both downloads are done; the tests only use the stored
        // data.
        connection.cleanup();

        dataManager = app.component.dataManager();
        // Every realm is wiped, so the stored data comes only from this setUp and not from an
        // earlier test.
        app.component.realmFactory().deleteAllRealms();
        // The session realm for anna's personnel id is set first; the departments and the schedule
        // below are stored in it.
        dataManager.setSessionRealm("anna", login.personnelID);
        for (DepartmentReceivedData department : login.departments) {
            dataManager.saveDepartment(RestMapper.toRealmObject(department));
        }
        // The saver uses the app's own realm factory, so DataManager reads what it writes.
        saver = new RestDataSaver(app.component.realmFactory(), app.component.notification());
        saver.saveSchedule(schedule);
    }

    @After
    public void tearDown() {
        dataManager.closeSessionRealm();
        app.close();
    }

    @Test
    public void scheduledVisitsAreListedByStartUntilStartedAndANewDownloadKeepsTheStartedOne() {
        // All four visits are listed in start order while none of them has started.
        assertEquals(List.of("v-1", "v-2", "v-3", "v-4"), scheduled());
        // Upcoming visits are filtered per person: c-1 has v-1 and v-3.
        assertEquals(List.of("v-1", "v-3"), ids(dataManager.getUpcomingVisits("c-1")));

        Visit morning = dataManager.getVisit("v-1");
        assertEquals("d-north", morning.getDepartment());
        assertEquals("c-1", morning.getFirstPerson().getID());
        assertEquals(List.of("s-1", "s-4"), morning.getActions().stream().map(Action::getServiceID).collect(Collectors.toList()));
        // Starting v-1 removes it from both lists and makes it c-1's ongoing visit.
        dataManager.saveVisitStart(morning, new Date(), VerificationMethod.None);
        assertEquals(List.of("v-2", "v-3", "v-4"), scheduled());
        assertEquals(List.of("v-3"), ids(dataManager.getUpcomingVisits("c-1")));
        assertEquals("v-1", dataManager.getOngoingVisit("c-1").getID());

        // Saving the same schedule again must not bring the started v-1 back into the list or add
        // a second set of its two actions.
        saver.saveSchedule(schedule);
        assertEquals(List.of("v-2", "v-3", "v-4"), scheduled());
        assertEquals(2, dataManager.getVisit("v-1").getActions().size());
    }

    @Test
    public void softRemovedVisitIsHiddenUntilItsScheduleBringsItBack() {
        Visit cleaning = dataManager.getVisit("v-2");
        dataManager.saveVisitStart(cleaning, new Date(), VerificationMethod.None);
        // Soft-removing the started v-2 clears its start, so no visit has a start date, and it is
        // listed as scheduled again.
        dataManager.softRemoveVisit(cleaning);
        assertTrue(dataManager.getVisitsWithStartDate().isEmpty());
        assertTrue(scheduled().contains("v-2"));

        // Getting the visit again revives it with its single action.
        Visit revived = dataManager.getVisit("v-2");
        assertFalse(revived.isSoftDeleted());
        assertEquals(1, revived.getActions().size());
    }

    @Test
    public void cleanupDropsFinishedVisitsStartedBeforeTheLimitAndKeepsNewerOnes() {
        long now = System.currentTimeMillis();
        finish(dataManager.getVisit("v-1"), now - 180 * MINUTE);
        finish(dataManager.getVisit("v-3"), now - 30 * MINUTE);

        // The expected result fits a limit of 3600 seconds, which is 60 minutes. v-1, started 180
        // minutes ago, falls past it and is dropped; v-3, started 30 minutes ago, is kept.
        dataManager.exerciseCleanup(3600);
        assertEquals(List.of("v-3"), dataManager.getVisitsWithStartDate().stream().map(Visit::getID).collect(Collectors.toList()));
    }

    /**
     * A finished visit is built in the order start, end 20 minutes later, then done.
     */
    private void finish(Visit visit, long start) {
        dataManager.saveVisitStart(visit, new Date(start), VerificationMethod.None);
        dataManager.saveVisitEnd(visit, new Date(start + 20 * MINUTE), VerificationMethod.None);
        dataManager.saveVisitDone(visit);
    }

    private List<String> scheduled() {
        return ids(dataManager.getScheduledVisitsFilterStarted());
    }

    private static List<String> ids(List<ScheduleVisit> visits) {
        return visits.stream().map(ScheduleVisit::getVisitID).collect(Collectors.toList());
    }
}
