/*
 * Runs a firmware upgrade on a Bluetooth lock on a background thread. performLockUpgradeAction
 * builds a key from the device's Bluetooth address and the lock's TBDN, then loads the recommended
 * firmware image and the lock's signature from DataManager and wraps them in a Firmware. When both
 * exist, UpgradeThread opens a connection, logs in, runs the upgrade command and reports
 * completion. Any exception leads to upgradeFailed, and the worker closes the connection on every
 * path. Progress arrives in permille and is passed on as percent, while closeConnection lets
 * another thread cancel timeouts, interrupt the worker and close the connection.
 */
package se.dravavia.utforarapp.managers.lock.communicators.btlock;

import java.io.IOException;

import javax.inject.Inject;

import se.dravavia.utforarapp.data.DataManager;
import se.dravavia.utforarapp.data.models.FirmwareSignature;
import se.dravavia.utforarapp.data.models.FirmwareVersion;
import se.dravavia.utforarapp.data.models.LockInfo;
import se.dravavia.utforarapp.data.models.TBDN;
import se.dravavia.utforarapp.managers.bt.BtKey;
import se.dravavia.utforarapp.managers.bt.BtLockFirmwareReader;
import se.dravavia.utforarapp.managers.bt.SttLockConnector;
import se.dravavia.utforarapp.managers.bt.commonlock.BtFirmwareVersion;
import se.dravavia.utforarapp.managers.bt.commonlock.Firmware;
import se.dravavia.utforarapp.managers.bt.commonlock.LockConnection;
import se.dravavia.utforarapp.managers.bt.commonlock.LockException;
import se.dravavia.utforarapp.managers.bt.lock.ProgressObserver;
import se.dravavia.utforarapp.managers.bt.lock.commands.LoginCommand;
import se.dravavia.utforarapp.managers.bt.lock.commands.UpgradeFirmwareCommand;
import se.dravavia.utforarapp.managers.lock.LockActionFailCode;
import se.dravavia.utforarapp.managers.lock.LockDevice;
import se.dravavia.utforarapp.managers.lock.LockUpgradeCallback;
import se.dravavia.utforarapp.managers.lock.communicators.LockUpgradeCommunicator;
import se.dravavia.utforarapp.managers.lock.configuration.BtLoginCommandCallback;
import se.dravavia.utforarapp.managers.login.Session;
import se.dravavia.utforarapp.network.RestDataDownloader;
import se.dravavia.utforarapp.network.RestDataPoster;

import timber.log.Timber;

public class BtLockUpgradeCommunicator extends LockUpgradeCommunicator {

    private static final int RESET_AFTER_TIME = 3000;
    /**
     * Opened on the worker thread and also closed by closeConnection, so it may be closed from
     * either thread.
     */
    private LockConnection mLockConnection;
    private Session mSession;
    /**
     * Kept so closeConnection can interrupt the worker that performLockUpgrade starts.
     */
    private Thread mThread;
    private BtKey mKey;
    private RestDataDownloader mRestDataDownloader;
    private Firmware mFirmware;

    @Inject
    public BtLockUpgradeCommunicator(DataManager dataManager, RestDataPoster restDataPoster,
                                     RestDataDownloader restDataDownloader, Session session) {
        super(dataManager,restDataPoster);
        mRestDataDownloader = restDataDownloader;
        mSession = session;
    }

    @Override
    public void performLockUpgradeAction(LockInfo lock, LockUpgradeCallback lockUpgradeCallback, LockDevice device) {
        // The base call runs first; createFirmware below reads the inherited mLock and
        // mDataManager rather than the lock argument.
        super.performLockUpgradeAction(lock, lockUpgradeCallback, device);

        mKey = createBtKey(device.getBluetoothDevice().getAddress(), lock.getTBDN());

        // An IOException while loading or reading the firmware ends the attempt here: failure is
        // reported against the lock's device address and no thread is started.
        try {
            mFirmware = createFirmware();
        } catch (IOException e) {
            Timber.e(e, " BtLockUpgradeCommunicator got IOException when creating firmware ");
            upgradeFailed(lock.getDeviceAddress());
            return;
        }

        // The upgrade starts only when both key and firmware exist; otherwise failure is reported
        // without connecting.
        if (mKey != null && mFirmware != null) {
            performLockUpgrade();
        } else {
            upgradeFailed(lock.getDeviceAddress());
        }
    }

    @Override
    public void closeConnection() {
        // Pending timeout messages are dropped first so a timeout cannot fire after the connection
        // is torn down.
        mTimeoutHandler.removeCallbacksAndMessages(null);
        if (mThread != null) {
            mThread.interrupt();
        }
        if (mLockConnection != null) {
            mLockConnection.close();
        }
    }

    private BtKey createBtKey(String address, TBDN tbdn) {
        // The key carries the TBDN's validity window and key material together with the Bluetooth
        // address, which the worker later uses both to open the connection and to report the
        // result.
        return new BtKey(tbdn.getValidFrom(), tbdn.getValidUntil(),
                tbdn.getKey(), address);
    }

    private void performLockUpgrade() {
        mThread = new UpgradeThread();
        mThread.start();

    }


    private class UpgradeThread extends Thread {

        @Override
        public void run() {
            try {
                // Connects through the shared SttLockConnector to the key's address; onConnected
                // is reported only after open returns.
                mLockConnection = SttLockConnector.getInstance().open(
                        mKey.getAddress(), false);
                mLockUpgradeCallback.onConnected();

                LoginCommand loginCmd = new LoginCommand(mKey, false,
                        null, mRestDataDownloader, new LoginCommandCallback());

                // The upgrade command is given the login command, and login is executed on the
                // same connection before the upgrade runs.
                UpgradeFirmwareCommand upgradeCmd = new UpgradeFirmwareCommand(mFirmware, loginCmd);
                upgradeCmd.setProgressObserver(new UpgradeProgressObserver());

                loginCmd.execute(mKey, mLockConnection);
                upgradeCmd.execute(mKey, mLockConnection);

                // Reached only when both commands return without throwing.
                lockUpgradeCompleted(mKey.getAddress(), true);

            } catch (LockException e) {

                Timber.w(e, "BT got LockException when performing lock upgrade operation.");

                // The exception code is mapped to a fail code for the log line below: 120 gives
                // CONNECTION_FAILED, 71 INVALID_KEYS, 135 TIMED_OUT, and any other code stays
                // UNKNOWN.
                LockActionFailCode failCode = LockActionFailCode.UNKNOWN;
                switch (e.getCode()) {
                    case 120:
                        failCode = LockActionFailCode.CONNECTION_FAILED;
                        break;
                    case 71:
                        failCode = LockActionFailCode.INVALID_KEYS;
                        break;
                    case 135:
                        failCode = LockActionFailCode.TIMED_OUT;
                        break;
                }

                Timber.w("BT got authentication error with fail code %s", failCode);

                upgradeFailed(mKey.getAddress());

            } catch (IOException e) {
                Timber.w(e, "BT got IOException when performing lock upgrade operation.");
                upgradeFailed(mKey.getAddress());
            } catch (Exception e) {
                Timber.w(e, "BT got Exception when performing lock upgrade operation.");
                upgradeFailed(mKey.getAddress());
            } finally {
                // Runs on success and on every failure path; the connection is null here if open
                // itself threw.
                if (mLockConnection != null) {
                    mLockConnection.close();
                }
            }
        }

    }

    /**
     * All four callback methods are empty, so login events have no effect in this class.
     */
    private class LoginCommandCallback implements BtLoginCommandCallback {
        @Override
        public void onTBDNReceived(TBDN tbdn) {

        }

        @Override
        public void onSuccess() {

        }

        @Override
        public void onFail(LockActionFailCode failCode) {

        }

        @Override
        public void onIgnoreResult() {

        }
    }


    private class UpgradeProgressObserver implements ProgressObserver {
        @Override
        public void onProgressChanged(int sourceProgressInPermille) {
            // Integer division turns permille into whole percent, truncating: 555 becomes 55, 1000
            // becomes 100.
            sendProgress(sourceProgressInPermille/10);
        }
    }

    private Firmware createFirmware() throws IOException {

        // Looks up the image for the lock's recommended firmware version and the signature stored
        // for its device address; the parsed version, signature, data and checksum go into the
        // reader, whose firmware() result is returned. An IOException is left to the caller, which
        // reports the upgrade as failed.
        FirmwareVersion firmware = mDataManager.getFirmwareVersion(mLock.getRecommendedFirmwareVersion());

        FirmwareSignature signature = mDataManager.getFirmwareSignature(mLock.getDeviceAddress());


        BtFirmwareVersion btFirmwareVerion = BtFirmwareVersion.parse(firmware.getVersion());

        BtLockFirmwareReader reader = new BtLockFirmwareReader(btFirmwareVerion,
                signature.getSignature(), firmware.getData(), firmware.getChecksum());

        Firmware threadFirmware = reader.firmware();

        return threadFirmware;
    }
}
