package se.dravavia.utforarapp.tesrest.model.generaldata.alarmsound;

public class AlarmSoundDtoV2 extends AlarmSoundDto {

    private Integer volumeInPercentage; // 0 = mute, 100 = maximum

    public int getVolume(int maxDeviceVolume) {
        // -1 is treated the same as absent, and the 0–10 volume is used instead.
        if (volumeInPercentage == null || volumeInPercentage == -1) {
            // if missing, use old style
            return getDeviceVolume(maxDeviceVolume);
        } else {
            // Example: 40 percent with maxDeviceVolume 15 gives 6.
            return (int) Math.round(volumeInPercentage * maxDeviceVolume / 100.0);
        }
    }

    /**
     * Writes both scales, so readers of either field stay consistent. Example: 6 of 15 stores
     * volume 4 and 40 percent.
     */
    public void setVolume(Integer volume, int maxDeviceVolume) {
        // remember old style volume
        setDeviceVolume(volume, maxDeviceVolume);
        // save volume in percentage
        this.volumeInPercentage = (int) Math.round(volume * 100.0 / maxDeviceVolume);
    }

}
