package se.dravavia.utforarapp.tesrest.model.generaldata;

import java.util.Date;

public class ActivityDto {
    public String id;
    public String instanceID;
    public String name;
    public String description;
    public Date startTime;
    /**
     * Minutes; primitive, so a missing duration reads as 0.
     */
    public int duration;
    public String travelMode;
    /**
     * True for an info-only activity, which is shown but cannot be started.
     */
    public boolean info;
}
