package io.realm;

import java.util.Date;

import se.dravavia.utforarapp.data.models.LssShift;
import se.dravavia.utforarapp.data.models.Person;

/**
 * Accessor pairs for a work shift record: an id, start and stop dates, one Person, a list of
 * shifts, done and timeChanged flags, verification strings and a department string.
 */
public interface LssWorkShiftRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public Date realmGet$start();
    public void realmSet$start(Date value);
    public Date realmGet$stop();
    public void realmSet$stop(Date value);
    /**
     * person is a single link, while shifts is a RealmList whose setter replaces the whole list.
     */
    public Person realmGet$person();
    public void realmSet$person(Person value);
    public RealmList<LssShift> realmGet$shifts();
    public void realmSet$shifts(RealmList<LssShift> value);
    public boolean realmGet$done();
    public void realmSet$done(boolean value);
    public boolean realmGet$timeChanged();
    public void realmSet$timeChanged(boolean value);
    /**
     * Separate verification strings are kept for the start and the stop, matching the start and
     * stop dates above.
     */
    public String realmGet$startVerification();
    public void realmSet$startVerification(String value);
    public String realmGet$stopVerification();
    public void realmSet$stopVerification(String value);
    public String realmGet$department();
    public void realmSet$department(String value);
}
