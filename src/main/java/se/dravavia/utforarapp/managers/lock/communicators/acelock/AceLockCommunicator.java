/*
 * Runs one lock action against a Bluetooth lock and reports the outcome through the inherited
 * lockOperationCompleted. performLockAction records the device and the converted action, builds a
 * key from the TBDN and connects with a fresh BleCallbackManager. The callbacks then step through
 * a fixed chain: onConnected asks for info, onInfoResponse records the firmware version and either
 * reads the configuration (split locks only) or performs the action, and onActionResponse
 * disconnects and reports. The flags mPerformedAction, mWaitingForResponse and mConnectionFailed
 * are shared between these callbacks so that repeated callbacks do not repeat steps or report
 * twice.
 */
package se.dravavia.utforarapp.managers.lock.communicators.acelock;

import javax.inject.Inject;

import se.dravavia.android.acelock.AceKey;
import se.dravavia.android.acelock.AceManager;
import se.dravavia.android.acelock.AceManagerCallback;
import se.dravavia.android.acelock.AceScanner;
import se.dravavia.android.acelock.types.AceAction;
import se.dravavia.android.acelock.types.AceActionResult;
import se.dravavia.android.acelock.types.AceConfiguration;
import se.dravavia.android.acelock.types.AceError;
import se.dravavia.android.acelock.types.AceInformation;
import se.dravavia.android.acelock.types.AceLockResult;
import se.dravavia.android.network.utils.CryptoUtil;
import se.dravavia.utforarapp.data.DataManager;
import se.dravavia.utforarapp.data.models.LockInfo;
import se.dravavia.utforarapp.data.models.Person;
import se.dravavia.utforarapp.data.models.TBDN;
import se.dravavia.utforarapp.managers.lock.AceLockManagerConverter;
import se.dravavia.utforarapp.managers.lock.LockActionCallback;
import se.dravavia.utforarapp.managers.lock.LockActionFailCode;
import se.dravavia.utforarapp.managers.lock.LockDevice;
import se.dravavia.utforarapp.managers.lock.LockManager;
import se.dravavia.utforarapp.managers.lock.communicators.LockCommunicator;
import se.dravavia.utforarapp.managers.login.Session;
import se.dravavia.utforarapp.network.RestDataPoster;
import se.dravavia.utforarapp.utils.MainThread;

import timber.log.Timber;

/**
 * Handler class for connecting and performing actions with Ace locks.
 */
public class AceLockCommunicator extends LockCommunicator {
    /**
     * Used to post reconnects, delayed notifications and results back from the data manager
     * thread.
     */
    private final MainThread mMainThread;
    private AceManager mAceManager;

    /**
     * Built in connectToLock; reused for reconnects, and its address is the lock address in every
     * report except the key-creation failure.
     */
    private AceKey mKey;
    private AceAction mAction;
    private LockDevice mLockDevice;

    // Set once the action has been started, so repeated
    // onConnected callbacks are ignored
    private boolean mPerformedAction;

    // Set while a response from the lock is expected,
    // a disconnect in this state triggers a reconnect
    private boolean mWaitingForResponse;

    // Set when the manager reported a failed connection,
    // so onDisconnected() doesn't report the failure again
    private boolean mConnectionFailed;

    /**
     * Filled in by onInfoResponse and later stored as the recommended version by
     * closeConnectionAndReturnResult.
     */
    private String mFirmwareVersion;
    /**
     * Holds the INFO_LOCK_OPEN response until closeConnectionAndReturnResult reports it.
     */
    private AceActionResult mAceActionResult;

    /**
     * Supplies the time zone for keys that have no seconds-based validity.
     */
    private Session mSession;

    @Inject
    public AceLockCommunicator(DataManager dataManager, RestDataPoster restDataPoster,
                        AceManager aceManager, MainThread mainThread, Session session) {
        super(dataManager, restDataPoster);
        mAceManager = aceManager;
        mMainThread = mainThread;
        mSession = session;
    }

    @Override
    public String toString() {
        return "Ace";
    }

    @Override
    public void performLockAction(Person person, LockDevice lockDevice, LockManager.Action action,
                                  LockActionCallback lockActionCallback, LockInfo lockInfo) {
        super.performLockAction(person, lockDevice, action, lockActionCallback, lockInfo);

        // Cleared so that a result kept from an earlier action is never reported for this one.
        mAceActionResult = null;
        mLockDevice = lockDevice;
        mAction = AceLockManagerConverter.getAceActionForLockManagerAction(action);

        connectToLock(lockInfo.getTBDN());
    }

    // Create the key and connect to the lock, split locks use their own connect call
    private void connectToLock(TBDN tbdn) {
        // Each connect attempt builds a new key, so a changed TBDN takes effect on the next
        // action.
        mKey = createAceKey(tbdn);
        if (mKey != null) {
            mPerformedAction = false;
            mConnectionFailed = false;
            // A new callback object is registered on every connect, which replaces any callback
            // left over from an earlier action.
            mAceManager.setCallback(new BleCallbackManager());
            if (mLockDevice.getProductId() == AceScanner.PRODUCT_ACE_SPLIT) {
                mAceManager.connectAceSplit(mLockDevice.getBluetoothDevice(), mKey);
            } else {
                mAceManager.connect(mLockDevice.getBluetoothDevice(), mKey);
            }
        } else {
            // Pending timeouts are cancelled first, so the timer cannot report a second failure
            // after this one.
            mTimeoutHandler.removeCallbacksAndMessages(null);
            // Uses the device address because mKey is null on this path and mKey.getAddress()
            // cannot be called.
            lockOperationFailed(LockActionFailCode.INVALID_KEYS, mLockDevice.getDeviceAddress());
        }
    }

    private AceKey createAceKey(TBDN tbdn) {
        AceKey key;
        // A positive seconds value selects the seconds-based constructor; with 0, the validFrom
        // and validUntil values are read in the session time zone instead.
        if (tbdn.getValidFromSeconds() > 0) {
            key = new AceKey(
                    tbdn.getValidFromSeconds(),
                    tbdn.getValidUntilSeconds(),
                    CryptoUtil.decodeTbdnKeyAs16ByteArray(tbdn.getKey()),
                    tbdn.getAddress());
        } else {
            key = new AceKey(
                    tbdn.getValidFrom(),
                    tbdn.getValidUntil(),
                    CryptoUtil.decodeTbdnKeyAs16ByteArray(tbdn.getKey()),
                    tbdn.getAddress(),
                    mSession.getTimeZone());
        }
        return key;
    }

    /**
     * Only drops the Bluetooth link; it does not touch the timeout or the flags, unlike
     * closeConnection.
     */
    public void disconnect() {
        mAceManager.disconnect();
    }

    // Report a successful lock operation
    private void lockOperationSucceeded(AceActionResult result) {
        // Status 0 marks success, so no fail code is passed; battery, energy and temperature come
        // straight from the lock's response.
        super.lockOperationCompleted(
                mKey.getAddress(),
                AceLockManagerConverter.getLockEventActionForAceAction(mAction),
                (short) 0,
                null,
                result.batteryVoltage_mV,
                AceLockManagerConverter.getLockResultCodeForAceLockResult(result.result),
                AceLockManagerConverter.getBatteryStatusActionForAceBatteryState(result.batteryState),
                result.energy_usage_uAh,
                result.temperature);
    }

    // Report a failed lock operation
    private void lockOperationFailed(AceActionResult result) {
        // The fail code is derived from the lock's own result, so the report carries both the
        // converted result code and the matching fail code.
        LockActionFailCode failCode = AceLockManagerConverter.getLockActionFailCode(result.result);

        super.lockOperationCompleted(
                mKey.getAddress(),
                AceLockManagerConverter.getLockEventActionForAceAction(mAction),
                (short) 1,
                failCode,
                result.batteryVoltage_mV,
                AceLockManagerConverter.getLockResultCodeForAceLockResult(result.result),
                AceLockManagerConverter.getBatteryStatusActionForAceBatteryState(result.batteryState),
                result.energy_usage_uAh,
                result.temperature);
    }

    @Override
    protected void lockOperationFailed(LockActionFailCode lockActionFailCode) {
        // Needs a built key; with no lock response there is no battery or result data, so those
        // arguments are 0 or null.
        super.lockOperationCompleted(mKey.getAddress(),
                AceLockManagerConverter.getLockEventActionForAceAction(mAction),
                (short) 1, lockActionFailCode,0, null, null, null, null);
    }

    private void lockOperationFailed(LockActionFailCode lockActionFailCode, String deviceAddress) {
        super.lockOperationCompleted(deviceAddress,
                AceLockManagerConverter.getLockEventActionForAceAction(mAction),
                (short) 1, lockActionFailCode,0, null, null, null, null);
    }

    // Close connection and cancel timer
    @Override
    public void closeConnection() {
        // Clearing mWaitingForResponse before disconnecting keeps onDisconnected from starting a
        // reconnect.
        mWaitingForResponse = false;
        mTimeoutHandler.removeCallbacksAndMessages(null);
        disconnect();
    }

    // Close connection, cancel timer and return result
    @Override
    public void closeConnectionAndReturnResult() {
        // Clears the timeout and mWaitingForResponse before disconnecting for the same reason as
        // closeConnection.
        mTimeoutHandler.removeCallbacksAndMessages(null);
        mWaitingForResponse = false;

        mAceManager.disconnect();
        // The recommended version is only stored when an info response was received and lock info
        // exists.
        if (mFirmwareVersion != null && mLockInfo != null) {
            mDataManager.runOnDataManagerThread(() ->
                    mDataManager.setRecommendedFirmwareVersion(mLockInfo, mFirmwareVersion));
        }
        lockOperationSucceeded(mAceActionResult);
    }

    // Big callback class for the AceManager
    // We tend to get multiple callbacks of the same functions
    // and we make sure we don't perform actions multiple times e.g.
    // if we get multiple onConnected() we only request lock info
    // once.
    private class BleCallbackManager extends AceManagerCallback {
        @Override
        public void onConnected() {
            if (!mPerformedAction) {
                mLockActionCallback.onConnected();
                // Both flags are set before getInfo, so any later onConnected is ignored and a
                // drop while waiting triggers a reconnect.
                mPerformedAction = true;
                mWaitingForResponse = true;
                mAceManager.getInfo();
            }
            // A successful connect clears an earlier failure, so a later disconnect is judged by
            // mPerformedAction alone.
            mConnectionFailed = false;
        }

        @Override
        public void onConnectionFailed(AceError error) {
            // AUTH_EXPIRED_KEY maps to EXPIRED_KEYS and AUTH_INVALID_KEY to INVALID_KEYS; any
            // other error stays UNKNOWN.
            LockActionFailCode failCode = LockActionFailCode.UNKNOWN;
            switch (error) {
                case AUTH_EXPIRED_KEY:
                    failCode = LockActionFailCode.EXPIRED_KEYS;
                    break;
                case AUTH_INVALID_KEY:
                    failCode = LockActionFailCode.INVALID_KEYS;
                    break;
            }
            lockOperationFailed(failCode);
            // Set after reporting so the onDisconnected that follows a failed connect does not
            // report CONNECTION_FAILED as well.
            mConnectionFailed = true;
        }

        @Override
        public void onDisconnected(int disconnectStatus) {
            // We never got connected and no failure was reported
            if (!mPerformedAction && !mConnectionFailed) {
                lockOperationFailed(LockActionFailCode.CONNECTION_FAILED);
            }

            // Reconnect if we for some reason haven't gotten a response
            else if (mWaitingForResponse) {
                // The reconnect reuses the stored key and device and branches on product id in the
                // same way as connectToLock; mPerformedAction stays true, so the new onConnected
                // will not ask for info again.
                mMainThread.post(() -> {
                    if (mLockDevice.getProductId() == AceScanner.PRODUCT_ACE_SPLIT) {
                        mAceManager.connectAceSplit(mLockDevice.getBluetoothDevice(), mKey);
                    } else {
                        mAceManager.connect(mLockDevice.getBluetoothDevice(), mKey);
                    }
                });
            }

            Timber.d("onDisconnected! Status %s, %s", disconnectStatus, 0);
        }

        // If this is a response from performAction() we close the connection
        // and report the result
        @Override
        public void onActionResponse(AceActionResult actionResult) {
            Timber.d("onActionResponse! Thread id %s", Thread.currentThread().getId());
            // Responses that arrive before the action sequence has started are ignored.
            if (mPerformedAction) {
                // An open lock is reported to the callback at once, but the connection is kept and
                // the result is stored for closeConnectionAndReturnResult.
                if (actionResult.result == AceLockResult.INFO_LOCK_OPEN) {
                    mLockActionCallback.onLockOpen();
                    mAceActionResult = actionResult;

                    // The upgrade check reads lock info on the data manager thread, so the success
                    // report is posted back to the main thread.
                    mDataManager.runOnDataManagerThread(() -> {
                        // Only split locks are checked for a firmware upgrade
                        if (mLockDevice.getProductId() == AceScanner.PRODUCT_ACE_SPLIT) {
                            if (mLockInfo.upgradeLockAddress() == null) {
                                mTimeoutHandler.removeCallbacksAndMessages(null);
                                mWaitingForResponse = false;
                                mAceManager.disconnect();
                                mMainThread.post(() -> lockOperationSucceeded(actionResult));
                            } else {
                                // With an upgrade address the link stays open, and the update
                                // notice is sent 1000 ms later.
                                mMainThread.postDelayed(
                                        () -> mLockActionCallback.onLockOpenSwUpdate(),
                                        1000);
                            }
                        }
                    });
                } else {
                    // Any other result ends the action: the timeout and reconnect are disarmed
                    // before the lock is disconnected and the result reported.
                    mTimeoutHandler.removeCallbacksAndMessages(null);
                    mWaitingForResponse = false;
                    mAceManager.disconnect();

                    // Only OK counts as success; every other result goes through the fail-code
                    // conversion.
                    if (actionResult.result == AceLockResult.OK) {
                        lockOperationSucceeded(actionResult);
                    } else {
                        lockOperationFailed(actionResult);
                    }
                }
            }
        }

        // If this is a response from getInfo() we perform our action
        @Override
        public void onInfoResponse(AceInformation information) {
            // Format versionString to match the FOTA convention
            String[] versionSplit = information.model.split(":");
            // The model must hold at least one colon; model "1:2" with fwVersion "3" gives
            // "H1_S2_NEC3_BC0.0.0".
            final String version = String.format("H%s_S%s_NEC%s_BC0.0.0",
                    versionSplit[0], versionSplit[1], information.fwVersion);

            // Kept on the instance so closeConnectionAndReturnResult can store it again as the
            // recommended version.
            mFirmwareVersion = version;

            // Store the installed version on the data manager thread
            mDataManager.runOnDataManagerThread(() -> {
                // Reads the field rather than the local, so it writes whatever mFirmwareVersion
                // holds when the task runs.
                mDataManager.setInstalledFirmwareVersion(mLockInfo, mFirmwareVersion);
            });

            // Split locks read their configuration (hold time) before the action is performed
            if (mLockDevice.getProductId() == AceScanner.PRODUCT_ACE_SPLIT) {
                mAceManager.getConfiguration();
            } else {
                // For products other than split locks there is no configuration step, so the
                // action follows straight after info.
                mAceManager.performAction(mAction, false, false);
            }
        }

        @Override
        public void onGetConfigurationResponse(AceConfiguration configuration) {
            // Extend the timeout for long hold times
            int holdTimeMs = configuration.holdTime * 1000;
            // The hold time comes in seconds; a hold time of 45 gives 45000 ms, and the timeout is
            // moved to 50000 ms, while 30 s (30000 ms) keeps the current timeout.
            if (holdTimeMs >= 40000) {
                rescheduleTimeOut(holdTimeMs + 5000);
            }
            mAceManager.performAction(mAction, false, false);
        }
    }
}
