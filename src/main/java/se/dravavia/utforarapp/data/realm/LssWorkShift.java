/*
 * Realm model for one shift record. It holds a random string key, start and stop times with
 * verification strings, a person, a list of LssShift entries, a department, and flags for done and
 * changed time. It has no logic: each field has a plain getter and setter, and the no-argument
 * constructor assigns the key.
 */
package se.dravavia.utforarapp.data.realm;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;
import java.util.UUID;

import se.dravavia.utforarapp.data.models.LssShift;
import se.dravavia.utforarapp.data.models.Person;

public class LssWorkShift extends RealmObject {

    /**
     * Primary key, filled by the constructor, so every new unmanaged instance gets a distinct key
     * before it is copied into Realm.
     */
    @PrimaryKey
    private String id;
    private Date start;

    private Person person;

    private boolean done;
    private Date stop;
    private String stopVerification;
    private String startVerification;

    /**
     * On an unmanaged instance this stays null until setShifts is called, because the field is
     * never initialised here.
     */
    private RealmList<LssShift> shifts;
    private String department;

    private boolean timeChanged;

    /**
     * Realm also uses this constructor, so every instance starts with a fresh random UUID string,
     * which setId can replace.
     */
    public LssWorkShift() {
        this.id = UUID.randomUUID().toString();
    }

    public String getId() {
        return id;
    }

    /**
     * Realm rejects a change to the primary key of a managed object, so call this only before the
     * object is stored.
     */
    public void setId(String id) {
        this.id = id;
    }

    public Date getStart() {
        return start;
    }

    public void setStart(Date start) {
        this.start = start;
    }

    public Person getPerson() {
        return person;
    }

    public void setPerson(Person person) {
        this.person = person;
    }

    public boolean isDone() {
        return done;
    }

    public void setDone(boolean done) {
        this.done = done;
    }

    public Date getStop() {
        return stop;
    }

    public void setStop(Date stop) {
        this.stop = stop;
    }

    public String getStopVerification() {
        return stopVerification;
    }

    public void setStopVerification(String stopVerification) {
        this.stopVerification = stopVerification;
    }

    public String getStartVerification() {
        return startVerification;
    }

    public void setStartVerification(String startVerification) {
        this.startVerification = startVerification;
    }

    public RealmList<LssShift> getShifts() {
        return shifts;
    }

    public void setShifts(RealmList<LssShift> shifts) {
        this.shifts = shifts;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public boolean isTimeChanged() {
        return timeChanged;
    }

    public void setTimeChanged(boolean timeChanged) {
        this.timeChanged = timeChanged;
    }
}
