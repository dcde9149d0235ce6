package io.realm;

/**
 * Accessor pairs for a record holding an id string, a data string, a long creation time and one
 * boolean flag.
 */
public interface MmpRealmObjectRealmProxyInterface {
    public String realmGet$mId();
    public void realmSet$mId(String value);
    public String realmGet$mData();
    public void realmSet$mData(String value);
    public long realmGet$mCreationTimeInMS();
    public void realmSet$mCreationTimeInMS(long value);
    public boolean realmGet$hasAllConnectionDisconnected();
    public void realmSet$hasAllConnectionDisconnected(boolean value);
}
