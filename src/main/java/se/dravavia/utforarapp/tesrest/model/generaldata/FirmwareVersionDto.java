package se.dravavia.utforarapp.tesrest.model.generaldata;

public class FirmwareVersionDto {
    public String version;
    /**
     * Base64 of the firmware file.
     */
    public String data;
    /**
     * Decimal text; RestMapper parses it into an int.
     */
    public String checksum;
    public int dataLength;
    public int decodedDataLength;
}
