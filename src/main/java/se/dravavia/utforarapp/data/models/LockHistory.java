/*
 * Stores one lock interaction as a Realm row. The full constructor stamps it with the current time
 * and copies the description and location from the given LockInfo. It also stores the event,
 * result and result codes as numbers, and a null result code or fail code is saved as 0. Every
 * instance gets its own random id before any field is set.
 */
package se.dravavia.utforarapp.data.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;
import java.util.UUID;

import se.dravavia.utforarapp.managers.lock.LockActionFailCode;

/**
 * Object to be saved to database, represents a interraction with a key (unlocking,locking).
 */
public class LockHistory extends RealmObject {

    @PrimaryKey
    private String Id;
    private Person person;
    private String lockDesc;
    private short Event;
    private short Result;
    private short LockResultCode;
    private int LockActionFailCode;
    private Date Date;
    private String location;

    public LockHistory() {
        // A random UUID string gives each new row a distinct primary key, and the full constructor
        // calls this() so it gets one too.
        setId(UUID.randomUUID().toString());
    }

    public LockHistory(LockInfo lockInfo, Person person, short event, short result, LockActionFailCode lockActionFailCode, Short lockResultCode) {
        this();
        setDate(new Date());
        // lockInfo must not be null, since its getters are called directly.
        setLockDesc(lockInfo.getDescription());
        setPerson(person);
        setEvent(event);
        setResult(result);
        // The Short is unboxed only when it is non-null, so a missing result code is stored as 0.
        setLockResultCode(lockResultCode == null ? 0 : lockResultCode);
        // The field is assigned directly because the class has no location setter.
        location = lockInfo.getLocation();
        // The enum is stored by ordinal, so reordering LockActionFailCode changes what saved rows
        // mean. A null value also stores 0, which is the same as the ordinal of the first
        // constant.
        setLockActionFailCode(lockActionFailCode == null ? 0 : lockActionFailCode.ordinal());
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public Person getPerson() {
        return person;
    }

    public void setPerson(Person person) {
        this.person = person;
    }

    public short getEvent() {
        return Event;
    }

    public void setEvent(short event) {
        Event = event;
    }

    public short getResult() {
        return Result;
    }

    public void setResult(short result) {
        Result = result;
    }

    public short getLockResultCode() {
        return LockResultCode;
    }

    public void setLockResultCode(short lockResultCode) {
        LockResultCode = lockResultCode;
    }

    public int getLockActionFailCode() {
        return LockActionFailCode;
    }

    public void setLockActionFailCode(int lockActionFailCode) {
        LockActionFailCode = lockActionFailCode;
    }

    public Date getDate() {
        return Date;
    }

    public void setDate(Date date) {
        Date = date;
    }

    public String getLockDesc() {
        return lockDesc;
    }

    public void setLockDesc(String desc) {
        this.lockDesc = desc;
    }

    public String getLocation() {
        return location;
    }
}
