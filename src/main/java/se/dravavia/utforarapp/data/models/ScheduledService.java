/*
 * Realm record of one service planned for a scheduled visit, holding type and subtype (both
 * write-only here), the service id and name, an auto-journal flag and an item count. It declares
 * no primary key, so the same service id can appear in several rows, for example once per visit
 * that plans it.
 */
package se.dravavia.utforarapp.data.models;

import io.realm.RealmObject;

/**
 * A service planned for a scheduled visit. It becomes an Action when the visit is opened.
 */
public class ScheduledService extends RealmObject {

    private String Type;
    private String SubType;
    private String ServiceID;
    private String ServiceName;
    private boolean AutoJournal;
    /**
     * Stored as given; this class attaches no meaning to any value.
     */
    private int ItemCount;

    public ScheduledService() {
    }

    public void setType(String type) {
        Type = type;
    }

    public void setSubType(String subType) {
        SubType = subType;
    }

    public String getServiceID() {
        return ServiceID;
    }

    public void setServiceID(String serviceID) {
        ServiceID = serviceID;
    }

    public String getServiceName() {
        return ServiceName;
    }

    public void setServiceName(String serviceName) {
        ServiceName = serviceName;
    }

    public boolean isAutoJournal() {
        return AutoJournal;
    }

    public void setAutoJournal(boolean autoJournal) {
        AutoJournal = autoJournal;
    }

    public int getItemCount() {
        return ItemCount;
    }

    public void setItemCount(int itemCount) {
        ItemCount = itemCount;
    }
}
