package io.realm;

import java.util.Date;

import se.dravavia.utforarapp.data.models.Person;

/**
 * Accessor pairs for a planned shift with From and To dates and a string Type.
 */
public interface LssPlannedShiftRealmProxyInterface {
    public Date realmGet$From();
    public void realmSet$From(Date value);
    public Date realmGet$To();
    public void realmSet$To(Date value);
    public String realmGet$Type();
    public void realmSet$Type(String value);
    /**
     * persons has only a getter returning RealmResults, so it cannot be assigned through this
     * interface.
     */
    public RealmResults<Person> realmGet$persons();
}
