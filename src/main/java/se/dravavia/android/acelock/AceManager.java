/*
 * Runs one BLE link to an Ace lock, from the public calls down to GATT and back up to an
 * AceManagerCallback. Public methods only queue request frames. sendNext writes them one at a time
 * through GattQueue once the link is ready, and each data notification whose first byte matches
 * the pending frame lets the next one go. GATT events are forwarded to handlers that hold the
 * manager's monitor, so the link state, the request queue and the partial results of getInfo,
 * getConfiguration and setConfiguration are only touched under it. Every callback is invoked while
 * that monitor is held.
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

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.UUID;

import se.dravavia.android.acelock.types.AceAction;
import se.dravavia.android.acelock.types.AceActionResult;
import se.dravavia.android.acelock.types.AceBatteryState;
import se.dravavia.android.acelock.types.AceConfiguration;
import se.dravavia.android.acelock.types.AceError;
import se.dravavia.android.acelock.types.AceInformation;
import se.dravavia.android.acelock.types.AceLockResult;
import se.dravavia.android.acelock.types.AceParameter;
import se.dravavia.android.acelock.types.AceStatus;

import timber.log.Timber;

/**
 * Connects to one Ace lock at a time and runs commands on it.
 * <p>
 * The lock serves service 3000 with the auth characteristic 3001 and the data characteristic 3002
 * (the UUIDs below), both notifying. The exchange:
 * <ol>
 * <li>connect, discover services, enable notifications on 3001 then 3002 (CCCD writes);</li>
 * <li>with a key: read 3001, which gives the lock's challenge; write 3001 with
 * {@link AceKey#challengeResponse} (16 bytes) followed by {@link AceCommand#makeLoginCommand}
 * (20 bytes); the lock notifies 3001 with one byte: 0 ok, 1 invalid key, 2 expired key, other
 * failed. Without a key (a lock in admin mode) there is no login. Then onConnected;</li>
 * <li>requests are AceCommand frames written to 3002 one at a time. The lock answers each with a
 * notification on 3002 that starts with the request's group byte, then the next request goes out:
 * <pre>
 * action      {0,code,flags}        -> {0,3,result,batteryState,mV(2),uAh(4),temperature(s8)}
 *             (further action results may follow unasked: INFO_LOCK_OPEN, then the final one)
 * status      {2,0}                 -> {2,0,batteryState,mV(2)}
 * info        {2,what}              -> {2,what,value}: ASCII for model ("hw:sw"), serial and fw
 *                                      version, one byte for hw revision and product id
 * config get  {1,0,addr(2)}         -> {1,0,addr(2),value(2)}
 * config set  {1,1,addr(2),value(2)} -> {1,1,addr(2),status}
 * time        {1,2}                 -> {1,2,time(4)}
 * blacklist   {5,op[,mac(6)]}       -> {5,op,status}
 * reboot      {4,0,mode}            -> none, the lock restarts
 * </pre>
 * Numbers are little-endian, a status byte is 0 on success, results and battery states are the
 * ordinals of {@link AceLockResult} and {@link AceBatteryState}.</li>
 * </ol>
 */
@TargetApi(18)
public class AceManager {
    private static final String TAG = AceManager.class.getSimpleName();

    /**
     * Standard Bluetooth descriptor; writing ENABLE_NOTIFICATION_VALUE to it makes the lock send
     * notifications for its characteristic.
     */
    private static final UUID CLIENT_CHARACTERISTIC_CONFIG_UUID = UUID
            .fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final UUID ACE_SERVICE_UUID = UUID
            .fromString("00003000-1212-efde-1523-785feabcd124");
    private static final UUID AUTH_CHAR_UUID = UUID
            .fromString("00003001-1212-efde-1523-785feabcd124");
    private static final UUID DATA_CHAR_UUID = UUID
            .fromString("00003002-1212-efde-1523-785feabcd124");

    private static final int LOGIN_OK = 0;
    private static final int LOGIN_INVALID_KEY = 1;
    private static final int LOGIN_EXPIRED_KEY = 2;

    /** Read in this order by getInfo; the product id answer completes it. */
    private static final int[] INFO_ITEMS = {AceCommand.INFO_MODEL, AceCommand.INFO_SERIAL,
            AceCommand.INFO_HW_REVISION, AceCommand.INFO_FW_VERSION, AceCommand.INFO_PRODUCT_ID};

    /** Product ids as advertised (see AceScanner), 0 to 8. */
    private static final AceInformation.ProductId[] PRODUCT_IDS = {AceInformation.ProductId.ACE,
            AceInformation.ProductId.ACE_S, AceInformation.ProductId.ACE_GATE_S,
            AceInformation.ProductId.ACE_MED, AceInformation.ProductId.ACE_GATE,
            AceInformation.ProductId.ACE_SPLIT, AceInformation.ProductId.GATE_MINI,
            AceInformation.ProductId.KEYSAFE, AceInformation.ProductId.MED_2};

    /**
     * Only used to open the GATT link in open.
     */
    private final Context mContext;
    /**
     * Serialises every GATT write of this manager: both CCCD writes, the login frame and each
     * request frame. It has its own lock, apart from this object's monitor.
     */
    private final GattQueue mGattQueue = new GattQueue();
    /**
     * FIFO of request frames not yet written; sendNext moves the head into mPending.
     */
    private final Queue<byte[]> mRequests = new LinkedList<>();
    /**
     * No-op default, so events raised before setCallback are dropped rather than hitting null.
     */
    private AceManagerCallback mCallback = new AceManagerCallback() {
    };

    private BluetoothGatt mGatt;
    private BluetoothGattCharacteristic mAuthChar;
    private BluetoothGattCharacteristic mDataChar;
    private AceKey mKey;
    /**
     * Handed to makeLoginCommand; only connectAceSplit sets it to true.
     */
    private boolean mSetTime;
    /**
     * Counts completed CCCD writes, 0 to 2; reaching 2 starts the login step.
     */
    private int mNotificationsEnabled;
    /**
     * True only after login, or after notifications are on for a key-less link; until then
     * sendNext writes nothing and queued requests wait.
     */
    private boolean mConnected;

    /** The request written and not yet answered, null when none. */
    private byte[] mPending;
    /**
     * getInfo's answer being filled in; null when no getInfo is running, and info answers other
     * than status are then ignored.
     */
    private AceInformation mInformation;
    /**
     * Collects get answers for getConfiguration; null when none is running, so stray get answers
     * are dropped.
     */
    private List<AceParameter> mParameters;
    /**
     * Set answers still awaited; the result is reported when this drops to zero.
     */
    private int mParametersToSet;
    /**
     * AND of every set answer's status so far; one non-zero status makes the whole result false.
     */
    private boolean mSetSucceeded;

    public AceManager(Context context) {
        mContext = context;
    }

    public synchronized void setCallback(AceManagerCallback callback) {
        mCallback = callback;
    }

    /**
     * Normal login, without asking the lock to take the time.
     */
    public void connect(BluetoothDevice device, AceKey key) {
        open(device, key, false);
    }

    /**
     * Ace Split locks keep no clock of their own, so their login asks the lock to take the time it
     * carries. A null key connects to a lock in admin mode without login.
     */
    public void connectAceSplit(BluetoothDevice device, AceKey key) {
        open(device, key, true);
    }

    /**
     * Dropping the queued and pending requests first stops sendNext from writing more while the
     * link closes. The state reset and onDisconnected come later, from onConnectionState. With no
     * link open nothing happens and no callback follows.
     */
    public synchronized void disconnect() {
        mRequests.clear();
        mPending = null;
        if (mGatt != null) {
            mGatt.disconnect();
        }
    }

    public synchronized boolean isConnected() {
        return mConnected;
    }

    /**
     * The lock always logs the action.
     */
    public void performAction(AceAction action, boolean silent, boolean reducePower) {
        send(AceCommand.makeActionCommand(action, silent, true, reducePower));
    }

    public void getStatus() {
        send(AceCommand.makeInfoRequest(AceCommand.INFO_STATUS));
    }

    /**
     * Queues all five info requests at once; they go out one by one as answers arrive, and the
     * product id answer, last in INFO_ITEMS, delivers the filled AceInformation.
     */
    public synchronized void getInfo() {
        mInformation = new AceInformation();
        for (int item : INFO_ITEMS) {
            send(AceCommand.makeInfoRequest(item));
        }
    }

    public void getTime() {
        send(AceCommand.makeConfigGetTime());
    }

    /**
     * Queues one get per address. The configuration is delivered once as many answers as there are
     * addresses have arrived; they are counted, not matched by address.
     */
    public synchronized void getConfiguration() {
        mParameters = new ArrayList<>();
        for (int address : AceConfiguration.addressList()) {
            send(AceCommand.makeConfigGetParameter(address));
        }
    }

    /**
     * Each set answer decrements mParametersToSet. With an empty list nothing is sent and no
     * result is reported.
     */
    public synchronized void setConfiguration(AceConfiguration configuration) {
        List<AceParameter> parameters = configuration.toParameterList();
        mParametersToSet = parameters.size();
        mSetSucceeded = true;
        for (AceParameter parameter : parameters) {
            send(AceCommand.makeConfigSetParameter(parameter.address, parameter.value));
        }
    }

    /**
     * @param address a mac address, with or without colons
     */
    public synchronized void addToBlacklist(String address) {
        // parseMac gives null for anything but 12 hex digits once colons are removed;
        // "AA:BB:CC:DD:EE:FF" becomes six bytes, while "AA:BB" gives null.
        byte[] command = AceCommand.makeBlacklistAdd(parseMac(address));
        // A null command is reported as failure at once, and nothing is queued.
        if (command == null) {
            mCallback.onAddToBlacklistResult(false);
        } else {
            send(command);
        }
    }

    public void clearBlacklist() {
        send(AceCommand.makeBlacklistClear());
    }

    /**
     * Restarts the lock in the given AceCommand.UPGRADE_REBOOT_* mode; the link then drops.
     */
    public void reboot(int mode) {
        // The lock sends no answer, so this frame stays in mPending and later requests wait until
        // the link is reset.
        send(AceCommand.makeUpgradeReboot(mode));
    }

    /**
     * Resets before connecting so state from an earlier lock cannot carry over; the key and time
     * flag are kept for the login that follows service discovery.
     */
    private synchronized void open(BluetoothDevice device, AceKey key, boolean setTime) {
        // A previous link is dropped without callbacks.
        if (mGatt != null) {
            mGatt.close();
        }
        reset();
        mKey = key;
        mSetTime = setTime;
        // Direct connection (autoConnect false). The handle is kept so disconnect works before the
        // link is up, and its events arrive in mGattCallback.
        mGatt = device.connectGatt(mContext, false, mGattCallback);
    }

    /**
     * Called with the monitor held, from open and onConnectionState. Clearing GattQueue stops
     * writes of an old link from starting on a new one. mKey and mSetTime are left alone, since
     * open overwrites them.
     */
    private void reset() {
        mConnected = false;
        mPending = null;
        mRequests.clear();
        mGattQueue.clear();
        mAuthChar = null;
        mDataChar = null;
        mNotificationsEnabled = 0;
    }

    /**
     * Every public request enters here; its frame goes out at once only when the link is ready and
     * nothing is pending.
     */
    private synchronized void send(byte[] request) {
        mRequests.add(request);
        sendNext();
    }

    private void sendNext() {
        // One request in flight at a time, because an answer is matched to its request by the
        // group byte alone.
        if (mConnected && mPending == null && !mRequests.isEmpty()) {
            mPending = mRequests.poll();
            mGattQueue.writeCharacteristic(mGatt, mDataChar, mPending);
        }
    }

    /**
     * Forwards GATT events to the synchronized handlers below; only write completion goes straight
     * to GattQueue.
     */
    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            onConnectionState(gatt, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            AceManager.this.onServicesDiscovered(gatt, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            onNotificationEnabled(gatt, status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic,
                                         int status) {
            onChallenge(gatt, characteristic, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic,
                                          int status) {
            // A successful write frees GattQueue for its next write. A failed one ends the link,
            // and the disconnect event then resets all state.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                mGattQueue.onWriteComplete(gatt);
            } else {
                Timber.tag(TAG).e("onCharacteristicWrite FAILED, status: %s", status);
                gatt.disconnect();
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            onNotification(gatt, characteristic);
        }
    };

    /**
     * Connecting and disconnecting states are ignored; only the connected and disconnected states
     * act.
     */
    private synchronized void onConnectionState(BluetoothGatt gatt, int status, int newState) {
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            // Keeps the handle in step with the one the event came from.
            mGatt = gatt;
            gatt.discoverServices();
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            gatt.close();
            mGatt = null;
            reset();
            mCallback.onDisconnected(status);
        }
    }

    private synchronized void onServicesDiscovered(BluetoothGatt gatt, int status) {
        // A failed discovery is treated like a missing service.
        BluetoothGattService service = status == BluetoothGatt.GATT_SUCCESS
                ? gatt.getService(ACE_SERVICE_UUID) : null;
        if (service != null) {
            mAuthChar = service.getCharacteristic(AUTH_CHAR_UUID);
            mDataChar = service.getCharacteristic(DATA_CHAR_UUID);
        }
        // mAuthChar and mDataChar start null after reset, so a failed discovery, a missing service
        // or a missing characteristic all end here.
        if (mAuthChar == null || mDataChar == null) {
            Timber.tag(TAG).e("Ace service not found, status: %s", status);
            mCallback.onConnectionFailed(AceError.SERVICE_NOT_FOUND);
            gatt.disconnect();
            return;
        }
        // setCharacteristicNotification only turns on local delivery, while the CCCD write asks
        // the lock to send. Both writes are queued, auth first, and GattQueue starts the second
        // when the first completes.
        for (BluetoothGattCharacteristic characteristic : new BluetoothGattCharacteristic[]{mAuthChar, mDataChar}) {
            gatt.setCharacteristicNotification(characteristic, true);
            mGattQueue.writeDescriptor(gatt, characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG_UUID),
                    BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        }
    }

    private synchronized void onNotificationEnabled(BluetoothGatt gatt, int status) {
        if (status != BluetoothGatt.GATT_SUCCESS) {
            Timber.tag(TAG).e("onDescriptorWrite FAILED, status: %s", status);
            gatt.disconnect();
            return;
        }
        mGattQueue.onWriteComplete(gatt);
        // At the second completion both characteristics notify. Without a key the link is ready;
        // with one, the lock's challenge is read. The read bypasses GattQueue, which is idle here
        // because both CCCD writes are done.
        if (++mNotificationsEnabled == 2) {
            if (mKey == null) {
                onLoggedIn();
            } else if (!gatt.readCharacteristic(mAuthChar)) {
                gatt.disconnect();
            }
        }
    }

    private synchronized void onChallenge(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        // Only a successful read of the auth characteristic, with a key present, goes on to login.
        if (status != BluetoothGatt.GATT_SUCCESS || mKey == null || !AUTH_CHAR_UUID.equals(characteristic.getUuid())) {
            Timber.tag(TAG).e("Reading the challenge FAILED, status: %s", status);
            gatt.disconnect();
            return;
        }
        byte[] response = mKey.challengeResponse(characteristic.getValue());
        byte[] login = AceCommand.makeLoginCommand(mKey, null, mSetTime);
        // Response then login in one frame: 16 + 20 = 36 bytes, written to the auth
        // characteristic. The lock answers with a notification handled by onLoginResult.
        byte[] frame = new byte[response.length + login.length];
        System.arraycopy(response, 0, frame, 0, response.length);
        System.arraycopy(login, 0, frame, response.length, login.length);
        mGattQueue.writeCharacteristic(gatt, mAuthChar, frame);
    }

    /**
     * Runs under the monitor, from onNotificationEnabled or onLoginResult; sendNext flushes any
     * request queued while the link was being set up.
     */
    private void onLoggedIn() {
        mConnected = true;
        mCallback.onConnected();
        sendNext();
    }

    private synchronized void onNotification(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        byte[] data = characteristic.getValue();
        if (AUTH_CHAR_UUID.equals(characteristic.getUuid())) {
            // Auth notifications count only while logging in. An empty one is passed as -1 and so
            // reported as AUTH_FAILED.
            if (!mConnected && mKey != null) {
                onLoginResult(gatt, data.length > 0 ? data[0] : -1);
            }
        } else if (DATA_CHAR_UUID.equals(characteristic.getUuid()) && data.length >= 2) {
            // Matched by group alone: a pending {2,1} is released by any {2,...} answer, while an
            // unasked action result that arrives during a pending status request leaves it
            // pending.
            if (mPending != null && mPending[0] == data[0]) {
                mPending = null;
            }
            // A response shorter than the fields its handler reads is logged and dropped. The
            // pending request was already released, so the queue still moves on.
            try {
                onResponse(data);
            } catch (ArrayIndexOutOfBoundsException e) {
                Timber.tag(TAG).e("Response too short: group %s, operation %s", data[0], data[1]);
            }
            sendNext();
        }
    }

    /**
     * Any code other than 0, 1 or 2 maps to AUTH_FAILED. The failure is reported before the
     * disconnect, and onDisconnected follows it.
     */
    private void onLoginResult(BluetoothGatt gatt, int code) {
        if (code == LOGIN_OK) {
            onLoggedIn();
            return;
        }
        AceError error = code == LOGIN_INVALID_KEY ? AceError.AUTH_INVALID_KEY
                : code == LOGIN_EXPIRED_KEY ? AceError.AUTH_EXPIRED_KEY : AceError.AUTH_FAILED;
        mCallback.onConnectionFailed(error);
        gatt.disconnect();
    }

    private void onResponse(byte[] data) {
        int operation = data[1] & 0xFF;
        switch (data[0]) {
            case AceCommand.DATA_ACTION:
                if (operation == AceCommand.ACTION_RESULT) {
                    // Reads indexes 2 to 10, so an action result needs 11 bytes. A result code
                    // past AceLockResult's 13 entries becomes ERROR_EXECUTE_FAILED, and the
                    // temperature byte keeps its sign: 0xF6 gives -10.
                    mCallback.onActionResponse(new AceActionResult(
                            pick(AceLockResult.values(), data[2], AceLockResult.ERROR_EXECUTE_FAILED),
                            battery(data[3]), uint16(data, 4), uint32(data, 6), data[10]));
                }
                break;
            case AceCommand.DATA_INFO:
                onInfoResponse(operation, data);
                break;
            case AceCommand.DATA_CONFIG:
                onConfigResponse(operation, data);
                break;
            case AceCommand.DATA_BLACKLIST:
                // Status byte 0 means success; any operation other than add is reported as a clear
                // result.
                boolean success = data[2] == 0;
                if (operation == AceCommand.BLACKLIST_ADD) {
                    mCallback.onAddToBlacklistResult(success);
                } else {
                    mCallback.onClearBlacklistResult(success);
                }
                break;
            default:
                Timber.tag(TAG).w("Unexpected response: group %s, operation %s", data[0], operation);
        }
    }

    private void onInfoResponse(int what, byte[] data) {
        // Status answers are delivered at any time; the other info items are only collected while
        // getInfo is running.
        if (what == AceCommand.INFO_STATUS) {
            mCallback.onStatusResponse(new AceStatus(battery(data[2]), uint16(data, 3)));
            return;
        }
        if (mInformation == null) {
            return;
        }
        switch (what) {
            case AceCommand.INFO_MODEL:
                mInformation.model = text(data);
                break;
            case AceCommand.INFO_SERIAL:
                mInformation.serialNumber = text(data);
                break;
            case AceCommand.INFO_HW_REVISION:
                mInformation.hwRev = data[2] & 0xFF;
                break;
            case AceCommand.INFO_FW_VERSION:
                mInformation.fwVersion = text(data);
                break;
            case AceCommand.INFO_PRODUCT_ID:
                // Index into PRODUCT_IDS: 5 gives ACE_SPLIT, 9 or above gives UNKNOWN. The field
                // is cleared before the callback, so a getInfo called from inside it starts fresh.
                mInformation.productId = pick(PRODUCT_IDS, data[2], AceInformation.ProductId.UNKNOWN);
                AceInformation information = mInformation;
                mInformation = null;
                mCallback.onInfoResponse(information);
                break;
        }
    }

    private void onConfigResponse(int operation, byte[] data) {
        switch (operation) {
            case AceCommand.CONFIG_GET_PARAMETER:
                if (mParameters != null) {
                    // Appended in arrival order; the address is taken from the answer itself.
                    mParameters.add(new AceParameter(uint16(data, 2), uint16(data, 4)));
                    if (mParameters.size() == AceConfiguration.addressList().length) {
                        List<AceParameter> parameters = mParameters;
                        mParameters = null;
                        mCallback.onGetConfigurationResponse(new AceConfiguration(parameters));
                    }
                }
                break;
            case AceCommand.CONFIG_SET_PARAMETER:
                // The status byte sits at index 4, after group, operation and two address bytes.
                mSetSucceeded &= data[4] == 0;
                // The > 0 guard keeps stray set answers from driving the counter below zero or
                // reporting a second time.
                if (mParametersToSet > 0 && --mParametersToSet == 0) {
                    mCallback.onSetConfigurationResult(mSetSucceeded);
                }
                break;
            case AceCommand.CONFIG_GET_TIME:
                // The time answer is only logged and never reaches the callback.
                Timber.tag(TAG).d("Lock time %s", uint32(data, 2));
                break;
        }
    }

    private static AceBatteryState battery(byte code) {
        return pick(AceBatteryState.values(), code, AceBatteryState.BAD);
    }

    /**
     * Unsigned index with a fallback: code 0xFF becomes 255, which is past every table here, so it
     * gives the fallback instead of a negative index.
     */
    private static <T> T pick(T[] values, byte code, T fallback) {
        int index = code & 0xFF;
        return index < values.length ? values[index] : fallback;
    }

    /**
     * Little-endian: bytes 0x34, 0x12 give 0x1234 = 4660.
     */
    private static int uint16(byte[] data, int offset) {
        return (data[offset] & 0xFF) | (data[offset + 1] & 0xFF) << 8;
    }

    private static int uint32(byte[] data, int offset) {
        // Low half first; the result is a Java int, so the top bit of byte offset+3 becomes the
        // sign bit.
        return uint16(data, offset) | uint16(data, offset + 2) << 16;
    }

    private static String text(byte[] data) {
        // ASCII from index 2 to the end; trim drops leading and trailing characters up to space,
        // such as NUL padding.
        return new String(data, 2, data.length - 2, StandardCharsets.US_ASCII).trim();
    }

    private static byte[] parseMac(String address) {
        // Colons are removed wherever they are, so "AABBCCDDEEFF" and "AA:BB:CC:DD:EE:FF" give the
        // same six bytes, in textual order.
        String hex = address.replace(":", "");
        if (hex.length() != 12) {
            return null;
        }
        byte[] mac = new byte[6];
        try {
            for (int i = 0; i < 6; i++) {
                mac[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
            }
        } catch (NumberFormatException e) {
            return null;
        }
        return mac;
    }
}
