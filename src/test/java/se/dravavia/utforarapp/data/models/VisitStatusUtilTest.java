/*
 * Plain JUnit tests of VisitStatusUtil.getDoneFromStatus, checked against every VisitStatusType
 * value and against null.
 */
package se.dravavia.utforarapp.data.models;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.EnumSet;

import se.dravavia.utforarapp.tesrest.model.actiondata.gethistory.VisitStatusType;

public class VisitStatusUtilTest {

    @Test
    public void onlyPlannedAndStartedAreNotDone() {
        EnumSet<VisitStatusType> open = EnumSet.of(VisitStatusType.Planned, VisitStatusType.Started);
        for (VisitStatusType status : VisitStatusType.values()) {
            // Every enum value is checked. The status name is the assertion message, so a failure
            // names the status, and only Planned and Started may report not done.
            assertEquals(status.name(), !open.contains(status), VisitStatusUtil.getDoneFromStatus(status));
        }
    }

    @Test(expected = NullPointerException.class)
    public void missingStatusThrows() {
        // A null status must raise NullPointerException instead of returning a value.
        VisitStatusUtil.getDoneFromStatus(null);
    }
}
