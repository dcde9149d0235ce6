/*
 * Realm record of one scheduled activity with a plain getter and setter per field: instance and
 * activity ids, name, description, start time, an integer duration, a travel mode and the
 * info-only flag. It declares no primary key, so Realm does not stop two rows from sharing an
 * InstanceID, and lookups by instance id must allow for more than one match.
 */
package se.dravavia.utforarapp.data.models;

import java.util.Date;

import io.realm.RealmObject;

/**
 * A planned activity from the user's schedule. An Activity with Id equal to InstanceID records it
 * once started.
 */
public class PersonnelActivity extends RealmObject {

    /**
     * InstanceID, not ActivityID, is the value matched against a started Activity's Id.
     */
    private String InstanceID;
    private String ActivityID;
    private String ActivityName;
    private String Description;
    private Date StartDateTime;
    /**
     * Duration is stored as set; this class enforces no unit or range.
     */
    private int Duration;
    private String TravelMode;
    /**
     * Info-only activities are shown but cannot be started.
     */
    private boolean Info;

    public PersonnelActivity() {
    }

    public String getInstanceID() {
        return InstanceID;
    }

    public void setInstanceID(String instanceID) {
        InstanceID = instanceID;
    }

    public String getActivityID() {
        return ActivityID;
    }

    public void setActivityID(String activityID) {
        ActivityID = activityID;
    }

    public String getActivityName() {
        return ActivityName;
    }

    public void setActivityName(String activityName) {
        ActivityName = activityName;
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

    public String getTravelMode() {
        return TravelMode;
    }

    public void setTravelMode(String travelMode) {
        TravelMode = travelMode;
    }

    /**
     * The getter is named getInfo rather than isInfo, so code or tools expecting the boolean
     * naming convention will not find it under that name.
     */
    public boolean getInfo() {
        return Info;
    }

    public void setInfo(boolean info) {
        Info = info;
    }
}
