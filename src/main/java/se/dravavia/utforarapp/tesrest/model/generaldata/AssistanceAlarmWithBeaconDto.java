package se.dravavia.utforarapp.tesrest.model.generaldata;

import se.dravavia.utforarapp.tesrest.model.generaldata.beacon.PersonalAlarmWithBeaconDto;

/**
 * A call for assistance. assistanceType is the ordinal of AssitanceType.
 */
public class AssistanceAlarmWithBeaconDto extends PersonalAlarmWithBeaconDto {
    public String alarmCode;
    public int assistanceType;

    /**
     * Copies the sender and the beacons of a personal alarm.
     */
    public AssistanceAlarmWithBeaconDto(PersonalAlarmWithBeaconDto personalAlarm) {
        username = personalAlarm.username;
        name = personalAlarm.name;
        personnelId = personalAlarm.personnelId;
        phoneNumber = personalAlarm.phoneNumber;
        beacons = personalAlarm.beacons;
    }

    public AssistanceAlarmWithBeaconDto(String alarmCode, int assistanceType) {
        this.alarmCode = alarmCode;
        this.assistanceType = assistanceType;
    }
}
