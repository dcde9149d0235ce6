/*
 * Failure reasons delivered through LockActionCallback.onFail, including ones that LockManager and
 * AceLockManagerConverter produce directly.
 */
package se.dravavia.utforarapp.managers.lock;

public enum LockActionFailCode {
    UNKNOWN,
    CONNECTION_FAILED,
    TIMED_OUT,
    INVALID_KEYS,
    EXPIRED_KEYS,
    CLEAR_BLACKLIST_FAILED,
    ADD_BLACKLIST_FAILED,
    BATTERY_DEAD,
    SECURE_LOCK_FAILED,
    DOOR_OPEN_ERROR,
    HARDWARE_ERROR,
    TBDN_MISSING
}
