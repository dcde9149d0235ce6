/*
 * Realm record of one lock key: the key and address strings, a validity window stored as int
 * seconds since the epoch, and links to a department and a lock info that can only be set here.
 * getValidFrom and getValidUntil turn the stored seconds into Dates.
 */
package se.dravavia.utforarapp.data.models;

import java.util.Date;

import io.realm.RealmObject;

/**
 * The key a lock is opened with and the period it is valid, in seconds since the epoch.
 */
public class TBDN extends RealmObject {

    private String Key;
    private String Address;
    /**
     * As ints the seconds reach at most 2,147,483,647; an unset 0 makes the Date getters return
     * the epoch itself.
     */
    private int ValidFromSeconds;
    private int ValidUntilSeconds;
    private Department department;
    private LockInfo lock;

    public TBDN() {
    }

    public String getKey() {
        return Key;
    }

    public void setKey(String key) {
        Key = key;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public int getValidFromSeconds() {
        return ValidFromSeconds;
    }

    public void setValidFromSeconds(int validFromSeconds) {
        ValidFromSeconds = validFromSeconds;
    }

    public int getValidUntilSeconds() {
        return ValidUntilSeconds;
    }

    public void setValidUntilSeconds(int validUntilSeconds) {
        ValidUntilSeconds = validUntilSeconds;
    }

    public Date getValidFrom() {
        // Multiplying by 1000L makes the product a long; in int arithmetic 1,700,000,000 seconds
        // times 1000 would overflow to a wrong, negative value.
        return new Date(ValidFromSeconds * 1000L);
    }

    public Date getValidUntil() {
        return new Date(ValidUntilSeconds * 1000L);
    }

    public void setDepartment(Department department) {
        this.department = department;
    }

    public void setLock(LockInfo lock) {
        this.lock = lock;
    }
}
