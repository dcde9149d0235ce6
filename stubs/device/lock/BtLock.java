// Stand-in lock device for tests: a classic Bluetooth (RFCOMM) door lock on Robolectric's Bluetooth shadows.
package device.lock;

import org.bouncycastle.crypto.digests.MD2Digest;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.List;

/**
 * A classic Bluetooth lock. It reads the app's frames (0xC0 .. 0xC1, 0x7D escapes, sum checksum)
 * and answers each request with one frame: command id, status (1 is success), battery, the lock's
 * date and the data. A login is checked against the lock's key by its
 * MD2 challenge and against the lock's clock; a lock in admin mode takes commands without login.
 * It keeps its bolt, configuration and firmware, and checks a firmware's signature and checksum.
 */
public class BtLock extends RfcommLock {
    /** Time the motor (or the firmware write) takes; status polls report it in progress. */
    private static final int OPERATION_MS = 300;

    static final int STATUS_OK = 1;
    static final int ERROR_ILLEGAL_COMMAND = 4;
    static final int ERROR_AUTHENTICATION_FAILED = 5;
    static final int ERROR_SESSION_EXPIRED = 6;
    static final int ERROR_COMMAND_EXECUTION = 7;
    static final int ERROR_CHECKSUM = 8;

    private final byte[] mKey;
    private final byte[] mSignature;
    private final byte[] mSerial;
    private final SecureRandom mRandom = new SecureRandom();
    private volatile boolean mAdmin;
    private volatile boolean mInstalled;
    private final int mBatteryMv = 7600;
    /** Configuration as the app writes it (command 51) and extended configuration (55). */
    private byte[] mConfig;
    private byte[] mExtended;
    private long mBusyUntil;
    private boolean mOperationSucceeded = true;

    /**
     * @param key       the lock's key as the server hands it out (the TBDN key, Base64)
     * @param signature the signature its maker gave the firmware it accepts (Base64)
     */
    public BtLock(String address, String key, String signature, String serial, String firmware) {
        super(address, firmware, "CareLock", 0x1F00);
        mKey = Base64.getDecoder().decode(key);
        mSignature = Base64.getDecoder().decode(signature);
        mSerial = Arrays.copyOf(serial.getBytes(StandardCharsets.US_ASCII), 10);
        ByteArrayOutputStream config = new ByteArrayOutputStream();
        try (DataOutputStream out = new DataOutputStream(config)) {
            // mounted right, no bump, battery good/bad levels, session 60 s, wake 10 s, sound, standard lock,
            // low level
            out.write(new byte[]{1, 0});
            for (int s : new int[]{7500, 6400, 60, 10}) {
                out.writeShort(s);
            }
            out.write(new byte[]{1, 1});
            out.writeShort(7000);
            mConfig = config.toByteArray();
            config.reset();
            // motor times and limits, boost time, no unlock hold (a normal lock)
            for (int s : new int[]{200, 200, 3000, 3000, 100, 50, 20, 100, 50, 20, 65535, 800, 40}) {
                out.writeShort(s);
            }
            out.write(10);
            out.writeShort(0);
            mExtended = config.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The installer's button: the lock takes commands without login until an admin connection ends. */
    public void setAdminMode(boolean admin) {
        mAdmin = admin;
    }

    /** Whether an admin connection has written the lock's configuration. */
    public boolean isInstalled() {
        return mInstalled;
    }

    public synchronized byte[] configuration() {
        return mConfig.clone();
    }

    /** What a connection knows: its login and the firmware being sent. */
    private static final class Session {
        boolean admin;
        boolean loggedIn;
        byte[] challenge;
        long validFrom;
        long validTo;
        long loginTime;
        boolean synchronize;
        List<byte[]> waiting = new ArrayList<>();
        byte[] image;
        int imageSum;
    }

    @Override
    protected void serve(Line line) {
        Session session = new Session();
        session.admin = mAdmin;
        try {
            byte[] frame;
            while ((frame = readFrame(line.fromApp.in)) != null) {
                if (frame.length == 0) {
                    line.toApp.out.write(frame(response(2, ERROR_CHECKSUM, null)));
                    continue;
                }
                line.toApp.out.write(frame(request(session, frame)));
            }
        } catch (IOException e) {
            // the app closed the connection
        } finally {
            line.close();
            if (session.admin && mInstalled) {
                mAdmin = false;
            }
        }
    }

    /** One frame's payload without its checksum, empty on a bad checksum, null at the end. */
    private static byte[] readFrame(InputStream in) throws IOException {
        int b;
        do {
            b = in.read();
            if (b < 0) {
                return null;
            }
        } while (b != 0xC0);
        ByteArrayOutputStream payload = new ByteArrayOutputStream();
        boolean escaped = false;
        while ((b = in.read()) != 0xC1) {
            if (b < 0) {
                return null;
            }
            if (b == 0x7D) {
                escaped = true;
            } else {
                payload.write(escaped ? b ^ 0x20 : b);
                escaped = false;
            }
        }
        byte[] bytes = payload.toByteArray();
        int sum = 0;
        for (int i = 0; i < bytes.length - 1; i++) {
            sum += bytes[i] & 0xFF;
        }
        return bytes.length > 0 && (sum & 0xFF) == (bytes[bytes.length - 1] & 0xFF)
                ? Arrays.copyOf(bytes, bytes.length - 1) : new byte[0];
    }

    static byte[] frame(byte[] payload) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0xC0);
        int sum = 0;
        for (byte b : payload) {
            sum += b & 0xFF;
        }
        byte[] body = Arrays.copyOf(payload, payload.length + 1);
        body[payload.length] = (byte) sum;
        for (byte b : body) {
            int v = b & 0xFF;
            if (v == 0x7D || v == 0xC0 || v == 0xC1) {
                out.write(0x7D);
                v ^= 0x20;
            }
            out.write(v);
        }
        out.write(0xC1);
        return out.toByteArray();
    }

    /** One frame: a command, or a login followed by the command to run once logged in. */
    private byte[] request(Session session, byte[] frame) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(frame));
        List<byte[]> commands = new ArrayList<>();
        while (in.available() >= 7) {
            ByteArrayOutputStream command = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(command);
            out.writeShort(in.readShort());
            byte[] params = new byte[in.readInt()];
            in.readFully(params);
            out.write(params);
            in.read();
            commands.add(command.toByteArray());
        }
        if (commands.isEmpty()) {
            return response(2, ERROR_ILLEGAL_COMMAND, null);
        }
        if (id(commands.get(0)) == 10) {
            session.waiting = commands.subList(1, commands.size());
            return login(session, commands.get(0));
        }
        return command(session, commands.get(0));
    }

    private static int id(byte[] command) {
        return (command[0] & 0xFF) << 8 | (command[1] & 0xFF);
    }

    private static byte[] params(byte[] command) {
        return Arrays.copyOfRange(command, 2, command.length);
    }

    private byte[] login(Session session, byte[] command) {
        byte[] p = params(command);
        if (p.length < 19) {
            return response(10, ERROR_ILLEGAL_COMMAND, null);
        }
        session.validFrom = date(p, 0);
        session.validTo = date(p, 6);
        session.loginTime = date(p, 12);
        session.synchronize = p[18] == 1;
        session.challenge = new byte[16];
        mRandom.nextBytes(session.challenge);
        return response(10, STATUS_OK, session.challenge);
    }

    private byte[] command(Session session, byte[] command) {
        int id = id(command);
        if (id == 11) {
            return challengeReply(session, params(command));
        }
        if (!session.loggedIn && !session.admin) {
            return response(id, ERROR_AUTHENTICATION_FAILED, null);
        }
        byte[] p = params(command);
        synchronized (this) {
            switch (id) {
                case 12:
                    boolean busy = System.currentTimeMillis() < mBusyUntil;
                    return response(id, STATUS_OK, new byte[]{(byte) (busy ? 1 : 0), (byte) (mOperationSucceeded ? 1 : 0)});
                case 40:
                case 41:
                    mLocked = id == 41;
                    operation(true);
                    return response(id, STATUS_OK, null);
                case 50:
                    byte[] config = new byte[mConfig.length + 10];
                    System.arraycopy(mConfig, 0, config, 0, 12);
                    System.arraycopy(mSerial, 0, config, 12, 10);
                    System.arraycopy(mConfig, 12, config, 22, mConfig.length - 12);
                    return response(id, STATUS_OK, config);
                case 51:
                case 55:
                    if (!session.admin) {
                        return response(id, ERROR_COMMAND_EXECUTION, null);
                    }
                    if (id == 51) {
                        mConfig = p;
                    } else {
                        mExtended = p;
                    }
                    mInstalled = true;
                    return response(id, STATUS_OK, null);
                case 54:
                    return response(id, STATUS_OK, mExtended);
                case 60:
                    byte[] version = new byte[9];
                    String[] parts = mFirmware.split("\\.");
                    for (int i = 0; i < 3; i++) {
                        version[i] = (byte) Integer.parseInt(parts[i]);
                    }
                    return response(id, STATUS_OK, version);
                case 0x3d:
                case 0x3e:
                case 0x3f:
                    return upgrade(session, id, p);
                default:
                    return response(id, ERROR_ILLEGAL_COMMAND, null);
            }
        }
    }

    /** The app's answer to the challenge: MD2 of key and challenge, and the key valid on the lock's clock. */
    private byte[] challengeReply(Session session, byte[] hash) {
        byte[] waiting = session.waiting.isEmpty() ? null : session.waiting.get(0);
        int id = waiting != null ? id(waiting) : 11;
        if (session.challenge == null) {
            return response(id, ERROR_ILLEGAL_COMMAND, null);
        }
        MD2Digest md2 = new MD2Digest();
        byte[] expected = new byte[md2.getDigestSize()];
        md2.update(mKey, 0, mKey.length);
        md2.update(session.challenge, 0, session.challenge.length);
        md2.doFinal(expected, 0);
        session.challenge = null;
        if (!Arrays.equals(expected, hash)) {
            return response(id, ERROR_AUTHENTICATION_FAILED, null);
        }
        if (clock() < session.validFrom || clock() > session.validTo) {
            return response(id, ERROR_SESSION_EXPIRED, null);
        }
        session.loggedIn = true;
        if (session.synchronize) {
            setClock(session.loginTime);
        }
        return waiting != null ? command(session, waiting) : response(id, STATUS_OK, null);
    }

    /** Descriptor (target, size, checksum, last chunk, signature), chunks (index, length, data), finalize. */
    private byte[] upgrade(Session session, int id, byte[] p) {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(p));
        try {
            if (id == 0x3d) {
                in.read();
                session.image = new byte[in.readInt()];
                session.imageSum = in.readInt();
                in.readShort();
                byte[] signature = new byte[in.available()];
                in.readFully(signature);
                if (!Arrays.equals(signature, mSignature)) {
                    session.image = null;
                    return response(id, ERROR_COMMAND_EXECUTION, null);
                }
                return response(id, STATUS_OK, null);
            }
            if (session.image == null) {
                return response(id, ERROR_COMMAND_EXECUTION, null);
            }
            if (id == 0x3e) {
                int index = in.readInt();
                int length = in.readShort();
                in.readFully(session.image, index, Math.min(length, session.image.length - index));
                return response(id, STATUS_OK, null);
            }
            int sum = 0;
            for (byte b : session.image) {
                sum += b & 0xFF;
            }
            if (sum != session.imageSum) {
                return response(id, ERROR_COMMAND_EXECUTION, null);
            }
            mFirmware = versionOf(session.image);
            operation(true);
            return response(id, STATUS_OK, null);
        } catch (IOException | IndexOutOfBoundsException e) {
            return response(id, ERROR_COMMAND_EXECUTION, null);
        }
    }

    private void operation(boolean succeeds) {
        mBusyUntil = System.currentTimeMillis() + OPERATION_MS;
        mOperationSucceeded = succeeds;
    }

    /** Command id, status, battery (bit 15 low, bit 14 bad, level), the lock's date, data length, data. */
    private byte[] response(int id, int status, byte[] data) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (DataOutputStream out = new DataOutputStream(bytes)) {
            out.writeShort(id);
            out.writeShort(status);
            int battery = mBatteryMv;
            out.writeShort((battery < 7000 ? 0x8000 : 0) | (battery < 6400 ? 0x4000 : 0) | (battery & 0x3FFF));
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(clock() * 1000);
            out.write(new byte[]{(byte) (c.get(Calendar.YEAR) - 2000), (byte) (c.get(Calendar.MONTH) + 1),
                    (byte) c.get(Calendar.DATE), (byte) c.get(Calendar.HOUR_OF_DAY), (byte) c.get(Calendar.MINUTE),
                    (byte) c.get(Calendar.SECOND)});
            out.writeInt(data == null ? 0 : data.length);
            if (data != null) {
                out.write(data);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    /** Six bytes yy-mm-dd hh:mm:ss in local time, as epoch seconds. */
    private static long date(byte[] p, int offset) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(2000 + p[offset], p[offset + 1] - 1, p[offset + 2], p[offset + 3], p[offset + 4], p[offset + 5]);
        return c.getTimeInMillis() / 1000;
    }
}
