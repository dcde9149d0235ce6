package se.dravavia.utforarapp.managers.lock.configuration;

import se.dravavia.utforarapp.managers.lock.LockDevice;

/**
 * Device-neutral view of lock settings. Implementations that lack a setting return a fixed value
 * or null and ignore the matching setter. The silent hours have no setter here.
 */
public interface LockConfiguration {

    enum ButtonAction {
        DISABLED,
        LOCK,
        UNLOCK,
        TOGGLE
    }

    enum LockType {
        NORMAL,
        SPRING,
        LATCH,
        LATCH_PLUS,
        SECURE
    }

    enum MountType {
        CLOCKWISE,
        COUNTERCLOCKWISE
    }

    enum AudioVolume {
        OFF,
        LOW,
        HIGH;
    }

    enum SignalStrength {
        NORMAL,
        REDUCED,
        BOOSTED;
    }

    /**
     * The runtime type depends on the implementation: AceConfiguration, GearConfiguration, or the
     * BT wrapper itself.
     */
    Object getConfig();

    ButtonAction getButtonAction();

    void setButtonAction(ButtonAction buttonAction);

    LockType getLockType();

    void setLockType(LockType lockType);

    MountType getMountType();

    void setMountType(MountType mountType);

    /**
     * BtCommonLockConfiguration treats this value as seconds. The Ace implementation reads a
     * stored 0 as 3.
     */
    int getHoldTime();

    void setHoldTime(int holdTime);

    AudioVolume getAudioVolume();

    void setAudioVolume(AudioVolume audioVolume);

    /**
     * The hour at which the lock's silent period starts.
     * @return The hour.
     */
    int getSilentFirstHour();

    /**
     * The hour at which the lock's silent period ends.
     * @return The hour
     */
    int getSilentLastHour();

    /**
     * Use sound when the battery is low.
     * @return True for that functionality, otherwise false.
     */
    boolean isBatteryWarningWithSound();

    void setBatteryWarningWithSound(boolean batteryWarningWithSound);

    /**
     * Use light when the battery is low.
     * @return True for that functionality, otherwise false.
     */
    boolean isBatteryWarningWithLight();

    void setBatteryWarningWithLight(boolean batteryWarningWithLight);

    /**
     * Whether the lock uses its magnetic sensor.
     * @return True if the magnetic sensor is enabled, otherwise false.
     */
    boolean isMagneticSensor();

    void setMagneticSensor(boolean magneticSensor);

    /**
     * The signal strength to be used.
     * @return The signal strength.
     */
    SignalStrength getSignalStrength();

    void setSignalStrength(SignalStrength signalStrength);

    LockDevice.DeviceType getLockDeviceType();

    /**
     * Comes from the constructor for Ace locks and from the lock configuration for BT locks, and
     * is fixed for gear locks.
     */
    int getLockModel();

}
