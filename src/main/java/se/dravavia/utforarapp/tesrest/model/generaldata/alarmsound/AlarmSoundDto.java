package se.dravavia.utforarapp.tesrest.model.generaldata.alarmsound;

public class AlarmSoundDto {

    public Boolean quietHours;
    public String quietTo;
    public String quietFrom;
    public String soundFile; // name of sound file
    public Boolean vibration; // true / false
    public Boolean sound;

    private Integer volume; // 10 = maximum. ONLY USED IF volumeInPercentage IS MISSING

    /**
     * volume is on a 0–10 scale. Example: volume 7 with maxDeviceVolume 15 gives round(10.5) = 11.
     */
    public Integer getDeviceVolume(int maxDeviceVolume) {
        return (int) Math.round(volume * maxDeviceVolume / 10.0);
    }

    /**
     * Inverse of getDeviceVolume. Example: 11 of 15 gives round(7.33) = 7, so a round trip can
     * shift by a step.
     */
    public void setDeviceVolume(int volume, int maxDeviceVolume) {
        this.volume = (int) Math.round(volume * 10.0 / maxDeviceVolume);
    }


}
