/*
 * Translates between the app's lock types and the AceLock library types: LockManager actions
 * become AceAction values, and AceAction, AceBatteryState and AceLockResult values become short
 * codes or LockActionFailCode values. Every method is a stateless static switch, so calls need no
 * order and share no state. The numbers come from the explicit cases, not from enum ordinals, so
 * reordering an enum does not change them. A null argument throws NullPointerException at the
 * switch, before any case is tried.
 */
package se.dravavia.utforarapp.managers.lock;

import se.dravavia.android.acelock.types.AceAction;
import se.dravavia.android.acelock.types.AceBatteryState;
import se.dravavia.android.acelock.types.AceLockResult;

public class AceLockManagerConverter {

    /**
     * All three Action values map one to one, so the default branch only fires if Action gains a
     * value that has no case here.
     */
    public static AceAction getAceActionForLockManagerAction(LockManager.Action manAction) {
        switch (manAction) {
            case LOCK:
                return AceAction.LOCK;
            case UNLOCK:
                return AceAction.UNLOCK;
            case CALIBRATE:
                return AceAction.CALIBRATE;
            default:
                throw new IllegalArgumentException("Invalid lock operation for AceLock.");
        }
    }

    /**
     * LOCK gives 1 and UNLOCK gives 0; CALIBRATE and any other value throw
     * IllegalArgumentException, so only lock or unlock actions may be passed.
     */
    public static short getLockEventActionForAceAction(AceAction action) {
        switch (action) {
            case LOCK:
                return 1;
            case UNLOCK:
                return 0;
            default:
                throw new IllegalArgumentException("Invalid Ace action, cannot cast to LockMessage.LockEvent.");
        }
    }

    /**
     * Codes rise with severity in case order, from GOOD as 0 to BAD as 3.
     */
    public static short getBatteryStatusActionForAceBatteryState(AceBatteryState batteryState) {
        switch (batteryState) {
            case GOOD:
                return 0;
            case LOW:
                return 1;
            case WARN:
                return 2;
            case BAD:
                return 3;
            default:
                throw new IllegalArgumentException("Invalid Ace battery state, cannot cast to LockMessage.BatteryCode.");
        }
    }

    /**
     * Codes run from 0 to 12 in case order, with OK as 0 and INFO_LOCK_OPEN placed at 10 between
     * error codes; an AceLockResult without a case throws.
     */
    public static short getLockResultCodeForAceLockResult(
            AceLockResult aceLockResult) {
        switch (aceLockResult) {
            case OK:
                return 0;
            case ERROR_ENGAGE_FAILED:
                return 1;
            case ERROR_DISENGAGE_FAILED:
                return 2;
            case ERROR_EXECUTE_FAILED:
                return 3;
            case ERROR_LOST_PRESSURE:
                return 4;
            case ERROR_BAD_REQUEST:
                return 5;
            case ERROR_BATTERY_DEAD:
                return 6;
            case ERROR_MISSING_COG:
                return 7;
            case ERROR_SECURE_LOCK_FAILED:
                return 8;
            case ERROR_CALIBRATION_FAILED:
                return 9;
            case INFO_LOCK_OPEN:
                return 10;
            case ERROR_DOOR_OPEN:
                return 11;
            case ERROR_INVALID_PARAMETERS:
                return 12;
            default:
                throw new IllegalArgumentException("Invalid Ace battery state, cannot cast to LockMessage.BatteryCode.");
        }
    }


    /**
     * Returns null for OK and INFO_LOCK_OPEN, meaning no failure, so callers must check for null.
     * Errors without their own case, such as ERROR_EXECUTE_FAILED or ERROR_BAD_REQUEST, fall
     * through to UNKNOWN instead of throwing.
     */
    public static LockActionFailCode getLockActionFailCode(AceLockResult aceLockResult) {
        switch (aceLockResult) {
            case OK:
            case INFO_LOCK_OPEN:
                return null;
            case ERROR_ENGAGE_FAILED:
            case ERROR_DISENGAGE_FAILED:
            case ERROR_LOST_PRESSURE:
            case ERROR_MISSING_COG:
                return LockActionFailCode.HARDWARE_ERROR;
            case ERROR_BATTERY_DEAD:
                return LockActionFailCode.BATTERY_DEAD;
            case ERROR_SECURE_LOCK_FAILED:
                return LockActionFailCode.SECURE_LOCK_FAILED;
            case ERROR_DOOR_OPEN:
                return LockActionFailCode.DOOR_OPEN_ERROR;
            default:
                return LockActionFailCode.UNKNOWN;
        }
    }
}
