/*
 * Declares the accessor pairs a proxy uses for a visit record. The record holds names and IDs,
 * start and end dates, lists of actions and persons, one linked ScheduleVisit, an int status and
 * several boolean flags. The getter and setter names keep each field's exact capitalisation, for
 * example Name and ID beside status and department, so an interface and its proxy must agree
 * letter for letter.
 */
package io.realm;

import java.util.Date;

import se.dravavia.utforarapp.data.models.Action;
import se.dravavia.utforarapp.data.models.Person;
import se.dravavia.utforarapp.data.models.ScheduleVisit;

public interface DetachedVisitRealmProxyInterface {
    public String realmGet$Name();
    public void realmSet$Name(String value);
    public String realmGet$ID();
    public void realmSet$ID(String value);
    public String realmGet$ExceptionId();
    public void realmSet$ExceptionId(String value);
    /**
     * The Date fields are references and can be null. The boolean and int fields are primitives,
     * so they always hold a value, with false or 0 when unset.
     */
    public Date realmGet$StartDate();
    public void realmSet$StartDate(Date value);
    public Date realmGet$EndDate();
    public void realmSet$EndDate(Date value);
    public RealmList<Action> realmGet$Actions();
    public void realmSet$Actions(RealmList<Action> value);
    public RealmList<Person> realmGet$Persons();
    public void realmSet$Persons(RealmList<Person> value);
    public boolean realmGet$SoftDeleted();
    public void realmSet$SoftDeleted(boolean value);
    public int realmGet$status();
    public void realmSet$status(int value);
    public boolean realmGet$GroupedVisit();
    public void realmSet$GroupedVisit(boolean value);
    public String realmGet$startVerification();
    public void realmSet$startVerification(String value);
    public String realmGet$endVerification();
    public void realmSet$endVerification(String value);
    /**
     * A single link to one ScheduleVisit rather than a list, so it holds at most one object.
     */
    public ScheduleVisit realmGet$scheduleVisit();
    public void realmSet$scheduleVisit(ScheduleVisit value);
    public boolean realmGet$Done();
    public void realmSet$Done(boolean value);
    public boolean realmGet$timeChanged();
    public void realmSet$timeChanged(boolean value);
    public boolean realmGet$isPlanned();
    public void realmSet$isPlanned(boolean value);
    public String realmGet$exceptionReason();
    public void realmSet$exceptionReason(String value);
    public boolean realmGet$approved();
    public void realmSet$approved(boolean value);
    public boolean realmGet$attested();
    public void realmSet$attested(boolean value);
    public String realmGet$department();
    public void realmSet$department(String value);
}
