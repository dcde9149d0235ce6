/*
 * Connects to a lock to read and change its settings rather than to run a single keyed action.
 * connectAndGetSettings starts a chain of callbacks: onConnected asks for status, the status
 * response stores battery data and asks for info, the info response stores identity and firmware
 * data and asks for the configuration, and the configuration is passed on with the device type
 * taken from the info. The other public methods each send one request, and the matching callback
 * reports through the inherited lockOperationCompleted, lockConfigSet or lockConfigReceived.
 * Writes to lock info are queued on the data manager thread.
 */
package se.dravavia.utforarapp.managers.lock.communicators.acelock;

import javax.inject.Inject;

import se.dravavia.android.acelock.AceManager;
import se.dravavia.android.acelock.AceManagerCallback;
import se.dravavia.android.acelock.types.AceAction;
import se.dravavia.android.acelock.types.AceActionResult;
import se.dravavia.android.acelock.types.AceConfiguration;
import se.dravavia.android.acelock.types.AceError;
import se.dravavia.android.acelock.types.AceInformation;
import se.dravavia.android.acelock.types.AceLockResult;
import se.dravavia.android.acelock.types.AceStatus;
import se.dravavia.android.network.dtos.LockDto;
import se.dravavia.utforarapp.data.DataManager;
import se.dravavia.utforarapp.data.models.LockInfo;
import se.dravavia.utforarapp.managers.lock.AceLockManagerConverter;
import se.dravavia.utforarapp.managers.lock.LockActionCallback;
import se.dravavia.utforarapp.managers.lock.LockActionFailCode;
import se.dravavia.utforarapp.managers.lock.LockDevice;
import se.dravavia.utforarapp.managers.lock.LockManager;
import se.dravavia.utforarapp.managers.lock.communicators.LockSettingsCommunicator;
import se.dravavia.utforarapp.managers.lock.configuration.AceLockConfiguration;
import se.dravavia.utforarapp.managers.lock.configuration.LockConfiguration;

import timber.log.Timber;

public class AceLockSettingsCommunicator extends LockSettingsCommunicator {
    /**
     * One manager serves every request; each connect registers a new BleCallbackManager on it.
     */
    private AceManager mAceManager;

    /**
     * Chooses whether onConnected starts the status, info and configuration chain or only cancels
     * the timeout.
     */
    private boolean mGettingSettings;

    @Inject
    public AceLockSettingsCommunicator(DataManager dataManager, AceManager aceManager) {
        super(dataManager);
        mAceManager = aceManager;
    }

    @Override
    public void connectAndGetSettings(LockInfo lockInfo, LockDevice lockDevice, LockActionCallback lockActionCallback) {
        super.connectAndGetSettings(lockInfo, lockDevice, lockActionCallback);

        mAceManager.setCallback(new BleCallbackManager());
        mGettingSettings = true;
        // Always uses the split connect call and passes no key.
        mAceManager.connectAceSplit(mLockDevice.getBluetoothDevice(), null);
    }

    @Override
    public void setSettings(LockConfiguration lockConfiguration) {
        // Throws ClassCastException if the configuration's getConfig() is not an AceConfiguration.
        mAceManager.setConfiguration((AceConfiguration) lockConfiguration.getConfig());
    }

    @Override
    public void addToBlackListAddress(String address) {
        mAceManager.addToBlacklist(address);
    }

    @Override
    public void clearBlackList() {
        mAceManager.clearBlacklist();
    }

    @Override
    public void lockOperation(LockManager.Action action, LockActionCallback lockActionCallback) {
        super.lockOperation(action, lockActionCallback);

        AceAction aceAction = AceLockManagerConverter.getAceActionForLockManagerAction(action);
        // Unlike the action communicator, this passes true as the second flag; the result comes
        // back through onActionResponse.
        mAceManager.performAction(aceAction, true, false);
    }

    @Override
    public void sendKeepAlive() {
        // Asking for the time only keeps the link busy; it is skipped when no connection exists.
        if (mAceManager.isConnected()) {
            mAceManager.getTime();
        }
    }

    @Override
    public String toString() {
        return "AceSet";
    }

    @Override
    public void disconnect() {
        super.disconnect();
        mAceManager.disconnect();
    }

    /**
     * Gives a display name for each known product id; an id with no case gets "Unknown".
     */
    private String getCareLockName(AceInformation.ProductId productId) {
        switch (productId) {
            case ACE:
                return "CareLock Ace";
            case ACE_MED:
                return "CareLock Med";
            case ACE_GATE:
                return "CareLock Ace Gate";
            case ACE_S:
                return "CareLock Ace S";
            case ACE_GATE_S:
                return "CareLock Ace Gate S";
            case ACE_SPLIT:
                return "CareLock Ace Split";
            case GATE_MINI:
                return "CareLock Gate Mini";
            case KEYSAFE:
                return "CareLock Keysafe";
            case MED_2:
                return "CareLock Med 2";
        }
        return "Unknown";
    }

    /**
     * Maps product ids to the stored device-type numbers, e.g. ACE_SPLIT to 10.
     */
    private int getDeviceType(AceInformation.ProductId productId) {
        switch (productId) {
            case ACE:
                return 5;
            case ACE_MED:
                return 8;
            case ACE_GATE:
                return 9;
            case ACE_S:
                return 6;
            case ACE_GATE_S:
                return 7;
            case ACE_SPLIT:
                return 10;
            case GATE_MINI:
                return 11;
            case KEYSAFE:
                return 12;
            case MED_2:
                return 13;
        }

        // An unmatched id is logged at the highest level and falls back to 5, the same value as
        // ACE.
        Timber.wtf("Got product id %s", productId.toString());
        return 5;
    }

    private class BleCallbackManager extends AceManagerCallback {
        /**
         * Set by onInfoResponse before it asks for the configuration, so the configuration
         * response can tag it with the right type.
         */
        private int mDeviceType;

        @Override
        public void onConnected() {
            // The keep-alive timer starts on every connect, and onConnectionFailed stops it.
            startKeepAliveTimer();

            if (mGettingSettings) {
                mAceManager.getStatus();
            } else {
                // Outside the settings read there is nothing more to request, so only the pending
                // timeout is cancelled.
                mTimeoutHandler.removeCallbacksAndMessages(null);
            }
        }

        @Override
        public void onConnectionFailed(AceError aceError) {
            // Every connection error is reported as INVALID_KEYS, whatever the error value.
            LockActionFailCode failCode = LockActionFailCode.INVALID_KEYS;

            stopKeepAliveTimer();
            lockOperationCompleted((short) 1, failCode);
        }

        @Override
        public void onDisconnected(int error) {
            mTimeoutHandler.removeCallbacksAndMessages(null);
            // Each disconnect is passed on to the caller after the timeout is cleared, with no
            // reconnect.
            mLockActionCallback.onDisconnected();
        }

        @Override
        public void onActionResponse(AceActionResult actionResult) {
            // OK is success, INFO_LOCK_OPEN only notifies the callback without completing, and all
            // other results fail as UNKNOWN.
            if (actionResult.result == AceLockResult.OK) {
                lockOperationCompleted((short) 0, null);
            } else if (actionResult.result == AceLockResult.INFO_LOCK_OPEN) {
                mLockActionCallback.onLockOpen();
            } else {
                LockActionFailCode failCode = LockActionFailCode.UNKNOWN;
                lockOperationCompleted((short) 1, failCode);
            }
        }

        @Override
        public void onSetConfigurationResult(boolean success) {
            lockConfigSet(success);
        }

        @Override
        public void onGetConfigurationResponse(AceConfiguration configuration) {
            // The configuration ends the read chain, so pending callbacks are removed after it is
            // handed on.
            lockConfigReceived(new AceLockConfiguration(configuration, mDeviceType));
            removeCallBacksAndMessages();
        }

        @Override
        public void onStatusResponse(AceStatus aceStatus) {
            // The info request goes out first; the battery writes are only queued and do not hold
            // it up.
            mAceManager.getInfo();

            mDataManager.runOnDataManagerThread(() -> {
                mDataManager.setBattLevel(mLockInfo, aceStatus.batteryVoltage_mV);
            });

            // GOOD stores OK, LOW stores Low, and both WARN and BAD store Critical; any other
            // state leaves the stored status unchanged.
            switch (aceStatus.batteryState) {
                case GOOD:
                    mDataManager.runOnDataManagerThread(() -> {
                        mDataManager.setBattStatus(mLockInfo, LockDto.BatteryStatus.OK);
                    });
                    break;
                case LOW:
                    mDataManager.runOnDataManagerThread(() -> {
                        mDataManager.setBattStatus(mLockInfo, LockDto.BatteryStatus.Low);
                    });
                    break;
                case WARN:
                case BAD:
                    mDataManager.runOnDataManagerThread(() -> {
                        mDataManager.setBattStatus(mLockInfo, LockDto.BatteryStatus.Critical);
                    });
                    break;
            }
        }

        @Override
        public void onInfoResponse(AceInformation information) {
            mDeviceType = getDeviceType(information.productId);

            // Asked for before the writes are queued; mDeviceType is already set when the response
            // arrives.
            mAceManager.getConfiguration();

            mDataManager.runOnDataManagerThread(() -> {
                mDataManager.setSerialNumber(mLockInfo, information.serialNumber);
            });

            mDataManager.runOnDataManagerThread(() -> {
                mDataManager.setDeviceType(mLockInfo, getDeviceType(information.productId));
            });

            mDataManager.runOnDataManagerThread(() -> {
                mDataManager.setDeviceName(mLockInfo, getCareLockName(information.productId));
            });

            // Format versionString to match the FOTA convention
            String[] versionSplit = information.model.split(":");
            // Same format as the action communicator: model "1:2" with fwVersion "3" gives
            // "H1_S2_NEC3_BC0.0.0".
            final String version = String.format("H%s_S%s_NEC%s_BC0.0.0",
                    versionSplit[0], versionSplit[1], information.fwVersion);

            mDataManager.runOnDataManagerThread(() -> {
                mDataManager.setInstalledFirmwareVersion(mLockInfo, version);
            });

            // Called on the callback thread straight after queueing, so the queued writes may not
            // yet be applied.
            lockInformationReceived(mLockInfo);
        }

        @Override
        public void onClearBlacklistResult(boolean success) {
            // The blacklist results follow one pattern: success is status 0, and failure is status
            // 1 with a fail code for that operation.
            if (success) {
                lockOperationCompleted((short) 0, null);
            } else {
                LockActionFailCode failCode = LockActionFailCode.CLEAR_BLACKLIST_FAILED;
                lockOperationCompleted((short) 1, failCode);
            }
        }

        @Override
        public void onAddToBlacklistResult(boolean success) {
            if (success) {
                lockOperationCompleted((short) 0, null);
            } else {
                LockActionFailCode failCode = LockActionFailCode.ADD_BLACKLIST_FAILED;
                lockOperationCompleted((short) 1, failCode);
            }
        }
    }
}
