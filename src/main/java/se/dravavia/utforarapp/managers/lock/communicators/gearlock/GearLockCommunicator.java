/*
 * Opens a GearLock over Bluetooth for a person's lock action. performLockAction decodes the TBDN
 * key from Base64, splits it into ticket and check at the first 0x0A byte, and hands them to
 * openLock. openLock connects on a new thread, sends a ticket-open request and maps its return
 * code to success or a fail code. Success reports a battery status derived from the lock's charge
 * reading, and the failures shown go through lockOperationFailed. The worker always calls
 * closeConnection afterwards, which cancels timeouts and disconnects the shared mGearLock.
 */
package se.dravavia.utforarapp.managers.lock.communicators.gearlock;

import android.util.Base64;

import javax.inject.Inject;

import se.dravavia.utforarapp.data.DataManager;
import se.dravavia.utforarapp.data.models.LockInfo;
import se.dravavia.utforarapp.data.models.Person;
import se.dravavia.utforarapp.data.models.TBDN;
import se.dravavia.utforarapp.managers.gearlock.GearLock;
import se.dravavia.utforarapp.managers.lock.LockActionCallback;
import se.dravavia.utforarapp.managers.lock.LockActionFailCode;
import se.dravavia.utforarapp.managers.lock.LockDevice;
import se.dravavia.utforarapp.managers.lock.LockManager;
import se.dravavia.utforarapp.managers.lock.communicators.LockCommunicator;
import se.dravavia.utforarapp.network.RestDataPoster;

import timber.log.Timber;

public class GearLockCommunicator extends LockCommunicator {

    /**
     * Charge thresholds, also read by GearLockSettingsCommunicator: readings at or below the low
     * level count as low, at or below the critical level as critical.
     */
    public static final int BATTERY_LOW_LEVEL = 2500;
    public static final int BATTERY_CRITICAL_LEVEL = 2200;
    private GearLock mGearLock;
    private String mBtAddress;

    @Inject
    public GearLockCommunicator(DataManager dataManager, RestDataPoster restDataPoster) {
        super(dataManager, restDataPoster);
    }

    @Override
    public void closeConnectionAndReturnResult() {
    }

    @Override
    public void performLockAction(Person person, LockDevice lock, LockManager.Action action, LockActionCallback lockActionCallback, LockInfo lockInfo) {
        super.performLockAction(person, lock, action, lockActionCallback, lockInfo);

        TBDN tbdn = lockInfo.getTBDN();
        // The address taken from the TBDN, not from the LockDevice, is the one connected to and
        // reported in results.
        mBtAddress = tbdn.getAddress();

        // The Base64 key is decoded with NO_WRAP; the resulting bytes are split by
        // createGearLockKey.
        byte keyArray[] = Base64.decode(tbdn.getKey(), Base64.NO_WRAP);

        GearLockKey gearLockKey = createGearLockKey(keyArray);

        // Both halves are null when the decoded key has no 0x0A separator; such a key gives
        // UNKNOWN without any connection attempt.
        if (gearLockKey.ticket == null || gearLockKey.check == null) {
            Timber.e("Could not create GearLock key");
            lockOperationFailed(LockActionFailCode.UNKNOWN);
        } else {
            openLock(gearLockKey, mBtAddress);

        }
    }

    @Override
    protected void lockOperationFailed(LockActionFailCode failCode) {
        // Reports failure through the base completion call with 1 in the position where the
        // success path passes 0, together with the fail code and no battery status.
        super.lockOperationCompleted(mBtAddress, (short) 0, (short) 1,
                failCode, 0, null, null, null, null);

    }

    @Override
    public void closeConnection() {
        mTimeoutHandler.removeCallbacksAndMessages(null);
        if (mGearLock != null) {
            // mGearLock is created on the worker thread, so it is null if closeConnection runs
            // before openLock's thread has built it.
            mGearLock.Disconnect();
        }
    }

    @Override
    public String toString() {
        return "GearLock";
    }


    private class GearLockKey {
        public byte[] ticket = null;
        public byte[] check = null;
    }

    /**
     * Connect to lock, open lock and process result.
     *
     * @param keys       keys to open lock with.
     * @param bTDeviceId to connect to.
     */
    private void openLock(final GearLockKey keys, final String bTDeviceId) {


        // The Bluetooth exchange runs off the caller's thread, and results are reported from this
        // worker.
        Thread thread = new Thread(() -> {
            try {
                mGearLock = new GearLock(bTDeviceId);
                // A false return from connect is treated as CONNECTION_FAILED without sending the
                // ticket.
                if (mGearLock.connect()) {
                    int ret = mGearLock.TicketOpen(keys.ticket, keys.check);
                    // Return codes: 0 is success; -1 and -4 map to CONNECTION_FAILED, -2 to
                    // INVALID_KEYS, and -5 or any other value to UNKNOWN.
                    switch (ret) {
                        case 0:
                            // The battery reading is taken only after a successful open.
                            short batteryStatus = getBatteryStatus(mGearLock.GetBatCharge());

                            lockOperationSuccess(batteryStatus);
                            break;

                        case -1:
                            Timber.e("Could not create GearLock RET_ERROR");
                            lockOperationFailed(LockActionFailCode.CONNECTION_FAILED);
                            break;

                        case -5:
                            Timber.e("Could not create GearLock RET_UNKNOWN");
                            lockOperationFailed(LockActionFailCode.UNKNOWN);
                            break;

                        case -2:
                            Timber.e("Could not create GearLock RET_NO_RIGHTS");
                            lockOperationFailed(LockActionFailCode.INVALID_KEYS);
                            break;

                        case -4:
                            Timber.e("Could not create GearLock RET_NO_CONNECTION");
                            lockOperationFailed(LockActionFailCode.CONNECTION_FAILED);
                            break;

                        default:
                            Timber.e("Could not create GearLock RET_DEFAULT");
                            lockOperationFailed(LockActionFailCode.UNKNOWN);
                    }
                } else {
                    lockOperationFailed(LockActionFailCode.CONNECTION_FAILED);
                }
            } catch (Exception e) {
                Timber.e("Exception in GearLock", e);
                lockOperationFailed(LockActionFailCode.UNKNOWN);
            } finally {
                // Runs after every outcome, including exceptions, so the lock is disconnected and
                // timeouts are cancelled once a result has been reported.
                closeConnection();
            }
        });
        thread.start();


    }

    private short getBatteryStatus(int batteryLevel) {
        // Maps a charge reading to 2, 1 or 0: 2100 gives 2, 2300 gives 1, 2600 gives 0. A reading
        // of 0 or below fails the first test and gives 1.
        if (batteryLevel > 0 && batteryLevel <= BATTERY_CRITICAL_LEVEL) {
            return 2;
        } else if (batteryLevel <= BATTERY_LOW_LEVEL) {
            return 1;
        } else {
            return 0;
        }
    }

    private void lockOperationSuccess(short batteryStatus) {
        // Success passes 0 in both status positions, no fail code, and the battery status.
        super.lockOperationCompleted(mBtAddress, (short) 0, (short) 0,
                null, 0, null, batteryStatus, null, null);
    }

    private GearLockKey createGearLockKey(byte[] keys) {
        GearLockKey gearLockKey = new GearLockKey();

        if (keys != null) {
            int step = 0;
            // Finds the first 0x0A byte; bytes before it form the ticket and bytes after it the
            // check. For ten bytes with 0x0A at index 3, the ticket gets indices 0 to 2 (3 bytes)
            // and the check indices 4 to 9 (6 bytes).
            for (; step < keys.length; step++) {
                if (keys[step] == 0x0A) {
                    break;
                }
            }
            // With no separator, or null input, both arrays stay null. A separator as the last
            // byte gives an empty, non-null check.
            if (step < keys.length) {
                gearLockKey.ticket = new byte[step];
                gearLockKey.check = new byte[keys.length - step - 1];

                System.arraycopy(keys, 0, gearLockKey.ticket, 0, step);
                System.arraycopy(keys, step + 1, gearLockKey.check, 0, keys.length - step - 1);
            }
        }
        return gearLockKey;
    }

}
