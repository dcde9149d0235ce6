/*
 * Realm record of one schedule's work start and stop times, keyed by a long id that the setter
 * stores as given; nothing here checks that the id matches workStart or that stop follows start.
 */
package se.dravavia.utforarapp.data.models;

import java.util.Date;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The user's work hours for one schedule, keyed by the start time in milliseconds.
 */
public class PersonnelInfo extends RealmObject {

    @PrimaryKey
    private long id;
    private Date workStart;
    private Date workStop;

    public PersonnelInfo() {
    }

    public void setId(long id) {
        this.id = id;
    }

    public Date getWorkStart() {
        return workStart;
    }

    public void setWorkStart(Date workStart) {
        this.workStart = workStart;
    }

    public Date getWorkStop() {
        return workStop;
    }

    public void setWorkStop(Date workStop) {
        this.workStop = workStop;
    }
}
