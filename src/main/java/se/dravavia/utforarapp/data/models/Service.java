/*
 * Realm record of one performable service keyed by id, with display text, type, subtype,
 * auto-journal and fixed-time flags, an item count and a default time. Every field has a plain
 * getter and setter except fixedTime, which can be written but not read back through this class.
 */
package se.dravavia.utforarapp.data.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A service that can be performed on a visit or alarm. An item count of 0 means it is measured in
 * time, defaultTime minutes unless changed.
 */
public class Service extends RealmObject {

    /**
     * Primary key, so a service id maps to one row; writing another object with the same id
     * conflicts or replaces depending on the Realm insert call used.
     */
    @PrimaryKey
    private String id;
    private String text;
    private String type;
    private String subType;
    private boolean autoJournal;
    private boolean fixedTime;
    private int itemCount;
    /**
     * Stored as given without a range check; a value of 0 would start a timed service at zero
     * minutes.
     */
    private int defaultTime;

    public Service() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public boolean isAutoJournal() {
        return autoJournal;
    }

    public void setAutoJournal(boolean autoJournal) {
        this.autoJournal = autoJournal;
    }

    public void setFixedTime(boolean fixedTime) {
        this.fixedTime = fixedTime;
    }

    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public int getDefaultTime() {
        return defaultTime;
    }

    public void setDefaultTime(int defaultTime) {
        this.defaultTime = defaultTime;
    }
}
