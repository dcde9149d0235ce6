/*
 * Stores one inbox message as a Realm row. It holds a read flag, send date, sender, subject, body,
 * and an attachment id and type. Unlike LockHistory, the constructor creates no id, so the caller
 * must set it. hasAttachment decides whether an attachment exists from the attachment id alone.
 */
package se.dravavia.utforarapp.data.models;

import android.text.TextUtils;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

/**
 * Object to be saved to database, represents a message in the inbox.
 */
public class Message extends RealmObject {

    /**
     * The constructor leaves this primary key null, so the caller must call setId before saving to
     * keep each message a distinct row.
     */
    @PrimaryKey
    private String id;
    private boolean Read;
    private Date SentDate;
    private String From;
    private String Subject;
    private String Body;
    private String AttachmentId;
    private String AttachmentType;

    public Message() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isRead() {
        return Read;
    }

    public void setRead(boolean read) {
        Read = read;
    }

    public Date getSentDate() {
        return SentDate;
    }

    public void setSentDate(Date sentDate) {
        SentDate = sentDate;
    }

    public String getFrom() {
        return From;
    }

    public void setFrom(String from) {
        From = from;
    }

    public String getSubject() {
        return Subject;
    }

    public void setSubject(String subject) {
        Subject = subject;
    }

    public String getBody() {
        return Body;
    }

    public void setBody(String body) {
        Body = body;
    }

    public String getAttachmentId() {
        return AttachmentId;
    }

    public void setAttachmentId(String attachmentId) {
        AttachmentId = attachmentId;
    }

    public String getAttachmentType() { return AttachmentType; }

    public void setAttachmentType(String attachmentType) { AttachmentType = attachmentType; }

    public boolean hasAttachment() {
        // Both a null and an empty id count as no attachment. AttachmentType is not checked.
        return !TextUtils.isEmpty(getAttachmentId());
    }
}
