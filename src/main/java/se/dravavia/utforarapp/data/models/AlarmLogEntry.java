/*
 * A Realm record of one alarm in the department's alarm log. It holds the alarm's code, care
 * taker, type, when it was received, whether it was handled, and who responded and when. The
 * serial number is the primary key, so the Realm holds at most one entry per alarm.
 */
package se.dravavia.utforarapp.data.models;

import java.util.Date;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * One row of the department's alarm log, as received from the server.
 */
public class AlarmLogEntry extends RealmObject {

    /**
     * Primary key: it must be set before the object is inserted, and Realm rejects a second object
     * with the same serial number unless it is written as an update.
     */
    @PrimaryKey
    private String AlarmSerialNumber;
    private String AlarmCode;
    private String CareTaker;
    /**
     * A new entry has false here until setAlarmHandled(true) is called.
     */
    private boolean AlarmHandled;
    private Date AlarmReceivedTime;
    /**
     * The responder's name and time are set independently; nothing here keeps them in step with
     * AlarmHandled.
     */
    private String AlarmRespondedName;
    private Date AlarmRespondedTime;
    private String AlarmType;

    /**
     * Realm needs this public no-argument constructor to create managed instances.
     */
    public AlarmLogEntry() {
    }

    public void setAlarmSerialNumber(String alarmSerialNumber) {
        AlarmSerialNumber = alarmSerialNumber;
    }

    public String getAlarmCode() {
        return AlarmCode;
    }

    public void setAlarmCode(String alarmCode) {
        AlarmCode = alarmCode;
    }

    public String getCareTaker() {
        return CareTaker;
    }

    public void setCareTaker(String careTaker) {
        CareTaker = careTaker;
    }

    public boolean isAlarmHandled() {
        return AlarmHandled;
    }

    public void setAlarmHandled(boolean alarmHandled) {
        AlarmHandled = alarmHandled;
    }

    public Date getAlarmReceivedTime() {
        return AlarmReceivedTime;
    }

    public void setAlarmReceivedTime(Date alarmReceivedTime) {
        AlarmReceivedTime = alarmReceivedTime;
    }

    public String getAlarmRespondedName() {
        return AlarmRespondedName;
    }

    public void setAlarmRespondedName(String alarmRespondedName) {
        AlarmRespondedName = alarmRespondedName;
    }

    public Date getAlarmRespondedTime() {
        return AlarmRespondedTime;
    }

    public void setAlarmRespondedTime(Date alarmRespondedTime) {
        AlarmRespondedTime = alarmRespondedTime;
    }

    public String getAlarmType() {
        return AlarmType;
    }

    public void setAlarmType(String alarmType) {
        AlarmType = alarmType;
    }
}
