/*
 * Keeps one RFCOMM link to a lock device and exchanges framed messages over it. connect() opens or
 * reuses the socket and captures its streams; write() sends a frame of magic byte, length byte and
 * message code plus payload, and read() takes one frame and returns its code byte. Both return 0
 * until connect() has set the streams.
 */
package se.dravavia.utforarapp.managers.gearlock;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.UUID;

/*
 * GearLock Bluetooth Connection
 */
public class BTConnect {

    private static final UUID GEARLOCK_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private static final String TAG = "BTConnect";

    /**
     * Static, so a connected socket left by one instance is reused by the next instance's connect,
     * and close on any instance drops it for all.
     */
    private static BluetoothSocket sock = null;
    private BluetoothAdapter btAdapter;
    private BluetoothDevice device;
    private String address = null;
    private String dname = "";
    private InputStream bin;
    private OutputStream bout;
    private volatile boolean connected;

    public static final int RET_OK = 0x21;

    public static final short MSG_OK = 0x21;
    public static final short MSG_ERROR = 0x22;
    public static final short MSG_OPEN = 0x23;
    public static final short MSG_GET_RAND = 0x54;
    public static final short MSG_SET_NAME = 0x51;
    public static final short MSG_SET_TIME = 0x53;
    public static final short MSG_SET_POT = 0x55;
    public static final short MSG_ACTIVITY_COUNT = 0x55;
    public static final short MSG_OPEN_COUNT = 0x56;
    public static final short MSG_BATT_LEVEL = 0x57;
    public static final short MSG_VERSION = 0x63;
    public static final short MSG_SIGN = 0x62;

    public static final short RSP_RAND = 0x24;
    public static final short RSP_ACT_CNTR = 0x25;
    public static final short RSP_OPN_CNTR = 0x26;
    public static final short RSP_BATT_LEVEL = 0x27;
    public static final short RSP_VERSION = 0x30;


    public BTConnect(String addr) {
        this.address = addr;
        btAdapter = BluetoothAdapter.getDefaultAdapter();
    } // BTConnect


    public boolean connect(int timeout) {

        if (sock != null) {
            connected = sock.isConnected();
        } else connected = false;
        try {
            device = btAdapter.getRemoteDevice(address);
            if (!connected) {
                Method m;
                // Opens the socket on RFCOMM channel 1 through the device's
                // createInsecureRfcommSocket method, looked up by reflection; the UUID-based call
                // is used only if this returns null.
                m = device.getClass().getMethod("createInsecureRfcommSocket", int.class);
                sock = (BluetoothSocket) m.invoke(device, 1);
                if (sock == null) {
                    sock = device.createInsecureRfcommSocketToServiceRecord(GEARLOCK_UUID);
                }

                sock.connect();
                connected = true;
            }

            bin = sock.getInputStream();
            bout = sock.getOutputStream();
            dname = device.getName();

        } catch (IOException ioe) {
            // On I/O failure the socket is closed; the static field still refers to it, so the
            // next connect sees isConnected() false and builds a new one.
            Log.e(TAG, "BT Connection failed", ioe);
            try {
                if (sock != null) {
                    sock.close();
                }
            } catch (IOException ie) {
                Log.e(TAG, "BT Close failed", ie);
            }
        } catch (Exception e) {
            Log.e(TAG, "BT Connect error", e);
        }
        return (connected);
    } // connect

    public String getDeviceName() {
        return dname;
    }

    public void close() {
        try {
            if (sock != null) {
                sock.close();
                sock = null;
            }
            bin = null;
            bout = null;
        } catch (Exception e) {
        }

    } // close


    public int write(short code) {
        return write(code, null);
    } // write


    public int write(short code, byte[] msg) {
        int len = 4;
        if (msg != null) len += msg.length;

        // The length byte counts the four header bytes after the magic plus the payload; example:
        // code 0x53 with a 3-byte payload gives len 7 and an 8-byte array, with wd[2] = 7.
        byte[] wd = new byte[len + 1];

        wd[0] = (byte) 0xaa; // magic
        wd[1] = (byte) 0;
        wd[2] = (byte) len;
        wd[3] = (byte) 0;
        wd[4] = (byte) code;

        if (len > 4)
            System.arraycopy(msg, 0, wd, 5, msg.length);

        try {
            // Each write waits half a second first, so every request takes at least 500 ms.
            Thread.sleep(500);
            bout.write(wd);
            return 1;
        } catch (IOException ioe) {
            Log.e(TAG, "write failed: " + ioe.toString());
        } catch (Exception e) {
        }
        return 0;
    } // write


    public int read(byte[] msg, int len) {
        try {
            int ret = bin.read(msg, 0, 5);
            if (ret > 0) {
                // Total frame length is the length byte plus the magic byte; for msg[2] = 6 the
                // loop reads until 7 bytes, leaving the payload in msg[5] and msg[6].
                int ds = msg[2] + 1;

                // TODO: possible spin lock
                while (ret < ds && ret <= len) {
                    ret += bin.read(msg, ret, ds - ret);
                }
                // Returns the code byte; 0 means nothing was read or an exception occurred.
                return msg[4];
            }
        } catch (IOException ioe) {
            Log.e(TAG, "read failed: " + ioe.toString());
        } catch (Exception e) {
        }
        return 0;
    } // read


} // BTConnect
