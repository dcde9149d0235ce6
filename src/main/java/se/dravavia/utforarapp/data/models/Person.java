/*
 * Realm-persisted record of a person with contact, address, access and alarm details, plus to-many
 * links to services, relatives, planned shifts, health keywords and departments. Other model
 * classes point at a person, and the final @LinkingObjects fields expose those inverse relations
 * as live query results that Realm fills in only for managed objects. They have no setters and
 * stay null on an unmanaged instance. toString builds a readable dump of most fields.
 */
package se.dravavia.utforarapp.data.models;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.annotations.LinkingObjects;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import se.dravavia.utforarapp.data.realm.LssWorkShift;

public class Person extends RealmObject {

    /**
     * Filled from the LockInfo field named persons; the string must match that field name exactly,
     * including case, and Realm only accepts the field if it is final.
     */
    @LinkingObjects("persons") //Back link to lock info.
    private final RealmResults<LockInfo> Locks = null;
    /**
     * On a managed Person this returns the live Realm list, so changes made through it must happen
     * inside a write transaction.
     */
    public RealmList<HealthInformationKeyWord> getHealthInformation() {
        return HealthInformation;
    }
    public void setHealthInformation(RealmList<HealthInformationKeyWord> healthInformation) {
        HealthInformation = healthInformation;
    }
    public String getAddress() {
        return Address;
    }
    public void setAddress(String address) {
        Address = address;
    }
    public String getZipCode() {
        return ZipCode;
    }
    public void setZipCode(String zipCode) {
        ZipCode = zipCode;
    }
    public String getCity() {
        return City;
    }
    public void setCity(String city) {
        City = city;
    }
    public String getDoorCode() {
        return DoorCode;
    }
    public void setDoorCode(String doorCode) {
        DoorCode = doorCode;
    }
    public String getKeyInfo() {
        return KeyInfo;
    }
    public void setKeyInfo(String keyInfo) {
        KeyInfo = keyInfo;
    }
    public String getRouteDescription() {
        return RouteDescription;
    }
    public void setRouteDescription(String routeDescription) {
        RouteDescription = routeDescription;
    }
    public String getRFID() {
        return RFID;
    }

    public void setRFID(String RFID) {
        this.RFID = RFID;
    }

    /**
     * Not computed from stored notes here; it holds whatever the last setHasNotes call wrote.
     */
    public boolean isHasNotes() {
        return HasNotes;
    }

    public void setHasNotes(boolean hasNotes) {
        HasNotes = hasNotes;
    }

    public boolean isHasRelay() {
        return HasRelay;
    }

    public void setHasRelay(boolean hasRelay) {
        HasRelay = hasRelay;
    }

    public boolean isInactive() {
        return Inactive;
    }

    public void setInactive(boolean inactive) {
        Inactive = inactive;
    }

    /**
     * Independent flag; it does not change what getGrantedServices returns, so any filtering by
     * granted services happens in callers.
     */
    public boolean isShowOnlyGrantedServices() {
        return ShowOnlyGrantedServices;
    }

    public boolean isHasCamera() {
        return HasCamera;
    }

    public void setHasCamera(boolean hasCamera) {
        HasCamera = hasCamera;
    }

    public void setShowOnlyGrantedServices(boolean showOnlyGrantedServices) {
        ShowOnlyGrantedServices = showOnlyGrantedServices;
    }

    /**
     * Returns null on an unmanaged Person, because Realm sets this field only when the object is
     * managed.
     */
    public RealmResults<LockInfo> getLocks() {
        return Locks;
    }

    public RealmList<Relative> getRelatives() {
        return Relatives;
    }

    public void setRelatives(RealmList<Relative> relatives) {
        Relatives = relatives;
    }

    public RealmList<ServiceId> getGrantedServices() {
        return GrantedServices;
    }

    public void setGrantedServices(RealmList<ServiceId> grantedServices) {
        GrantedServices = grantedServices;
    }

    public String getRFIDSecond() {
        return RFIDSecond;
    }

    public void setRFIDSecond(String RFIDSecond) {
        this.RFIDSecond = RFIDSecond;
    }

    /**
     * Primary key; the field names below become the Realm schema's column names, so renaming any
     * of them changes the schema and needs a migration.
     */
    @PrimaryKey
    private String ID;
    private String SSN;
    private String AlarmCode;
    private String Name;
    private String FirstName;
    private String LastName;
    private String PhoneNo;
    private String MobilePhone;
    private String CallbackNumber;
    private String Address;
    @Required
    private String ZipCode;
    @Required
    private String City;
    private String DoorCode;
    private String KeyInfo;
    private String RouteDescription;
    private String RFID;
    private String RFIDSecond;
    private boolean HasNotes;
    private boolean HasRelay;
    private boolean Inactive;
    private boolean HasCamera;
    private boolean ShowOnlyGrantedServices;
    /**
     * To-many links held by this person; removing an entry unlinks it but leaves the target object
     * stored.
     */
    private RealmList<ServiceId> GrantedServices;
    private RealmList<Relative> Relatives;
    /**
     * Planned shifts are linked directly here, while work shifts are reached only through the
     * lssWorkShifts back link below, which has no getter.
     */
    private RealmList<LssPlannedShift> LssSchedule;
    private RealmList<HealthInformationKeyWord> HealthInformation;
    private RealmList<Department> departments;

    /**
     * Each string names the linking field in its source class: Visit uses Persons with a capital P
     * while the classes below use person, so each must follow its own class's field name. Apart
     * from Locks, none of these back links has a getter.
     */
    @LinkingObjects("Persons") //Back link to visit.
    private final RealmResults<Visit> visits = null;

    @LinkingObjects("person") //Back link to schedule visit.
    private final RealmResults<ScheduleVisit> scheduleVisits = null;

    @LinkingObjects("person") //Back link to lock history.
    private final RealmResults<LockHistory>lockHistories = null;

    @LinkingObjects("person") //Back link to alarm.
    private final RealmResults<Alarm>alarms = null;

    @LinkingObjects("person") //Back link to LSS work shift.
    private final RealmResults<LssWorkShift>lssWorkShifts = null;

    /**
     * Realm requires a public no-argument constructor to create both managed and unmanaged
     * instances.
     */
    public Person() {
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getSSN() {
        return SSN;
    }

    public void setSSN(String SSN) {
        this.SSN = SSN;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public String getLastName() {
        return LastName;
    }

    public String getPhoneNo() {
        return PhoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        PhoneNo = phoneNo;
    }

    public String getMobilePhone() {
        return MobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        MobilePhone = mobilePhone;
    }

    public String getCallbackNumber() {
        return CallbackNumber;
    }

    public void setCallbackNumber(String callbackNumber) {
        CallbackNumber = callbackNumber;
    }

    public String getAlarmCode() {
        return AlarmCode;
    }

    public void setAlarmCode(String alarmCode) {
        AlarmCode = alarmCode;
    }

    public RealmList<LssPlannedShift> getLssSchedule() {
        return LssSchedule;
    }

    public void setLssSchedule(RealmList<LssPlannedShift> lssSchedule) {
        LssSchedule = lssSchedule;
    }


    public RealmList<Department> getDepartments() {
        return departments;
    }

    public void setDepartments(RealmList<Department> departments) {
        this.departments = departments;
    }

    /**
     * Prints a fixed marker in place of the SSN value. It leaves out FirstName, LastName,
     * departments and every back link except Locks, which prints as null on an unmanaged instance.
     */
    @Override
    public String toString() {
        return "Person{" +
                "ID='" + ID + '\'' +
                ", SSN='" + "EXCLUDED_FROM_LOG" + '\'' +
                ", AlarmCode='" + AlarmCode + '\'' +
                ", Name='" + Name + '\'' +
                ", PhoneNo='" + PhoneNo + '\'' +
                ", MobilePhone='" + MobilePhone + '\'' +
                ", CallbackNumber='" + CallbackNumber + '\'' +
                ", HealthInformation='" + HealthInformation + '\'' +
                ", Address='" + Address + '\'' +
                ", ZipCode='" + ZipCode + '\'' +
                ", City='" + City + '\'' +
                ", DoorCode='" + DoorCode + '\'' +
                ", KeyInfo='" + KeyInfo + '\'' +
                ", RouteDescription='" + RouteDescription + '\'' +
                ", RFID='" + RFID + '\'' +
                ", HasNotes=" + HasNotes +
                ", HasRelay=" + HasRelay +
                ", Inactive=" + Inactive +
                ", HasCamera=" + HasCamera +
                ", ShowOnlyGrantedServices=" + ShowOnlyGrantedServices +
                ", Locks=" + Locks +
                ", Relatives=" + Relatives +
                ", GrantedServices=" + GrantedServices +
                ", LssSchedule=" + LssSchedule +
                ", RFIDSecond='" + RFIDSecond + '\'' +
                '}';
    }
}
