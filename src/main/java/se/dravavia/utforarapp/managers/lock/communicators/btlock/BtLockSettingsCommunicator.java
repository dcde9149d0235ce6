/*
 * Reads, writes and drives a Bluetooth lock's settings. connectAndGetSettings fetches the
 * configuration, extended configuration and firmware version, stores device details through the
 * DataManager and hands a BtCommonLockConfiguration to the superclass; setSettings writes both
 * configuration parts back; lockOperation sends a lock or unlock command. Each operation runs on
 * its own new thread, opens its own connection and closes it in a finally block. Writes and lock
 * commands go through getAdminConnection, which runs a configuration read before returning the
 * connection. Errors are mapped to LockActionFailCode values and reported through
 * lockOperationCompleted with status 1.
 */
package se.dravavia.utforarapp.managers.lock.communicators.btlock;

import java.io.IOException;

import javax.inject.Inject;

import se.dravavia.android.network.dtos.LockDto;
import se.dravavia.utforarapp.data.DataManager;
import se.dravavia.utforarapp.data.models.LockInfo;
import se.dravavia.utforarapp.managers.bt.SttLockConnector;
import se.dravavia.utforarapp.managers.bt.commonlock.LockConnection;
import se.dravavia.utforarapp.managers.bt.commonlock.LockException;
import se.dravavia.utforarapp.managers.bt.lock.commands.BaseCommand;
import se.dravavia.utforarapp.managers.bt.lock.commands.GetConfigurationCommand;
import se.dravavia.utforarapp.managers.bt.lock.commands.GetExtendedConfigurationCommand;
import se.dravavia.utforarapp.managers.bt.lock.commands.GetFirmwareversionCommand;
import se.dravavia.utforarapp.managers.bt.lock.commands.LockCommand;
import se.dravavia.utforarapp.managers.bt.lock.commands.SetConfigurationCommand;
import se.dravavia.utforarapp.managers.bt.lock.commands.SetExtendedConfigurationCommand;
import se.dravavia.utforarapp.managers.bt.lock.commands.UnlockCommand;
import se.dravavia.utforarapp.managers.lock.LockActionCallback;
import se.dravavia.utforarapp.managers.lock.LockActionFailCode;
import se.dravavia.utforarapp.managers.lock.LockDevice;
import se.dravavia.utforarapp.managers.lock.LockManager;
import se.dravavia.utforarapp.managers.lock.communicators.LockSettingsCommunicator;
import se.dravavia.utforarapp.managers.lock.configuration.BtCommonLockConfiguration;
import se.dravavia.utforarapp.managers.lock.configuration.LockConfiguration;

import timber.log.Timber;

public class BtLockSettingsCommunicator extends LockSettingsCommunicator {

    @Inject
    public BtLockSettingsCommunicator(DataManager dataManager) {
        super(dataManager);
    }

    @Override
    public void connectAndGetSettings(LockInfo lock, LockDevice device, LockActionCallback lockActionCallback) {
        super.connectAndGetSettings(lock, device, lockActionCallback);
        requestConfiguration(device);
    }

    @Override
    public void setSettings(LockConfiguration config) {
        // The write runs on a worker thread; the outcome arrives later through lockConfigSet on
        // success or lockOperationCompleted on failure.
        saveConfiguration(config);
    }

    @Override
    public void addToBlackListAddress(String address) {
        //Not implemented
    }

    @Override
    public void clearBlackList() {
        //Not implemented
    }

    @Override
    public void sendKeepAlive() {
        //Not implemented
    }

    /**
     * Will connect and lock or unlock the door.
     */
    @Override
    public void lockOperation(LockManager.Action action, LockActionCallback lockActionCallback) {
        super.lockOperation(action, lockActionCallback);
        // An action other than LOCK or UNLOCK matches no case, so nothing is sent and no result is
        // reported.
        switch (action) {
            case LOCK:
                // mLockDevice is inherited state; if it is null the worker fails inside
                // getAdminConnection and reports UNKNOWN.
                performOperation(new LockCommand(), mLockDevice);
                break;

            case UNLOCK:
                performOperation(new UnlockCommand(), mLockDevice);
                break;
        }
    }

    @Override
    public String toString() {
        return "BtSet";
    }

    private void performOperation(final BaseCommand command, final LockDevice lockDevice) {
        Thread t = new Thread(() -> {
            LockConnection lockConnection = null;

            try {
                // The admin connection has already run a configuration read, so a lock that
                // rejects that read fails here before the command is sent.
                lockConnection = getAdminConnection(lockDevice);
                // Commands in this class are executed with a null key.
                command.execute(null, lockConnection);

                // Status 0 with no fail code signals success.
                lockOperationCompleted((short) 0, null);
            } catch (LockException e) {
                Timber.w(e, "BT got LockException when performing operation.");
                handleErrorFromLock(e);
            } catch (IOException e) {
                Timber.w(e, "BT got IOException when performing operation.");
                lockOperationCompleted((short) 1, LockActionFailCode.CONNECTION_FAILED);
            } catch (Exception e) {
                Timber.w(e, "BT got Exception when performing operation.");
                lockOperationCompleted((short) 1, LockActionFailCode.UNKNOWN);
            } finally {
                if (lockConnection != null)
                    lockConnection.close();
            }

        });

        t.start();

    }

    private void handleErrorFromLock(LockException e) {
        // Maps 71 to INVALID_KEYS, 120 to CONNECTION_FAILED and 135 to TIMED_OUT; every other
        // code, including 7, ends as UNKNOWN and is reported with status 1.
        LockActionFailCode failCode = LockActionFailCode.UNKNOWN;
        switch (e.getCode()) {
            case 71: {
                failCode = LockActionFailCode.INVALID_KEYS;
                break;
            }
            case 120: {
                failCode = LockActionFailCode.CONNECTION_FAILED;
                break;
            }
            case 135: {
                failCode = LockActionFailCode.TIMED_OUT;
                break;
            }
        }

        lockOperationCompleted((short) 1, failCode);
    }

    private void requestConfiguration(final LockDevice lockDevice) {
        Thread t = new Thread(() -> {
            LockConnection lockConnection = null;

            try {
                // Reading the address inside the worker means a missing Bluetooth device is caught
                // below and reported as UNKNOWN instead of throwing on the caller.
                String address = lockDevice.getBluetoothDevice().getAddress();
                Timber.i("%s Getting configuration from %s", BtLockSettingsCommunicator.this, address);

                final GetConfigurationCommand cmd = new GetConfigurationCommand();
                final GetExtendedConfigurationCommand cmdExtended = new GetExtendedConfigurationCommand();
                final GetFirmwareversionCommand firmversionCmd = new GetFirmwareversionCommand();
                lockConnection = SttLockConnector.getInstance().open(address, false);
                // The three reads run in order on one connection; an exception in any of them
                // skips all storing and callbacks below.
                cmd.execute(null, lockConnection);
                cmdExtended.execute(null, lockConnection);
                firmversionCmd.execute(null, lockConnection);
                BtCommonLockConfiguration commonLockConfiguration = new BtCommonLockConfiguration(
                        cmd.getConfiguration(),
                        cmdExtended.getConfiguration(),
                        firmversionCmd.getConfiguration());
                // Each store is handed to runOnDataManagerThread instead of being written from
                // this worker; the values come from commands that have already finished.
                mDataManager.runOnDataManagerThread(() -> mDataManager.setInstalledFirmwareVersion(mLockInfo, firmversionCmd.getConfiguration().getFirmwareVersion()));
                mDataManager.runOnDataManagerThread(() -> mDataManager.setBattLevel(mLockInfo, cmd.lastBatteryStatus()));
                // The battery status is derived from the command's flags by getBatteryStatus,
                // while the level above is its last reported raw value.
                mDataManager.runOnDataManagerThread(() -> mDataManager.setBattStatus(mLockInfo, getBatteryStatus(cmd)));
                mDataManager.runOnDataManagerThread(() -> mDataManager.setSerialNumber(mLockInfo, cmd.getConfiguration().serialNumber()));
                // The device name is derived from the lock type number through getCareLockName.
                mDataManager.runOnDataManagerThread(() -> mDataManager.setDeviceName(mLockInfo, getCareLockName(cmd.getConfiguration().getLockType())));
                lockInformationReceived(mLockInfo);
                lockConfigReceived(commonLockConfiguration);
                // Pending callbacks are cleared only after both results are delivered; the error
                // paths below do not clear them.
                removeCallBacksAndMessages();
            } catch (LockException e) {
                Timber.w(e, "BT got LockException when requesting operation.");
                handleErrorFromLock(e);
            } catch (IOException e) {
                Timber.w(e, "BT got IOException when requesting configuration.");
                lockOperationCompleted((short) 1, LockActionFailCode.CONNECTION_FAILED);
            } catch (Exception e) {
                Timber.w(e, "BT got Exception when requesting configuration.");
                lockOperationCompleted((short) 1, LockActionFailCode.UNKNOWN);
            } finally {
                if (lockConnection != null)
                    lockConnection.close();
            }
        });
        t.start();
    }

    private void saveConfiguration(final LockConfiguration config) {
        Thread t = new Thread(() -> {
            LockConnection lockConnection = null;

            try {
                String address = mLockDevice.getBluetoothDevice().getAddress();
                Timber.i("%s save configuration to %s", BtLockSettingsCommunicator.this, address);

                lockConnection = getAdminConnection(mLockDevice);

                // Assumes the configuration came from this class's read path; any other type
                // throws ClassCastException, which the generic catch reports as UNKNOWN.
                final BtCommonLockConfiguration commonLockConfiguration = (BtCommonLockConfiguration) config.getConfig();
                SetConfigurationCommand setCmd = new SetConfigurationCommand(commonLockConfiguration.getLockConfiguration());
                SetExtendedConfigurationCommand cmdsetExtended = new SetExtendedConfigurationCommand(commonLockConfiguration.getExtendedLockConfiguration());
                // The base configuration is written before the extended one; if the first write
                // throws, the second is not attempted.
                setCmd.execute(null, lockConnection);
                cmdsetExtended.execute(null, lockConnection);

                lockConfigSet(true);
            } catch (LockException e) {
                Timber.w(e, "BT got LockException when saving configuration.");
                handleErrorFromLock(e);
            } catch (IOException e) {
                Timber.w(e, "BT got IOException when when saving configuration.");
                lockOperationCompleted((short) 1, LockActionFailCode.CONNECTION_FAILED);
            } catch (Exception e) {
                Timber.w(e, "BT got Exception when saving configuration.");
                lockOperationCompleted((short) 1, LockActionFailCode.UNKNOWN);
            } finally {
                if (lockConnection != null)
                    lockConnection.close();
            }
        });
        t.start();
    }

    /**
     * Opens a connection and checks it by running a configuration read before handing it out. On
     * IOException from that read the connection is closed here before rethrowing, since the
     * caller's variable is still null and its finally block could not close it.
     */
    private LockConnection getAdminConnection(LockDevice lockDevice) throws IOException {
        LockConnection connection = SttLockConnector.getInstance().open(lockDevice.getBluetoothDevice().getAddress(), false);
        try {
            final GetConfigurationCommand cmd = new GetConfigurationCommand();
            cmd.execute(null, connection);
        } catch (IOException ex) {
            connection.close();
            throw ex;
        }
        return connection;
    }

    private LockDto.BatteryStatus getBatteryStatus(BaseCommand cmd) {
        // Starts at OK; Critical wins over Low when both flags are set, the same order as
        // getBatteryCode in BtLockCommunicator.
        LockDto.BatteryStatus batteryStatus = LockDto.BatteryStatus.OK;
        if (cmd.isBadBattery()) {
            batteryStatus = LockDto.BatteryStatus.Critical;
        } else if (cmd.islowBattery())
            batteryStatus = LockDto.BatteryStatus.Low;
        return batteryStatus;
    }

    private String getCareLockName(int lockType) {

        // Lock types 1 to 4 pick a specific name; any other value, including 0 or a negative
        // number, keeps this default, which equals the name for type 1.
        String name = "CareLock Standard";
        switch (lockType) {
            case 1:
                name = "CareLock Standard";
                break;

            case 2:
                name = "CareLock Gate";
                break;

            case 3:
                name = "CareLock ASSA 2000";
                break;

            case 4:
                name = "CareLock 4k";
                break;
        }
        return name;
    }
}
