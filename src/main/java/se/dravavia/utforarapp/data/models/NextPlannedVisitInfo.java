/*
 * Stores the next planned visit as a Realm row with a time, a visit name and a personnel string.
 * Each new instance gets its own random id.
 */
package se.dravavia.utforarapp.data.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;
import java.util.UUID;

public class NextPlannedVisitInfo extends RealmObject {

    private Date DateTime;

    @PrimaryKey
    private String ID;
    private String VisitName;

    private String Personnel;

    public NextPlannedVisitInfo() {
        // A random UUID makes every constructed instance a separate row unless setID replaces the
        // key before saving.
        setID(UUID.randomUUID().toString());
    }

    public Date getDateTime() {
        return DateTime;
    }

    public void setDateTime(Date dateTime) {
        DateTime = dateTime;
    }

    /**
     * Only the getter is marked deprecated, so setID can still be called without a warning.
     */
    @Deprecated
    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getVisitName() {
        return VisitName;
    }

    public void setVisitName(String visitName) {
        this.VisitName = visitName;
    }

    public String getPersonnel() {
        return Personnel;
    }

    public void setPersonnel(String personnel) {
        this.Personnel = personnel;
    }
}
