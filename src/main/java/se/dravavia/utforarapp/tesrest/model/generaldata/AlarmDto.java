/*
 * An alarm as received: its ids, type, priority and timing, flags for what handling requires,
 * texts, position and the person concerned.
 */
package se.dravavia.utforarapp.tesrest.model.generaldata;

import java.util.Date;

public class AlarmDto {
    public String alarmId;
    public String alarmCode;
    public String alarmType;
    public String alarmTypeDescription;
    public Date timestamp;
    /**
     * Boxed, so a missing value is null; AlarmHandlerImpl fills in the defaults.
     */
    public Integer priority;
    public Integer revokeTimeout;
    public String color;
    /**
     * These booleans are primitives, so a flag missing from the reply reads as false.
     */
    public boolean voiceAlarm;
    public boolean ipacs;
    public boolean requiresReason;
    public boolean requiresPresence;
    public boolean requiresAction;
    public String videoURL;
    public String responsePerson;
    public String alarmText;
    public String additionalInformation;
    /**
     * Primitive int, so a missing value reads as 0.
     */
    public int currentStep;
    public String geoCoordinates;
    public String wlrPositionName;
    public PersonDto personInfo;
}
