/*
 * Runs one lock firmware update for the dialog. init looks up the stored lock by address and
 * resets the state. upgrade finds or builds a LockDevice, or scans for one, and hands it to
 * LockManager with an UpgradeCallback. Callbacks are posted to the main looper, and the success
 * and failure callbacks end in finish, which dismisses the view and shows the result alert. The
 * mFinished flag is shared by cancel, startUpgrade, finish and the callbacks: once it is set,
 * later progress, results and a late scan result are dropped.
 */
package se.dravavia.utforarapp.fragments.lock.upgrade;

import android.os.Handler;
import android.os.Looper;

import javax.inject.Inject;

import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.data.DataManager;
import se.dravavia.utforarapp.data.models.LockInfo;
import se.dravavia.utforarapp.managers.lock.LockDevice;
import se.dravavia.utforarapp.managers.lock.LockManager;
import se.dravavia.utforarapp.managers.lock.LockScanner;
import se.dravavia.utforarapp.managers.lock.LockUpgradeCallback;
import se.dravavia.utforarapp.managers.navigator.Navigator;
import se.dravavia.utforarapp.mvp.presenters.UpgradeLockPresenter;
import se.dravavia.utforarapp.mvp.views.UpgradeLockView;

import timber.log.Timber;

/**
 * Updates one lock's firmware through the LockManager and shows the transfer progress. The
 * upgrade can be cancelled until the lock is connected; the result is told in an alert.
 */
public class UpgradeLockPresenterImpl implements UpgradeLockPresenter {

    private final LockManager mLockManager;
    private final DataManager mDataManager;
    private final LockScanner mLockScanner;
    private final Navigator mNavigator;
    /**
     * Lock callbacks arrive on Bluetooth and timer threads; view work is posted here.
     */
    private final Handler mMainThread;

    private UpgradeLockView mView;
    private LockInfo mLock;
    private LockDevice mLockDevice;
    /**
     * Set by cancel or by the first finish, and cleared only by init.
     */
    private boolean mFinished;

    @Inject
    public UpgradeLockPresenterImpl(LockManager lockManager, DataManager dataManager,
                                    LockScanner lockScanner, Navigator navigator) {
        mLockManager = lockManager;
        mDataManager = dataManager;
        mLockScanner = lockScanner;
        mNavigator = navigator;
        mMainThread = new Handler(Looper.getMainLooper());
    }

    @Override
    public void init(String lockAddress) {
        mLock = mDataManager.getLock(lockAddress);
        mLockDevice = null;
        mFinished = false;
    }

    @Override
    public void upgrade() {
        // An address with no stored lock fails at once with the failed alert.
        if (mLock == null) {
            finish(false);
            return;
        }
        mView.updateProgressbar(0);
        LockDevice device = mLockScanner.getLockDevice(mLock);
        // When the scanner knows no device for the lock, one is built straight from the stored
        // address for device types up to 4. Other types get no device here and fall through to the
        // scan.
        if (device == null && mLock.getDeviceType() <= 4) {
            device = mLockScanner.createLockDevice(mLock, mLock.getDeviceAddress());
        }
        if (device != null) {
            startUpgrade(device);
        } else {
            // Ace locks are reached only through a scan.
            mLockScanner.scanLock((found, mac, lockDevice) -> mMainThread.post(() -> {
                // This runs on the main looper because the scan result is posted; a lock that was
                // not found reports the failed alert.
                if (found) {
                    startUpgrade(lockDevice);
                } else {
                    finish(false);
                }
            }), mLock.getDeviceAddress());
        }
    }

    private void startUpgrade(LockDevice device) {
        // A scan that completes after cancel must not start an upgrade.
        if (mFinished) {
            return;
        }
        mLockDevice = device;
        Timber.i("Upgrading lock %s", mLock.getDeviceAddress());
        mLockManager.upgradeLock(mLock, new UpgradeCallback(), device);
    }

    @Override
    public void cancel() {
        // The flag is set first so that finish ignores any result the closed connection still
        // produces; a cancelled upgrade therefore shows no alert.
        mFinished = true;
        if (mLockDevice != null) {
            mLockManager.closeConnection(mLockDevice, true);
        }
        if (mView != null) {
            mView.dismissDialog();
        }
    }

    /**
     * Reports only the first result; a cancelled upgrade reports none.
     */
    private void finish(boolean success) {
        // onSuccess, onFail and a failed scan can each reach here, and the flag lets only the
        // first one through.
        if (mFinished) {
            return;
        }
        mFinished = true;
        if (mView != null) {
            mView.dismissDialog();
        }
        mNavigator.showAlertDialog(R.string.upgrade_title,
                success ? R.string.lock_upgrade_done : R.string.lock_upgrade_failed, null);
    }

    private class UpgradeCallback implements LockUpgradeCallback {
        @Override
        public void onConnected() {
            // From here the lock is being rewritten; breaking off would leave it without firmware.
            mMainThread.post(() -> {
                if (mView != null && !mFinished) {
                    mView.hideCancelButton();
                }
            });
        }

        @Override
        public void onTransferProgress(int progress) {
            // Progress that arrives after finishing is dropped, so a late update cannot redraw a
            // dismissed dialog.
            mMainThread.post(() -> {
                if (mView != null && !mFinished) {
                    mView.updateProgressbar(progress);
                }
            });
        }

        @Override
        public void onSuccess() {
            mMainThread.post(() -> finish(true));
        }

        @Override
        public void onFail() {
            mMainThread.post(() -> finish(false));
        }
    }

    @Override
    public void takeView(UpgradeLockView view) {
        mView = view;
    }

    @Override
    public void detachView() {
        // With the view detached, results still set the flag and show the alert through the
        // navigator; only the view calls are skipped.
        mView = null;
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unsubscribe() {
    }
}
