package io.realm;

import java.util.Date;

import se.dravavia.utforarapp.data.models.Person;

/**
 * Accessor pairs for a lock history entry: an id, a date, several numeric codes, description text,
 * location text and one linked Person.
 */
public interface LockHistoryRealmProxyInterface {
    public String realmGet$Id();
    public void realmSet$Id(String value);
    public Date realmGet$Date();
    public void realmSet$Date(Date value);
    /**
     * Event, Result and LockResultCode are shorts, while LockActionFailCode is an int, so values
     * set through these setters must fit those ranges.
     */
    public short realmGet$Event();
    public void realmSet$Event(short value);
    public short realmGet$Result();
    public void realmSet$Result(short value);
    public int realmGet$LockActionFailCode();
    public void realmSet$LockActionFailCode(int value);
    public short realmGet$LockResultCode();
    public void realmSet$LockResultCode(short value);
    public String realmGet$lockDesc();
    public void realmSet$lockDesc(String value);
    public String realmGet$location();
    public void realmSet$location(String value);
    public Person realmGet$person();
    public void realmSet$person(Person value);
}
