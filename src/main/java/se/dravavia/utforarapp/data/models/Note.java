/*
 * Realm-persisted record of a timestamped text entry. It points to a person only through the plain
 * personId string rather than a Realm link, so no back link from Person reaches it and finding a
 * person's notes means querying by that string.
 */
package se.dravavia.utforarapp.data.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

public class Note extends RealmObject {

    /**
     * Unique per stored note; under insert-or-update, a second note saved with the same key
     * replaces the first.
     */
    @PrimaryKey
    private String PrimaryKey;
    private Date Time;
    private String Text;
    private String Personnel;
    private String personId;
    
    public Note() {
    }

    public Date getTime() {
        return Time;
    }

    public void setTime(Date time) {
        Time = time;
    }

    public String getText() {
        return Text;
    }

    public void setText(String text) {
        Text = text;
    }

    public String getPersonnel() {
        return Personnel;
    }

    public void setPersonnel(String personnel) {
        Personnel = personnel;
    }

    public String getPersonId() {
        return personId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public void setPrimaryKey(String primaryKey) {
        PrimaryKey = primaryKey;
    }

    public String getPrimaryKey() {
        return PrimaryKey;
    }
}
