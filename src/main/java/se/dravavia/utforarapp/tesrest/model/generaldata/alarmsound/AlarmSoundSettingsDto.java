package se.dravavia.utforarapp.tesrest.model.generaldata.alarmsound;

/**
 * The remote alarm settings of a user: the signal on/off flag and one sound per priority. The
 * sound fields are named as the PriorityType constants.
 */
public class AlarmSoundSettingsDto {
    public boolean alarmSignal;
    public AlarmSoundDtoV2 priority1;
    public AlarmSoundDtoV2 priority2;
    public AlarmSoundDtoV2 priority3;
    public AlarmSoundDtoV2 priority4;

    /**
     * Priorities 1 to 4; any other gives null.
     */
    public AlarmSoundDtoV2 getAlarmSound(int priority) {
        switch (priority) {
            case 1:
                return priority1;
            case 2:
                return priority2;
            case 3:
                return priority3;
            case 4:
                return priority4;
            default:
                return null;
        }
    }
}
