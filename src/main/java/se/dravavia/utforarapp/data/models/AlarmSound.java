/*
 * A Realm record of how alarms of one priority are announced: sound on or off, vibration, volume,
 * which sound, and an optional silent-hours window. Priority is the primary key, so there is one
 * setting per priority.
 */
package se.dravavia.utforarapp.data.models;

import java.util.Date;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Sound settings for alarms of one priority. Silent hours run from startOff to endOff.
 */
public class AlarmSound extends RealmObject {

    /**
     * Primary key: set the priority before the object is stored, because Realm does not allow the
     * primary key of a managed object to be changed.
     */
    @PrimaryKey
    private int priority;
    private boolean sound;
    private boolean vibration;
    /**
     * Only this flag decides whether the silent-hours window applies; startOff and endOff may stay
     * set while it is false.
     */
    private boolean silentHoursEnabled;
    private int volume;
    private Date startOff;
    private Date endOff;
    /**
     * The chosen sound is kept as a URI string. soundName is set on its own and is not derived
     * from the URI here.
     */
    private String uri;
    private String soundName;

    public AlarmSound() {
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public boolean isSound() {
        return sound;
    }

    public void setSound(boolean sound) {
        this.sound = sound;
    }

    public boolean isVibration() {
        return vibration;
    }

    public void setVibration(boolean vibration) {
        this.vibration = vibration;
    }

    public boolean isSilentHoursEnabled() {
        return silentHoursEnabled;
    }

    public void setSilentHoursEnabled(boolean silentHoursEnabled) {
        this.silentHoursEnabled = silentHoursEnabled;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public Date getStartOff() {
        return startOff;
    }

    public void setStartOff(Date startOff) {
        this.startOff = startOff;
    }

    public Date getEndOff() {
        return endOff;
    }

    public void setEndOff(Date endOff) {
        this.endOff = endOff;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void setSoundName(String soundName) {
        this.soundName = soundName;
    }
}
