/*
 * Describes one visit: ids, a person, start time, duration, status, travel mode and the scheduled
 * services. Fields marked @Nullable (next planned visit, note, co-worker, description) may be
 * absent, so readers must null-check them before use.
 */
package se.dravavia.utforarapp.tesrest.model.generaldata;

import androidx.annotation.Nullable;

import java.util.Date;
import java.util.List;

import se.dravavia.utforarapp.tesrest.model.actiondata.gethistory.VisitStatusType;

public class VisitDto {
    public String visitID;
    public String visitName;
    public String departmentGuid;
    public PersonDto person;
    public Date startDateTime;
    @Nullable
    public NextPlannedVisitDto nextPlannedVisit;
    @Nullable
    public String note;
    public int duration;
    @Nullable
    public CoWorkerDto coWorker;
    public VisitStatusType status;
    @Nullable
    public String description;
    public String travelMode;
    public boolean personInactive;
    public java.util.List<ScheduledServiceDto> serviceList;
}
