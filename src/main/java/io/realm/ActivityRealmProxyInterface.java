/*
 * Declares a getter and setter pair for each persisted field, covering text fields, two Date
 * fields and one PersonnelActivity link. The accessors carry no logic, so all behavior lives in
 * whichever class implements them.
 */
package io.realm;

import java.util.Date;

import se.dravavia.utforarapp.data.models.PersonnelActivity;

public interface ActivityRealmProxyInterface {
    String realmGet$ActivityType();
    String realmGet$Id();
    String realmGet$Name();
    Date realmGet$StartDate();
    Date realmGet$StopDate();
    String realmGet$department();
    PersonnelActivity realmGet$personnelActivity();
    void realmSet$ActivityType(String value);
    void realmSet$Id(String value);
    void realmSet$Name(String value);
    void realmSet$StartDate(Date value);
    void realmSet$StopDate(Date value);
    void realmSet$department(String value);
    void realmSet$personnelActivity(PersonnelActivity value);
}
