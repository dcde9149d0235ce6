/*
 * One person record from the list that getPersonInfo returns, with contact, address, access and
 * health fields plus nested relatives, LSS schedule and locks.
 */
package se.dravavia.utforarapp.tesrest.model.generaldata;

import java.util.List;

public class PersonDto {
    public String id;
    public String ssn;
    public String firstName;
    public String lastName;
    /**
     * The codes come as text, and a missing array leaves the field null rather than an empty list.
     */
    public List<String> alarmCodes;
    public String phoneNo;
    public String mobilePhone;
    public String callbackNumber;
    public List<HealtInformationKeyWordDto> healthInformation;
    public String address;
    public String zipCode;
    public String city;
    public String doorCode;
    public String keyInfo;
    public String routeDescription;
    public String rfid;
    public String rfid2;
    public boolean hasNotes;
    public boolean hasRelay;
    public boolean isInactive;
    public boolean hasCamera;
    public boolean showAllServices;
    public List<RelativeDto> relatives;
    /**
     * Ids of the services granted to this person.
     */
    public List<String> grantedServices;
    public List<ShiftTypeDto> lssSchedule;
    /**
     * Each LockDto here sorts its own deviceType through isMiniLock, isAceLock and isBtLock.
     */
    public List<LockDto> locks;
}
