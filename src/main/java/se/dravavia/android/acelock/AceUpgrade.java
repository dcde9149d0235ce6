/*
 * Runs a firmware upgrade of an Ace lock over Bluetooth LE GATT. connect opens the link, services
 * are discovered, and notifications are enabled on two characteristics through mGattQueue;
 * onConnected fires once both descriptor writes succeed. performUpgrade then sends a setup command
 * with the firmware's length and CRC. The lock answers with result codes on the data/command
 * characteristic, which drive streaming in 20-byte blocks, the commit and completion. Error codes
 * report a failure and drop the link, and disconnection clears all per-connection state.
 */
package se.dravavia.android.acelock;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import java.util.List;
import java.util.UUID;

import se.dravavia.android.acelock.types.AceUpgradeError;

import timber.log.Timber;

/**
 * Handles upgrades of Ace locks.
 */
@TargetApi(18)
public class AceUpgrade {

    private final static String TAG = AceUpgrade.class.getSimpleName();

    /**
     * Result codes arrive as the first byte of notifications on the data/command characteristic
     * and are dispatched in onCharacteristicChanged.
     */
    private final static int RESULT_UNKNOWN_COMMAND = 0;
    private final static int RESULT_READY_TO_STREAM = 1;
    private final static int RESULT_READY_TO_COMMIT = 2;
    private final static int RESULT_WRITING_FW = 3;
    private final static int RESULT_WRONG_MSG_SIZE = 4;
    private final static int RESULT_INVALID_FW_SIZE = 5;
    private final static int RESULT_INVALID_FW_WRITE = 6;
    private final static int RESULT_BAD_TRANSFER_CRC = 7;
    private final static int RESULT_BAD_FLASH_CRC = 8;
    private final static int RESULT_NO_VALID_FW = 9;
    private final static int RESULT_REBOOTING = 10;
    private final static int RESULT_VERSION = 11;
    private final static int RESULT_SVN_REV = 12;
    private final static int RESULT_SERIAL = 13;

    /**
     * Command codes are the first byte written to the data/command characteristic; SETUP_FW starts
     * a transfer and COMMIT_FW answers READY_TO_COMMIT.
     */
    private final static int CMD_SETUP_FW = 0;
    private final static int CMD_COMMIT_FW = 1;
    private final static int CMD_REBOOT = 2;
    private final static int CMD_VERSION = 3;
    private final static int CMD_SVN_REV = 4;
    private final static int CMD_SERIAL = 5;

    /**
     * Standard Bluetooth Client Characteristic Configuration descriptor, written to turn on
     * notifications.
     */
    private final static UUID CLIENT_CHARACTERISTIC_CONFIG_UUID = UUID
            .fromString("00002902-0000-1000-8000-00805f9b34fb");
    private final static UUID ACE_SERVICE_UUID = UUID
            .fromString("00003000-1212-efde-1523-785feabcd124");
    /**
     * Firmware blocks are written here; each acknowledged write triggers the next block.
     */
    private final static UUID AUTH_AND_STREAM_CHAR_UUID = UUID
            .fromString("00003001-1212-efde-1523-785feabcd124");
    private final static UUID DATA_AND_COMMAND_CHAR_UUID = UUID
            .fromString("00003002-1212-efde-1523-785feabcd124");

    private final AceUpgradeCallback mCallback;
    private final GattQueue mGattQueue;

    private BluetoothGatt mBluetoothGatt;

    private BluetoothGattCharacteristic mDataAndCommandChar;
    private BluetoothGattCharacteristic mAuthAndStreamChar;

    private final Context mContext;

    /**
     * Set by performUpgrade and read block by block; must be set before READY_TO_STREAM arrives.
     */
    private byte[] mFirmware;

    /**
     * Index of the next firmware byte to send, from 0 up to mFirmware.length.
     */
    private int mOffset = 0;

    /**
     * Each flag is set when its descriptor write succeeds; onConnected is reported only when both
     * are true.
     */
    private boolean mAuthNotificationActive;
    private boolean mDataNotificationActive;

    /**
     * A null callback is only logged and is still stored.
     */
    public AceUpgrade(Context context, AceUpgradeCallback callback) {
        if (callback == null) {
            Timber.tag(TAG).e("initialize: null callback");
        }

        mCallback = callback;
        mContext = context;
        mGattQueue = new GattQueue();
    }

    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // The GATT handle is stored when connecting and again once connected. disconnect and
            // the write methods depend on it.
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                mBluetoothGatt = gatt;
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // Clearing the characteristics, handle and queue means a later connection starts
                // from fresh discovery.
                mAuthAndStreamChar = null;
                mDataAndCommandChar = null;
                mBluetoothGatt = null;
                mGattQueue.clear();
                gatt.close();
                mCallback.onDisconnected();
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                List<BluetoothGattService> services = gatt.getServices();

                for (BluetoothGattService service : services) {

                    if (service.getUuid().equals(ACE_SERVICE_UUID)) {
                        mAuthAndStreamChar = service
                                .getCharacteristic(AUTH_AND_STREAM_CHAR_UUID);
                        // Default write type asks for a response, so onCharacteristicWrite paces
                        // the block stream.
                        mAuthAndStreamChar
                                .setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);

                        mDataAndCommandChar = service
                                .getCharacteristic(DATA_AND_COMMAND_CHAR_UUID);
                        break;
                    }
                }

                // Both characteristics stay null when the service is absent, which leads to the
                // disconnect branch.
                if (mAuthAndStreamChar != null && mDataAndCommandChar != null) {
                    gatt.setCharacteristicNotification(mAuthAndStreamChar, true);
                    gatt.setCharacteristicNotification(mDataAndCommandChar, true);

                    // Reset so onConnected waits for both descriptor writes of this connection,
                    // not an earlier one.
                    mAuthNotificationActive = false;
                    mDataNotificationActive = false;

                    BluetoothGattDescriptor descriptor = mAuthAndStreamChar.getDescriptor(
                            CLIENT_CHARACTERISTIC_CONFIG_UUID);

                    mGattQueue.writeDescriptor(gatt, descriptor,
                            BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);

                    descriptor = mDataAndCommandChar.getDescriptor(
                            CLIENT_CHARACTERISTIC_CONFIG_UUID);

                    mGattQueue.writeDescriptor(gatt, descriptor,
                            BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                } else {
                    Timber.tag(TAG).e("Characteristics not found");
                    gatt.disconnect();
                }
            } else {
                Timber.tag(TAG).e("onServicesDiscovered FAILED, status: %s", status);
                gatt.disconnect();
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt,
                                          BluetoothGattCharacteristic characteristic, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // The queue is told of each successful write before any new write is queued.
                mGattQueue.onWriteComplete(gatt);

                // Only stream writes continue the transfer; command writes need no follow-up.
                if (characteristic.getUuid().equals(AUTH_AND_STREAM_CHAR_UUID)) {
                    writeNextFirmwareBlock();
                }
            } else {
                Timber.tag(TAG).e("onCharacteristicWrite FAILED, status: %s", status);
                gatt.disconnect();
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt,
                                            BluetoothGattCharacteristic characteristic) {

            // Defaults to true so a notification from any characteristic other than data/command
            // ends the connection.
            boolean disconnect = true;
            byte[] data = characteristic.getValue();

            if (characteristic.getUuid().equals(DATA_AND_COMMAND_CHAR_UUID)) {
                disconnect = false;

                // An empty notification on the data/command characteristic is ignored and keeps
                // the link.
                if (data.length >= 1) {

                    switch (data[0]) {
                        case RESULT_READY_TO_STREAM:
                            // Streaming always restarts from byte 0 when the lock asks for the
                            // stream.
                            mOffset = 0;
                            writeNextFirmwareBlock();
                            break;
                        case RESULT_READY_TO_COMMIT:
                            // The firmware has been transferred; tell the lock to commit it.
                            mGattQueue.writeCharacteristic(mBluetoothGatt, mDataAndCommandChar,
                                    new byte[]{CMD_COMMIT_FW});
                            break;
                        case RESULT_WRITING_FW:
                            // The firmware is being written, report the upgrade as complete.
                            mCallback.onUpgradeComplete();
                            break;
                        case RESULT_WRONG_MSG_SIZE:
                            mCallback
                                    .onUpgradeFailed(AceUpgradeError.INVALID_COMMAND);
                            disconnect = true;
                            break;
                        case RESULT_INVALID_FW_SIZE:
                            // Firmware provided is of invalid size.
                            mCallback
                                    .onUpgradeFailed(AceUpgradeError.INVALID_FW_SIZE);
                            break;
                        case RESULT_INVALID_FW_WRITE:
                            // Something went wrong during firmware transfer.
                            mCallback
                                    .onUpgradeFailed(AceUpgradeError.FW_WRITE_OVERFLOW);
                            disconnect = true;
                            break;
                        case RESULT_BAD_TRANSFER_CRC:
                            // The transferred firmware did not match its CRC.
                            mCallback
                                    .onUpgradeFailed(AceUpgradeError.BAD_TRANSFER_CRC);
                            disconnect = true;
                            break;
                        case RESULT_BAD_FLASH_CRC:
                            mCallback
                                    .onUpgradeFailed(AceUpgradeError.BAD_FLASH_CRC);
                            disconnect = true;
                            break;
                        case RESULT_NO_VALID_FW:
                            mCallback
                                    .onUpgradeFailed(AceUpgradeError.NO_VALID_FW);
                            disconnect = true;
                            break;
                        // Codes without a case here, such as UNKNOWN_COMMAND, REBOOTING, VERSION,
                        // SVN_REV and SERIAL, end the upgrade.
                        default:
                            // Any other response is treated as invalid.
                            mCallback
                                    .onUpgradeFailed(AceUpgradeError.INVALID_RESPONSE);
                            disconnect = true;
                            break;
                    }
                }
            }

            if (disconnect) {
                gatt.disconnect();
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor,
                                      int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // Also reported to the queue, as descriptor writes are queued alongside
                // characteristic writes.
                mGattQueue.onWriteComplete(gatt);

                if (descriptor.getCharacteristic().getUuid().equals(
                        AUTH_AND_STREAM_CHAR_UUID)) {
                    mAuthNotificationActive = true;
                } else if (descriptor.getCharacteristic().getUuid().equals(
                        DATA_AND_COMMAND_CHAR_UUID)) {
                    mDataNotificationActive = true;
                }

                if (mAuthNotificationActive && mDataNotificationActive) {
                    mCallback.onConnected();
                }
            } else {
                Timber.tag(TAG).e("onDescriptorWrite FAILED, status: %s", status);
                gatt.disconnect();
            }
        }

    };

    /**
     * Calculates CRC of the firmware as preparation for the data transfer.
     */
    private int calculateCRC16(byte[] firmwareFile) {
        // Byte-at-a-time CRC-16 for the 0x1021 polynomial using shifts instead of a table; initial
        // value and final XOR are both zero.
        final int bitsInAwhatByte = 8;
        final int widthCrc = 16;
        final int initialValue = 0;
        final int finalXorValue = 0;
        int crc = initialValue;

        for (final byte firmwareByte : firmwareFile) {
            int dataByte = 0xFF & firmwareByte;
            // Swaps the two bytes of crc; the mask at the end of each round keeps crc within 16
            // bits so the swap works on the next byte.
            crc = crc >> bitsInAwhatByte | crc << bitsInAwhatByte;
            crc ^= dataByte;
            crc ^= (crc & 0xff) >> 4;
            crc ^= crc << bitsInAwhatByte << 4;
            crc ^= (crc & 0xFF) << 5;
            crc &= 0xffff;
        }
        // & binds tighter than ^, so this is (crc & 0xFFFF) ^ 0.
        return crc & ((1 << widthCrc) - 1) ^ finalXorValue;
    }

    /**
     * Sends at most 20 bytes from mOffset; called on READY_TO_STREAM and after each acknowledged
     * stream write, and stops once mOffset reaches the firmware length.
     */
    private void writeNextFirmwareBlock() {
        int blocksize = 20;
        int bytesLeft = mFirmware.length - mOffset;

        if (bytesLeft > blocksize) {
            bytesLeft = blocksize;
        } else if (bytesLeft == 0) {
            // No bytes left
            return;
        }

        byte[] block = new byte[bytesLeft];
        System.arraycopy(mFirmware, mOffset, block, 0, block.length);

        mGattQueue.writeCharacteristic(mBluetoothGatt, mAuthAndStreamChar, block);
        // The offset advances once the block is queued, so the next call sends the following
        // bytes.
        mOffset += bytesLeft;

        // With 20-byte blocks progress is reported every fifth block and at the end; for 1050
        // bytes, at 100, 200, …, 1000 and then 1050.
        if (mOffset % 100 == 0 || mOffset == mFirmware.length) {
            mCallback
                    .onTransferProgress((mOffset * 1.0) / (mFirmware.length * 1.0));
        }
    }

    public void connect(BluetoothDevice bluetoothDevice) {
        // autoConnect is false, so the attempt is direct; the handle is stored here so disconnect
        // works before the connected callback.
        mBluetoothGatt = bluetoothDevice.connectGatt(mContext, false, mGattCallback);
    }

    /**
     * Needs a handle from connect; after the disconnected callback the handle is null.
     */
    public void disconnect() {
        mBluetoothGatt.disconnect();
    }

    /**
     * Call only after onConnected, since the command characteristic is set during discovery.
     */
    public void performUpgrade(byte[] firmware) {
        int crc = calculateCRC16(firmware);
        mFirmware = firmware;

        // Length goes as four little-endian bytes and CRC as two; for 70000 bytes (0x00011170) and
        // CRC 0xABCD the command is 0, 0x70, 0x11, 0x01, 0x00, 0xCD, 0xAB.
        byte[] array = new byte[]{CMD_SETUP_FW, (byte) (firmware.length & 0xFF),
                (byte) (firmware.length >> 8 & 0xFF),
                (byte) (firmware.length >> 16 & 0xFF),
                (byte) (firmware.length >> 24 & 0xFF),
                (byte) (crc & 0xFF), (byte) (crc >> 8 & 0xFF)};

        mGattQueue.writeCharacteristic(mBluetoothGatt, mDataAndCommandChar, array);
    }

}
