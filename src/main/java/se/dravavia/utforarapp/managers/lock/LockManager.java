/*
 * Routes lock operations to one communicator per device type: each public method picks the ACE, BT
 * or GEARLOCK communicator from the LockDevice's type, forwards the call and leaves results to the
 * caller's callback. Lock and unlock first require a TBDN on the LockInfo and then usable
 * Bluetooth, and connectAndGetSettings checks Bluetooth only. For a given device type,
 * connectAndGetSettings, setSettings, settingsLockOperation, the blacklist calls and
 * settingsDisconnect all reach the same settings communicator instance.
 */
package se.dravavia.utforarapp.managers.lock;

import javax.inject.Inject;
import javax.inject.Provider;

import se.dravavia.utforarapp.data.models.LockInfo;
import se.dravavia.utforarapp.data.models.Person;
import se.dravavia.utforarapp.di.app.ApplicationScope;
import se.dravavia.utforarapp.managers.lock.communicators.LockCommunicator;
import se.dravavia.utforarapp.managers.lock.communicators.LockSettingsCommunicator;
import se.dravavia.utforarapp.managers.lock.communicators.LockUpgradeCommunicator;
import se.dravavia.utforarapp.managers.lock.communicators.acelock.AceLockCommunicator;
import se.dravavia.utforarapp.managers.lock.communicators.acelock.AceLockSettingsCommunicator;
import se.dravavia.utforarapp.managers.lock.communicators.acelock.AceLockUpgradeCommunicator;
import se.dravavia.utforarapp.managers.lock.communicators.btlock.BtLockCommunicator;
import se.dravavia.utforarapp.managers.lock.communicators.btlock.BtLockSettingsCommunicator;
import se.dravavia.utforarapp.managers.lock.communicators.btlock.BtLockUpgradeCommunicator;
import se.dravavia.utforarapp.managers.lock.communicators.gearlock.GearLockCommunicator;
import se.dravavia.utforarapp.managers.lock.communicators.gearlock.GearLockSettingsCommunicator;
import se.dravavia.utforarapp.managers.lock.configuration.LockConfiguration;
import se.dravavia.utforarapp.utils.BluetoothChecker;

@ApplicationScope
public final class LockManager {

    public enum Action {
        LOCK,
        UNLOCK,
        CALIBRATE
    }

    /**
     * Each field holds one communicator per role and device type, fixed at construction, and every
     * call for that type reuses it.
     */
    private AceLockCommunicator mAceLockCommunicator;
    private BtLockCommunicator mBtLockCommunicator;
    private AceLockSettingsCommunicator mAceSettingsCommunicator;
    private BtLockSettingsCommunicator mBtLockSettingCommunicator;
    private BluetoothChecker mBluetoothChecker;
    private AceLockUpgradeCommunicator mAceLockUpgradeCommunicator;
    private BtLockUpgradeCommunicator mBtLockUpgradeCommunicator;
    private GearLockCommunicator mGearLockCommunicator;
    private GearLockSettingsCommunicator mGearLockSettingsCommunicator;

    @Inject
    public LockManager(Provider<AceLockCommunicator> aceLockCommunicator,
                       BtLockCommunicator btLockCommunicator,
                       Provider<AceLockSettingsCommunicator> aceLockSettingsCommunicator,
                       BtLockSettingsCommunicator btLockSettingsCommunicator,
                       BluetoothChecker bluetoothChecker,
                       AceLockUpgradeCommunicator aceLockUpgradeCommunicator,
                       BtLockUpgradeCommunicator btLockUpgradeCommunicator,
                       GearLockCommunicator gearLockCommunicator,
                       GearLockSettingsCommunicator gearLockSettingsCommunicator) {
        mBluetoothChecker = bluetoothChecker;
        // Only the ACE communicators arrive as Providers, and each is resolved once here, so all
        // later calls share that single instance.
        mAceLockCommunicator = aceLockCommunicator.get();
        mAceSettingsCommunicator = aceLockSettingsCommunicator.get();
        mBtLockCommunicator = btLockCommunicator;
        mBtLockSettingCommunicator = btLockSettingsCommunicator;
        mGearLockCommunicator = gearLockCommunicator;
        mGearLockSettingsCommunicator = gearLockSettingsCommunicator;
        mAceLockUpgradeCommunicator = aceLockUpgradeCommunicator;
        mBtLockUpgradeCommunicator = btLockUpgradeCommunicator;
    }

    /**
     * Any type other than ACE or BT, which means GEARLOCK, goes to the gear communicator.
     */
    private LockCommunicator getLockCommunicator(LockDevice device) {
        if (device.getDeviceType() == LockDevice.DeviceType.ACE) {
            return mAceLockCommunicator;
        } else if (device.getDeviceType() == LockDevice.DeviceType.BT) {
            return mBtLockCommunicator;
        } else {
            return mGearLockCommunicator;
        }
    }

    public void unlock(Person personInCharge, LockDevice bluetoothDevice,
                       LockActionCallback unlockCallback, LockInfo lockInfo) {

        // The TBDN check runs before the Bluetooth check, so a missing TBDN is reported as
        // TBDN_MISSING even with Bluetooth off; a null lockInfo throws NullPointerException.
        if (lockInfo.getTBDN() == null) {
            unlockCallback.onFail(LockActionFailCode.TBDN_MISSING);
            return;
        }

        performLockAction(personInCharge, bluetoothDevice, Action.UNLOCK, unlockCallback, lockInfo);
    }

    public void lock(Person personInCharge, LockDevice bluetoothDevice,
                     LockActionCallback lockCallback, LockInfo lockInfo) {

        // As in unlock, a failed guard calls onFail and returns, so nothing reaches a
        // communicator.
        if (lockInfo.getTBDN() == null) {
            lockCallback.onFail(LockActionFailCode.TBDN_MISSING);
            return;
        }

        performLockAction(personInCharge, bluetoothDevice, Action.LOCK, lockCallback, lockInfo);
    }

    /**
     * Shared by lock and unlock; the public methods reach it only with LOCK or UNLOCK, while
     * CALIBRATE goes through settingsLockOperation.
     */
    private void performLockAction(Person personInCharge,
                                   LockDevice bluetoothDevice,
                                   Action action,
                                   LockActionCallback actionCallback,
                                   LockInfo lockInfo) {
        // With Bluetooth unusable, the call ends with CONNECTION_FAILED and no communicator is
        // touched.
        if (!mBluetoothChecker.canUseBluetooth()) {
            actionCallback.onFail(LockActionFailCode.CONNECTION_FAILED);
            return;
        }

        LockCommunicator communicator = getLockCommunicator(bluetoothDevice);
        communicator.performLockAction(personInCharge, bluetoothDevice, action, actionCallback, lockInfo);
    }

    /**
     * Unlike lock and unlock, makes no TBDN check before handing lockInfo to the settings
     * communicator.
     */
    public void connectAndGetSettings(LockDevice bluetoothDevice, LockInfo lockInfo,
                                      LockActionCallback lockManagerCallback) {
        if (!mBluetoothChecker.canUseBluetooth()) {
            lockManagerCallback.onFail(LockActionFailCode.CONNECTION_FAILED);
            return;
        }

        LockSettingsCommunicator communicator = getLockSettingsCommunicator(bluetoothDevice);
        communicator.connectAndGetSettings(lockInfo, bluetoothDevice, lockManagerCallback);
    }

    private LockSettingsCommunicator getLockSettingsCommunicator(LockDevice bluetoothDevice) {
        LockSettingsCommunicator communicator;
        if (bluetoothDevice.getDeviceType() == LockDevice.DeviceType.ACE) {
            communicator = mAceSettingsCommunicator;
        } else if (bluetoothDevice.getDeviceType() == LockDevice.DeviceType.BT) {
            communicator = mBtLockSettingCommunicator;
        } else {
            communicator = mGearLockSettingsCommunicator;
        }
        return communicator;
    }

    /**
     * setSettings, settingsLockOperation, settingsDisconnect and the blacklist methods skip the
     * Bluetooth check and forward directly.
     */
    public void setSettings(LockDevice lockDevice, LockConfiguration lockConfig) {
        LockSettingsCommunicator communicator = getLockSettingsCommunicator(lockDevice);
        communicator.setSettings(lockConfig);
    }

    public void settingsLockOperation(LockDevice bluetoothDevice, Action action,
                                      LockActionCallback operationCallback) {
        LockSettingsCommunicator communicator = getLockSettingsCommunicator(bluetoothDevice);
        communicator.lockOperation(action, operationCallback);
    }

    public void settingsDisconnect(LockDevice bluetoothDevice) {
        LockSettingsCommunicator communicator = getLockSettingsCommunicator(bluetoothDevice);
        communicator.disconnect();
    }

    /**
     * Only ACE has its own upgrade communicator; BT and GEARLOCK devices both get the BT upgrade
     * communicator.
     */
    private LockUpgradeCommunicator getLockUpgradeCommunicator(LockDevice bluetoothDevice) {
        LockUpgradeCommunicator communicator;
        if (bluetoothDevice.getDeviceType() == LockDevice.DeviceType.ACE) {
            communicator = mAceLockUpgradeCommunicator;
        } else {
            communicator = mBtLockUpgradeCommunicator;
        }
        return communicator;

    }

    /**
     * Upgrade results go to a LockUpgradeCallback rather than a LockActionCallback, and no
     * Bluetooth check is made first.
     */
    public void upgradeLock(LockInfo lockInfo,
                            LockUpgradeCallback upgradeCallback, LockDevice bluetoothDevice) {
        LockUpgradeCommunicator communicator = getLockUpgradeCommunicator(bluetoothDevice);
        communicator.performLockUpgradeAction(lockInfo, upgradeCallback, bluetoothDevice);
    }

    public void clearBlackList(LockDevice bluetoothDevice) {
        LockSettingsCommunicator communicator = getLockSettingsCommunicator(bluetoothDevice);
        communicator.clearBlackList();
    }

    public void addToBlackList(LockDevice bluetoothDevice, String macAddress) {
        LockSettingsCommunicator communicator = getLockSettingsCommunicator(bluetoothDevice);
        communicator.addToBlackListAddress(macAddress);
    }

    /**
     * isUpgrade picks either the upgrade communicator or the lock-action communicator for the
     * device type; settings connections close through settingsDisconnect instead.
     */
    public void closeConnection(LockDevice bluetoothDevice, boolean isUpgrade) {
        if (isUpgrade) {
            LockUpgradeCommunicator communicator = getLockUpgradeCommunicator(bluetoothDevice);
            communicator.closeConnection();
        } else {
            LockCommunicator communicator = getLockCommunicator(bluetoothDevice);
            communicator.closeConnection();
        }
    }

    /**
     * Always uses the lock-action communicator, never the upgrade or settings one.
     */
    public void closeConnectionAndReturnResult(LockDevice bluetoothDevice) {
        LockCommunicator communicator = getLockCommunicator(bluetoothDevice);
        communicator.closeConnectionAndReturnResult();
    }
}
