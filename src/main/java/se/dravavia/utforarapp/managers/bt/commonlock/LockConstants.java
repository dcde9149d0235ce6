/*
 * Numeric codes shared by the lock protocol classes: search failure reasons, frame delimiter
 * bytes, command identifiers, return codes and the lock's error numbers.
 */
package se.dravavia.utforarapp.managers.bt.commonlock;

public final class LockConstants {

    public static final int SEARCHLOCK_FAILED_INQUIRY_ERROR = 1;
    public static final int SEARCHLOCK_FAILED_UNKNOWN_REASON = 2;
    public static final int SEARCHLOCK_FAILED_NO_CONNECTION = 3;

    /**
     * A frame starts with START_OF_FRAME and ends with END_OF_FRAME. A data byte equal to any of
     * these three is sent as ESCAPE_CHAR followed by the byte XOR 0x20, so 0xC0 goes out as 0x7D
     * 0xE0. LockDataOutputStream applies this and LockDataInputStream reverses it.
     */
    public static final int START_OF_FRAME = 0xC0;
    public static final int END_OF_FRAME = 0xC1;
    public static final int ESCAPE_CHAR = 0x7D;

    public static final int COMMANDID_LOGIN = 0x0A;
    public static final int COMMANDID_CHALLENGEREPLY = 0x0B;

    public static final int COMMANDID_GET_ACTIONLOG = 0x2A;
    public static final int COMMANDID_UNLOCK = 0x2B;
    public static final int COMMANDID_LOCK = 0x2C;

    public static final int COMMANDID_CONFIGURE = 0x2E;

    public static final int COMMANDID_FIRMWARE_UPGRADE = 0x2F;

    public static final int COMMANDID_GET_FIRMWARE_VERSION = 0x30;

    public static final int RETURNCODE_NO_INTERNET_CONNECTION = 70;
    public static final int RETURNCODE_INVALID_KEYS = 71;
    public static final int RETURNCODE_BLUETOOTH_CONNECTION_PROBLEMS = 120;
    public static final int RETURNCODE_LOGINREQUEST_NOT_ACCEPTED = 130;
    public static final int RETURNCODE_LOGINREQUEST_CORRUPT = 131;
    public static final int RETURNCODE_CHALLENGEREPLY_CONTAINS_WRONG_COMMANDID = 132;
    public static final int RETURNCODE_CHALLENGEREPLY_NOT_ACCEPTED = 133;
    public static final int RETURNCODE_CHALLENGEREPLY_CORRUPT = 134;
    public static final int RETURNCODE_RESPONSE_TIMED_OUT = 135;

    /**
     * Error numbers run from 1 to 8, with 1 meaning no error rather than 0.
     */
    public static final int ERROR_NO_ERROR = 1;
    public static final int ERROR_PROTOCOL_PARAMETER_LENGTH = 2;
    public static final int ERROR_PROTOCOL_FORMAT = 3;
    public static final int ERROR_ILLEGAL_COMMAND = 4;
    public static final int ERROR_AUTHENTICATION_FAILED = 5;
    public static final int ERROR_SESSION_EXPIRED = 6;
    public static final int ERROR_COMMAND_EXECUTION = 7;
    public static final int ERROR_CHECKSUM = 8;

}
