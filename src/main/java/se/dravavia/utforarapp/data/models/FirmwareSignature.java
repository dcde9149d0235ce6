/*
 * Realm record that ties one device address, its primary key, to a firmware version string and a
 * signature, so the table holds at most one row per address; of the three fields, only the
 * signature can be read back here.
 */
package se.dravavia.utforarapp.data.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The signature of a lock's recommended firmware, one per lock.
 */
public class FirmwareSignature extends RealmObject {

    @PrimaryKey
    private String DeviceAddress;
    private String FirmwareVersion;
    private String Signature;

    public FirmwareSignature() {
    }

    public void setDeviceAddress(String deviceAddress) {
        DeviceAddress = deviceAddress;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        FirmwareVersion = firmwareVersion;
    }

    public String getSignature() {
        return Signature;
    }

    public void setSignature(String signature) {
        Signature = signature;
    }
}
