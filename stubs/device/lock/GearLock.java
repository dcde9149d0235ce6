// Stand-in lock device for tests: a gear lock (classic Bluetooth, RFCOMM) on Robolectric's Bluetooth shadows.
package device.lock;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import se.dravavia.utforarapp.managers.gearlock.Signature;

/**
 * A gear lock. It shows itself with the gear lock's device class and its serial as name, and reads
 * the app's frames: 0xAA, 0, the frame's length less one, 0, a code and its data; it answers in the
 * same form. A signed command "(OPEN;address;time ticket;signature)" opens it when it names this
 * lock and its signature (SHA-1 of the text before it and of the ticket's check) holds, where the
 * check is the SHA-1 of the ticket and the lock's secret, as the server makes it for the key; the
 * lock answers receipt, then the result (0 opened). It then locks again after its open time. It
 * gives a fresh random challenge, takes its open time, and tells its battery (mV), version and
 * counters of signed commands (activity) and openings.
 */
public class GearLock extends RfcommLock {
    private static final int DEVICE_CLASS = 0x1E00;
    private static final Pattern OPEN_TICKET = Pattern.compile("\\((OPEN;(\\w+);\\d{14}(.*));(\\p{XDigit}{40})\\)");

    static final int OK = 0x21;
    static final int ERROR = 0x22;
    static final int OPEN = 0x23;
    static final int SET_TIME = 0x53;
    static final int GET_RAND = 0x54;
    static final int ACTIVITY_COUNT = 0x55;
    static final int OPEN_COUNT = 0x56;
    static final int BATT_LEVEL = 0x57;
    static final int SIGN = 0x62;
    static final int VERSION = 0x63;
    static final int RAND = 0x24;
    static final int ACTIVITIES = 0x25;
    static final int OPENINGS = 0x26;
    static final int BATTERY = 0x27;
    static final int VERSION_TEXT = 0x30;

    private final String mSecret;
    private final SecureRandom mRandom = new SecureRandom();
    private final int mBatteryMv = 2900;
    private int mOpenSeconds = 10;
    private int mActivities;
    private int mOpenings;

    /**
     * @param secret   the lock's secret, as the server hands it out (GetLockSecret)
     * @param firmware its version number, e.g. "12"
     */
    public GearLock(String address, String secret, String serial, String firmware) {
        super(address, firmware, serial, DEVICE_CLASS);
        mSecret = secret;
    }

    @Override
    protected void serve(Line line) {
        try {
            byte[] frame;
            while ((frame = readFrame(line.fromApp.in)) != null) {
                line.toApp.out.write(answer(frame[0] & 0xFF, Arrays.copyOfRange(frame, 1, frame.length)));
            }
        } catch (IOException e) {
            // the app closed the connection
        } finally {
            line.close();
        }
    }

    /** A frame's code and data, null at the end. */
    private static byte[] readFrame(InputStream in) throws IOException {
        int b;
        while ((b = in.read()) != 0xAA) {
            if (b < 0) {
                return null;
            }
        }
        DataInputStream data = new DataInputStream(in);
        data.readByte();
        int length = data.readUnsignedByte();
        data.readByte();
        byte[] frame = new byte[length - 3];
        data.readFully(frame);
        return frame;
    }

    private static byte[] frame(int code, byte... data) {
        byte[] frame = new byte[data.length + 5];
        frame[0] = (byte) 0xAA;
        frame[2] = (byte) (data.length + 4);
        frame[4] = (byte) code;
        System.arraycopy(data, 0, frame, 5, data.length);
        return frame;
    }

    private static byte[] number(int value) {
        return new byte[]{(byte) (value >> 8), (byte) value};
    }

    private synchronized byte[] answer(int code, byte[] data) {
        switch (code) {
            case GET_RAND:
                byte[] challenge = new byte[2];
                mRandom.nextBytes(challenge);
                return frame(RAND, challenge);
            case SIGN:
                mActivities++;
                byte[] result = frame(OPEN, (byte) (open(new String(data, StandardCharsets.US_ASCII)) ? 0 : 1));
                byte[] receipt = frame(OK);
                byte[] both = Arrays.copyOf(receipt, receipt.length + result.length);
                System.arraycopy(result, 0, both, receipt.length, result.length);
                return both;
            case SET_TIME:
                mOpenSeconds = Integer.parseInt(new String(data, 1, data[0], StandardCharsets.US_ASCII));
                return frame(OK);
            case ACTIVITY_COUNT:
                return frame(ACTIVITIES, number(mActivities));
            case OPEN_COUNT:
                return frame(OPENINGS, number(mOpenings));
            case BATT_LEVEL:
                return frame(BATTERY, number(mBatteryMv));
            case VERSION:
                return frame(VERSION_TEXT, ("Gear lock " + mFirmware).getBytes(StandardCharsets.US_ASCII));
            default:
                return frame(ERROR);
        }
    }

    private boolean open(String command) {
        Matcher m = OPEN_TICKET.matcher(command);
        if (!m.matches() || !m.group(2).equals(mDevice.getAddress().replace(":", ""))) {
            return false;
        }
        byte[] signed = m.group(1).getBytes(StandardCharsets.US_ASCII);
        byte[] check = sha1(m.group(3) + mSecret);
        byte[] input = Arrays.copyOf(signed, signed.length + check.length);
        System.arraycopy(check, 0, input, signed.length, check.length);
        if (!Signature.countSHA(input).equals(m.group(4))) {
            return false;
        }
        mLocked = false;
        mOpenings++;
        postDelayed(() -> mLocked = true, mOpenSeconds * 1000L);
        return true;
    }

    private static byte[] sha1(String text) {
        try {
            return MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.US_ASCII));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
