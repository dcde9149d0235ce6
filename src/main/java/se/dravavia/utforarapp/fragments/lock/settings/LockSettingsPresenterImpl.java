/*
 * Drives the lock registration and settings screen. It scans for locks in admin mode, connects to
 * the chosen device, shows its info and configuration, writes new settings to it and posts the
 * registration to the server. init must come after takeView because init calls the view right
 * away. Scanner and lock manager callbacks then update presenter state shared with the click
 * handlers: mLock, mLockDevice, mPerson and the gear lock secret. Most of them post view work to
 * the main thread and check mView there, since detachView may have cleared it.
 */
package se.dravavia.utforarapp.fragments.lock.settings;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import io.realm.RealmList;

import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.data.DataManager;
import se.dravavia.utforarapp.data.models.LockInfo;
import se.dravavia.utforarapp.data.models.Person;
import se.dravavia.utforarapp.managers.gearlock.GearConfiguration;
import se.dravavia.utforarapp.managers.lock.LockActionCallback;
import se.dravavia.utforarapp.managers.lock.LockActionFailCode;
import se.dravavia.utforarapp.managers.lock.LockDevice;
import se.dravavia.utforarapp.managers.lock.LockManager;
import se.dravavia.utforarapp.managers.lock.LockScanner;
import se.dravavia.utforarapp.managers.lock.configuration.LockConfiguration;
import se.dravavia.utforarapp.mvp.presenters.LockSettingsPresenter;
import se.dravavia.utforarapp.mvp.views.LockSettingsView;
import se.dravavia.utforarapp.network.RestDataDownloader;
import se.dravavia.utforarapp.network.RestDataPoster;
import se.dravavia.utforarapp.network.callbacks.LockSecretCallback;

import timber.log.Timber;

public class LockSettingsPresenterImpl implements LockSettingsPresenter {

    private LockSettingsView mView;
    /**
     * Set by detachView so that the disconnect it causes is treated as expected by
     * ConnectAndGetSettingsCallback, which clears it again.
     */
    private boolean mDisconnecting;
    private LockInfo mLock;
    private DataManager mDataManager;
    private LockScanner mLockScanner;
    private LockDevice mLockDevice;
    private LockManager mLockManager;
    /**
     * Handler on the main looper; scanner, lock manager and network callbacks post their view
     * updates through it.
     */
    private final Handler mMainThread;
    /**
     * Taken from the last ACE configuration's lock type; while true, a successful config write
     * starts calibration and a failed lock operation is reported as a calibration error.
     */
    private boolean mSecureDoor;
    /**
     * Keeps calibration to one run per configuration write; reset by init and by a failed
     * operation on a secure door.
     */
    private boolean mCalibrationDone = false;
    private RestDataDownloader mRestDataDownloader;
    /**
     * Filled by fetchLockSecret and copied into the gear configuration by onSettingsUpdateClick.
     */
    private boolean mGearLockNeedsSecretChange;
    private String mGearLockSecret;
    private Person mPerson;

    private RestDataPoster mRestDataPoster;
    /**
     * Set when a BtLockActionCallback receives lock info; handleLocks stops connecting to further
     * devices once it is true.
     */
    private boolean mBtLockConfigFound;

    @Inject
    public LockSettingsPresenterImpl(DataManager dataManager,
                                     RestDataPoster restDataPoster, LockScanner lockScanner,
                                     LockManager lockManager, RestDataDownloader restDataDownloader) {
        mDataManager = dataManager;
        mRestDataPoster = restDataPoster;
        mLockScanner = lockScanner;
        mLockManager = lockManager;
        mRestDataDownloader = restDataDownloader;
        mMainThread = new Handler(Looper.getMainLooper());
    }

    @Override
    public void init(String id, String newLockName, String personId) {
        // The person is looked up first because createNewLock puts it into the new lock's person
        // list.
        mPerson = mDataManager.getPerson(personId);
        if (mPerson != null) {
            mView.showHeader(mPerson.getName());
        }
        // A null id skips the lookup, and getLock returning null for an unknown id has the same
        // effect: the screen goes to REGISTER state and a new lock is built.
        if (id != null) {
            mLock = mDataManager.getLock(id);
        }
        mView.setLockSettingsState(mLock == null ? LockSettingsState.REGISTER : LockSettingsState.UPDATE);
        if (mLock != null) {
            //a lock already exists
            mView.showLockInfo(mLock);
            mView.updateRegButtonText(R.string.update_lock);
            mLockScanner.startScanForAdmin(new ScannerCallback(), mLock);
        } else {
            mView.updateRegButtonText(R.string.register_lock);
            // The new lock is only built here; it is stored later when onSaveLockConfig calls
            // saveNewLock.
            mLock = createNewLock(newLockName);

            mLockScanner.startScanForAdmin(new ScannerCallback(), null);
        }
        // Each init starts with calibration not yet done, so a secure door gets one calibration
        // after its next config write.
        mCalibrationDone = false;
    }

    private LockInfo createNewLock(String lockName) {
        LockInfo lock = new LockInfo();
        //set default name
        lock.setDescription(lockName);
        // The new lock's person list holds only the current person.
        RealmList<Person> asd = new RealmList<>();
        asd.add(mPerson);
        lock.setPersons(asd);
        return lock;
    }

    @Override
    public void onScanCancel() {
        mLockScanner.stopScan();
        mView.leaveView();
    }

    @Override
    public void onSettingsUnlockClick() {
        mView.showUnlockingProgress();
        mLockManager.settingsLockOperation(mLockDevice, LockManager.Action.UNLOCK, lockOperationCallback);
    }

    @Override
    public void onSettingsLockClick() {
        mView.showLockingProgress();
        mLockManager.settingsLockOperation(mLockDevice, LockManager.Action.LOCK, lockOperationCallback);
    }

    @Override
    public void onSettingsUpdated(LockConfiguration config) {
        // Only ACE configurations are applied and registered here; other device types are ignored
        // by this method.
        if (config.getLockDeviceType() == LockDevice.DeviceType.ACE) {
            mLockManager.setSettings(mLockDevice, config);

            // Any type other than SECURE clears the flag, so switching a door back to normal also
            // stops the automatic calibration.
            if (config.getLockType() == LockConfiguration.LockType.SECURE) {
                Timber.d("Secure door");
                mSecureDoor = true;
            } else
                mSecureDoor = false;

            sendRegistration(config);
        }
    }

    private void sendRegistration(LockConfiguration config) {
        // The config object is sent as its toString text, or as an empty string when absent. On
        // success, the callback moves to the data manager thread and clears the on-going
        // installation flag that onSettingsUpdateClick set.
        mRestDataPoster.postRegisterLock(
                mLock.getSerialNumber(),
                mLock.getDeviceAddress(),
                mPerson.getID(),
                config.getConfig() != null ? config.getConfig().toString() : "",
                mLock.getDescription(),
                mLock.getBattLevel(),
                mLock.getInstallationType(),
                () ->
                        mDataManager.runOnDataManagerThread(() -> {
                            // The lock is looked up again by device address when the lambda runs,
                            // using mLock's address at that moment; if it is not in storage,
                            // nothing is changed.
                            LockInfo lockFromDB = mDataManager.getLock(mLock.getDeviceAddress());
                            if (lockFromDB != null) {
                                mDataManager.setOnGoingInstallation(lockFromDB, false);
                            }
                        }));
    }

    @Override
    public void onSaveLockConfig() {
        mDataManager.saveNewLock(mLock, mPerson);
    }

    @Override
    public void onSettingsUpdateClick(LockConfiguration config) {
        mView.showUpdatingSettingsProgress();
        // The installation is marked on-going before the write starts; only the registration
        // success callback clears it.
        mDataManager.setOnGoingInstallation(mLock, true);

        // For gear locks, the fetched secret and needs-change flag are copied in only when a
        // non-empty secret is held. The cast relies on a GEARLOCK config carrying a
        // GearConfiguration.
        if (config.getLockDeviceType() == LockDevice.DeviceType.GEARLOCK) {
            if (!TextUtils.isEmpty(mGearLockSecret)) {
                GearConfiguration gearConfiguration = (GearConfiguration) config.getConfig();
                gearConfiguration.setNeedsChange(mGearLockNeedsSecretChange);
                gearConfiguration.setSecret(mGearLockSecret);
            }
        }
        // The device write and the server registration are started together; the write's outcome
        // arrives later through the active callback's onConfigSet.
        mLockManager.setSettings(mLockDevice, config);
        sendRegistration(config);
        mView.updateRegButtonText(R.string.update_lock);
    }

    @Override
    public void onRunCalibration() {
        // Posted so that it can be called from device callbacks on other threads; nothing runs if
        // the view is already detached when the post executes.
        mMainThread.post(() -> {
            if (mView != null) {
                mView.showCalibrationProgress();

                mLockManager.settingsLockOperation(mLockDevice, LockManager.Action.CALIBRATE, lockOperationCallback);
            }
        });
    }

    @Override
    public void onClearBlackList() {
        mLockManager.clearBlackList(mLockDevice);
    }

    @Override
    public void onAddToBlackList(String deviceId) {
        mLockManager.addToBlackList(mLockDevice, deviceId);
    }

    @Override
    public void onSetInstallationType(int installationType) {
        mDataManager.setLockInstallationType(mLock, installationType);
    }

    @Override
    public void onSaveLockName(String lockName) {
        mDataManager.saveLockDescription(mLock, lockName);
    }

    @Override
    public void onLockItemClick(LockDevice lockDevice) {
        this.mLockDevice = lockDevice;
        mView.showFetchingSettingsProgress();

        // Colons are stripped before storing, so an address such as AA:BB:CC:DD:EE:FF is saved as
        // AABBCCDDEEFF. The write runs on the data manager thread.
        mDataManager.runOnDataManagerThread(() -> mDataManager.setDeviceAddress(mLock, lockDevice.getDeviceAddress().replaceAll(":", "")));
        // Gear locks and Bluetooth locks get different callbacks. No handleLocks waits for a
        // picked Bluetooth lock, so it gets the callback of a single found lock, which shows a
        // failure and leaves the view.
        if (lockDevice.getDeviceType() == LockDevice.DeviceType.GEARLOCK)
            mLockManager.connectAndGetSettings(lockDevice, mLock,
                    new GearLockActionCallback());
        else
            mLockManager.connectAndGetSettings(lockDevice, mLock,
                    new ConnectAndGetSettingsCallback());
    }

    /**
     * Shared by the unlock, lock and calibrate operations; only the open, success, fail and
     * config-set events change the view.
     */
    LockActionCallback lockOperationCallback = new LockActionCallback() {
        @Override
        public void onDisconnected() {
        }

        @Override
        public void onConnected() {
        }

        @Override
        public void onLockInfoReceived(LockInfo lockInfo) {
        }

        @Override
        public void onConfigReceived(LockConfiguration config) {
        }

        @Override
        public void onLockOpen() {
            mMainThread.post(() -> {
                if (mView != null) {
                    mView.showLockOpen();
                }
            });
        }

        @Override
        public void onLockOpenSwUpdate() {
        }

        @Override
        public void onSuccess(short batLevel) {
            mMainThread.post(() -> {
                if (mView != null) {
                    mView.showLockOperationSuccess();
                }
            });
        }

        @Override
        public void onFail(LockActionFailCode statusCode) {
            mMainThread.post(() -> {
                if (mView != null) {
                    mView.showLockOperationError();
                    // A failure while mSecureDoor is set is shown as a calibration error. The
                    // view's lock type is reverted to NORMAL, and mCalibrationDone is cleared so
                    // the next config write tries calibration again.
                    if (mSecureDoor) {
                        mView.showAlertDialog(
                                R.string.calibrating,
                                R.string.calibrating_error);
                        mView.setLockType(LockConfiguration.LockType.NORMAL);
                        mCalibrationDone = false;
                    }
                }
            });
        }

        @Override
        public void onConfigSet(boolean success) {
            // After the result is shown, runCalibration starts calibration once if the door is
            // secure.
            showConfigSetResult(success);
            runCalibration();
        }
    };

    @Override
    public void fetchLockSecret() {
        mView.showGetDataFromServer();

        // The secret is requested by the lock's device address. Both values are stored on the main
        // thread even when the view is gone, so a later onSettingsUpdateClick still finds them.
        mRestDataDownloader.getSecret(mLock.getDeviceAddress(), new LockSecretCallback() {
            @Override
            public void onSecretReceived(boolean needsChange, String secret) {
                mMainThread.post(() -> {
                    mGearLockNeedsSecretChange = needsChange;
                    mGearLockSecret = secret;

                    if (mView != null) {
                        mView.hideProgress();
                        mView.showActivateLock();
                    }
                });
            }

            @Override
            public void onFail() {
                mMainThread.post(() -> {
                    if (mView != null) {
                        mView.hideProgress();
                        mView.showError(R.string.failed_to_get_lock_secret);
                    }
                });
            }
        });
    }

    @Override
    public void takeView(LockSettingsView view) {
        mView = view;
        view.showScanProgress();
    }

    @Override
    public void detachView() {
        mView = null;
        // The flag is set before settingsDisconnect so that the disconnect callback does not try
        // to show a message or leave a view that no longer exists.
        mDisconnecting = true;
        mLockScanner.stopScan();
        // A disconnect is only requested once a device has been chosen by the scanner, the list or
        // handleLocks.
        if (mLockDevice != null)
            mLockManager.settingsDisconnect(mLockDevice);
    }

    @Override
    public void unsubscribe() {

    }

    @Override
    public void subscribe() {

    }

    /**
     * Routes the admin scan results: not in admin mode, exactly one device, or several devices.
     */
    private class ScannerCallback implements LockScanner.LockScannerAdminCallback {

        @Override
        public void notInAdminMode() {
            mMainThread.post(() -> {
                if (mView != null) {
                    mView.showScanProgressNotInAdmin();
                }
            });
        }

        @Override
        public void lockDeviceFound(LockDevice lockDevice) {
            // A single found device is ignored once the view is detached. mView is checked again
            // inside the post because it may be cleared before the post runs.
            if (mView != null) {
                mMainThread.post(() -> {
                            if (mView != null) {
                                mView.showFetchingSettingsProgress();
                            }
                        }
                );

                mLockDevice = lockDevice;

                mDataManager.runOnDataManagerThread(() -> mDataManager.setDeviceAddress(mLock, lockDevice.getDeviceAddress().replaceAll(":", "")));
                // A single device always gets ConnectAndGetSettingsCallback, whatever its type.
                mLockManager.connectAndGetSettings(lockDevice, mLock, new ConnectAndGetSettingsCallback());
            }
        }


        @Override
        public void multipleLockDevicesFound(List<LockDevice> lockDevices) {
            // If the list holds any GEARLOCK device, the user picks from the whole list. For
            // example, a gear lock plus two other locks shows all three, while two non-gear locks
            // go to handleLocks.
            LockDevice gearLockDevice = null;
            for (LockDevice lockDevice: lockDevices) {
                if (lockDevice.getDeviceType().equals(LockDevice.DeviceType.GEARLOCK)) {
                    gearLockDevice = lockDevice;
                    break;
                }
            }

            // A GearLock was found, let the user pick from the list
            if (gearLockDevice != null) {
                mMainThread.post(() -> {
                    if (mView != null) {
                        mView.hideProgress();
                        mView.showFoundLockList(lockDevices);
                    }
                });
            } else {            // Only Btlock(s) was found
                handleLocks(lockDevices);
            }
        }
    }

    /**
     * Callback for a gear lock the user picked from the list. A failure shows an error but keeps
     * the screen open, unlike ConnectAndGetSettingsCallback.
     */
    private class GearLockActionCallback implements LockActionCallback {

        @Override
        public void onDisconnected() {

        }

        @Override
        public void onConnected() {

        }

        @Override
        public void onLockInfoReceived(LockInfo lockInfo) {
            // Progress is hidden in this post, and showLockInfo posts a second runnable, so the
            // info appears after this one.
            mMainThread.post(() -> {
                if (mView != null) {
                    Timber.d("onLockInfoReceived onLockInfoReceived onLockInfoReceived");
                    mView.hideProgress();
                    showLockInfo(lockInfo);
                }
            });

        }

        @Override
        public void onConfigReceived(LockConfiguration config) {
            showConfig(config);
        }

        @Override
        public void onLockOpen() {

        }

        @Override
        public void onLockOpenSwUpdate() {

        }

        @Override
        public void onSuccess(short batLevel) {

        }

        @Override
        public void onFail(LockActionFailCode statusCode) {
            mMainThread.post(() -> {
                if (mView != null) {
                    mView.showLockOperationError();
                }
            });
        }

        @Override
        public void onConfigSet(boolean success) {
            showConfigSetResult(success);
        }
    }

    /**
     * Callback used by handleLocks for one candidate device. Lock info or a failure wakes the
     * waiting loop through notifyToRun.
     */
    private class BtLockActionCallback implements LockActionCallback {

        @Override
        public void onDisconnected() {

        }

        @Override
        public void onConnected() {

        }

        @Override
        public void onLockInfoReceived(LockInfo lockInfo) {
            // The flag is set before notifyToRun, so handleLocks sees it as soon as it wakes and
            // skips the remaining devices.
            mBtLockConfigFound = true;
            notifyToRun();
            showLockInfo(lockInfo);
        }

        @Override
        public void onConfigReceived(LockConfiguration config) {
            showConfig(config);
        }

        @Override
        public void onLockOpen() {

        }

        @Override
        public void onLockOpenSwUpdate() {

        }

        @Override
        public void onSuccess(short batLevel) {

        }

        @Override
        public void onFail(LockActionFailCode statusCode) {
            // A failure wakes the loop without setting the flag, so handleLocks moves on to the
            // next device.
            notifyToRun();
        }

        @Override
        public void onConfigSet(boolean success) {
            showConfigSetResult(success);
        }
    }

    private void showLockInfo(LockInfo lockInfo) {
        mMainThread.post(() -> {
            if (mView == null) {
                return;
            }
            mView.showLockInfo(lockInfo);

            // The scanned lock is matched by serial number against the department's stored locks.
            // The first match lists all its persons' names, comma separated, and warns only if one
            // of them is not the current person. For example, persons A and B with the current
            // person A show "A, B"; A alone shows no warning.
            List<LockInfo> locksForDepartment = mDataManager.getLocksForDepartment();

            for (LockInfo localLockInfo : locksForDepartment) {
                boolean lockAlreadyRegistered = false;
                if (TextUtils.equals(localLockInfo.getSerialNumber(), lockInfo.getSerialNumber())) {
                    StringBuilder namesThatHasLock = new StringBuilder();

                    Iterator<Person> iterator = localLockInfo.getPersons().iterator();
                    while (iterator.hasNext()) {
                        Person person = iterator.next();

                        namesThatHasLock.append(person.getName());
                        if (iterator.hasNext()) {
                            namesThatHasLock.append(", ");
                        }

                        if (!TextUtils.equals(person.getID(), mPerson.getID())) {
                            lockAlreadyRegistered = true;
                        }
                    }

                    if (lockAlreadyRegistered) {
                        mView.showLockAlreadyRegistered(namesThatHasLock.toString());
                    }

                    // Only the first lock with a matching serial is checked.
                    break;
                }
            }
        });
    }

    /**
     * Monitor shared by waitToBeNotified and notifyToRun; mNotified is only read and written while
     * holding it.
     */
    private Object lock = new Object();
    /**
     * Set under lock by notifyToRun and cleared by waitToBeNotified once it has seen it, so that a
     * report that comes before handleLocks waits is not lost.
     */
    private boolean mNotified;

    private void showConfig(LockConfiguration config) {
        mMainThread.post(() -> {
            if (mView != null) {
                mView.hideProgress();
                mView.showConfig(config);
            }
        });
    }

    private void runCalibration() {
        // mCalibrationDone is set before starting, so repeated onConfigSet reports do not start
        // calibration again.
        if (mSecureDoor && !mCalibrationDone) {
            mCalibrationDone = true;
            onRunCalibration();
        }
    }

    private void showConfigSetResult(boolean success) {
        mMainThread.post(() -> {
            if (mView != null) {
                mView.hideProgress();

                if (success) {
                    // A successful write moves the screen to DONE; a failed one shows an error and
                    // leaves the state unchanged.
                    mView.setLockSettingsState(LockSettingsState.DONE);

                    mView.showConfigUpdated();
                } else {
                    mView.showError(R.string.lock_settings_operation_config_update_failed);
                }
            }
        });
    }

    private void handleLocks(List<LockDevice> lockDevices) {
        // Try each lock in turn, blocking until its callback reports, until one delivers lock info
        for (LockDevice lockDevice : lockDevices) {
            // Once one device has delivered lock info, the rest of the list is passed over without
            // connecting.
            if (!mBtLockConfigFound) {
                mLockDevice = lockDevice;
                mDataManager.runOnDataManagerThread(() -> mDataManager.setDeviceAddress(mLock, lockDevice.getDeviceAddress().replaceAll(":", "")));
                mLockManager.connectAndGetSettings(lockDevice, mLock, new BtLockActionCallback());
                // Blocks the calling thread until this device's callback reports lock info or a
                // failure.
                waitToBeNotified();
            }
        }

        // No device delivered lock info, so the screen shows a timeout error and leaves.
        if (!mBtLockConfigFound) {
            mMainThread.post(() -> {
                if (mView != null) {
                    mView.hideProgress();
                    mView.showError(R.string.lock_settings_operation_failed_timed_out);
                    mView.leaveView();
                }
            });
        }
    }

    private void waitToBeNotified() {
        synchronized(lock) {
            try {
                // Only notifyToRun ends this wait, also when it came before the wait began. An
                // interrupt also ends it, and the loop then goes on to the next device as if this
                // one had failed.
                while (!mNotified) {
                    lock.wait();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Cleared after each wait, so the next device in handleLocks waits for its own report.
            mNotified = false;
        }
    }

    private void notifyToRun() {
        synchronized(lock) {
            mNotified = true;
            // notify wakes the single thread waiting in waitToBeNotified, if there is one. The
            // flag still records the report when no thread is waiting yet.
            lock.notify();
        }
    }

    private class ConnectAndGetSettingsCallback implements LockActionCallback {
        @Override
        public void onDisconnected() {
            // An unexpected disconnect stops the scan and leaves the screen. An expected one,
            // after detachView, only clears the flag.
            if (!mDisconnecting) {
                mLockScanner.stopScan();
                mMainThread.post(() -> {
                    if (mView != null) {
                        mView.showDisconnectedFromLock();
                        mView.hideProgress();
                        mView.leaveView();
                    }
                });
            }
            mDisconnecting = false;
        }

        @Override
        public void onConnected() {

        }

        @Override
        public void onLockInfoReceived(LockInfo lockInfo) {
            showLockInfo(lockInfo);
        }

        @Override
        public void onConfigReceived(LockConfiguration config) {
            showConfig(config);

        }

        @Override
        public void onLockOpen() {

        }

        @Override
        public void onLockOpenSwUpdate() {

        }

        @Override
        public void onSuccess(short batLevel) {
            mMainThread.post(() -> {
                if (mView != null) {
                    mView.showLockOperationSuccess();
                }
            });
        }

        @Override
        public void onFail(LockActionFailCode statusCode) {
            mMainThread.post(() -> {
                if (mView != null) {
                    // Blacklist failures show an error and keep the screen open. Any other failure
                    // hides progress, shows a timeout or admin-mode error, and leaves.
                    if (statusCode == LockActionFailCode.ADD_BLACKLIST_FAILED
                            || statusCode == LockActionFailCode.CLEAR_BLACKLIST_FAILED) {
                        mView.showError(R.string.lock_op_failed);
                    } else {
                        mView.hideProgress();
                        if (statusCode == LockActionFailCode.TIMED_OUT)
                            mView.showError(R.string.lock_settings_operation_failed_timed_out);
                        else
                            mView.showError(R.string.lock_settings_failed_admin);
                        mView.leaveView();
                    }
                }
            });
        }

        @Override
        public void onConfigSet(boolean success) {
            // Like lockOperationCallback, a config write reported here also triggers the one-time
            // calibration for secure doors.
            showConfigSetResult(success);
            runCalibration();
        }
    }
}
