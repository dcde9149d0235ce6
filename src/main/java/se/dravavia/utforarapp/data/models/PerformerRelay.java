/*
 * Realm-persisted message with optional attachment metadata, stored per person. Because personId
 * rather than the numeric id is the primary key, saving a second relay for the same person under
 * insert-or-update replaces the first.
 */
package se.dravavia.utforarapp.data.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class PerformerRelay extends RealmObject {

    @PrimaryKey
    private String personId;
    /**
     * Primitive int, so an unset attachment id reads back as 0 rather than null.
     */
    private int AttachmentId;
    private String AttachmentType;
    /**
     * Creation time is kept as raw text, not a Date, so ordering or comparing relays requires
     * parsing it first.
     */
    private String Created;

    private String From;
    private String Text;
    /**
     * Not unique in the schema; unlike personId, two stored relays can share this value.
     */
    private long id;


    public PerformerRelay() {
    }

    public String getAttachmentType() {
        return AttachmentType;
    }

    public void setAttachmentType(String attachmentType) {
        AttachmentType = attachmentType;
    }

    public String getCreated() {
        return Created;
    }

    public void setCreated(String created) {
        Created = created;
    }

    public String getFrom() {
        return From;
    }

    public void setFrom(String from) {
        From = from;
    }

    public String getText() {
        return Text;
    }

    public void setText(String text) {
        Text = text;
    }

    public int getAttachmentId() {
        return AttachmentId;
    }

    public void setAttachmentId(int attachmentId) {
        AttachmentId = attachmentId;
    }

    public String getPersonId() {
        return personId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }
}
