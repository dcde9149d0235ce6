package se.dravavia.android.acelock;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import androidx.annotation.NonNull;

import se.dravavia.android.acelock.types.AceState;

/**
 * Scanner for Ace locks. Scans for advertisements and calls {@link AceScannerCallback} for every
 * Ace lock found.
 */
@TargetApi(18)
public class AceScanner {
    /**
     * Company identifier expected in the first two bytes of the manufacturer specific data, read
     * little-endian.
     */
    private final static int DRAVAVIA_ID = 1105;
    /**
     * Advertising data type for manufacturer specific data, as defined by the Bluetooth
     * specification.
     */
    private final static int DATA_TYPE_MANUFACTURER_SPECIFIC_DATA = 0xFF;

    /**
     * When the identifier is not DRAVAVIA_ID, the whole 16-bit identifier is compared with these
     * to get the state.
     */
    private final static int ADV_STATE_NORMAL = 9481;
    private final static int ADV_STATE_ADMIN = 4617;
    private final static int ADV_STATE_UPGRADE = 1801;

    /** Block types in Dravavia manufacturer specific data. */
    private final static int BLOCK_TYPE_ACE = 0;
    private final static int BLOCK_TYPE_TM2 = 1;

    /**
     * Mode values passed to getState after a block byte is shifted right by 6.
     */
    private final static int ACE_MODE_NORMAL = 0;
    private final static int ACE_MODE_ADMIN = 1;
    private final static int ACE_MODE_DFU = 2;

    private final static int PRODUCT_ACE = 0;
    private final static int PRODUCT_ACE_S = 1;
    private final static int PRODUCT_ACE_GATE_S = 2;
    private final static int PRODUCT_ACE_MED = 3;
    private final static int PRODUCT_ACE_GATE = 4;
    public final static int PRODUCT_ACE_SPLIT = 5;

    private final AceScannerCallback mCallback;
    private BluetoothAdapter mBluetoothAdapter;

    public AceScanner(@NonNull AceScannerCallback callback, @NonNull BluetoothAdapter bluetoothAdapter) {
        mCallback = callback;
        mBluetoothAdapter = bluetoothAdapter;
    }

    /**
     * Called for every advertisement received while scanning.
     */
    private final BluetoothAdapter.LeScanCallback mLeScanCallback =
            new BluetoothAdapter.LeScanCallback() {

                // The record is a series of sections, each a length byte followed by that many
                // bytes: a type byte and its data.
                @Override
                public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {

                    int scanRecordIndex = 0;
                    int length = 0;

                    boolean manufactureDataUpdated = false;

                    // Dravavia only uses manufacturer specific data, traverse until found.
                    while (scanRecordIndex < scanRecord.length) {
                        // Get length of section describing data.
                        length = scanRecord[scanRecordIndex++] & 0xFF;
                        // A zero length ends the significant part of the record, and stopping here
                        // also keeps the type read inside the array.
                        if (length == 0 || scanRecordIndex >= scanRecord.length) break;

                        // Length 0 is not valid, so any value means data (should be)
                        int type = scanRecord[scanRecordIndex] & 0xFF;

                        // On a match, scanRecordIndex is left on the type byte and length still
                        // covers the type plus its data.
                        if (type == DATA_TYPE_MANUFACTURER_SPECIFIC_DATA) {
                            // Manufacturer specific data found.
                            manufactureDataUpdated = true;
                            break;
                        }

                        // Move on to next section
                        scanRecordIndex += (length);
                    }

                    // The section needs at least the type byte and two identifier bytes, and it
                    // must lie wholly inside the record.
                    if (!manufactureDataUpdated
                            || length < 3
                            || scanRecordIndex + length > scanRecord.length) {
                        return;
                    }

                    // Little-endian: bytes 0x51 then 0x04 give 0x0451, which is 1105.
                    int id = (scanRecord[scanRecordIndex + 2] & 0xFF) << 8
                            | (scanRecord[scanRecordIndex + 1] & 0xFF);

                    AceState state = AceState.UNKNOWN;
                    String address = null;
                    boolean correctLock = false;
                    int productId = 0;
                    boolean isTm2 = false;

                    if (id == DRAVAVIA_ID) {
                        // i is an absolute index into scanRecord, not an offset within the
                        // section.
                        int i = 7;

                        // Dravavia advertisements might contain extra data such as blocks. If block
                        // data is present, get Ace state from there.
                        if (i < length && i < scanRecord.length) {
                            // Upper nibble is the block type and lower nibble its payload length.
                            // A byte with the top bit set shifts to a negative type and matches no
                            // block.
                            int blockType = scanRecord[i] >> 4;
                            int payloadLength = scanRecord[i] & 0x0F;

                            if (blockType == BLOCK_TYPE_TM2){
                                // The Ace block follows the TM2 header byte and its payload. With
                                // i = 7 and a payload length of 3 it starts at 11.
                                int aceIndex = i + payloadLength + 1;
                                // Five bytes from aceIndex are read, so a record too short for
                                // them drops the advertisement.
                                if (aceIndex + 4 >= scanRecord.length) return;
                                isTm2 = true;
                                // The byte is read unsigned, so a byte of 0x80 or above gives
                                // mode 2 or 3.
                                state = getState((scanRecord[aceIndex + 1] & 0xFF) >> 6);
                                // Low nibble is the product id. When the address is built below,
                                // %02X prints a negative byte as its unsigned value, so -1 gives
                                // FF.
                                productId = scanRecord[aceIndex+1] & 0x0F;
                                // The TM2 advertises the last three bytes of its connected Ace's
                                // mac address instead of its own.
                                address = "18:E2:88:"
                                        + String.format("%02X", scanRecord[aceIndex + 2]) + ":"
                                        + String.format("%02X", scanRecord[aceIndex + 3]) + ":"
                                        + String.format("%02X", scanRecord[aceIndex + 4]);
                                correctLock = true;
                            } else if (blockType == BLOCK_TYPE_ACE && payloadLength == 4
                                    && i + 1 < scanRecord.length) {
                                // Only an Ace block with a four-byte payload is accepted, and the
                                // device's own address is reported.
                                state = getState((scanRecord[i + 1] & 0xFF) >> 6);
                                productId = scanRecord[i+1] & 0x0F;
                                address = device.getAddress();
                                correctLock = true;
                            }
                        }
                    } else {
                        // Any other identifier leaves the state UNKNOWN, and the advertisement is
                        // dropped below.
                        if (id == ADV_STATE_NORMAL) {
                            state = AceState.NORMAL;
                        } else if (id == ADV_STATE_ADMIN) {
                            state = AceState.ADMIN;
                        } else if (id == ADV_STATE_UPGRADE) {
                            state = AceState.UPGRADE;
                        }

                        // Check that the advertised address prefix matches Ace's (18:E2:88).
                        correctLock = scanRecordIndex + 5 < scanRecord.length
                                && scanRecord[scanRecordIndex + 3] == 24
                                && scanRecord[scanRecordIndex + 4] == -30
                                && scanRecord[scanRecordIndex + 5] == -120;
                        address = device.getAddress();
                    }

                    // Advertisements without a known state or a matching lock are dropped without
                    // a callback.
                    if (state == AceState.UNKNOWN || !correctLock) return;

                    // Make sure all characters of the address are uppercase.
                    mCallback.onDeviceFound(device, state, rssi, address.toUpperCase(), isTm2, productId);
                }
            };

    /**
     * Maps a mode value to AceState. Any other value, including a negative one, gives UNKNOWN.
     */
    private AceState getState(int bitMask) {
        AceState state = AceState.UNKNOWN;

        switch (bitMask) {
            case ACE_MODE_NORMAL:
                state = AceState.NORMAL;
                break;
            case ACE_MODE_ADMIN:
                state = AceState.ADMIN;
                break;
            case ACE_MODE_DFU:
                state = AceState.UPGRADE;
                break;
        }

        return state;
    }

    public void startScan() {
        mBluetoothAdapter.startLeScan(mLeScanCallback);
    }

    public void stopScan() {
        try {
            // A NullPointerException from stopLeScan is ignored, so callers never see it.
            mBluetoothAdapter.stopLeScan(mLeScanCallback);
        } catch (NullPointerException ignored) {}
    }
}
