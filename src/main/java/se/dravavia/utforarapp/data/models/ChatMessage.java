/*
 * A Realm record of one chat message, keyed by an int Id. It holds the sender and receiver ids,
 * the body, the time, whether it was seen and a sequence number.
 */
package se.dravavia.utforarapp.data.models;

import java.util.Date;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A chat message between two colleagues. Messages saved locally before the server has them get a
 * non-positive Id.
 */
public class ChatMessage extends RealmObject {

    /**
     * Primary key. Local messages use non-positive values, so they cannot collide with positive
     * ids; two unsent messages still each need their own value, for example 0 and -1.
     */
    @PrimaryKey
    private int Id;
    private String FromPersonnelId;
    private String ToPersonnelId;
    private String MessageBody;
    private Date Time;
    /**
     * A new message starts unseen, because the boolean defaults to false.
     */
    private boolean Seen;
    private int SequenceNumber;

    public ChatMessage() {
    }

    public void setId(int id) {
        Id = id;
    }

    public String getFromPersonnelId() {
        return FromPersonnelId;
    }

    public void setFromPersonnelId(String fromPersonnelId) {
        FromPersonnelId = fromPersonnelId;
    }

    public void setToPersonnelId(String toPersonnelId) {
        ToPersonnelId = toPersonnelId;
    }

    public String getMessageBody() {
        return MessageBody;
    }

    public void setMessageBody(String messageBody) {
        MessageBody = messageBody;
    }

    public Date getTime() {
        return Time;
    }

    public void setTime(Date time) {
        Time = time;
    }

    public boolean isSeen() {
        return Seen;
    }

    public void setSeen(boolean seen) {
        Seen = seen;
    }

    /**
     * The sequence number is set apart from Id, so a message can carry one before or after it gets
     * its server Id.
     */
    public void setSequenceNumber(int sequenceNumber) {
        SequenceNumber = sequenceNumber;
    }
}
