// Stand-in lock device for tests: an Ace Bluetooth LE door lock on Robolectric's Bluetooth shadows.
package device.lock;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;

import org.robolectric.shadows.ShadowBluetoothGatt;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.ConcurrentModificationException;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

/**
 * An Ace lock. It advertises on the adapter's LE scan callbacks in the form AceScanner reads and
 * serves service 3000 (auth 3001, data 3002, both notifying) to the app's connectGatt. A key
 * connection logs in with the challenge response and login frame of the lock's key; a lock in admin
 * mode takes commands without login. Data frames are answered with notifications as AceManager
 * describes them. A DFU reboot puts it in upgrade mode, where it takes a firmware image as AceUpgrade
 * sends it and comes back in normal mode with the image's version.
 */
public class AceLock extends StandInLock {
    public enum Mode { NORMAL, ADMIN, UPGRADE }

    private static final int OK = 0;
    private static final int INFO_LOCK_OPEN = 10;

    private static final UUID SERVICE = UUID.fromString("00003000-1212-efde-1523-785feabcd124");
    private static final UUID AUTH = UUID.fromString("00003001-1212-efde-1523-785feabcd124");
    private static final UUID DATA = UUID.fromString("00003002-1212-efde-1523-785feabcd124");
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final int COMPANY_ID = 1105;
    /** Company id of the older advertisement, which a lock in upgrade mode still sends. */
    private static final int ADV_UPGRADE = 1801;
    private static final int ADDRESS_LOCK_TYPE = 8;
    private static final int ADDRESS_HOLD_TIME = 12;

    private final byte[] mKey;
    private final int mProductId;
    private final String mSerial;
    private final Map<Integer, Integer> mParameters = new TreeMap<>();
    private final List<String> mBlacklist = new ArrayList<>();
    private final SecureRandom mRandom = new SecureRandom();
    private volatile Mode mMode = Mode.NORMAL;
    private volatile boolean mInstalled;

    /**
     * @param key the lock's key as the server hands it out (the TBDN key, Base64)
     */
    public AceLock(String address, String key, int productId, String serial, String firmware) {
        super(address, firmware);
        mKey = Arrays.copyOf(Base64.getDecoder().decode(key), 16);
        mProductId = productId;
        mSerial = serial;
        // volume LOW, silent 22-6, lock type NORMAL, clockwise, hold 5 s, no reed, button off,
        // battery warning by sound and light, normal signal
        int[][] defaults = {{2, 1}, {4, 22}, {6, 6}, {8, 0}, {10, 0}, {12, 5}, {14, 0}, {16, 0},
                {20, 0xC000}, {76, 0xF8}};
        for (int[] p : defaults) {
            mParameters.put(p[0], p[1]);
        }
        shadowOf(mDevice).setGattConnectionInterceptor(this::onConnect);
    }

    public Mode mode() {
        return mMode;
    }

    /** The installer's button: the lock advertises admin mode until an admin connection ends. */
    public void setMode(Mode mode) {
        mMode = mode;
    }

    /** Whether an admin connection has written the lock's configuration. */
    public boolean isInstalled() {
        return mInstalled;
    }

    public synchronized int parameter(int address) {
        return mParameters.getOrDefault(address, 0);
    }

    public synchronized List<String> blacklist() {
        return new ArrayList<>(mBlacklist);
    }

    @Override
    protected void advertise() {
        byte[] record;
        if (mMode == Mode.UPGRADE) {
            // length, manufacturer data, company id, the Ace address prefix 18:E2:88
            record = new byte[]{6, (byte) 0xFF, (byte) ADV_UPGRADE, (byte) (ADV_UPGRADE >> 8), 0x18, (byte) 0xE2, (byte) 0x88};
        } else {
            // the Dravavia block at index 7: type 0 (Ace) with four bytes, the first mode and product
            int state = (mMode == Mode.ADMIN ? 1 : 0) << 6 | mProductId;
            record = new byte[]{11, (byte) 0xFF, (byte) COMPANY_ID, (byte) (COMPANY_ID >> 8), 0, 0, 0, 0x04,
                    (byte) state, 0, 0, 0};
        }
        for (BluetoothAdapter.LeScanCallback callback : scanners()) {
            callback.onLeScan(mDevice, -60, record);
        }
    }

    private List<BluetoothAdapter.LeScanCallback> scanners() {
        while (true) {
            try {
                return new ArrayList<>(shadowOf(mAdapter).getLeScanCallbacks());
            } catch (ConcurrentModificationException e) {
                // a scan started or stopped meanwhile
            }
        }
    }

    /** The app called connectGatt on this lock: it connects if the lock is on. */
    private void onConnect(BluetoothGatt gatt) {
        new Link(gatt, mMode);
        post(() -> {
            if (isOn()) {
                shadowOf(gatt).notifyConnection(mDevice.getAddress());
            }
        });
    }

    /** One GATT connection: it stands between the shadow GATT and the app's callback. */
    private final class Link extends BluetoothGattCallback {
        final BluetoothGatt gatt;
        final ShadowBluetoothGatt shadow;
        final BluetoothGattCallback app;
        final Mode mode;
        final BluetoothGattCharacteristic auth = characteristic(AUTH, BluetoothGattCharacteristic.PROPERTY_READ);
        final BluetoothGattCharacteristic data = characteristic(DATA, 0);
        final Set<UUID> notifying = new HashSet<>();
        final byte[] challenge = new byte[16];
        volatile boolean up = true;
        boolean loggedIn;
        ByteArrayOutputStream image;
        int imageLength;
        int imageCrc;

        Link(BluetoothGatt gatt, Mode mode) {
            this.gatt = gatt;
            this.mode = mode;
            shadow = shadowOf(gatt);
            app = shadow.getGattCallback();
            BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
            service.addCharacteristic(auth);
            service.addCharacteristic(data);
            shadow.addDiscoverableService(service);
            shadow.allowCharacteristicNotification(auth);
            shadow.allowCharacteristicNotification(data);
            mRandom.nextBytes(challenge);
            auth.setValue(challenge);
            shadow.setGattCallback(this);
        }

        private BluetoothGattCharacteristic characteristic(UUID uuid, int extra) {
            BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(uuid, extra
                    | BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                    BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
            c.addDescriptor(new BluetoothGattDescriptor(CCCD,
                    BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
            return c;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                dropped(this);
            }
            post(() -> app.onConnectionStateChange(g, status, newState));
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            post(() -> app.onServicesDiscovered(g, status));
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            if (CCCD.equals(descriptor.getUuid())
                    && Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) {
                notifying.add(descriptor.getCharacteristic().getUuid());
            }
            post(() -> app.onDescriptorWrite(g, descriptor, status));
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value, int status) {
            post(() -> app.onCharacteristicRead(g, c, value, status));
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            byte[] value = c.getValue().clone();
            post(() -> {
                app.onCharacteristicWrite(g, c, status);
                if (up) {
                    receive(this, c.getUuid(), value);
                }
            });
        }

        void notify(BluetoothGattCharacteristic c, byte... value) {
            if (up && notifying.contains(c.getUuid())) {
                c.setValue(value);
                app.onCharacteristicChanged(gatt, c, value);
            }
        }

        /** The lock ends the connection. */
        void drop() {
            if (up) {
                shadow.notifyDisconnection(mDevice.getAddress());
            }
        }
    }

    private synchronized void dropped(Link link) {
        link.up = false;
        if (link.mode == Mode.ADMIN && mMode == Mode.ADMIN && mInstalled) {
            mMode = Mode.NORMAL;
        }
    }

    /** A write from the app, on the radio. */
    private void receive(Link link, UUID uuid, byte[] v) {
        if (link.mode == Mode.UPGRADE) {
            upgrade(link, uuid, v);
        } else if (AUTH.equals(uuid)) {
            login(link, v);
        } else if (link.loggedIn || link.mode == Mode.ADMIN) {
            command(link, v);
        } else {
            // commands before a login end the connection
            link.drop();
        }
    }

    private void login(Link link, byte[] v) {
        if (link.mode == Mode.ADMIN || link.loggedIn || v.length != 36) {
            link.notify(link.auth, (byte) 3);
            return;
        }
        byte[] expected = Arrays.copyOf(sha256(mKey, link.challenge), 16);
        if (!Arrays.equals(Arrays.copyOf(v, 16), expected)) {
            link.notify(link.auth, (byte) 1);
            return;
        }
        long validFrom = uint32(v, 16);
        long validTo = uint32(v, 20);
        if ((uint16(v, 34) & 1) != 0) {
            // a lock without a clock of its own takes the time of the login
            setClock(uint32(v, 24));
        }
        long now = clock();
        if (now < validFrom || now > validTo) {
            link.notify(link.auth, (byte) 2);
            return;
        }
        link.loggedIn = true;
        link.notify(link.auth, (byte) 0);
    }

    private void command(Link link, byte[] v) {
        if (v.length < 2) {
            return;
        }
        boolean admin = link.mode == Mode.ADMIN;
        switch (v[0]) {
            case 0:
                action(link, v[1]);
                break;
            case 1:
                config(link, v, admin);
                break;
            case 2:
                link.notify(link.data, info(v[1]));
                break;
            case 4:
                int mode = v.length > 2 ? v[2] : 0;
                // the lock restarts: the link drops and it comes back in the mode asked for
                postDelayed(() -> {
                    link.drop();
                    mMode = mode == 0 ? Mode.NORMAL : Mode.UPGRADE;
                }, 50);
                break;
            case 5:
                blacklist(link, v, admin);
                break;
        }
    }

    private void action(Link link, int code) {
        if (code == 1) {
            mLocked = false;
            link.notify(link.data, actionResult(INFO_LOCK_OPEN));
            // a split lock finishes once its hold time is over, the others when the bolt is back
            long hold = mProductId == 5 ? parameter(ADDRESS_HOLD_TIME) * 1000L : 200;
            postDelayed(() -> link.notify(link.data, actionResult(OK)), hold);
        } else {
            if (code == 0) {
                mLocked = true;
            }
            link.notify(link.data, actionResult(OK));
        }
    }

    private static byte[] actionResult(int result) {
        // result, battery GOOD, 6100 mV, 120 uAh, 21 degrees
        return new byte[]{0, 3, (byte) result, 0, (byte) 0xD4, 0x17, 120, 0, 0, 0, 21};
    }

    private byte[] info(int what) {
        switch (what) {
            case 0:
                return new byte[]{2, 0, 0, (byte) 0xD4, 0x17};
            case 1:
                return text(what, "1:1");
            case 2:
                return text(what, mSerial);
            case 4:
                return text(what, mFirmware);
            case 5:
                return text(what, "0");
            case 6:
                return new byte[]{2, 6, (byte) mProductId};
            default:
                return new byte[]{2, (byte) what, 1};
        }
    }

    private static byte[] text(int what, String value) {
        byte[] bytes = value.getBytes(StandardCharsets.US_ASCII);
        byte[] frame = new byte[bytes.length + 2];
        frame[0] = 2;
        frame[1] = (byte) what;
        System.arraycopy(bytes, 0, frame, 2, bytes.length);
        return frame;
    }

    private void config(Link link, byte[] v, boolean admin) {
        switch (v[1]) {
            case 0:
                int value = parameter(uint16(v, 2));
                link.notify(link.data, (byte) 1, (byte) 0, v[2], v[3], (byte) value, (byte) (value >> 8));
                break;
            case 1:
                if (admin) {
                    synchronized (this) {
                        mParameters.put(uint16(v, 2), uint16(v, 4));
                    }
                    mInstalled = true;
                }
                link.notify(link.data, (byte) 1, (byte) 1, v[2], v[3], (byte) (admin ? 0 : 1));
                break;
            case 2:
                long now = clock();
                link.notify(link.data, (byte) 1, (byte) 2, (byte) now, (byte) (now >> 8), (byte) (now >> 16), (byte) (now >> 24));
                break;
            case 3:
                setClock(uint32(v, 2));
                link.notify(link.data, (byte) 1, (byte) 3, (byte) 0);
                break;
        }
    }

    private void blacklist(Link link, byte[] v, boolean admin) {
        if (admin) {
            synchronized (this) {
                if (v[1] == 0) {
                    mBlacklist.clear();
                } else if (v.length == 8) {
                    StringBuilder mac = new StringBuilder();
                    for (int i = 2; i < 8; i++) {
                        mac.append(String.format(i < 7 ? "%02X:" : "%02X", v[i]));
                    }
                    mBlacklist.add(mac.toString());
                }
            }
        }
        link.notify(link.data, (byte) 5, v[1], (byte) (admin ? 0 : 1));
    }

    /** Upgrade mode: setup {0,length(4),crc(2)} on 3002, the image on 3001, commit {1}. */
    private void upgrade(Link link, UUID uuid, byte[] v) {
        if (DATA.equals(uuid) && v.length == 7 && v[0] == 0) {
            link.imageLength = (int) uint32(v, 1);
            link.imageCrc = uint16(v, 5);
            link.image = new ByteArrayOutputStream();
            link.notify(link.data, (byte) (link.imageLength > 0 ? 1 : 5));
        } else if (AUTH.equals(uuid) && link.image != null) {
            link.image.write(v, 0, v.length);
            if (link.image.size() >= link.imageLength) {
                byte[] image = link.image.toByteArray();
                boolean good = image.length == link.imageLength && crc16(image) == link.imageCrc;
                link.notify(link.data, (byte) (good ? 2 : 7));
            }
        } else if (DATA.equals(uuid) && v.length == 1 && v[0] == 1 && link.image != null) {
            link.notify(link.data, (byte) 3);
            mFirmware = versionOf(link.image.toByteArray());
            mMode = Mode.NORMAL;
        } else {
            link.notify(link.data, (byte) 0);
        }
    }

    /** CRC-16/XMODEM: polynomial 0x1021, start 0. */
    static int crc16(byte[] data) {
        int crc = 0;
        for (byte b : data) {
            crc ^= (b & 0xFF) << 8;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
            crc &= 0xFFFF;
        }
        return crc;
    }

    static byte[] sha256(byte[] key, byte[] challenge) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(key);
            return digest.digest(challenge);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static int uint16(byte[] v, int offset) {
        return (v[offset] & 0xFF) | (v[offset + 1] & 0xFF) << 8;
    }

    private static long uint32(byte[] v, int offset) {
        return (uint16(v, offset) | (long) uint16(v, offset + 2) << 16) & 0xFFFFFFFFL;
    }
}
