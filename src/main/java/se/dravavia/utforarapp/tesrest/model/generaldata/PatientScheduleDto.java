/*
 * Holds one visit of the list that TesService.getPatientSchedule returns, exposed only through
 * getters. No code in this class writes the fields, so each value is whatever was set on it from
 * outside. approved is a primitive and reads false when it was never set, while status, performer
 * and both starts are references that may be null.
 */
package se.dravavia.utforarapp.tesrest.model.generaldata;

import java.util.Date;

import se.dravavia.utforarapp.tesrest.model.actiondata.gethistory.VisitStatusType;

/**
 * One visit of a person's schedule. The durations are minutes and null when unknown.
 */
public class PatientScheduleDto {
    private String id;
    private String name;
    private VisitStatusType status;
    private boolean approved;
    private Performer performer;
    private Date plannedStart;
    /**
     * Unboxing a null Integer into an int throws NullPointerException, so check it before doing
     * arithmetic.
     */
    private Integer plannedDuration;
    private Date actualStart;
    private Integer actualDuration;
    private String exceptionId;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public VisitStatusType getStatus() {
        return status;
    }

    public boolean getApproved() {
        return approved;
    }

    public Performer getPerformer() {
        return performer;
    }

    public Date getPlannedStart() {
        return plannedStart;
    }

    public Integer getPlannedDuration() {
        return plannedDuration;
    }

    public Date getActualStart() {
        return actualStart;
    }

    public Integer getActualDuration() {
        return actualDuration;
    }

    public String getExceptionId() {
        return exceptionId;
    }

    public static class Performer {
        private String name;

        public String getName() {
            return name;
        }
    }
}
