package se.dravavia.utforarapp.tesrest.model.generaldata;

/**
 * Reply to a department registration. The beep counts are null when the server sets none.
 */
public class RegisterDepartmentDto {
    public Integer beepVoiceAlarm;
    public Integer beepTechAlarm;
}
