package se.dravavia.utforarapp.managers.bt;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import se.dravavia.utforarapp.managers.bt.commonlock.BtFirmwareVersion;
import se.dravavia.utforarapp.managers.bt.commonlock.Firmware;
import se.dravavia.utforarapp.managers.bt.commonlock.FirmwareReader;

/**
 * BtLockFirmwareReader inherits FirmwareReader and provides openStream(),
 * size() and firmware() methods to return an inputstream, firmware length
 * and firmware data
 */
public class BtLockFirmwareReader implements FirmwareReader {
    private byte[] signature;
    private byte[] firmware;
    private int checksum;
    private BtFirmwareVersion version;
    private int firmwareSize = -1;

    public BtLockFirmwareReader(BtFirmwareVersion version, String signature, String firmware, int checksum) throws IOException {
        this.version = version;
        this.signature = Base64.decode(signature, Base64.DEFAULT);
        this.firmware = Base64.decode(firmware, Base64.DEFAULT);
        this.firmwareSize = getFirmwareSize();
        this.checksum = checksum;
    }

    private int getFirmwareSize() {
        int size = 0;
        InputStream is = null;

        try {
            is = openStream();
            while (is.read() != -1) {
                size++;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null)
                    is.close();
            } catch (IOException e) {
            }
        }

        return size;
    }

    @Override
    /**
     * Opens the firmware data stream
     * @return Stream for firmware data
     */
    public InputStream openStream() throws IOException {
        InputStream is = new ByteArrayInputStream(firmware);
        return is;
    }

    @Override
    /**
     * Returns size for firmware data
     * @return Total size of firmware
     */
    public int size() {
        return this.firmwareSize;
    }

    @Override
    /**
     * Returns the firmware information
     * @return Firmware info containing version signature and checksum
     */
    public Firmware firmware() throws IOException {
        return new Firmware(this, version, signature, checksum, 128);
    }
}
