/*
 * A Realm record of one colleague, keyed by PersonnelCode. It holds the colleague's name, phone
 * and department, plus their latest presence text, time and state.
 */
package se.dravavia.utforarapp.data.models;

import java.util.Date;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A colleague and their latest presence. State 0 is an ongoing presence and 3 an accepted alarm.
 */
public class ColleagueInfo extends RealmObject {

    @PrimaryKey
    private String PersonnelCode;
    private String Name;
    private String Phone;
    /**
     * The presence text and its time are set separately; nothing here keeps them in step.
     */
    private String Presence;
    private Date PresenceTime;
    /**
     * A plain int. A new object holds 0, so it reads as an ongoing presence until setState gives
     * another value, such as 3 for an accepted alarm.
     */
    private int State;
    /**
     * The department is kept as a plain uuid and name copied onto the record, not as a link to a
     * Department object.
     */
    private String DepartmentUuid;
    private String DepartmentName;

    public ColleagueInfo() {
    }

    public String getPersonnelCode() {
        return PersonnelCode;
    }

    public void setPersonnelCode(String personnelCode) {
        PersonnelCode = personnelCode;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getPresence() {
        return Presence;
    }

    public void setPresence(String presence) {
        Presence = presence;
    }

    public Date getPresenceTime() {
        return PresenceTime;
    }

    public void setPresenceTime(Date presenceTime) {
        PresenceTime = presenceTime;
    }

    public int getState() {
        return State;
    }

    public void setState(int state) {
        State = state;
    }

    public String getDepartmentUuid() {
        return DepartmentUuid;
    }

    public void setDepartmentUuid(String departmentUuid) {
        DepartmentUuid = departmentUuid;
    }

    public String getDepartmentName() {
        return DepartmentName;
    }

    public void setDepartmentName(String departmentName) {
        DepartmentName = departmentName;
    }
}
