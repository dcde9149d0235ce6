package se.dravavia.utforarapp.tesrest.model.generaldata;

import java.util.List;

import static se.dravavia.android.network.dtos.LockDto.DEVICE_TYPE_CARELOCK_ACE;
import static se.dravavia.android.network.dtos.LockDto.DEVICE_TYPE_CARELOCK_GATE_MINI;
import static se.dravavia.android.network.dtos.LockDto.DEVICE_TYPE_CARELOCK_MED_2;

public class LockDto {
    public String deviceAddress;
    public String serialNumber;
    public String deviceName;
    public int deviceType;
    public String description;
    public String location;
    /**
     * A name of LockDto.BatteryStatus in the network library, such as "OK" or "Low".
     */
    public String battStatus;
    public int battLevel;
    public int battLowLevel;
    public int installationType;
    public String firmwareVersion;
    /**
     * Signature of the recommended firmware for this lock.
     */
    public String signature;
    public TBDNDto tbdn;
    public List<String> personIds;

    public boolean isMiniLock() {
        return deviceType == DEVICE_TYPE_CARELOCK_GATE_MINI;
    }

    /**
     * Types 5 to 13 are ACE locks, the mini lock included, as LockScanner treats them.
     */
    public boolean isAceLock() {
        return deviceType >= DEVICE_TYPE_CARELOCK_ACE && deviceType <= DEVICE_TYPE_CARELOCK_MED_2;
    }

    public boolean isBtLock() {
        return deviceType < DEVICE_TYPE_CARELOCK_ACE;
    }
}
