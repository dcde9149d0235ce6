/*
 * One alarm log entry: the alarm's number, code and type, the care taker, whether it was handled,
 * and when it was received and answered and by whom.
 */
package se.dravavia.utforarapp.tesrest.model.generaldata;

import java.util.Date;

public class AlarmLogDto {
    public String alarmSerialNumber;
    public String alarmCode;
    public String careTaker;
    public boolean alarmHandled;
    public Date alarmReceivedTime;
    public String alarmRespondedName;
    public Date alarmRespondedTime;
    public String alarmType;
}
