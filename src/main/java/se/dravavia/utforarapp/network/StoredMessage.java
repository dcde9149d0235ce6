/*
 * Realm model for a message record holding a tag, priority, XML payload, timeout, retry limit and
 * personnel id, with the creation timestamp as its key. It exposes only getters.
 */
package se.dravavia.utforarapp.network;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

public class StoredMessage extends RealmObject {

    private long msgId;

    /**
     * The creation timestamp is the primary key, so two records created with the same timestamp
     * cannot both be stored.
     */
    @PrimaryKey
    private long createdTimestamp;

    @Required
    private String tag;
    @Required
    private String priority;
    @Required
    private String xml;
    private int timeout;
    private int maxRetryCount;

    private String personnelId;

    /**
     * A new record starts with timeout and maxRetryCount at -1 instead of Java's default of 0.
     */
    public StoredMessage() {
        super();

        timeout = -1;
        maxRetryCount = -1;
    }

    public String getTag() {
        return tag;
    }

    public long getCreatedTimestamp() {
        return createdTimestamp;
    }

    public String getPriority() {
        return priority;
    }

    public String getXml() {
        return xml;
    }

    public int getTimeout() {
        return timeout;
    }

    public int getMaxRetryCount() {
        return maxRetryCount;
    }

    public String getPersonnelId() {
        return personnelId;
    }

}
