/*
 * Stores a work shift's time span in Realm as a required start date and an optional stop date.
 */
package se.dravavia.utforarapp.data.models;

import io.realm.RealmObject;
import io.realm.annotations.Required;

import java.util.Date;

public class WorkShift extends RealmObject {
    @Required
    private Date startDate;

    private Date stopDate;


    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date date) {
        this.startDate = date;
    }

    public Date getStopDate() {
        return stopDate;
    }

    public void setStopDate(Date stopDate) {
        this.stopDate = stopDate;
    }
}
