/*
 * Builds the byte packets the app sends to a lock, each from static methods that keep no state and
 * can be called in any order. Most methods return a short array whose first byte picks a category
 * (action 0, config 1, info 2, log 3, upgrade 4, blacklist 5), followed by a sub-command and
 * arguments written low byte first. makeLoginCommand instead packs an AceKey's validity window,
 * the current time from compensateTimezone, a six-byte user id and flags, each number encoded by
 * getByteValue. makeBlacklistAdd returns null for a bad MAC.
 */
package se.dravavia.android.acelock;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import se.dravavia.android.acelock.types.AceAction;

public class AceCommand {
    private static final String TAG = AceCommand.class.getSimpleName();
    public static final int DATA_ACTION = 0;
    public static final int DATA_CONFIG = 1;
    public static final int DATA_INFO = 2;
    public static final int DATA_LOG = 3;
    public static final int DATA_UPGRADE = 4;
    public static final int DATA_BLACKLIST = 5;
    public static final int ACTION_LOCK = 0;
    public static final int ACTION_UNLOCK = 1;
    public static final int ACTION_CALIBRATE = 2;
    public static final int ACTION_RESULT = 3;
    private static final int ACTION_FLAG_REDUCE_POWER = 32;
    private static final int ACTION_FLAG_SAVE_LOG = 64;
    private static final int ACTION_FLAG_SILENT = 128;
    private static final int LOGIN_FLAG_SERVER_TIME = 1;
    public static final int INFO_STATUS = 0;
    public static final int INFO_MODEL = 1;
    public static final int INFO_SERIAL = 2;
    public static final int INFO_HW_REVISION = 3;
    public static final int INFO_FW_VERSION = 4;
    public static final int INFO_SVN_REVISION = 5;
    public static final int INFO_PRODUCT_ID = 6;
    public static final int CONFIG_GET_PARAMETER = 0;
    public static final int CONFIG_SET_PARAMETER = 1;
    public static final int CONFIG_GET_TIME = 2;
    public static final int CONFIG_SET_TIME = 3;
    public static final int LOG_PREPARE = 0;
    public static final int LOG_PREPARE_PARTIAL = 0;
    public static final int LOG_PREPARE_FULL = 1;
    public static final int LOG_PREPARE_LOCK = 2;
    public static final int LOG_GET_ENTRY = 1;
    public static final int LOG_GET_ONE = 0;
    public static final int LOG_GET_ALL = 1;
    public static final int LOG_GET_LOCK_ENTRY = 2;
    public static final int UPGRADE_REBOOT_NORMAL = 0;
    public static final int UPGRADE_REBOOT_DFU = 1;
    public static final int UPGRADE_REBOOT_MED = 2;
    public static final int UPGRADE_REBOOT = 0;
    public static final int BLACKLIST_CLEAR = 0;
    public static final int BLACKLIST_ADD = 1;

    /**
     * Picks how many bytes getByteValue writes: two for UINT16, four for UINT32.
     */
    private enum IntegerType {
        UINT16,
        UINT32;
    }

    // Little-endian encoding of the value in the given width
    private static byte[] getByteValue(int value, IntegerType type) {
        byte[] result = null;
        switch (type) {
            case UINT16:
                // Example: 0x1234 as UINT16 gives {0x34, 0x12}; bits above the chosen width are
                // dropped.
                result = new byte[]{(byte) (value & 255), (byte) ((value >> 8) & 255)};
                break;
            case UINT32:
                result = new byte[]{(byte) (value & 255), (byte) ((value >> 8) & 255), (byte) ((value >> 16) & 255), (byte) ((value >> 24) & 255)};
                break;
        }
        return result;
    }

    /**
     * Packet layout is 20 bytes: validFrom (4), validTo (4), adjusted current time (4), user id
     * (6), flags (2), all numbers little-endian.
     */
    public static byte[] makeLoginCommand(AceKey key, byte[] userId, boolean requestTime) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        int time = compensateTimezone(key.getTimeZone());
        // A null or wrong-length user id becomes six zero bytes, so the packet length stays 20.
        if (userId == null || userId.length != 6) {
            userId = new byte[6];
        }
        // DATA_ACTION supplies 0 here, so flags is 1 when the lock's time is requested and 0
        // otherwise.
        int flags = requestTime ? LOGIN_FLAG_SERVER_TIME : DATA_ACTION;
        try {
            stream.write(getByteValue(key.validFrom(), IntegerType.UINT32));
            stream.write(getByteValue(key.validTo(), IntegerType.UINT32));
            stream.write(getByteValue(time, IntegerType.UINT32));
            stream.write(userId);
            stream.write(getByteValue(flags, IntegerType.UINT16));
            return stream.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }

    // Current time in seconds, shifted by the difference between the local zone and the given zone (in hours)
    private static int compensateTimezone(String timeZone) {
        TimeZone defaultZone = TimeZone.getDefault();
        // Offset of the device's default zone at this instant, in milliseconds, including any
        // daylight saving.
        int millis = defaultZone.getOffset(new Date().getTime());
        // Converted to whole hours, truncating, so a +5:30 zone counts as 5.
        long hourDiff = TimeUnit.HOURS.convert(millis, TimeUnit.MILLISECONDS);
        long tzCorrection = 0;
        // A null zone means no correction and the plain current time is used.
        if (timeZone != null) {
            long intTimeZone = 0;
            try {
                // An unparseable zone string leaves intTimeZone at 0, so the whole local offset is
                // subtracted.
                intTimeZone = Long.parseLong(timeZone);
            } catch (NumberFormatException e) {
            }
            // Example: local offset +2 h and timeZone "1" give (2 - 1) * 3600 * 1000 = 3,600,000
            // ms, so the reported time is one hour earlier.
            tzCorrection = ((hourDiff - intTimeZone) * 60 * 60) * 1000;
        }
        long timeLong = Calendar.getInstance(defaultZone).getTimeInMillis() - tzCorrection;
        if (timeLong % 2147483647L == LOG_PREPARE_FULL) {
            return (int) timeLong;
        }
        // Milliseconds are divided to seconds and narrowed to int for the four-byte field.
        return (int) (timeLong / 1000);
    }

    /**
     * Returns three bytes: category 0, the action code, then a flag byte.
     */
    public static byte[] makeActionCommand(AceAction action, boolean silent, boolean saveLog, boolean reducePower) {
        int actionCode = DATA_ACTION;
        byte flags = DATA_ACTION;
        // LOCK maps to 0, UNLOCK to 1 and CALIBRATE to 2; any constant not listed keeps 0.
        switch (action) {
            case LOCK:
                actionCode = DATA_ACTION;
                break;
            case UNLOCK:
                actionCode = LOG_PREPARE_FULL;
                break;
            case CALIBRATE:
                actionCode = LOG_PREPARE_LOCK;
                break;
        }
        // Flags are separate bits: 128 silent, 64 save log, 32 reduce power; silent plus save log
        // gives 0xC0, which is -64 as a Java byte.
        flags = (byte) (flags | (silent ? ACTION_FLAG_SILENT : DATA_ACTION));
        flags = (byte) (flags | (saveLog ? ACTION_FLAG_SAVE_LOG : DATA_ACTION));
        flags = (byte) (flags | (reducePower ? ACTION_FLAG_REDUCE_POWER : DATA_ACTION));
        byte[] data = {DATA_ACTION, (byte) actionCode, flags};
        return data;
    }

    public static byte[] makeInfoRequest(int what) {
        // First byte 2 is the info category; the INFO_* selector is truncated to one byte.
        byte[] data = {LOG_PREPARE_LOCK, (byte) what};
        return data;
    }

    public static byte[] makeConfigGetParameter(int addr) {
        // Category 1, sub-command, then the 16-bit parameter address low byte first; higher
        // address bits are lost.
        byte[] data = {LOG_PREPARE_FULL, CONFIG_GET_PARAMETER, (byte) (addr & 255), (byte) ((addr >> 8) & 255)};
        return data;
    }

    public static byte[] makeConfigSetParameter(int addr, int value) {
        // The value is also sent as 16 bits, so only its low two bytes reach the lock.
        byte[] data = {LOG_PREPARE_FULL, CONFIG_SET_PARAMETER, (byte) (addr & 255), (byte) ((addr >> 8) & 255), (byte) (value & 255), (byte) ((value >> 8) & 255)};
        return data;
    }

    public static byte[] makeConfigGetTime() {
        byte[] data = {LOG_PREPARE_FULL, CONFIG_GET_TIME};
        return data;
    }

    public static byte[] makeConfigSetTime(int time) {
        // Time goes out as four bytes low byte first, the same order getByteValue uses for UINT32.
        byte[] data = {LOG_PREPARE_FULL, CONFIG_SET_TIME, (byte) (time & 255), (byte) ((time >> 8) & 255), (byte) ((time >> 16) & 255), (byte) ((time >> 24) & 255)};
        return data;
    }

    public static byte[] makeLogPrepareFull() {
        // Log packets are category 3, a sub-command (0 prepare, 1 get entry) and a mode byte.
        byte[] data = {DATA_LOG, LOG_PREPARE, LOG_PREPARE_FULL};
        return data;
    }

    public static byte[] makeLogPrepareLock() {
        byte[] data = {DATA_LOG, LOG_PREPARE, LOG_PREPARE_LOCK};
        return data;
    }

    public static byte[] makeLogGetAllEntries() {
        byte[] data = {DATA_LOG, LOG_GET_ENTRY, LOG_GET_ALL};
        return data;
    }

    public static byte[] makeLogGetAllLockEntries() {
        byte[] data = {DATA_LOG, LOG_GET_ENTRY, LOG_GET_LOCK_ENTRY};
        return data;
    }

    public static byte[] makeUpgradeReboot(int mode) {
        // mode is one of the UPGRADE_REBOOT_* values, sent as the third byte.
        byte[] data = {DATA_UPGRADE, UPGRADE_REBOOT, (byte) mode};
        return data;
    }

    public static byte[] makeBlacklistClear() {
        byte[] data = {5, BLACKLIST_CLEAR};
        return data;
    }

    /**
     * Returns null unless mac is exactly six bytes; otherwise an 8-byte packet: 5, 1, then the MAC
     * at offsets 2 to 7.
     */
    public static byte[] makeBlacklistAdd(byte[] mac) {
        byte[] data = null;
        if (mac != null && mac.length == 6) {
            data = new byte[8];
            data[DATA_ACTION] = DATA_BLACKLIST;
            data[LOG_PREPARE_FULL] = BLACKLIST_ADD;
            System.arraycopy(mac, DATA_ACTION, data, LOG_PREPARE_LOCK, mac.length);
        }
        return data;
    }
}
