/*
 * Realm record of one firmware image keyed by its version string, holding the image text in Data,
 * an integer checksum and two lengths, one for the stored data and one after decoding.
 */
package se.dravavia.utforarapp.data.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A downloaded lock firmware, kept in the app realm by version.
 */
public class FirmwareVersion extends RealmObject {

    @PrimaryKey
    private String Version;
    private String Data;
    /**
     * Checksum and both lengths are stored exactly as set; nothing in this class computes or
     * checks them against Data, and the two lengths have setters but no getters.
     */
    private int Checksum;
    private int DataLength;
    private int DecodedDataLength;

    public FirmwareVersion() {
    }

    public String getVersion() {
        return Version;
    }

    public void setVersion(String version) {
        Version = version;
    }

    public String getData() {
        return Data;
    }

    public void setData(String data) {
        Data = data;
    }

    public int getChecksum() {
        return Checksum;
    }

    public void setChecksum(int checksum) {
        Checksum = checksum;
    }

    public void setDataLength(int dataLength) {
        DataLength = dataLength;
    }

    public void setDecodedDataLength(int decodedDataLength) {
        DecodedDataLength = decodedDataLength;
    }
}
