package se.dravavia.utforarapp.managers.lock.communicators;

import android.os.Handler;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

import se.dravavia.utforarapp.data.DataManager;
import se.dravavia.utforarapp.data.models.LockInfo;
import se.dravavia.utforarapp.managers.lock.LockActionCallback;
import se.dravavia.utforarapp.managers.lock.LockActionFailCode;
import se.dravavia.utforarapp.managers.lock.LockDevice;
import se.dravavia.utforarapp.managers.lock.LockManager;
import se.dravavia.utforarapp.managers.lock.configuration.LockConfiguration;

import timber.log.Timber;

/**
 * Base for reading and writing lock settings. One timeout guards connectAndGetSettings, and a
 * keep-alive task may run alongside it.
 */
public abstract class LockSettingsCommunicator {
    /**
     * Timeout for lock settings operations in milliseconds.
     */
    protected final static int LOCK_SETTINGS_OPERATION_TIMEOUT_MS = 30000;
    /**
     * 80 s between keep-alive sends.
     */
    private static final int KEEP_ALIVE_PERIOD = 80000;

    protected DataManager mDataManager;

    protected LockDevice mLockDevice;
    protected LockInfo mLockInfo;

    private TimerTask mKeepAliveTimerTask;
    protected Handler mTimeoutHandler;
    /**
     * One Timer thread at a time serves the keep-alive task of this object. Keep-alives run on
     * that thread, not on the handler's thread.
     */
    private Timer mTimer;

    protected LockManager.Action mAction;
    protected LockActionCallback mLockActionCallback;


    /**
     * A connection attempt has timed out, handle it.
     */
    private static final class TimeoutRunnable implements Runnable {

        /**
         * A weak reference to the calling object thus allowing it to be garbage collected if required.
         */
        private final WeakReference<LockSettingsCommunicator> mParentRef;

        /**
         * Create a new instance.
         *
         * @param parent The LockSettingsCommunicator about to connect.
         */
        protected TimeoutRunnable(final LockSettingsCommunicator parent) {
            mParentRef = new WeakReference<>(parent);
        }

        @Override
        public void run() {
            final LockSettingsCommunicator parent = mParentRef.get();
            if (parent != null) {
                // A timeout goes through the normal completion path as result 1 with TIMED_OUT. No
                // connection is closed here.
                parent.lockOperationCompleted((short) 1, LockActionFailCode.TIMED_OUT);
            }
        }
    }

    /**
     * ---------
     * | EACH implementing class should override this method
     */
    public abstract void sendKeepAlive();

    public LockSettingsCommunicator(DataManager dataManager) {
        mDataManager = dataManager;
        mTimeoutHandler = new Handler();
    }

    public void connectAndGetSettings(final LockInfo lock
            , final LockDevice lockDevice
            , final LockActionCallback lockActionCallback) {
        mLockInfo = lock;
        mLockDevice = lockDevice;
        mLockActionCallback = lockActionCallback;
        // Drops any earlier timeout so that only the new 30 s one is armed.
        removeCallBacksAndMessages();
        mTimeoutHandler.postDelayed(new TimeoutRunnable(this), LOCK_SETTINGS_OPERATION_TIMEOUT_MS);
    }

    /**
     * Does not cancel the timeout. It stays armed until the config is set or the operation
     * completes.
     */
    protected void lockConfigReceived(final LockConfiguration config) {
        Timber.w("%s lock config received.", this);
        mLockActionCallback.onConfigReceived(config);
    }

    protected void lockInformationReceived(final LockInfo lock) {
        mLockInfo = lock;
        mLockActionCallback.onLockInfoReceived(lock);
    }

    protected void lockConfigSet(final boolean result) {
        Timber.w("%s lock config was set with success:%s.", this, result);
        removeCallBacksAndMessages();
        mLockActionCallback.onConfigSet(result);
    }

    /**
     * Only records the action and callback. No timeout is armed here.
     */
    public void lockOperation(LockManager.Action action
            , LockActionCallback lockActionCallback) {
        mAction = action;
        mLockActionCallback = lockActionCallback;
    }

    protected void lockOperationCompleted(final short result,
                                          final LockActionFailCode failCode) {
        removeCallBacksAndMessages();
        if (result == 0) {
            Timber.i("%s Settings lock operation succeeded.", this);
            // On success the battery code passed is always 0.
            mLockActionCallback.onSuccess((short) 0);
        } else {
            Timber.w("%s Settings lock operation failed.", this);
            mLockActionCallback.onFail(failCode);
        }
    }

    /**
     * Stops the keep alive timer.
     */
    public void disconnect() {
        // Only the keep-alive is stopped. A pending timeout stays armed.
        stopKeepAliveTimer();
    }

    /**
     * ---------
     * | EACH implementing class should override this method
     */
    public abstract void setSettings(final LockConfiguration config);


    /**
     * Stops the currently active keep alive timer.
     */
    protected void stopKeepAliveTimer() {
        if (mKeepAliveTimerTask != null) {
            // A cancelled TimerTask cannot be scheduled again, so startKeepAliveTimer always
            // builds a new one.
            mKeepAliveTimerTask.cancel();
            mKeepAliveTimerTask = null;
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * Start a keep alive timer with the set period.
     */
    protected void startKeepAliveTimer() {

        stopKeepAliveTimer();
        mTimer = new Timer();

        mKeepAliveTimerTask = new TimerTask() {

            @Override
            public void run() {
                LockSettingsCommunicator.this.sendKeepAlive();
            }
        };
        // A delay of 0 sends the first keep-alive at once, then every 80 s. Fixed-rate scheduling
        // runs missed sends in quick succession to catch up.
        mTimer.scheduleAtFixedRate(mKeepAliveTimerTask, 0, KEEP_ALIVE_PERIOD);
    }

    public void removeCallBacksAndMessages() {
        mTimeoutHandler.removeCallbacksAndMessages(null);
    }

    /**
     * ---------
     * | EACH implementing class should override this method
     */
    public abstract void clearBlackList();

    /**
     * ---------
     * | EACH implementing class should override this method
     */
    public abstract void addToBlackListAddress(String rawAddr);

    /**
     * Maps LOCK to 1 and UNLOCK to 0. Any other action throws IllegalArgumentException.
     */
    public static short getLockEventActionForLockManagerAction(LockManager.Action operation) {
        switch (operation) {
            case LOCK:
                return 1;
            case UNLOCK:
                return 0;
            default:
                throw new IllegalArgumentException("Invalid LockManager action, cannot cast to LockMessage.LockEvent.");
        }
    }

    @Override
    public abstract String toString();
}
