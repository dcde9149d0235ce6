/*
 * A Realm model of one service line on a visit, built either from a scheduled service or from a
 * service picked on the device. Both constructors derive TimeSelection from the item count and
 * mark the action done. Only the scheduled one sets Planned, and only the picked one copies a
 * default time. Every other field is filled through setters.
 */
package se.dravavia.utforarapp.data.models;

import io.realm.RealmObject;

/**
 * A service performed on a visit or alarm. Planned actions come from the schedule. An action with
 * time selection is measured in minutes (Time), otherwise in items (Count). New actions count as
 * done until an exception is set.
 */
public class Action extends RealmObject {

    private String ActionID;
    private String ServiceID;
    private String Name;
    /**
     * Number of items; when it is zero the action is measured by Time instead.
     */
    private int Count;
    private int Time;
    private String ExceptionID;
    private String ExceptionText;
    private boolean Done;
    private boolean Planned;
    private boolean TimeSelection;
    /**
     * Neither constructor sets this, so it is false until setManualSelection(true) is called.
     */
    private boolean ManualSelection;
    private boolean AutoJournal;

    public Action() {
    }

    /**
     * Built from a schedule entry, Time stays 0, so a time-measured planned action starts with no
     * minutes. For example, item count 0 gives TimeSelection true, Time 0, Planned true and Done
     * true.
     */
    public Action(ScheduledService scheduledService) {
        ServiceID = scheduledService.getServiceID();
        Name = scheduledService.getServiceName();
        AutoJournal = scheduledService.isAutoJournal();
        Count = scheduledService.getItemCount();
        // Item count 3 gives false, so the action is counted in items; count 0 gives true, so it
        // is counted in minutes.
        TimeSelection = Count == 0;
        Planned = true;
        Done = true;
    }

    /**
     * Built from a service chosen on the device, Planned stays false and Time takes the service's
     * default. For example, item count 0 with default time 15 becomes an unplanned 15-minute time
     * action marked done.
     */
    public Action(Service service) {
        ServiceID = service.getId();
        Name = service.getText();
        AutoJournal = service.isAutoJournal();
        Count = service.getItemCount();
        Time = service.getDefaultTime();
        TimeSelection = Count == 0;
        Done = true;
    }

    public void setActionID(String actionID) {
        ActionID = actionID;
    }

    public String getServiceID() {
        return ServiceID;
    }

    public void setServiceID(String serviceID) {
        ServiceID = serviceID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public int getCount() {
        return Count;
    }

    public void setCount(int count) {
        Count = count;
    }

    public int getTime() {
        return Time;
    }

    public void setTime(int time) {
        Time = time;
    }

    public String getExceptionID() {
        return ExceptionID;
    }

    public void setExceptionID(String exceptionID) {
        ExceptionID = exceptionID;
    }

    public String getExceptionText() {
        return ExceptionText;
    }

    public void setExceptionText(String exceptionText) {
        ExceptionText = exceptionText;
    }

    public boolean isDone() {
        return Done;
    }

    public void setDone(boolean done) {
        Done = done;
    }

    public boolean isPlanned() {
        return Planned;
    }

    public void setPlanned(boolean planned) {
        Planned = planned;
    }

    public boolean isTimeSelection() {
        return TimeSelection;
    }

    public void setTimeSelection(boolean timeSelection) {
        TimeSelection = timeSelection;
    }

    public boolean isManualSelection() {
        return ManualSelection;
    }

    public void setManualSelection(boolean manualSelection) {
        ManualSelection = manualSelection;
    }

    public boolean isAutoJournal() {
        return AutoJournal;
    }
}
