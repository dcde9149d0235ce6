/*
 * A Realm record of the co-worker's name, phone, visit time and whether this is the main visit. It
 * has no primary key, so equal records can exist side by side.
 */
package se.dravavia.utforarapp.data.models;

import java.util.Date;

import io.realm.RealmObject;

/**
 * The other staff member on a double-staffed scheduled visit.
 */
public class CoWorkerInfo extends RealmObject {

    private Date DateTime;
    private String Personnel;
    private String Phone;
    /**
     * False on a new object until setMainVisit(true) is called.
     */
    private boolean MainVisit;

    public CoWorkerInfo() {
    }

    public void setDateTime(Date dateTime) {
        DateTime = dateTime;
    }

    public String getPersonnel() {
        return Personnel;
    }

    public void setPersonnel(String personnel) {
        Personnel = personnel;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public boolean isMainVisit() {
        return MainVisit;
    }

    public void setMainVisit(boolean mainVisit) {
        MainVisit = mainVisit;
    }
}
