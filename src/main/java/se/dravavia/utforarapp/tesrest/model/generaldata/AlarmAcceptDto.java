package se.dravavia.utforarapp.tesrest.model.generaldata;

public class AlarmAcceptDto {
    /**
     * True when this user got the alarm. Otherwise takenBy holds who did.
     */
    public boolean status;
    public String takenBy;
}
