/*
 * A Realm copy of a Visit taken before it is edited. The constructor copies each field the visit
 * exposes and turns the status enum into an int, and the getters give the values back unchanged
 * for comparing or restoring. ID is the primary key, so there is at most one backup per visit.
 */
package se.dravavia.utforarapp.data.models;

import java.util.Date;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A backup of a Visit taken before it is edited, stored under the visit's ID so the edit can be
 * compared with or undone from it.
 */
public class DetachedVisit extends RealmObject {

    private String Name;
    /**
     * Holds the visit's own ID, so the backup of a visit is found by looking up that visit's ID.
     */
    @PrimaryKey
    private String ID;
    private String ExceptionId;
    private Date StartDate;
    private Date EndDate;
    /**
     * The constructor assigns the lists the visit's getters return; it does not copy their
     * elements itself.
     */
    private RealmList<Action> Actions;
    private RealmList<Person> Persons;
    private boolean SoftDeleted;
    private int status;
    private boolean GroupedVisit;
    private String startVerification;
    private String endVerification;
    /**
     * A link to another Realm object, so the backup points to the schedule entry rather than
     * holding its fields.
     */
    private ScheduleVisit scheduleVisit;
    private boolean Done;
    private boolean timeChanged;
    private boolean isPlanned;
    private String exceptionReason;
    private boolean approved;
    private boolean attested;
    private String department;

    /**
     * Realm needs this public no-argument constructor; every field keeps its default, including
     * status 0.
     */
    public DetachedVisit() {
    }

    /**
     * A backup with every field of the visit, which should be an unmanaged copy.
     */
    public DetachedVisit(Visit visit) {
        Name = visit.getName();
        ID = visit.getID();
        ExceptionId = visit.getExceptionId();
        StartDate = visit.getStartDate();
        EndDate = visit.getEndDate();
        Actions = visit.getActions();
        Persons = visit.getPersons();
        SoftDeleted = visit.isSoftDeleted();
        // Only the ordinal is stored, so the backup depends on the order of VisitStatusType's
        // constants. Ordinal 2 always reads back as the third constant, and reordering or
        // inserting constants changes what stored backups mean.
        status = visit.getStatus().ordinal();
        GroupedVisit = visit.isGroupedVisit();
        startVerification = visit.getStartVerification();
        endVerification = visit.getEndVerification();
        scheduleVisit = visit.getScheduleVisit();
        Done = visit.isDone();
        timeChanged = visit.isTimeChanged();
        isPlanned = visit.isPlanned();
        exceptionReason = visit.getExceptionReason();
        approved = visit.isApproved();
        attested = visit.isAttested();
        // The department is copied as the visit's string value, like the other scalar fields.
        department = visit.getDepartment();
    }

    public String getName() {
        return Name;
    }

    public String getID() {
        return ID;
    }

    public String getExceptionId() {
        return ExceptionId;
    }

    public Date getStartDate() {
        return StartDate;
    }

    public Date getEndDate() {
        return EndDate;
    }

    public RealmList<Action> getActions() {
        return Actions;
    }

    public RealmList<Person> getPersons() {
        return Persons;
    }

    public boolean isSoftDeleted() {
        return SoftDeleted;
    }

    /**
     * The VisitStatusType ordinal, as Visit stores it.
     */
    public int getStatus() {
        return status;
    }

    public boolean isGroupedVisit() {
        return GroupedVisit;
    }

    public String getStartVerification() {
        return startVerification;
    }

    public String getEndVerification() {
        return endVerification;
    }

    public ScheduleVisit getScheduleVisit() {
        return scheduleVisit;
    }

    public boolean isDone() {
        return Done;
    }

    public boolean isTimeChanged() {
        return timeChanged;
    }

    public boolean isPlanned() {
        return isPlanned;
    }

    public String getExceptionReason() {
        return exceptionReason;
    }

    public boolean isApproved() {
        return approved;
    }

    public boolean isAttested() {
        return attested;
    }

    public String getDepartment() {
        return department;
    }
}
