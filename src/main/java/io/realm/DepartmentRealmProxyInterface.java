/*
 * Declares the realmGet$/realmSet$ accessor pairs a proxy implements for each persisted field of a
 * department: two strings and several links to locks, persons, TBDNs, modules and roles.
 */
package io.realm;

import se.dravavia.utforarapp.data.models.LockInfo;
import se.dravavia.utforarapp.data.models.Person;
import se.dravavia.utforarapp.data.models.RealmModule;
import se.dravavia.utforarapp.data.models.RealmRole;
import se.dravavia.utforarapp.data.models.TBDN;

public interface DepartmentRealmProxyInterface {
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$id();
    public void realmSet$id(String value);
    /**
     * locks and TBDNs are RealmResults with a getter only, so they can be read but not assigned.
     * The RealmList fields, by contrast, have setters that replace the whole list.
     */
    public RealmResults<LockInfo> realmGet$locks();
    public RealmList<Person> realmGet$persons();
    public void realmSet$persons(RealmList<Person> value);
    public RealmResults<TBDN> realmGet$TBDNs();
    public RealmList<Person> realmGet$inactives();
    public void realmSet$inactives(RealmList<Person> value);
    public RealmList<RealmModule> realmGet$modules();
    public void realmSet$modules(RealmList<RealmModule> value);
    public RealmList<RealmRole> realmGet$roles();
    public void realmSet$roles(RealmList<RealmRole> value);
}
