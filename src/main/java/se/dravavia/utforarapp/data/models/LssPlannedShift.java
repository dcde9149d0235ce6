/*
 * Stores a planned shift as a Realm row with a start, an end and a type string. Its persons are
 * not stored on the row itself.
 */
package se.dravavia.utforarapp.data.models;

import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.annotations.LinkingObjects;

import java.util.Date;

public class LssPlannedShift extends RealmObject {

    private Date From;
    private Date To;
    private String Type;

    /**
     * Realm fills this backlink from Person's LssSchedule field on managed objects. It is
     * read-only and stays null on unmanaged instances.
     */
    @LinkingObjects("LssSchedule")
    private final RealmResults<Person> persons = null;

    public Date getFrom() {
        return From;
    }

    public void setFrom(Date from) {
        From = from;
    }

    public Date getTo() {
        return To;
    }

    public void setTo(Date to) {
        To = to;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }
}
