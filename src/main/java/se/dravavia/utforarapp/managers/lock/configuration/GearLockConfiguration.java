/*
 * Exposes a GearConfiguration through LockConfiguration but supports only a hold time, which is
 * kept in a local field rather than in the wrapped object. Every enum getter returns null, the
 * silent hours return 0, every boolean getter returns false, and all other setters are empty, so
 * callers must tolerate null results for this device type.
 */
package se.dravavia.utforarapp.managers.lock.configuration;

import se.dravavia.utforarapp.managers.gearlock.GearConfiguration;
import se.dravavia.utforarapp.managers.lock.LockDevice;

public class GearLockConfiguration implements LockConfiguration {

    /**
     * Starts at 0 and changes only through setHoldTime; it is never copied into or read from
     * mGearConfiguration.
     */
    private int mHoldTime;
    private final GearConfiguration mGearConfiguration;

    public GearLockConfiguration(GearConfiguration gearConfiguration) {
        mGearConfiguration = gearConfiguration;
    }

    @Override
    public Object getConfig() {
        // Returns the object passed to the constructor; none of the other methods here reads from
        // it.
        return mGearConfiguration;
    }

    @Override
    public ButtonAction getButtonAction() {
        // Returns null rather than a default constant, so a switch on this result throws
        // NullPointerException.
        return null;
    }

    @Override
    public void setButtonAction(ButtonAction buttonAction) {

    }

    @Override
    public LockType getLockType() {
        return null;
    }

    @Override
    public void setLockType(LockType lockType) {

    }

    @Override
    public MountType getMountType() {
        return null;
    }

    @Override
    public void setMountType(MountType mountType) {

    }

    @Override
    public int getHoldTime() {
        // Returns 0 until setHoldTime is called; no default replaces 0.
        return mHoldTime;
    }

    @Override
    public void setHoldTime(int holdTime) {
        // Accepts any int, including zero or negatives, without checking.
        mHoldTime = holdTime;
    }

    @Override
    public AudioVolume getAudioVolume() {
        return null;
    }

    @Override
    public void setAudioVolume(AudioVolume audioVolume) {

    }

    @Override
    public int getSilentFirstHour() {
        return 0;
    }

    public void setSilentFirstHour(int silentFirstHour) {

    }

    @Override
    public int getSilentLastHour() {
        return 0;
    }

    public void setSilentLastHour(int silentLastHour) {

    }

    @Override
    public boolean isBatteryWarningWithSound() {
        return false;
    }

    @Override
    public void setBatteryWarningWithSound(boolean batteryWarningWithSound) {

    }

    @Override
    public boolean isBatteryWarningWithLight() {
        return false;
    }

    @Override
    public void setBatteryWarningWithLight(boolean batteryWarningWithLight) {

    }

    @Override
    public boolean isMagneticSensor() {
        return false;
    }

    @Override
    public void setMagneticSensor(boolean magneticSensor) {

    }

    @Override
    public SignalStrength getSignalStrength() {
        return null;
    }

    @Override
    public void setSignalStrength(SignalStrength signalStrength) {

    }

    @Override
    public LockDevice.DeviceType getLockDeviceType() {
        // Fixed to GEARLOCK, whatever the wrapped configuration holds.
        return LockDevice.DeviceType.GEARLOCK;
    }

    @Override
    public int getLockModel() {
        // Fixed model number, independent of the wrapped configuration and the hold time.
        return 1001;
    }
}
