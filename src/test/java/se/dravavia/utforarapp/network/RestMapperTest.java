/*
 * Fetches a department's schedule from the StandInServer over a logged-in connection and maps each
 * VisitDto with RestMapper.toRealmObject. It then checks the mapped visits, persons, services,
 * co-workers and LSS shifts against the server's seed. The mapped visits are kept by ID in a map
 * that outlives the try block, so every assertion after it runs once the app has been closed.
 */
package se.dravavia.utforarapp.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import se.dravavia.utforarapp.data.models.LssPlannedShift;
import se.dravavia.utforarapp.data.models.Person;
import se.dravavia.utforarapp.data.models.ScheduleVisit;
import se.dravavia.utforarapp.data.models.ScheduledService;
import se.dravavia.utforarapp.data.models.ServiceId;
import se.dravavia.utforarapp.tesrest.model.actiondata.personnelschedule.PersonnelSchedule;
import se.dravavia.utforarapp.tesrest.model.generaldata.VisitDto;
import se.dravavia.utforarapp.tesrest.tes.connection.Connection;
import se.dravavia.utforarapp.tesrest.tes.connection.connectionstate.notransport.LoggedInConnectionState;
import se.dravavia.utforarapp.testing.LoggedInApp;
import se.dravavia.utforarapp.testing.StandInConnection;

@RunWith(RobolectricTestRunner.class)
public class RestMapperTest {

    @Test
    public void serverScheduleBecomesScheduleVisitsWithTheirPersonsAndServices() throws Exception {
        Map<String, ScheduleVisit> visits = new HashMap<>();
        try (LoggedInApp app = LoggedInApp.start()) {
            // A second alarm code is added to c-1 before the fetch, so the test can see how
            // several codes are joined: the seeded code and this one come out as "1001, 1004".
            app.server.state().persons.get("c-1").alarmCodes.add("1004");
            Connection connection = StandInConnection.open();
            LoggedInConnectionState in = StandInConnection.logIn(connection, "anna", "anna123");
            PersonnelSchedule schedule = in.getTesService().getSchedule(in.getToken(), "d-north").blockingFirst();
            // Mapping below runs after the connection is cleaned up, so it needs only the fetched
            // DTOs.
            connection.cleanup();
            for (VisitDto dto : schedule.visits) {
                // The start time is checked for every visit in the schedule, not only for the few
                // picked out below.
                ScheduleVisit visit = RestMapper.toRealmObject(dto);
                assertEquals(dto.startDateTime, visit.getStartDateTime());
                // Keying by visit ID lets the checks below find v-1 to v-4 whatever order the
                // server sent them in.
                visits.put(visit.getVisitID(), visit);
            }
        }

        ScheduleVisit morning = visits.get("v-1");
        assertEquals("Morgonhjälp", morning.getVisitName());
        assertEquals("d-north", morning.getDepartmentId());
        assertEquals(30, morning.getDuration());
        assertEquals("Lunch", morning.getNextPlannedVisit().getVisitName());
        List<ScheduledService> services = morning.getScheduledServiceList();
        // Services keep the server's order, so get(0) is s-1, with no items, and get(1) is s-4,
        // with one item and auto-journaling.
        assertEquals(List.of("s-1", "s-4"), services.stream().map(ScheduledService::getServiceID).collect(Collectors.toList()));
        assertEquals(0, services.get(0).getItemCount());
        assertEquals(1, services.get(1).getItemCount());
        assertTrue(services.get(1).isAutoJournal());

        Person greta = morning.getPerson();
        assertEquals("Greta Lind", greta.getName());
        assertEquals("1001, 1004", greta.getAlarmCode());
        assertTrue(greta.isShowOnlyGrantedServices());
        // s-2 is granted to Greta but is not on this visit, so the granted list comes from the
        // person and not from the visit's services.
        assertEquals(List.of("s-1", "s-2", "s-4"), greta.getGrantedServices().stream().map(ServiceId::getId).collect(Collectors.toList()));
        assertEquals("Karin Lind", greta.getRelatives().get(0).getName());
        assertEquals("Penicillin", greta.getHealthInformation().get(0).getValue());

        assertEquals("Bo Ek", visits.get("v-3").getCoWorker().getPersonnel());
        assertTrue(visits.get("v-3").getCoWorker().isMainVisit());

        Person harald = visits.get("v-2").getPerson();
        assertFalse(harald.isShowOnlyGrantedServices());
        // Missing key info maps to an empty string rather than null.
        assertEquals("", harald.getKeyInfo());

        LssPlannedShift shift = visits.get("v-4").getPerson().getLssSchedule().get(0);
        assertEquals("w-1", shift.getType());
        // Four hours is 4 × 3,600,000 = 14,400,000 ms between the shift's from and to.
        assertEquals(4 * 3600_000L, shift.getTo().getTime() - shift.getFrom().getTime());
    }
}
