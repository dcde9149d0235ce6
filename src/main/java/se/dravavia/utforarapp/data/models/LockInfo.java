/*
 * Holds a lock's stored details as a Realm row keyed by its device address. These cover identity,
 * battery state, hold time, firmware versions, department, TBDN and the linked persons. Fixed
 * device type codes decide whether the lock counts as a gate lock, a gear lock, or both. Battery
 * status is kept as the enum's string form and converted back on read. upgradeLockAddress pulls
 * the part after "NEC" out of each firmware string and hands both results to VersionLoader. It
 * returns the device address only when compareVersions yields 1.
 */
package se.dravavia.utforarapp.data.models;

import android.text.TextUtils;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import se.dravavia.android.network.dtos.LockDto;
import se.dravavia.utforarapp.managers.upgrade.VersionLoader;

/**
 * Object to be saved to database. Contains all relevant information about lock.
 */
public class LockInfo extends RealmObject {

    /**
     * Every new instance starts at 2, set by the constructor.
     */
    private int InstallationType;

    /**
     * The device address is the primary key, so saving another LockInfo with the same address
     * refers to the same row.
     */
    @PrimaryKey
    private String DeviceAddress;

    @Required
    private String SerialNumber;

    @Required
    private String DeviceName;

    private int DeviceType;

    @Required
    private String Description;

    private String Location;

    /**
     * Holds the enum as a string, written with toString and read back with valueOf.
     */
    private String BattStatus;

    private int BattLevel;

    private int BattLowLevel;

    private int HoldTime;

    private boolean onGoingInstallation;

    private int productId;

    /**
     * The department can be set but is never read here.
     */
    private Department department;

    private String InstalledFirmwareVersion;

    private String RecommendedFirmwareVersion;

    private TBDN TBDN;

    private RealmList<Person> persons;

    public LockInfo() {
        setInstallationType(2);
    }

    public int getInstallationType() {
        return InstallationType;
    }

    public void setInstallationType(int installationType) {
        InstallationType = installationType;
    }

    public String getDeviceAddress() {
        return DeviceAddress;
    }

    public void setDeviceAddress(String deviceAddress) {
        DeviceAddress = deviceAddress;
    }

    public String getSerialNumber() {
        return SerialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        SerialNumber = serialNumber;
    }

    public String getDeviceName() {
        return DeviceName;
    }

    public void setDeviceName(String deviceName) {
        DeviceName = deviceName;
    }

    public int getDeviceType() { return DeviceType; }

    public void setDeviceType(int deviceType) { DeviceType = deviceType; }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getLocation() {
        return Location;
    }

    public void setLocation(String location) {
        Location = location;
    }

    public LockDto.BatteryStatus getBattStatus() {
        // Enum.valueOf throws if the stored string is null, which happens when setBattStatus was
        // never called. It also throws if the string matches no constant name.
        return LockDto.BatteryStatus.valueOf(BattStatus);
    }

    public void setBattStatus(LockDto.BatteryStatus battStatus) {
        // battStatus must not be null.
        BattStatus = battStatus.toString();
    }

    public int getBattLevel() {
        return BattLevel;
    }

    public void setBattLevel(int battLevel) {
        BattLevel = battLevel;
    }

    public int getBattLowLevel() {
        return BattLowLevel;
    }

    public void setBattLowLevel(int battLowLevel) {
        BattLowLevel = battLowLevel;
    }

    public se.dravavia.utforarapp.data.models.TBDN getTBDN() {
        return TBDN;
    }

    public void setTBDN(se.dravavia.utforarapp.data.models.TBDN TBDN) {
        this.TBDN = TBDN;
    }

    public int getHoldTime() {
        return HoldTime;
    }

    public void setHoldTime(int holdTime) {
        HoldTime = holdTime;
    }

    public String getInstalledFirmwareVersion() {
        return InstalledFirmwareVersion;
    }

    public void setInstalledFirmwareVersion(String installedFirmwareVersion) {
        InstalledFirmwareVersion = installedFirmwareVersion;
    }

    public String getRecommendedFirmwareVersion() {
        return RecommendedFirmwareVersion;
    }

    public void setRecommendedFirmwareVersion(String recommendedFirmwareVersion) {
        RecommendedFirmwareVersion = recommendedFirmwareVersion;
    }

    public boolean isGateLock() {
        // Types 2, 9, 7, 1002 and 11 count as gate locks. Type 1002 also counts as a gear lock
        // below, so a lock can be both.
        return DeviceType == 2 || DeviceType == 9 || DeviceType == 7 || DeviceType == 1002 || DeviceType == 11;
    }

    /**
     * Only type 1001 is a personal gear lock, and it is never a gate lock.
     */
    public boolean isPersonalGearLock() { return DeviceType == 1001; }

    public boolean isGearLock() {return DeviceType == 1001 || DeviceType == 1002;}

    public void setOnGoingInstallation(boolean onGoingInstallation) {
        this.onGoingInstallation = onGoingInstallation;
    }

    public boolean getOnGoingInstallation() {
        return onGoingInstallation;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    /**
     * Returns null when either version is empty or lacks "NEC", and also when compareVersions
     * returns anything other than 1 for installed against recommended.
     */
    public String upgradeLockAddress() {
        VersionLoader versionLoader = new VersionLoader();

        String installedFirmwareVersion = getFormattedVersion(getInstalledFirmwareVersion());
        String recommendedFirmwareVersion = getFormattedVersion(getRecommendedFirmwareVersion());

        if (installedFirmwareVersion != null && recommendedFirmwareVersion != null) {
            // A fresh VersionLoader is created on every call, and the comparison checks for
            // exactly 1.
            return versionLoader.compareVersions(installedFirmwareVersion, recommendedFirmwareVersion) == 1 ? getDeviceAddress() : null;
        }

        return null;
    }

    public RealmList<Person> getPersons() {
        return persons;
    }

    public void setPersons(RealmList<Person> persons) {
        this.persons = persons;
    }

    private String getFormattedVersion(String version) {
        if (!TextUtils.isEmpty(version)) {
            // The string is split on "_" and "NEC" is removed from the third part. For example
            // "A_B_NEC123" becomes "123". A string containing "NEC" but with fewer than three
            // parts throws ArrayIndexOutOfBoundsException.
            return version.contains("NEC") ? TextUtils.split(version, "_")[2].replace("NEC", "") : null;
        } else {
            return null;
        }
    }

    public void setDepartment(Department realmDepartment) {
        department = realmDepartment;
    }
}
