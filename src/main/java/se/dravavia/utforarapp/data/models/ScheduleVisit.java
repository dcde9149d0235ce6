/*
 * Realm record of one scheduled visit keyed by VisitID. It carries the visit's name, department,
 * description, start time, duration, note, travel mode, inactive flag and status, plus links to
 * the person, a co-worker info, a next-planned-visit info and a list of scheduled services. Status
 * is converted between VisitStatusType and its stored ordinal in the getter and setter, and all
 * other fields are plain get and set.
 */
package se.dravavia.utforarapp.data.models;

import java.util.Date;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import se.dravavia.utforarapp.tesrest.model.actiondata.gethistory.VisitStatusType;

/**
 * A visit from the user's schedule. A Visit with the same ID records it once opened.
 */
public class ScheduleVisit extends RealmObject {

    /**
     * Primary key, so one row per visit id; Visit(ScheduleVisit) reuses this value as the
     * performed visit's own key.
     */
    @PrimaryKey
    private String VisitID;
    private String VisitName;
    private String DepartmentId;
    private String Description;
    private Date StartDateTime;
    private int Duration;
    private String Note;
    private String TravelMode;
    private boolean Inactive;
    /**
     * The VisitStatusType ordinal.
     */
    private int Status;
    /**
     * Visit(ScheduleVisit) adds this person as the first entry of the new visit's persons, so
     * getFirstPerson on that visit returns it.
     */
    private Person person;
    private CoWorkerInfo CoWorker;
    private NextPlannedVisitInfo NextPlannedVisit;
    /**
     * Not copied by Visit(ScheduleVisit), which takes only the id, name, status and person, so
     * turning these services into actions falls to the caller.
     */
    private RealmList<ScheduledService> ScheduledServiceList;

    public ScheduleVisit() {
    }

    public String getVisitID() {
        return VisitID;
    }

    public void setVisitID(String visitID) {
        VisitID = visitID;
    }

    public String getVisitName() {
        return VisitName;
    }

    public void setVisitName(String visitName) {
        VisitName = visitName;
    }

    public String getDepartmentId() {
        return DepartmentId;
    }

    public void setDepartmentId(String departmentId) {
        DepartmentId = departmentId;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public Date getStartDateTime() {
        return StartDateTime;
    }

    public void setStartDateTime(Date startDateTime) {
        StartDateTime = startDateTime;
    }

    public int getDuration() {
        return Duration;
    }

    public void setDuration(int duration) {
        Duration = duration;
    }

    public String getNote() {
        return Note;
    }

    public void setNote(String note) {
        Note = note;
    }

    public String getTravelMode() {
        return TravelMode;
    }

    public void setTravelMode(String travelMode) {
        TravelMode = travelMode;
    }

    public boolean isInactive() {
        return Inactive;
    }

    public void setInactive(boolean inactive) {
        Inactive = inactive;
    }

    /**
     * Indexes VisitStatusType.values() with the stored ordinal, so a fresh object reads as the
     * first constant (Status 0), an ordinal past the enum's size throws
     * ArrayIndexOutOfBoundsException, and reordering the enum changes what stored rows decode to.
     */
    public VisitStatusType getStatus() {
        return VisitStatusType.values()[Status];
    }

    public void setStatus(VisitStatusType status) {
        // Calls ordinal() on the argument, so a null status throws NullPointerException.
        Status = status.ordinal();
    }

    public Person getPerson() {
        return person;
    }

    public void setPerson(Person person) {
        this.person = person;
    }

    public CoWorkerInfo getCoWorker() {
        return CoWorker;
    }

    public void setCoWorker(CoWorkerInfo coWorker) {
        CoWorker = coWorker;
    }

    public NextPlannedVisitInfo getNextPlannedVisit() {
        return NextPlannedVisit;
    }

    public void setNextPlannedVisit(NextPlannedVisitInfo nextPlannedVisit) {
        NextPlannedVisit = nextPlannedVisit;
    }

    public RealmList<ScheduledService> getScheduledServiceList() {
        return ScheduledServiceList;
    }

    public void setScheduledServiceList(RealmList<ScheduledService> scheduledServiceList) {
        ScheduledServiceList = scheduledServiceList;
    }
}
