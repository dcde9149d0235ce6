package se.dravavia.utforarapp.data.models;

import java.util.Date;
import java.util.UUID;

import io.realm.RealmObject;

/**
 * An activity the user performs, either from a planned PersonnelActivity or created on the device.
 * It counts as started once StartDate is set and as stopped once StopDate is set.
 */
public class Activity extends RealmObject {

    private String Id;
    private String Name;
    private String ActivityType;
    private Date StartDate;
    private Date StopDate;
    private String department;
    private PersonnelActivity personnelActivity;

    /**
     * A new unplanned activity with a random id.
     */
    public Activity() {
        Id = UUID.randomUUID().toString();
    }

    /**
     * An activity for a planned one: it takes the planned instance's id, name and type.
     */
    public Activity(PersonnelActivity personnelActivity) {
        Id = personnelActivity.getInstanceID();
        Name = personnelActivity.getActivityName();
        ActivityType = personnelActivity.getActivityID();
        this.personnelActivity = personnelActivity;
    }

    public String getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getActivityType() {
        return ActivityType;
    }

    public void setActivityType(String activityType) {
        ActivityType = activityType;
    }

    public Date getStartDate() {
        return StartDate;
    }

    public void setStartDate(Date startDate) {
        StartDate = startDate;
    }

    public Date getStopDate() {
        return StopDate;
    }

    public void setStopDate(Date stopDate) {
        StopDate = stopDate;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public PersonnelActivity getPersonnelActivity() {
        return personnelActivity;
    }

    public boolean isActivityStarted() {
        return StartDate != null;
    }

    public boolean isActivityStopped() {
        return StopDate != null;
    }
}
