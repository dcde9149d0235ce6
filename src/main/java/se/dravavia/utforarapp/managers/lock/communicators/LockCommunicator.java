/*
 * Base class for communicators that run one lock action at a time. performLockAction stores the
 * caller's person, callback and lock info, then arms a 40-second timeout on a Handler. A subclass
 * ends the action by calling lockOperationCompleted. That method cancels the timeout and reports
 * the result to the callback. It then updates battery status, saves history and posts the event on
 * the data manager thread. If the timeout fires first, the subclass's lockOperationFailed and then
 * closeConnection run instead.
 */
package se.dravavia.utforarapp.managers.lock.communicators;

import android.os.Handler;

import java.lang.ref.WeakReference;

import se.dravavia.android.network.dtos.LockDto;
import se.dravavia.utforarapp.data.DataManager;
import se.dravavia.utforarapp.data.models.LockInfo;
import se.dravavia.utforarapp.data.models.Person;
import se.dravavia.utforarapp.managers.lock.LockActionCallback;
import se.dravavia.utforarapp.managers.lock.LockActionFailCode;
import se.dravavia.utforarapp.managers.lock.LockDevice;
import se.dravavia.utforarapp.managers.lock.LockManager;
import se.dravavia.utforarapp.network.RestDataPoster;

import timber.log.Timber;

public abstract class LockCommunicator {

    /**
     * Timeout for lock operations in milliseconds.
     */
    protected final static int LOCK_OPERATION_TIMEOUT_MS = 40000;

    protected DataManager mDataManager;
    protected RestDataPoster mRestDataPoster;

    protected Person mPerson;
    /**
     * Set by performLockAction and dereferenced without a null check in lockOperationCompleted, so
     * completing before any action has started throws.
     */
    protected LockActionCallback mLockActionCallback;
    protected LockInfo mLockInfo;

    /**
     * A no-argument Handler binds to the Looper of the thread that constructs the communicator, so
     * every timeout runs on that thread.
     */
    protected Handler mTimeoutHandler = new Handler();



    /**
     * A lock action has timed out, handle it.
     */
    private static final class TimeoutRunnable implements Runnable {

        /**
         * A weak reference to the calling object thus allowing it to be garbage collected if required.
         */
        private final WeakReference<LockCommunicator> mParentRef;

        /**
         * Create a new instance.
         *
         * @param parent The calling LockCommunicator.
         */
        protected TimeoutRunnable(final LockCommunicator parent) {
            mParentRef = new WeakReference<>(parent);
        }

        @Override
        public void run() {
            final LockCommunicator parent = mParentRef.get();

            if (parent != null) {
                // The failure is reported before the connection is closed, so the subclass still
                // sees the open connection while handling TIMED_OUT.
                parent.lockOperationFailed(LockActionFailCode.TIMED_OUT);
                parent.closeConnection();
            }
        }
    }

    public abstract void closeConnection();

    public abstract void closeConnectionAndReturnResult();



    /**
     * ---------
     * | EACH implementing class should override this method.
     */

    protected abstract void lockOperationFailed(LockActionFailCode lockActionFailCode);

    public LockCommunicator(DataManager dataManager, RestDataPoster restDataPoster) {
        mDataManager = dataManager;
        mRestDataPoster = restDataPoster;
    }



    public void performLockAction(Person person
            , LockDevice lockDevice
            , LockManager.Action action
            , LockActionCallback lockActionCallback
            , LockInfo lockInfo) {
        // Passing null removes every pending callback on this handler, so a timeout left from an
        // earlier action cannot fire during this one.
        mTimeoutHandler.removeCallbacksAndMessages(null);
        mTimeoutHandler.postDelayed(new TimeoutRunnable(this), LOCK_OPERATION_TIMEOUT_MS);
        mPerson = person;
        mLockActionCallback = lockActionCallback;
        mLockInfo = lockInfo;
    }

    protected void lockOperationCompleted(final String deviceAddress,
                                          final short originalAction,
                                          final short result,
                                          final LockActionFailCode failCode,
                                          final int batteryStatus,
                                          final Short resultCode,
                                          final Short batteryCode,
                                          final Integer currentDraw,
                                          final Integer temperature) {
        // Cancelling first keeps a finished action from also being reported later as TIMED_OUT.
        mTimeoutHandler.removeCallbacksAndMessages(null);
        // Only 0 counts as success; any other result reports failCode. onSuccess receives
        // batteryCode, which may be null.
        if (result == 0) {
            Timber.i("%s lock operation succeeded.", this);
            mLockActionCallback.onSuccess(batteryCode);
        } else {
            Timber.w("%s lock operation failed.", this);
            mLockActionCallback.onFail(failCode);
        }

        // Colons are stripped, so "AA:BB:CC" becomes "AABBCC". That form is the key for getLock,
        // the history record and the posted event, and deviceAddress must not be null.
        final String mAddress = deviceAddress.replace(":", "");
        // Copying mPerson into a local ties the deferred task to this action's person, even if a
        // new performLockAction replaces mPerson first.
        final Person person = mPerson;
        mDataManager.runOnDataManagerThread(() -> {
            updateBatteryStatus(mAddress, batteryCode);
            mDataManager.saveLockHistory(mAddress, person, originalAction, result, failCode, resultCode);
            mRestDataPoster.postLockEvent(mAddress
                    , originalAction
                    , person == null ? null : person.getID()
                    , result
                    , batteryStatus
                    , resultCode
                    , batteryCode
                    , currentDraw
                    , temperature);
        });
    }

    private void updateBatteryStatus(String mAddress, Short batteryCode) {
        // A null code leaves the stored status unchanged. Codes 0 and 1 map to OK and Low, both 2
        // and 3 map to Critical, and any other value is ignored.
        if (batteryCode != null) {
            LockInfo lockInfo = mDataManager.getLock(mAddress);
            switch (batteryCode) {
                case 0:
                    mDataManager.setBattStatus(lockInfo, LockDto.BatteryStatus.OK);
                    break;
                case 1:
                    mDataManager.setBattStatus(lockInfo, LockDto.BatteryStatus.Low);
                    break;
                case 2:
                case 3:
                    mDataManager.setBattStatus(lockInfo, LockDto.BatteryStatus.Critical);
                    break;
            }
        }
    }

    /**
     * Used by subclasses to replace the pending deadline with a new one counted from now, for
     * example after progress on a long operation.
     */
    protected void rescheduleTimeOut(int timeoutMs) {
        mTimeoutHandler.removeCallbacksAndMessages(null);
        mTimeoutHandler.postDelayed(new LockCommunicator.TimeoutRunnable(this), timeoutMs);
    }

    @Override
    public abstract String toString();
}
