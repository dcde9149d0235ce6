/*
 * Presents a Bluetooth lock's basic and extended configuration objects through the
 * LockConfiguration interface. Mount direction and sound map onto flags of the basic
 * configuration. Lock type and hold time both come from the extended configuration's hold values,
 * so setting one can change the other. The lock model, read from the basic configuration, decides
 * which hold field is used. Button action, silent hours, battery warnings, magnetic sensor and
 * signal strength return fixed values, and their setters do nothing.
 */
package se.dravavia.utforarapp.managers.lock.configuration;

import se.dravavia.utforarapp.managers.bt.commonlock.BtExtendedLockConfiguration;
import se.dravavia.utforarapp.managers.bt.commonlock.BtLockConfiguration;
import se.dravavia.utforarapp.managers.bt.commonlock.LockFirmwareVersion;
import se.dravavia.utforarapp.managers.lock.LockDevice;

public class BtCommonLockConfiguration implements LockConfiguration {

    private BtLockConfiguration mLockConfiguration;
    private BtExtendedLockConfiguration mExtendedLockConfiguration;
    private LockFirmwareVersion mLockFirmwareVersion;

    public BtCommonLockConfiguration(BtLockConfiguration lockConfiguration,
                               BtExtendedLockConfiguration btExtendedLockConfiguration,
                               LockFirmwareVersion lockFirmwareVersion) {
        mLockConfiguration = lockConfiguration;
        mExtendedLockConfiguration = btExtendedLockConfiguration;
        mLockFirmwareVersion = lockFirmwareVersion;
    }

    public BtExtendedLockConfiguration getExtendedLockConfiguration() {
        return mExtendedLockConfiguration;
    }

    public BtLockConfiguration getLockConfiguration() {
        return mLockConfiguration;
    }

    @Override
    public Object getConfig() {
        // Returns this wrapper itself rather than an underlying object; callers reach the two
        // parts through getLockConfiguration and getExtendedLockConfiguration.
        return this;
    }

    @Override
    public ButtonAction getButtonAction() {
        return ButtonAction.DISABLED;
    }

    @Override
    public void setButtonAction(ButtonAction buttonAction) {}

    @Override
    public LockType getLockType() {
        return isLatchLock() ? LockType.LATCH : LockType.NORMAL;
    }

    public boolean isLatchLock() {
        boolean isLatch = false;
        int holdValue = mExtendedLockConfiguration.getHoldTimeUnlock();
        // Only unlock hold values from 1 through 65535 count as latch; zero, negatives, and 65536
        // or more mean normal.
        if (holdValue != -2 && holdValue > 0 && holdValue < 65536) {
            isLatch = true;
        }
        return isLatch;
    }

    @Override
    public void setLockType(LockType lockType) {
        // On models other than 2, NORMAL writes a hold value of 0, so isLatchLock becomes false.
        // LATCH rewrites the current hold time: a stored 0 reads as 3 seconds and is written back
        // as 300, which makes isLatchLock true. Any other type throws.
        switch (lockType) {
            case NORMAL:
                setHoldTime(0);
                break;
            case LATCH:
                setHoldTime(getHoldTime());
                break;
            default:
                throw new IllegalArgumentException("Invalid LockType.");
        }
    }



    @Override
    public MountType getMountType() {
        MountType mountType = MountType.CLOCKWISE;
        // A right-hand mount is reported as counterclockwise, and the setter below applies the
        // inverse mapping.
        if (mLockConfiguration.isMountedRight()) {
            mountType = MountType.COUNTERCLOCKWISE;
        }
        return mountType;
    }

    @Override
    public void setMountType(MountType mountType) {
        switch(mountType) {
            case CLOCKWISE:
                mLockConfiguration.setMountedRight(false);
                break;
            case COUNTERCLOCKWISE:
                mLockConfiguration.setMountedRight(true);
                break;
            default:
                throw new IllegalArgumentException("Invalid mountType.");
        }
    }


    @Override
    public int getHoldTime() {
        int value;
        // Lock model 2 keeps its hold time in seconds in maxTimeUnlock
        if (getLockModel() == 2) {
            value = getExtendedLockConfiguration().getmaxTimeUnlock();
        } else {
            value = mExtendedLockConfiguration.getHoldTimeUnlock();
            // The extended field holds hundredths of a second. Zero, negatives and 65536 read as 3
            // seconds; other values are truncated by integer division, so 250 gives 2.
            if (value <= 0 || value == 65536) {
                value = 3;
            } else {
                value = value / 100;
            }
        }
        return value;
    }

    @Override
    public void setHoldTime(int seconds) {
        if (getLockModel() == 2) {
            getExtendedLockConfiguration().setmaxTimeUnlock(seconds);
        } else {
            // Converts seconds to hundredths, so 3 becomes 300. There is no range check, so 656
            // seconds or more gives 65600 or more, which isLatchLock treats as normal.
            mExtendedLockConfiguration.setHoldTimeUnlock(seconds * 100);
        }
    }


    @Override
    public AudioVolume getAudioVolume() {
        // Only two levels exist here: enabled sound reads as HIGH and disabled sound as OFF.
        return mLockConfiguration.isSoundEnabled() ? AudioVolume.HIGH: AudioVolume.OFF;
    }

    @Override
    public void setAudioVolume(AudioVolume audioVolume) {
        // LOW matches no case and leaves the sound flag unchanged; no exception is thrown.
        switch (audioVolume) {
            case HIGH:
                mLockConfiguration.setSoundEnabled(true);
                break;
            case OFF:
                mLockConfiguration.setSoundEnabled(false);
                break;
        }
    }

    @Override
    public int getSilentFirstHour() {
        // Always -1, whatever the wrapped configuration holds.
        return -1;
    }

    public void setSilentFirstHour(int silentFirstHour) {}

    @Override
    public int getSilentLastHour() {
        return -1;
    }

    public void setSilentLastHour(int silentLastHour) {}

    @Override
    public boolean isBatteryWarningWithSound() {
        return false;
    }

    @Override
    public void setBatteryWarningWithSound(boolean batteryWarningWithSound) {}

    @Override
    public boolean isBatteryWarningWithLight() {
        return false;
    }

    @Override
    public void setBatteryWarningWithLight(boolean batteryWarningWithLight) {}

    @Override
    public boolean isMagneticSensor() {
        return false;
    }

    @Override
    public void setMagneticSensor(boolean magneticSensor) {}

    @Override
    public SignalStrength getSignalStrength() {
        // Returns null, so callers must check the result before switching on it.
        return null;
    }

    @Override
    public void setSignalStrength(SignalStrength signalStrength) {}

    @Override
    public LockDevice.DeviceType getLockDeviceType() {
        return LockDevice.DeviceType.BT;
    }

    @Override
    public int getLockModel() {
        // The model number is the basic configuration's lock type value, and getHoldTime and
        // setHoldTime branch on it.
        return mLockConfiguration.getLockType();
    }

    @Override
    public String toString() {
        // Joins the two parts' text with no separator between them.
        return mLockConfiguration.toString() + mExtendedLockConfiguration.toString();
    }
}
