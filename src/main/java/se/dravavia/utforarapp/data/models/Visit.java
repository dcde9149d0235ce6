/*
 * Realm record of one visit keyed by ID, holding its actions and persons, start and end dates,
 * status, verifications, several flags and a link back to the ScheduleVisit it came from. Three
 * constructors cover a new visit with a random UUID, a planned visit built from a ScheduleVisit,
 * and a copy of every field from a DetachedVisit; the first two chain through Visit(String), which
 * also creates the empty action and person lists. Status is stored as a VisitStatusType ordinal.
 * The started and stopped checks look only at whether the two dates are null.
 */
package se.dravavia.utforarapp.data.models;

import java.util.Date;
import java.util.UUID;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import se.dravavia.utforarapp.tesrest.model.actiondata.gethistory.VisitStatusType;

/**
 * A visit the user performs, planned (from a ScheduleVisit with the same ID) or not. It counts as
 * started once StartDate is set and as stopped once EndDate is set. A soft-deleted visit stays
 * stored but is left out of every listing.
 */
public class Visit extends RealmObject {

    private String Name;
    @PrimaryKey
    private String ID;
    private String ExceptionId;
    private Date StartDate;
    private Date EndDate;
    private RealmList<Action> Actions;
    private RealmList<Person> Persons;
    private boolean SoftDeleted;
    /**
     * The VisitStatusType ordinal.
     */
    private int status;
    private boolean GroupedVisit;
    private String startVerification;
    private String endVerification;
    /**
     * Null for visits made by Visit() or Visit(String) until setScheduleVisit is called.
     */
    private ScheduleVisit scheduleVisit;
    /**
     * An independent flag; it is not derived from EndDate or status.
     */
    private boolean Done;
    private boolean timeChanged;
    /**
     * Set true by Visit(ScheduleVisit) and copied by Visit(DetachedVisit); the other constructors
     * leave it false.
     */
    private boolean isPlanned;
    private String exceptionReason;
    private boolean approved;
    private boolean attested;
    private String department;

    /**
     * A new unplanned visit with a random ID.
     */
    public Visit() {
        // Realm model classes need a public no-argument constructor; this one also gives every new
        // visit a random UUID string as its primary key.
        this(UUID.randomUUID().toString());
    }

    public Visit(String id) {
        ID = id;
        // Lists start empty rather than null, so getFirstPerson and callers can use them before
        // anything is added.
        Actions = new RealmList<>();
        Persons = new RealmList<>();
    }

    /**
     * A planned visit for the scheduled one, with its ID, name, status and person. Actions are
     * added by the caller.
     */
    public Visit(ScheduleVisit scheduleVisit) {
        // Sharing the scheduled visit's id is what pairs this visit with its ScheduleVisit row.
        this(scheduleVisit.getVisitID());
        Name = scheduleVisit.getVisitName();
        // Goes through the enum getter and setter, so the stored ordinal here equals the one on
        // the ScheduleVisit.
        setStatus(scheduleVisit.getStatus());
        // Makes the scheduled person the first entry, which getFirstPerson then returns.
        Persons.add(scheduleVisit.getPerson());
        this.scheduleVisit = scheduleVisit;
        isPlanned = true;
    }

    /**
     * A visit with every field of the backup.
     */
    public Visit(DetachedVisit backup) {
        // Does not chain to Visit(String), so no UUID or fresh lists are made; the lists are
        // whatever the backup's getters return, and a null list there stays null here.
        Name = backup.getName();
        ID = backup.getID();
        ExceptionId = backup.getExceptionId();
        StartDate = backup.getStartDate();
        EndDate = backup.getEndDate();
        Actions = backup.getActions();
        Persons = backup.getPersons();
        SoftDeleted = backup.isSoftDeleted();
        status = backup.getStatus();
        GroupedVisit = backup.isGroupedVisit();
        startVerification = backup.getStartVerification();
        endVerification = backup.getEndVerification();
        scheduleVisit = backup.getScheduleVisit();
        Done = backup.isDone();
        timeChanged = backup.isTimeChanged();
        isPlanned = backup.isPlanned();
        exceptionReason = backup.getExceptionReason();
        approved = backup.isApproved();
        attested = backup.isAttested();
        department = backup.getDepartment();
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getID() {
        return ID;
    }

    public String getExceptionId() {
        return ExceptionId;
    }

    public void setExceptionId(String exceptionId) {
        ExceptionId = exceptionId;
    }

    public Date getStartDate() {
        return StartDate;
    }

    public void setStartDate(Date startDate) {
        StartDate = startDate;
    }

    public Date getEndDate() {
        return EndDate;
    }

    public void setEndDate(Date endDate) {
        EndDate = endDate;
    }

    public RealmList<Action> getActions() {
        return Actions;
    }

    public void setActions(RealmList<Action> actions) {
        Actions = actions;
    }

    public RealmList<Person> getPersons() {
        return Persons;
    }

    public void setPersons(RealmList<Person> persons) {
        Persons = persons;
    }

    /**
     * The first person, or null for a visit without persons such as a new grouped visit.
     */
    public Person getFirstPerson() {
        // Checks isEmpty first because get(0) on an empty list throws; a null list, as from a
        // backup without one, would throw NullPointerException here.
        return Persons.isEmpty() ? null : Persons.get(0);
    }

    public boolean isSoftDeleted() {
        return SoftDeleted;
    }

    /**
     * Takes no argument and only sets the flag; undoSoftDeleted is the one way back to false.
     */
    public void setSoftDeleted() {
        SoftDeleted = true;
    }

    public void undoSoftDeleted() {
        SoftDeleted = false;
    }

    public VisitStatusType getStatus() {
        // Indexes VisitStatusType.values() with the stored ordinal; a new visit holds 0, the first
        // constant, and an ordinal beyond the enum's size throws ArrayIndexOutOfBoundsException.
        return VisitStatusType.values()[status];
    }

    public void setStatus(VisitStatusType status) {
        // A null status throws NullPointerException, and reordering the enum's constants changes
        // what stored rows read back as.
        this.status = status.ordinal();
    }

    public boolean isGroupedVisit() {
        return GroupedVisit;
    }

    public void setGroupedVisit(boolean groupedVisit) {
        GroupedVisit = groupedVisit;
    }

    public String getStartVerification() {
        return startVerification;
    }

    public void setStartVerification(String startVerification) {
        this.startVerification = startVerification;
    }

    public String getEndVerification() {
        return endVerification;
    }

    public void setEndVerification(String endVerification) {
        this.endVerification = endVerification;
    }

    public ScheduleVisit getScheduleVisit() {
        return scheduleVisit;
    }

    public void setScheduleVisit(ScheduleVisit scheduleVisit) {
        this.scheduleVisit = scheduleVisit;
    }

    public boolean isDone() {
        return Done;
    }

    public void setDone(boolean done) {
        Done = done;
    }

    public boolean isTimeChanged() {
        return timeChanged;
    }

    public void setTimeChanged(boolean timeChanged) {
        this.timeChanged = timeChanged;
    }

    public boolean isPlanned() {
        return isPlanned;
    }

    public void setIsPlanned(boolean isPlanned) {
        this.isPlanned = isPlanned;
    }

    public String getExceptionReason() {
        return exceptionReason;
    }

    public void setExceptionReason(String exceptionReason) {
        this.exceptionReason = exceptionReason;
    }

    public boolean isApproved() {
        return approved;
    }

    public void setApproved(boolean approved) {
        this.approved = approved;
    }

    public boolean isAttested() {
        return attested;
    }

    public void setAttested(boolean attested) {
        this.attested = attested;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    /**
     * True as soon as StartDate is set, whether or not EndDate is, so a stopped visit still counts
     * as started.
     */
    public boolean isVisitStarted() {
        return StartDate != null;
    }

    /**
     * Checks only EndDate, so a visit with an end date but no start date reads as stopped yet not
     * started.
     */
    public boolean isVisitStopped() {
        return EndDate != null;
    }
}
