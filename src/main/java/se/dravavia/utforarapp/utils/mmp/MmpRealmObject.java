/*
 * Realm-stored record pairing a data string with its creation time in milliseconds and a flag for
 * whether all connections were disconnected, keyed by the primary key mId.
 */
package se.dravavia.utforarapp.utils.mmp;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class MmpRealmObject extends RealmObject {

    @PrimaryKey
    private String mId;
    private String mData;
    private long mCreationTimeInMS;
    private boolean hasAllConnectionDisconnected;

    /**
     * Realm requires a public no-argument constructor to create managed instances.
     */
    public MmpRealmObject() {
    }

    public void setData(String data) {
        this.mData = data;
    }

    public void setCreationTimeInMS(long creationTimeInMS) {
        this.mCreationTimeInMS = creationTimeInMS;
    }

    public void setHasAllConnectionDisconnected(boolean hasAllConnectionDisconnected) {
        this.hasAllConnectionDisconnected = hasAllConnectionDisconnected;
    }

    public String getData() {
        return mData;
    }

    public long getCreationTimeInMS() {
        return mCreationTimeInMS;
    }

    /**
     * mId has no setter in this class.
     */
    public String getId() {
        return mId;
    }

    public boolean hasAllConnectionDisconnected() {
        return hasAllConnectionDisconnected;
    }
}
