/*
 * Realm record of one registered presence, with getters and setters over its tag, start and stop
 * times, verifications, person name, id and ssn, alarm code, reason and guid. setStartTime writes
 * the start time and the ordering time together, and PresenceTime has no setter of its own, so the
 * two stay equal unless a stored row says otherwise. The state is write-only apart from isPause,
 * which recognises only the paused value.
 */
package se.dravavia.utforarapp.data.models;

import java.util.Date;

import io.realm.RealmObject;

/**
 * A presence the user registered at a person. PresenceState is 0 while ongoing, 3 while paused
 * and 1 once stopped. PresenceTime is when it started and orders the lists.
 */
public class Presence extends RealmObject {

    private String TagId;
    private Date StartPresenceTime;
    private Date StopPresenceTime;
    /**
     * Changes only through setStartTime, which gives it the same Date as StartPresenceTime.
     */
    private Date PresenceTime;
    private String StartVerification;
    /**
     * The field name is also the stored column name, so renaming it changes the Realm schema and
     * the accessors that mirror it.
     */
    private String StopVerfication;
    /**
     * The person's name.
     */
    private String Presence;
    private int PresenceState;
    private String PersonId;
    private String AlarmCode;
    private String Reason;
    private String mGuid;
    private String personSsn;

    public Presence() {
    }

    public String getTagId() {
        return TagId;
    }

    public void setTagId(String tagId) {
        TagId = tagId;
    }

    public Date getPresenceStartTime() {
        return StartPresenceTime;
    }

    /**
     * Setting both fields at once means a list ordered by PresenceTime is ordered by start time.
     */
    public void setStartTime(Date startTime) {
        StartPresenceTime = startTime;
        PresenceTime = startTime;
    }

    public Date getPresenceStopTime() {
        return StopPresenceTime;
    }

    public void setStopTime(Date stopTime) {
        StopPresenceTime = stopTime;
    }

    public Date getPresenceTime() {
        return PresenceTime;
    }

    public String getStartVerification() {
        return StartVerification;
    }

    public void setStartVerification(String startVerification) {
        StartVerification = startVerification;
    }

    public String getStopVerfication() {
        return StopVerfication;
    }

    public void setStopVerfication(String stopVerfication) {
        StopVerfication = stopVerfication;
    }

    public String getPresence() {
        return Presence;
    }

    public void setPresence(String presence) {
        Presence = presence;
    }

    /**
     * Stores any int without checking; no accessor here tells ongoing (0) from stopped (1).
     */
    public void setPresenceState(int presenceState) {
        PresenceState = presenceState;
    }

    /**
     * True only for state 3; an ongoing (0) or stopped (1) presence both give false, as does a new
     * object whose state was never set (0).
     */
    public boolean isPause() {
        return PresenceState == 3;
    }

    public String getPersonId() {
        return PersonId;
    }

    public void setPersonId(String personId) {
        PersonId = personId;
    }

    public String getAlarmCode() {
        return AlarmCode;
    }

    public void setAlarmCode(String alarmCode) {
        AlarmCode = alarmCode;
    }

    public String getReason() {
        return Reason;
    }

    public void setReason(String reason) {
        Reason = reason;
    }

    public String getGuid() {
        return mGuid;
    }

    public void setGuid(String guid) {
        mGuid = guid;
    }

    public String getPersonSsn() {
        return personSsn;
    }

    public void setPersonSsn(String personSsn) {
        this.personSsn = personSsn;
    }
}
