/*
 * Body for forwarding an alarm: the username and the id and name of the receiver, all set by the
 * constructor.
 */
package se.dravavia.utforarapp.tesrest.model.generaldata;

public class AlarmForwardDto {
    public String username;
    public String alarmReceiverId;
    public String alarmReceiverName;

    public AlarmForwardDto(String username, String alarmReceiverId, String alarmReceiverName) {
        this.username = username;
        this.alarmReceiverId = alarmReceiverId;
        this.alarmReceiverName = alarmReceiverName;
    }
}
