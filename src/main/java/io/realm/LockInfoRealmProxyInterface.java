package io.realm;

import se.dravavia.utforarapp.data.models.Department;
import se.dravavia.utforarapp.data.models.Person;
import se.dravavia.utforarapp.data.models.TBDN;

/**
 * Declares the accessor pairs a proxy implements for a lock device record. The record holds device
 * identity strings, firmware versions, numeric type, battery and hold settings, an installation
 * flag, and links to a department, a TBDN and a list of persons.
 */
public interface LockInfoRealmProxyInterface {
    public String realmGet$DeviceName();
    public void realmSet$DeviceName(String value);
    public String realmGet$Description();
    public void realmSet$Description(String value);
    public String realmGet$SerialNumber();
    public void realmSet$SerialNumber(String value);
    /**
     * Both firmware versions are stored as plain strings, so any comparison between installed and
     * recommended versions happens outside this interface.
     */
    public String realmGet$InstalledFirmwareVersion();
    public void realmSet$InstalledFirmwareVersion(String value);
    public String realmGet$RecommendedFirmwareVersion();
    public void realmSet$RecommendedFirmwareVersion(String value);
    public int realmGet$productId();
    public void realmSet$productId(int value);
    public int realmGet$DeviceType();
    public void realmSet$DeviceType(int value);
    public String realmGet$DeviceAddress();
    public void realmSet$DeviceAddress(String value);
    public String realmGet$Location();
    public void realmSet$Location(String value);
    public int realmGet$HoldTime();
    public void realmSet$HoldTime(int value);
    public int realmGet$BattLowLevel();
    public void realmSet$BattLowLevel(int value);
    /**
     * The battery level and low-level threshold are ints, and the battery status is a separate
     * string that can be set independently of them.
     */
    public int realmGet$BattLevel();
    public void realmSet$BattLevel(int value);
    public String realmGet$BattStatus();
    public void realmSet$BattStatus(String value);
    public boolean realmGet$onGoingInstallation();
    public void realmSet$onGoingInstallation(boolean value);
    public int realmGet$InstallationType();
    public void realmSet$InstallationType(int value);
    /**
     * department and TBDN are single links that may be null. persons is a list whose setter
     * replaces the whole list.
     */
    public Department realmGet$department();
    public void realmSet$department(Department value);
    public TBDN realmGet$TBDN();
    public void realmSet$TBDN(TBDN value);
    public RealmList<Person> realmGet$persons();
    public void realmSet$persons(RealmList<Person> value);
}
