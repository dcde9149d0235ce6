/*
 * Declares accessor pairs for the persisted fields of an alarm record. There are text fields, int,
 * long and boolean values, Date timestamps, a list of Action objects and a link to one Person.
 * Each realmGet$ method has a realmSet$ counterpart of the same type, so code that reads a field
 * through this interface can also write it back. In Realm's generated code, model classes
 * implement such interfaces and field access is routed through these accessors.
 */
package io.realm;

import java.util.Date;

import se.dravavia.utforarapp.data.models.Action;
import se.dravavia.utforarapp.data.models.Person;

public interface AlarmRealmProxyInterface {
    String realmGet$AcknowledgeVerification();
    String realmGet$AdditionalInformation();
    String realmGet$Address();
    String realmGet$AlarmText();
    String realmGet$CallbackNumber();
    String realmGet$Code();
    String realmGet$Color();
    /**
     * int, long and boolean accessors use primitives, so these fields can never be null; a setter
     * cannot receive null, and an unset value reads back as the type's default such as 0 or false.
     */
    int realmGet$CurrentStep();
    String realmGet$DepartmentName();
    String realmGet$Dm80Uuid();
    String realmGet$GeoCoordinates();
    String realmGet$ID();
    boolean realmGet$IPACS();
    String realmGet$IndoorPositionName();
    boolean realmGet$IsIndoorPositionChanged();
    boolean realmGet$IsOutdoorPositionChanged();
    String realmGet$PersonName();
    String realmGet$PresenceVerification();
    int realmGet$Priority();
    String realmGet$ReasonId();
    String realmGet$ReasonName();
    boolean realmGet$Rejected();
    boolean realmGet$RequiresAction();
    boolean realmGet$RequiresPresence();
    boolean realmGet$RequiresReason();
    String realmGet$ResponsePerson();
    long realmGet$RevokeTimeout();
    String realmGet$SSN();
    String realmGet$State();
    String realmGet$Status();
    boolean realmGet$Swiped();
    /**
     * Date and String accessors use object types, so unlike the primitive fields they can return
     * or accept null.
     */
    Date realmGet$TimeAcknowledged();
    Date realmGet$TimePresence();
    Date realmGet$TimeReceived();
    long realmGet$TimeReceivedInApp();
    String realmGet$Type();
    String realmGet$TypeDescription();
    String realmGet$VideoURL();
    boolean realmGet$VoiceAlarm();
    /**
     * Returns a RealmList rather than a plain List, and realmSet$actions replaces the list as a
     * whole; adding single entries goes through the returned list.
     */
    RealmList<Action> realmGet$actions();
    String realmGet$currentLocationKind();
    String realmGet$lastKnownGeoCoordinates();
    String realmGet$lastKnownIndoorPosition();
    /**
     * A single Person link, set or replaced through realmSet$person, kept alongside the separate
     * PersonName text field.
     */
    Person realmGet$person();
    String realmGet$previousLocationKind();
    void realmSet$AcknowledgeVerification(String value);
    void realmSet$AdditionalInformation(String value);
    void realmSet$Address(String value);
    void realmSet$AlarmText(String value);
    void realmSet$CallbackNumber(String value);
    void realmSet$Code(String value);
    void realmSet$Color(String value);
    void realmSet$CurrentStep(int value);
    void realmSet$DepartmentName(String value);
    void realmSet$Dm80Uuid(String value);
    void realmSet$GeoCoordinates(String value);
    void realmSet$ID(String value);
    void realmSet$IPACS(boolean value);
    void realmSet$IndoorPositionName(String value);
    void realmSet$IsIndoorPositionChanged(boolean value);
    void realmSet$IsOutdoorPositionChanged(boolean value);
    void realmSet$PersonName(String value);
    void realmSet$PresenceVerification(String value);
    void realmSet$Priority(int value);
    void realmSet$ReasonId(String value);
    void realmSet$ReasonName(String value);
    void realmSet$Rejected(boolean value);
    void realmSet$RequiresAction(boolean value);
    void realmSet$RequiresPresence(boolean value);
    void realmSet$RequiresReason(boolean value);
    void realmSet$ResponsePerson(String value);
    void realmSet$RevokeTimeout(long value);
    void realmSet$SSN(String value);
    void realmSet$State(String value);
    void realmSet$Status(String value);
    void realmSet$Swiped(boolean value);
    void realmSet$TimeAcknowledged(Date value);
    void realmSet$TimePresence(Date value);
    void realmSet$TimeReceived(Date value);
    void realmSet$TimeReceivedInApp(long value);
    void realmSet$Type(String value);
    void realmSet$TypeDescription(String value);
    void realmSet$VideoURL(String value);
    void realmSet$VoiceAlarm(boolean value);
    void realmSet$actions(RealmList<Action> value);
    void realmSet$currentLocationKind(String value);
    void realmSet$lastKnownGeoCoordinates(String value);
    void realmSet$lastKnownIndoorPosition(String value);
    void realmSet$person(Person value);
    void realmSet$previousLocationKind(String value);
}
