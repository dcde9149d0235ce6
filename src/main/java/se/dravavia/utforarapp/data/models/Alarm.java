/*
 * Holds one alarm as a Realm-stored object, built from an AlarmDto plus an optional Person, a DM80
 * link and a receive time. Status and State are kept as enum constant names in string columns and
 * parsed back on each read. Location is tracked in two channels, outdoor coordinates and an indoor
 * position name. Each setter keeps the prior value, records which kind of location is now current,
 * and raises a changed flag. That flag stays raised until the matching set...PositionUpdated
 * method clears it.
 */
package se.dravavia.utforarapp.data.models;

import android.text.TextUtils;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.util.Date;

import se.dravavia.android.network.dtos.AlarmStatus;
import se.dravavia.utforarapp.domain.VerificationMethod;
import se.dravavia.utforarapp.tesrest.model.generaldata.AlarmDto;

/**
 * Each instance maps to one Realm row, and every non-static field, including those declared
 * further down, is a persisted column.
 */
public class Alarm extends RealmObject {

    /**
     * Filled from dto.alarmId, so Realm expects each stored alarm to carry a distinct ID.
     */
    @PrimaryKey
    private String ID;
    private String Code;

    /**
     * Realm keeps this column non-null. The DTO constructor sets it to AWAITING, and getState
     * parses it back with AlarmState.valueOf, so it must hold a constant name.
     */
    @Required
    private String State;
    /**
     * Holds an AlarmStatus constant name; getStatus turns it back with AlarmStatus.valueOf.
     */
    private String Status;
    private Date TimeReceived;
    private Date TimeAcknowledged;
    private int Priority;
    private String Color;
    private String AlarmText;
    private String AdditionalInformation;
    private String PersonName;
    private Person person;
    private String SSN;
    private String Address;
    private int CurrentStep;
    private boolean IPACS;
    private boolean VoiceAlarm;
    private String Type;
    private String TypeDescription;

    private String CallbackNumber;
    private Date TimePresence;
    private String PresenceVerification;

    private String ReasonId;
    private String ReasonName;
    private boolean RequiresPresence;
    private boolean RequiresAction;
    private boolean RequiresReason;
    private String AcknowledgeVerification;
    private boolean Swiped;
    private String VideoURL;
    private String ResponsePerson;

    /**
     * Both values are set only by the DTO constructor and have getters but no setters.
     * TimeReceivedInApp comes from the caller, RevokeTimeout from the DTO.
     */
    private long TimeReceivedInApp;
    private long RevokeTimeout;

    private RealmList<Action> actions;
    private String Dm80Uuid; // Link to an DM80 alarm
    private boolean Rejected;

    /**
     * The setters below raise these flags, and setOutdoorPositionUpdated and
     * setIndoorPositionUpdated lower them.
     */
    private boolean IsOutdoorPositionChanged;
    private boolean IsIndoorPositionChanged;
    /**
     * Each holds "Outdoor", "Indoor" or null. The constructor sets only currentLocationKind, so
     * previousLocationKind stays null until a position setter runs.
     */
    private String currentLocationKind;
    private String previousLocationKind;
    private String DepartmentName;

    /**
     * No-argument constructor for Realm; it leaves every field at its default, including the
     * required State.
     */
    public Alarm(){
    }

    /**
     * Starts the alarm as Unhandled and AWAITING, with no presence verification and not rejected.
     * GeoCoordinates and IndoorPositionName are assigned directly rather than through their
     * setters, so the last-known values stay null and both changed flags stay false.
     */
    public Alarm(AlarmDto dto, Person person, String dm80uuid, long TimeReceivedInApp) {
        ID = dto.alarmId;
        Code = dto.alarmCode;
        Type = dto.alarmType;
        TypeDescription = dto.alarmTypeDescription;
        this.person = person;
        setStatus(AlarmStatus.Unhandled);
        setState(AlarmState.AWAITING);
        this.TimeReceived = dto.timestamp;
        // A missing priority becomes 99; a DTO priority of 3 is stored as 3.
        this.Priority = (dto.priority == null? 99 : (int)dto.priority);
        // TextUtils.isEmpty is true for null and "", so either gives red "#FF0000".
        this.Color = (TextUtils.isEmpty(dto.color)? "#FF0000" : dto.color);
        this.VoiceAlarm = dto.voiceAlarm;
        this.IPACS = dto.ipacs;
        this.PresenceVerification = VerificationMethod.None.toString();
        this.RequiresReason = dto.requiresReason;
        this.RequiresPresence = dto.requiresPresence;
        this.RequiresAction = dto.requiresAction;
        this.VideoURL = dto.videoURL;
        this.ResponsePerson = dto.responsePerson;
        this.TimeReceivedInApp = TimeReceivedInApp;
        this.RevokeTimeout = dto.revokeTimeout;
        this.Dm80Uuid = dm80uuid;
        this.AlarmText = dto.alarmText;
        this.AdditionalInformation   = dto.additionalInformation;
        this.CurrentStep             = dto.currentStep;
        this.GeoCoordinates          = dto.geoCoordinates;
        this.Rejected                = false;
        this.IndoorPositionName      = dto.wlrPositionName;

        // With a person, name, SSN and callback number are copied from it. Without one, PersonName
        // becomes the alarm code (Code "A12" gives "A12"), SSN becomes "", and CallbackNumber
        // stays null.
        if (person != null) {
            this.SSN = person.getSSN();
            this.PersonName = person.getName();
            this.CallbackNumber = person.getCallbackNumber();
        } else {
            this.PersonName = String.format("%s", Code);
            this.SSN = "";
        }

        // The indoor check runs second, so when the DTO has both coordinates and an indoor name,
        // currentLocationKind ends as "Indoor".
        if(!TextUtils.isEmpty(this.GeoCoordinates)){
            currentLocationKind = "Outdoor";
        }

        if(!TextUtils.isEmpty(this.IndoorPositionName)){
            currentLocationKind = "Indoor";
        }
    }

    public String getAlarmText() {
        return AlarmText;
    }

    public String getAdditionalInformation() {
        return AdditionalInformation;
    }

    /**
     * Joins code and type description with one space, e.g. "A12" and "Fall" give "A12 Fall".
     */
    public String getCodeAndType() {
        return Code + " " + TypeDescription;
    }

    public String getDm80Uuid() {
        return Dm80Uuid;
    }

    public String getID() {
        return ID;
    }

    public void setID(String Id) {
        this.ID = Id;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String Code) {
        this.Code = Code;
    }

    /**
     * Parses the stored name back into the enum; the constructor always stores Unhandled first.
     */
    public AlarmStatus getStatus() {
        return AlarmStatus.valueOf(Status);
    }

    public void setStatus(AlarmStatus Status) {
        this.Status = Status.toString();
    }

    public String getTypeDescription() {
        return TypeDescription;
    }

    public void setTypeDescription(String typeDescription) {
        this.TypeDescription = typeDescription;
    }


    public Person getPerson() {
        return person;
    }

    public void setPerson(Person person) {
        this.person = person;
    }

    public String getSSN() {
        return SSN;
    }

    public void setSSN(String SSN) {
        this.SSN = SSN;
    }

    public Date getTimeReceived() {
        return TimeReceived;
    }

    public void setTimeReceived(Date TimeReceived) {
        this.TimeReceived = TimeReceived;
    }

    public Date getTimeAcknowledged() {
        return TimeAcknowledged;
    }

    public void setTimeAcknowledged(Date TimeAcknowledged) {
        this.TimeAcknowledged = TimeAcknowledged;
    }

    /**
     * Mirrors getStatus for the required State column.
     */
    public AlarmState getState() {
        return AlarmState.valueOf(this.State );
    }

    public void setState(AlarmState State) {
        this.State = State.toString();
    }

    public Date getTimePresence() {
        return TimePresence;
    }

    public void setTimePresence(Date TimePresence) {
        this.TimePresence = TimePresence;
    }

    public String getPersonName() {
        return PersonName;
    }

    /**
     * Falls back to Code when PersonName is null or "". With no person, the constructor already
     * copies the code into PersonName.
     */
    public String getPersonNameOrCode() {
        return TextUtils.isEmpty(PersonName) ? Code : PersonName;
    }

    public void setPersonName(String PersonName) {
        this.PersonName = PersonName;
    }

    public String getReasonId() {
        return ReasonId;
    }

    public void setReasonId(String ReasonId) {
        this.ReasonId = ReasonId;
    }

    /**
     * The DTO constructor never assigns this list, so it is only present after setActions or when
     * Realm supplies it.
     */
    public RealmList<Action> getActions() {
        return actions;
    }


    public void setActions(RealmList<Action> actions) {
        this.actions = actions;
    }

    public String getColor() {
        return Color;
    }

    public void setColor(String color) {
        this.Color = color;
    }

    public int getPriority() {
        return Priority;
    }

    public void setPriority(int priority) {
        this.Priority = priority;
    }

    public boolean isIPACS() {
        return IPACS;
    }

    public void setIPACS(boolean IPACS) {
        this.IPACS = IPACS;
    }

    public boolean isVoiceAlarm() {
        return VoiceAlarm;
    }

    public void setVoiceAlarm(boolean voiceAlarm) {
        this.VoiceAlarm = voiceAlarm;
    }

    public String getCallbackNumber() {
        return CallbackNumber;
    }

    public void setCallbackNumber(String callbackNumber) {
        this.CallbackNumber = callbackNumber;
    }

    public String getPresenceVerification() {
        return PresenceVerification;
    }

    public void setPresenceVerification(String presenceVerification) {
        this.PresenceVerification = presenceVerification;
    }

    public String getReasonName() {
        return ReasonName;
    }

    public void setReasonName(String reasonName) {
        this.ReasonName = reasonName;
    }

    public boolean isRequiresPresence() {
        return RequiresPresence;
    }

    public void setRequiresPresence(boolean requiresPresence) {
        RequiresPresence = requiresPresence;
    }

    public boolean isRequiresAction() {
        return RequiresAction;
    }

    public void setRequiresAction(boolean requiresAction) {
        RequiresAction = requiresAction;
    }

    public boolean isRequiresReason() {
        return RequiresReason;
    }

    public void setRequiresReason(boolean requiresReason) {
        RequiresReason = requiresReason;
    }

    public void setAcknowledgeVerification(String acknowledgeVerification) {
        AcknowledgeVerification = acknowledgeVerification;
    }

    public String getAcknowledgeVerification() {
        return AcknowledgeVerification;
    }

    public boolean isSwiped() {
        return Swiped;
    }

    public void setSwiped(boolean swiped) {
        Swiped = swiped;
    }

    public String getVideoURL() {
        return VideoURL;
    }

    public void setVideoURL(String videoURL) {
        VideoURL = videoURL;
    }

    public String getResponsePerson() {
        return ResponsePerson;
    }

    public void setResponsePerson(String responsePerson) {
        ResponsePerson = responsePerson;
    }

    /**
     * Covers the stored fields except AdditionalInformation, DepartmentName, the two changed flags
     * and the two location-kind fields.
     */
    @Override
    public String toString() {
        return "Alarm{" +
                "ID='" + ID + '\'' +
                ", Code='" + Code + '\'' +
                ", Status='" + Status + '\'' +
                ", Type='" + Type + '\'' +
                ", TypeDescription='" + TypeDescription + '\'' +
                ", person=" + person +
                ", SSN='" + SSN + '\'' +
                ", Address='" + Address + '\'' +
                ", TimeReceived=" + TimeReceived +
                ", TimeAcknowledged=" + TimeAcknowledged +
                ", TimePresence=" + TimePresence +
                ", State='" + State + '\'' +
                ", PersonName='" + PersonName + '\'' +
                ", ReasonId='" + ReasonId + '\'' +
                ", ReasonName='" + ReasonName + '\'' +
                ", Color='" + Color + '\'' +
                ", Priority=" + Priority +
                ", IPACS=" + IPACS +
                ", VoiceAlarm=" + VoiceAlarm +
                ", CallbackNumber='" + CallbackNumber + '\'' +
                ", actions=" + actions +
                ", PresenceVerification='" + PresenceVerification + '\'' +
                ", RequiresPresence=" + RequiresPresence +
                ", RequiresAction=" + RequiresAction +
                ", RequiresReason=" + RequiresReason +
                ", AcknowledgeVerification='" + AcknowledgeVerification + '\'' +
                ", Swiped=" + Swiped +
                ", VideoURL='" + VideoURL + '\'' +
                ", ResponsePerson='" + ResponsePerson + '\'' +
                ", TimeReceivedInApp=" + TimeReceivedInApp +
                ", RevokeTimeout=" + RevokeTimeout +
                ", Dm80Uuid='" + Dm80Uuid + '\'' +
                ", AlarmText='" + AlarmText + '\'' +
                ", CurrentStep='" + CurrentStep + '\'' +
                ", GeoCoordinates='" + GeoCoordinates + '\'' +
                ", lastKnownGeoCoordinates='" + lastKnownGeoCoordinates + '\'' +
                ", Rejected='" + Rejected + '\'' +
                ", IndoorPositionName='" + IndoorPositionName + '\'' +
                ", lastKnownIndoorPosition='" + lastKnownIndoorPosition + '\'' +
                '}';
    }


    public String getType() {
        return Type;
    }

    public void setType(String Type) {
        this.Type = Type;
    }

    public long getTimeReceivedInApp() {
        return TimeReceivedInApp;
    }

    public long getRevokeTimeout() {
        return RevokeTimeout;
    }

    public String getDepartmentName() {
        return DepartmentName;
    }

    public void setDepartmentName(String DepartmentName) {
        this.DepartmentName = DepartmentName;
    }

    public int getCurrentStep() {
        return CurrentStep;
    }

    public void setCurrentStep(int CurrentStep) {
        this.CurrentStep = CurrentStep;
    }

    public boolean isRejected() {
        return Rejected;
    }

    public void setRejected(boolean Rejected) {
        this.Rejected = Rejected;
    }

    /**
     * Declared here but persisted like the fields above. The constructor and setters keep the
     * lastKnown pair one step behind the current values.
     */
    private String IndoorPositionName;
    private String GeoCoordinates;
    private String lastKnownGeoCoordinates;
    private String lastKnownIndoorPosition;

    /**
     * Shifts the current coordinates into lastKnownGeoCoordinates before storing the new ones. It
     * also marks the location kind as outdoor and raises the outdoor flag. For example, with
     * "59.3,18.0" stored, calling it with "59.4,18.1" leaves lastKnownGeoCoordinates "59.3,18.0"
     * and previous kind equal to whatever was current. The flag is raised even when the new value
     * equals the old one.
     */
    public void setGeoCoordinates(String geoCoords){
        lastKnownGeoCoordinates = GeoCoordinates;
        GeoCoordinates          = geoCoords;

        previousLocationKind = currentLocationKind;
        currentLocationKind  = "Outdoor";

        IsOutdoorPositionChanged = true;
    }

    public String getGeoCoordinates(){
        return GeoCoordinates;
    }

    /**
     * Same sequence as setGeoCoordinates for the indoor channel: the old name moves to
     * lastKnownIndoorPosition, the kinds shift, and the indoor flag is raised.
     */
    public void setIndoorPositionName(String positionName){
        lastKnownIndoorPosition = IndoorPositionName;
        IndoorPositionName = positionName;

        previousLocationKind = currentLocationKind;
        currentLocationKind  = "Indoor";

        IsIndoorPositionChanged = true;
    }

    public String getIndoorPositionName(){
        return IndoorPositionName;
    }

    public boolean isIndoorPositionChanged() { return IsIndoorPositionChanged; }

    public String getLastKnownIndoorPosition(){
        return lastKnownIndoorPosition;
    }

    public String getLastKnownGeoCoordinates(){
        return lastKnownGeoCoordinates;
    }

    public boolean isOutdoorPositionChanged(){
        return IsOutdoorPositionChanged;
    }

    /**
     * Lowers the outdoor flag, so after a consumer handles a change isOutdoorPositionChanged reads
     * false until the next setGeoCoordinates call.
     */
    public void setOutdoorPositionUpdated(){
        this.IsOutdoorPositionChanged = false;
    }

    /**
     * Indoor counterpart of setOutdoorPositionUpdated.
     */
    public void setIndoorPositionUpdated(){
        this.IsIndoorPositionChanged = false;
    }

    /**
     * Compares the kind recorded by the latest position setter with the one before it. Indoor then
     * setGeoCoordinates gives "Outdoor" versus "Indoor", so true; two setGeoCoordinates calls in a
     * row give false. currentLocationKind must be non-null here.
     */
    public boolean hasChangedLocationKind(){
        return !currentLocationKind.equals(previousLocationKind);
    }
}
