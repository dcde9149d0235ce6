/*
 * Keeps the state for one upgrade in fields shared by a chain of callbacks.
 * performLockUpgradeAction connects; ManagerCallback sends the reboot and, on the disconnect that
 * follows, starts the scan; ScannerCallback opens AceUpgrade for the matching lock;
 * UpgradeCallback sends the firmware and reports progress and the result. The flags and
 * mAceUpgrade are reset at the start of each attempt, and scanner results are moved to the main
 * thread through MainThread before they touch that state.
 */
package se.dravavia.utforarapp.managers.lock.communicators.acelock;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.util.Base64;

import javax.inject.Inject;

import se.dravavia.android.acelock.AceCommand;
import se.dravavia.android.acelock.AceKey;
import se.dravavia.android.acelock.AceManager;
import se.dravavia.android.acelock.AceManagerCallback;
import se.dravavia.android.acelock.AceScanner;
import se.dravavia.android.acelock.AceScannerCallback;
import se.dravavia.android.acelock.AceUpgrade;
import se.dravavia.android.acelock.AceUpgradeCallback;
import se.dravavia.android.acelock.types.AceError;
import se.dravavia.android.acelock.types.AceState;
import se.dravavia.android.acelock.types.AceUpgradeError;
import se.dravavia.android.network.utils.CryptoUtil;
import se.dravavia.utforarapp.data.DataManager;
import se.dravavia.utforarapp.data.models.FirmwareVersion;
import se.dravavia.utforarapp.data.models.LockInfo;
import se.dravavia.utforarapp.data.models.TBDN;
import se.dravavia.utforarapp.managers.lock.LockDevice;
import se.dravavia.utforarapp.managers.lock.LockUpgradeCallback;
import se.dravavia.utforarapp.managers.lock.communicators.LockUpgradeCommunicator;
import se.dravavia.utforarapp.managers.login.Session;
import se.dravavia.utforarapp.network.RestDataPoster;
import se.dravavia.utforarapp.utils.MainThread;

import timber.log.Timber;

/**
 * Upgrades an Ace lock's firmware: logs in with the lock's key and tells the lock to restart in
 * upgrade mode, scans until the lock advertises that mode, then streams the recommended firmware
 * with AceUpgrade. Every failure, and a timeout without progress, ends in upgradeFailed.
 */
public class AceLockUpgradeCommunicator extends LockUpgradeCommunicator {
    /**
     * The time allowed without progress, one minute; each progress event restarts it.
     */
    private static final int PROGRESS_TIMEOUT_MS = 60000;
    /**
     * Product id that gets the MED reboot command; every other id gets the DFU command.
     */
    private static final int PRODUCT_ACE_MED = 3;

    private final Context mContext;
    private final AceManager mAceManager;
    private final MainThread mMainThread;
    private final Session mSession;
    private final AceScanner mAceScanner;

    private AceUpgrade mAceUpgrade;
    private byte[] mFirmware;
    // Set once the lock was told to restart in upgrade mode, so its disconnect starts the scan
    private boolean mRebootRequested;
    private boolean mUpgradeConnected;
    /**
     * Makes lockUpgradeCompleted report only the first result, and stops a later manager
     * disconnect from restarting the scan.
     */
    private boolean mFinished;

    @Inject
    public AceLockUpgradeCommunicator(Context context, DataManager dataManager, RestDataPoster restDataPoster,
                                      AceManager aceManager, MainThread mainThread, Session session,
                                      BluetoothAdapter bluetoothAdapter) {
        super(dataManager, restDataPoster);
        mContext = context;
        mAceManager = aceManager;
        mMainThread = mainThread;
        mSession = session;
        mAceScanner = new AceScanner(new ScannerCallback(), bluetoothAdapter);
    }

    @Override
    public void performLockUpgradeAction(LockInfo lock, LockUpgradeCallback lockUpgradeCallback, LockDevice device) {
        super.performLockUpgradeAction(lock, lockUpgradeCallback, device);
        // Resets the state so that nothing from an earlier attempt on this instance carries into
        // this one.
        mFinished = false;
        mRebootRequested = false;
        mUpgradeConnected = false;
        mAceUpgrade = null;

        FirmwareVersion firmware = mDataManager.getFirmwareVersion(lock.getRecommendedFirmwareVersion());
        TBDN tbdn = lock.getTBDN();
        // Without the recommended firmware or a lock key there is nothing to send, so the attempt
        // fails before any connection or timeout is set up.
        if (firmware == null || tbdn == null) {
            upgradeFailed(lock.getDeviceAddress());
            return;
        }
        // The firmware is stored as Base64 text and decoded once here; the bytes are sent only
        // after the lock reconnects in upgrade mode.
        mFirmware = Base64.decode(firmware.getData(), Base64.DEFAULT);
        // The timer starts before connecting, so the no-progress window also covers login and
        // reboot.
        rescheduleTimeout();

        int rebootMode = device.getProductId() == PRODUCT_ACE_MED
                ? AceCommand.UPGRADE_REBOOT_MED : AceCommand.UPGRADE_REBOOT_DFU;
        mAceManager.setCallback(new ManagerCallback(rebootMode));
        // Split locks use their own connect call; both kinds get the same key built from the
        // lock's TBDN.
        if (device.getProductId() == AceScanner.PRODUCT_ACE_SPLIT) {
            mAceManager.connectAceSplit(device.getBluetoothDevice(), createAceKey(tbdn));
        } else {
            mAceManager.connect(device.getBluetoothDevice(), createAceKey(tbdn));
        }
    }

    @Override
    public void closeConnection() {
        // The pending timeout is removed first, so it cannot fire after the connections are
        // closed.
        mTimeoutHandler.removeCallbacksAndMessages(null);
        mAceScanner.stopScan();
        mAceManager.disconnect();
        if (mAceUpgrade != null) {
            mAceUpgrade.disconnect();
        }
    }

    /**
     * Reports only the first result of an upgrade.
     */
    @Override
    protected void lockUpgradeCompleted(String rawDeviceAddress, boolean success) {
        if (mFinished) {
            return;
        }
        mFinished = true;
        mAceScanner.stopScan();
        super.lockUpgradeCompleted(rawDeviceAddress, success);
    }

    private void rescheduleTimeout() {
        // Removing all pending callbacks keeps at most one timeout queued, so each call moves the
        // deadline to 60000 ms from now.
        mTimeoutHandler.removeCallbacksAndMessages(null);
        mTimeoutHandler.postDelayed(new TimeoutRunnable(this), PROGRESS_TIMEOUT_MS);
    }

    private AceKey createAceKey(TBDN tbdn) {
        byte[] key = CryptoUtil.decodeTbdnKeyAs16ByteArray(tbdn.getKey());
        // A positive seconds value selects the seconds-based key; otherwise the validity dates are
        // used with the session's time zone.
        if (tbdn.getValidFromSeconds() > 0) {
            return new AceKey(tbdn.getValidFromSeconds(), tbdn.getValidUntilSeconds(), key, tbdn.getAddress());
        }
        return new AceKey(tbdn.getValidFrom(), tbdn.getValidUntil(), key, tbdn.getAddress(),
                mSession.getTimeZone());
    }

    private class ManagerCallback extends AceManagerCallback {
        private final int mRebootMode;

        ManagerCallback(int rebootMode) {
            mRebootMode = rebootMode;
        }

        @Override
        public void onConnected() {
            mLockUpgradeCallback.onConnected();
            // The flag is set before the reboot command, so the disconnect caused by the reboot is
            // read as expected and not as a failure.
            mRebootRequested = true;
            mAceManager.reboot(mRebootMode);
        }

        @Override
        public void onConnectionFailed(AceError error) {
            Timber.w("Ace upgrade login failed: %s", error);
            upgradeFailed(mLock.getDeviceAddress());
        }

        @Override
        public void onDisconnected(int status) {
            // A disconnect before the reboot was requested, or after the upgrade finished, is
            // reported as a failure.
            if (mRebootRequested && !mFinished) {
                // The scan start is posted to the main thread, where scanner results are also
                // handled.
                mMainThread.post(mAceScanner::startScan);
            } else {
                upgradeFailed(mLock.getDeviceAddress());
            }
        }
    }

    private class ScannerCallback implements AceScannerCallback {
        @Override
        public void onDeviceFound(BluetoothDevice device, AceState state, int rssi, String address,
                                  boolean isTm2, int productId) {
            // Colons are removed before comparing with the lock's device address, so AA:BB:CC is
            // matched as AABBCC.
            mMainThread.post(() -> {
                // Only the first advertisement of this lock in upgrade mode is used
                if (state != AceState.UPGRADE || mAceUpgrade != null || mFinished
                        || !address.replace(":", "").equals(mLock.getDeviceAddress())) {
                    return;
                }
                // Scanning stops before AceUpgrade connects, so later advertisements cannot start
                // a second connection.
                mAceScanner.stopScan();
                mAceUpgrade = new AceUpgrade(mContext, new UpgradeCallback());
                mAceUpgrade.connect(device);
            });
        }
    }

    private class UpgradeCallback implements AceUpgradeCallback {
        @Override
        public void onConnected() {
            mUpgradeConnected = true;
            mAceUpgrade.performUpgrade(mFirmware);
        }

        @Override
        public void onDisconnected() {
            mUpgradeConnected = false;
            upgradeFailed(mLock.getDeviceAddress());
        }

        @Override
        public void onTransferProgress(double progress) {
            // Each progress event restarts the one-minute window, so only a stalled transfer times
            // out.
            rescheduleTimeout();
            // Scaled to a whole percent: 0.425 becomes 42, because the int cast drops the
            // fraction.
            sendProgress((int) (progress * 100));
        }

        @Override
        public void onUpgradeComplete() {
            // The result is recorded before disconnecting, so mFinished is already set when the
            // link drops.
            lockUpgradeCompleted(mLock.getDeviceAddress(), true);
            mAceUpgrade.disconnect();
        }

        @Override
        public void onUpgradeFailed(AceUpgradeError error) {
            Timber.w("Ace upgrade failed: %s", error);
            upgradeFailed(mLock.getDeviceAddress());
            // After the failure is reported, closing also cancels the timeout and stops the scan.
            closeConnection();
        }
    }
}
