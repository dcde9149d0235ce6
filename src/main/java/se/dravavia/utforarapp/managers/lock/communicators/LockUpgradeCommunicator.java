package se.dravavia.utforarapp.managers.lock.communicators;

import android.os.Handler;

import java.lang.ref.WeakReference;

import se.dravavia.utforarapp.data.DataManager;
import se.dravavia.utforarapp.data.models.LockInfo;
import se.dravavia.utforarapp.managers.lock.LockDevice;
import se.dravavia.utforarapp.managers.lock.LockUpgradeCallback;
import se.dravavia.utforarapp.network.RestDataPoster;

/**
 * Base for a firmware upgrade. The version and address are captured at the start so that a timeout
 * or completion can report them.
 */
public abstract class LockUpgradeCommunicator {

    protected Handler mTimeoutHandler;

    protected DataManager mDataManager;
    protected RestDataPoster mRestDataPoster;

    protected LockUpgradeCallback mLockUpgradeCallback;
    protected LockInfo mLock;
    private String mRecommendedVersion;
    private String mAddress;

    /**
     * A lock action has timed out, handle it.
     */
    public static final class TimeoutRunnable implements Runnable {

        /**
         * A weak reference to the calling object thus allowing it to be garbage collected if required.
         */
        private final WeakReference<LockUpgradeCommunicator> mParentRef;

        /**
         * Create a new instance.
         *
         * @param parent The calling LockUpgradeCommunicator.
         */
        public TimeoutRunnable(final LockUpgradeCommunicator parent) {
            mParentRef = new WeakReference<LockUpgradeCommunicator>(parent);
        }

        @Override
        public void run() {
            final LockUpgradeCommunicator parent = mParentRef.get();

            if (parent != null) {
                // Reports failure using the address captured in performLockUpgradeAction, then
                // closes the connection.
                parent.upgradeFailed(parent.mAddress);
                parent.closeConnection();
            }
        }
    }

    public abstract void closeConnection();

    public LockUpgradeCommunicator(DataManager dataManager, RestDataPoster restDataPoster) {
        mDataManager = dataManager;
        mRestDataPoster = restDataPoster;
        mTimeoutHandler = new Handler();
    }

    public void performLockUpgradeAction(final LockInfo lock
            , final LockUpgradeCallback lockUpgradeCallback
            , final LockDevice lockDevice) {
        mLock = lock;
        mLockUpgradeCallback = lockUpgradeCallback;
        // Captured now, so the version recorded and posted is the one recommended when the upgrade
        // began.
        mRecommendedVersion = mLock.getRecommendedFirmwareVersion();
        mAddress = mLock.getDeviceAddress();
    }

    /**
     * Lock peripheral function call completed methods.
     */

    /**
     * Signals that the upgrade has completed.
     * Sends the result to the server.
     *
     * @param rawDeviceAddress MAC address of device, including ':'.
     * @param success          Whether the upgrade succeeded.
     */
    protected void lockUpgradeCompleted(final String rawDeviceAddress, boolean success) {
        // Cancels the timeout so it cannot report a second, failed result.
        mTimeoutHandler.removeCallbacksAndMessages(null);

        if (success) {
            mLockUpgradeCallback.onSuccess();
            // The installed version is only updated on success, after the callback.
            mDataManager.runOnDataManagerThread(() -> mDataManager.setInstalledFirmwareVersion(mLock, mRecommendedVersion));
        } else {
            mLockUpgradeCallback.onFail();
        }

        // Colons are stripped before posting, e.g. "12:34:56:78:9A:BC" becomes "123456789ABC". The
        // result is posted whether or not the upgrade succeeded.
        final String mAddress = rawDeviceAddress.replace(":", "");
        mRestDataPoster.postLockUpgradeResult(success
                , mRecommendedVersion
                , mAddress);
    }

    /**
     * Communicate the progress of the lock upgrade to the activity.
     *
     * @param progress Progress of the upgrade.
     */
    protected void sendProgress(final int progress) {
        mLockUpgradeCallback.onTransferProgress(progress);
    }

    /**
     * Signals that the upgrade failed.
     */
    protected void upgradeFailed(String mAddress) {
        // Uses the same completion path, so the timeout is cancelled and the failure is posted to
        // the server.
        lockUpgradeCompleted(mAddress, false);
    }
}
