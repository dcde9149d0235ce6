/*
 * Adapts an AceConfiguration to the LockConfiguration interface by translating each enum-valued
 * setting between the two enum families in both directions, and passing plain ints and booleans
 * straight through. Every getter reads from, and every setter writes to, the one wrapped
 * AceConfiguration, so a change made here is visible through getConfig and to any other holder of
 * that object. Getters throw IllegalArgumentException when the stored Ace value matches no case.
 * The lock model is the device type number given at construction.
 */
package se.dravavia.utforarapp.managers.lock.configuration;

import se.dravavia.android.acelock.types.AceConfiguration;
import se.dravavia.utforarapp.managers.lock.LockDevice;

public class AceLockConfiguration implements LockConfiguration {
    /**
     * Wrapped settings object; it is never replaced after construction, and every setter mutates
     * it in place.
     */
    private AceConfiguration mConfig;
    /**
     * Model number supplied by the caller and returned unchanged by getLockModel; nothing here
     * checks its range.
     */
    private int mDeviceType;

    public AceLockConfiguration(AceConfiguration config, int deviceType) {
        mConfig = config;
        mDeviceType = deviceType;
    }

    @Override
    public Object getConfig() {
        // Returns the same AceConfiguration instance, not a snapshot, so it carries every change
        // made through the setters.
        return mConfig;
    }

    @Override
    public ButtonAction getButtonAction() {
        ButtonAction buttonAction;

        // Maps each Ace constant to the interface constant of the same name. A null field makes
        // this switch throw NullPointerException, and any constant not listed falls to the default
        // and throws.
        switch (mConfig.buttonAction) {
            case DISABLED:
                buttonAction = ButtonAction.DISABLED;
                break;
            case LOCK:
                buttonAction = ButtonAction.LOCK;
                break;
            case UNLOCK:
                buttonAction = ButtonAction.UNLOCK;
                break;
            case TOGGLE:
                buttonAction = ButtonAction.TOGGLE;
                break;
            default:
                throw new IllegalArgumentException("Invalid ButtonAction.");
        }

        return buttonAction;
    }

    @Override
    public void setButtonAction(ButtonAction buttonAction) {
        // Reverse mapping; a null argument makes the switch throw NullPointerException before any
        // field is written.
        switch (buttonAction) {
            case DISABLED:
                mConfig.buttonAction = AceConfiguration.ButtonAction.DISABLED;
                break;
            case LOCK:
                mConfig.buttonAction = AceConfiguration.ButtonAction.LOCK;
                break;
            case UNLOCK:
                mConfig.buttonAction = AceConfiguration.ButtonAction.UNLOCK;
                break;
            case TOGGLE:
                mConfig.buttonAction = AceConfiguration.ButtonAction.TOGGLE;
                break;
            default:
                throw new IllegalArgumentException("Invalid ButtonAction.");
        }
    }

    @Override
    public LockType getLockType() {
        LockType lockType;

        // The five lock types map one to one by name; for example, LATCH_PLUS stored in the Ace
        // object returns LockType.LATCH_PLUS.
        switch (mConfig.lockType) {
            case NORMAL:
                lockType = LockType.NORMAL;
                break;
            case SPRING:
                lockType = LockType.SPRING;
                break;
            case LATCH:
                lockType = LockType.LATCH;
                break;
            case LATCH_PLUS:
                lockType = LockType.LATCH_PLUS;
                break;
            case SECURE:
                lockType = LockType.SECURE;
                break;
            default:
                throw new IllegalArgumentException("Invalid LockType.");
        }

        return lockType;
    }

    @Override
    public void setLockType(LockType lockType) {
        // Writes the Ace constant with the same name, so getLockType right after returns the value
        // passed here.
        switch (lockType) {
            case NORMAL:
                mConfig.lockType = AceConfiguration.LockType.NORMAL;
                break;
            case SPRING:
                mConfig.lockType = AceConfiguration.LockType.SPRING;
                break;
            case LATCH:
                mConfig.lockType = AceConfiguration.LockType.LATCH;
                break;
            case LATCH_PLUS:
                mConfig.lockType = AceConfiguration.LockType.LATCH_PLUS;
                break;
            case SECURE:
                mConfig.lockType = AceConfiguration.LockType.SECURE;
                break;
            default:
                throw new IllegalArgumentException("Invalid LockType.");
        }
    }

    @Override
    public MountType getMountType() {
        MountType mountType;

        // Only the two rotation directions are accepted; any other stored constant throws.
        switch (mConfig.mountType) {
            case CLOCKWISE:
                mountType = MountType.CLOCKWISE;
                break;
            case COUNTERCLOCKWISE:
                mountType = MountType.COUNTERCLOCKWISE;
                break;
            default:
                throw new IllegalArgumentException("Invalid MountType.");
        }

        return mountType;
    }

    @Override
    public void setMountType(MountType mountType) {
        switch (mountType) {
            case CLOCKWISE:
                mConfig.mountType = AceConfiguration.MountType.CLOCKWISE;
                break;
            case COUNTERCLOCKWISE:
                mConfig.mountType = AceConfiguration.MountType.COUNTERCLOCKWISE;
                break;
            default:
                throw new IllegalArgumentException("Invalid MountType.");
        }
    }

    @Override
    public int getHoldTime() {
        // A stored zero is reported as 3, while any other value passes through, negatives
        // included. For example, 0 gives 3 and 5 gives 5.
        return mConfig.holdTime == 0 ? 3 : mConfig.holdTime;
    }

    @Override
    public void setHoldTime(int holdTime) {
        // Stores the value unchanged, so setHoldTime(0) followed by getHoldTime returns 3 rather
        // than 0.
        mConfig.holdTime = holdTime;
    }

    @Override
    public AudioVolume getAudioVolume() {
        AudioVolume audioVolume;

        // OFF, LOW and HIGH map by name, so all three levels survive a round trip through this
        // object.
        switch (mConfig.audioVolume) {

            case OFF:
                audioVolume = AudioVolume.OFF;
                break;
            case LOW:
                audioVolume = AudioVolume.LOW;
                break;
            case HIGH:
                audioVolume = AudioVolume.HIGH;
                break;
            default:
                throw new IllegalArgumentException("Invalid AudioVolume.");
        }

        return audioVolume;
    }

    @Override
    public void setAudioVolume(AudioVolume audioVolume) {
        switch (audioVolume) {

            case OFF:
                mConfig.audioVolume = AceConfiguration.AudioVolume.OFF;
                break;
            case LOW:
                mConfig.audioVolume = AceConfiguration.AudioVolume.LOW;
                break;
            case HIGH:
                mConfig.audioVolume = AceConfiguration.AudioVolume.HIGH;
                break;
            default:
                throw new IllegalArgumentException("Invalid AudioVolume.");
        }
    }

    @Override
    public int getSilentFirstHour() {
        // Returns the raw stored hour, with no range check and no default.
        return mConfig.silentFirstHour;
    }

    /**
     * Has no counterpart in LockConfiguration, so callers must hold this concrete type to set it;
     * the hour is stored without checking.
     */
    public void setSilentFirstHour(int silentFirstHour) {
        mConfig.silentFirstHour = silentFirstHour;
    }

    @Override
    public int getSilentLastHour() {
        return mConfig.silentLastHour;
    }

    /**
     * Like the first-hour setter, this is reachable only through the concrete type and stores the
     * value without checking.
     */
    public void setSilentLastHour(int silentLastHour) {
        mConfig.silentLastHour = silentLastHour;
    }

    @Override
    public boolean isBatteryWarningWithSound() {
        // Boolean settings such as this one are read and written directly on the wrapped object,
        // with no translation.
        return mConfig.batteryWarningWithSound;
    }

    @Override
    public void setBatteryWarningWithSound(boolean batteryWarningWithSound) {
        mConfig.batteryWarningWithSound = batteryWarningWithSound;
    }

    @Override
    public boolean isBatteryWarningWithLight() {
        return mConfig.batteryWarningWithLight;
    }

    @Override
    public void setBatteryWarningWithLight(boolean batteryWarningWithLight) {
        mConfig.batteryWarningWithLight = batteryWarningWithLight;
    }

    @Override
    public boolean isMagneticSensor() {
        return mConfig.magneticSensor;
    }

    @Override
    public void setMagneticSensor(boolean magneticSensor) {
        mConfig.magneticSensor = magneticSensor;
    }

    @Override
    public SignalStrength getSignalStrength() {
        SignalStrength signalStrength;

        // Maps NORMAL, REDUCED and BOOSTED by name; any other stored constant throws.
        switch (mConfig.signalStrength) {
            case NORMAL:
                signalStrength = SignalStrength.NORMAL;
                break;
            case REDUCED:
                signalStrength = SignalStrength.REDUCED;
                break;
            case BOOSTED:
                signalStrength = SignalStrength.BOOSTED;
                break;
            default:
                throw new IllegalArgumentException("Invalid SignalStrength.");
        }

        return signalStrength;
    }

    @Override
    public void setSignalStrength(SignalStrength signalStrength) {
        switch (signalStrength) {
            case NORMAL:
                mConfig.signalStrength = AceConfiguration.SignalStrength.NORMAL;
                break;
            case REDUCED:
                mConfig.signalStrength = AceConfiguration.SignalStrength.REDUCED;
                break;
            case BOOSTED:
                mConfig.signalStrength = AceConfiguration.SignalStrength.BOOSTED;
                break;
            default:
                throw new IllegalArgumentException("Invalid SignalStrength.");
        }
    }

    @Override
    public LockDevice.DeviceType getLockDeviceType() {
        // Fixed to ACE, whatever the wrapped configuration or the model number.
        return LockDevice.DeviceType.ACE;
    }

    @Override
    public int getLockModel() {
        // Returns the constructor's device type number unchanged.
        return mDeviceType;
    }
}
