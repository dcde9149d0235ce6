/*
 * Reads and writes GearLock settings over Bluetooth, each request on its own thread.
 * connectAndGetSettings connects to the device's colon-stripped address and reads charge and
 * version. It posts the firmware version, battery level, battery status, serial number and a fixed
 * device name to the data manager thread, then reports the lock information and a configuration
 * with hold time 10. setSettings reconnects to the address remembered from that read, writes the
 * open time and, when flagged, a new secret. Both paths report CONNECTION_FAILED for a false
 * connect or any exception, and both always disconnect afterwards.
 */
package se.dravavia.utforarapp.managers.lock.communicators.gearlock;

import android.text.TextUtils;
import android.util.Base64;

import java.util.Random;

import javax.inject.Inject;

import se.dravavia.android.network.dtos.LockDto;
import se.dravavia.utforarapp.data.DataManager;
import se.dravavia.utforarapp.data.models.LockInfo;
import se.dravavia.utforarapp.managers.gearlock.GearConfiguration;
import se.dravavia.utforarapp.managers.gearlock.GearLock;
import se.dravavia.utforarapp.managers.lock.LockActionCallback;
import se.dravavia.utforarapp.managers.lock.LockActionFailCode;
import se.dravavia.utforarapp.managers.lock.LockDevice;
import se.dravavia.utforarapp.managers.lock.communicators.LockSettingsCommunicator;
import se.dravavia.utforarapp.managers.lock.configuration.GearLockConfiguration;
import se.dravavia.utforarapp.managers.lock.configuration.LockConfiguration;

public class GearLockSettingsCommunicator extends LockSettingsCommunicator {
    private static final String GEARLOCK_NAME = "GearLock";
    /**
     * Set only by connectAndGetSettings and reused by setSettings, so settings can only be written
     * after a read on this instance.
     */
    private String mAddress;

    @Inject
    public GearLockSettingsCommunicator(DataManager dataManager) {
        super(dataManager);
    }


    @Override
    public void connectAndGetSettings(LockInfo lockInfo, LockDevice lockDevice, LockActionCallback lockActionCallback) {
        super.connectAndGetSettings(lockInfo, lockDevice, lockActionCallback);

        Thread runThread = new Thread(() -> {

            // The GearLock is addressed by the Bluetooth address with its colons removed.
            mAddress = lockDevice.getBluetoothDevice().getAddress().replace(":", "");
            GearLock gearLock = new GearLock(mAddress);

            try {
                if (gearLock.connect()) {

                    int batLevel = gearLock.GetBatCharge();
                    int version = gearLock.GetVersion();

                    // Each DataManager write is queued onto the data manager thread rather than
                    // done on this worker; the lambdas capture locals read before posting.
                    mDataManager.runOnDataManagerThread(() ->
                            mDataManager.setInstalledFirmwareVersion(mLockInfo, String.valueOf(version)));

                    mDataManager.runOnDataManagerThread(() ->
                            mDataManager.setBattLevel(mLockInfo, batLevel));

                    mDataManager.runOnDataManagerThread(() ->
                            mDataManager.setBattStatus(mLockInfo,
                                    getBatteryStatus(batLevel)));

                    setDeviceSerialNumber(lockDevice);

                    mDataManager.runOnDataManagerThread(() ->
                            mDataManager.setDeviceName(mLockInfo,
                                    GEARLOCK_NAME));

                    lockInformationReceived(mLockInfo);

                    // The configuration reported back is new, with hold time set to 10 rather than
                    // a value read from the lock.
                    GearLockConfiguration lockConfig = new GearLockConfiguration(new GearConfiguration());

                    lockConfig.setHoldTime(10);

                    lockConfigReceived(lockConfig);

                } else {
                    lockOperationCompleted((short) 1,
                            LockActionFailCode.CONNECTION_FAILED);
                }
            } catch (Exception e) {
                // Any exception during the read, including from GearLock calls, is reported as
                // CONNECTION_FAILED.
                lockOperationCompleted((short) 1,
                        LockActionFailCode.CONNECTION_FAILED);
            } finally {
                // Disconnects even when connect returned false or an exception was thrown.
                closeConnection(gearLock);
            }

        });
        runThread.start();
    }

    private void setDeviceSerialNumber(LockDevice lockDevice) {
                    mDataManager.runOnDataManagerThread(() -> {
                        String name = lockDevice.getDeviceName();
                        // An empty or null device name is replaced with a random ten-digit number,
                        // so a serial number is always written.
                        if (TextUtils.isEmpty(name)) {
                            name = generateRandomString();
                        }
                        mDataManager.setSerialNumber(mLockInfo, name);
                    });

    }

    /**
     * Builds ten decimal digits whose first is 1 to 9 and the rest 0 to 9, so the result never
     * starts with 0; a first draw of 4 gives '5'. Values are random and not checked for
     * uniqueness.
     */
    public static String generateRandomString() {
        Random rng = new Random();
        char first = (char) (rng.nextInt(9) + '1');
        char[] digits = new char[10];
        digits[0] = first;
        for (int i = 1; i < 10; i++) {
            digits[i] = (char) (rng.nextInt(10) + '0');
        }
        return new String(digits);
    }


    private LockDto.BatteryStatus getBatteryStatus(int batteryLevel) {
        // Unlike the check in GearLockCommunicator, a reading of 0 or below counts as Critical
        // here. 2200 or less is Critical, up to 2500 is Low, and above that is OK, so 2400 gives
        // Low.
        if (batteryLevel <= GearLockCommunicator.BATTERY_CRITICAL_LEVEL) {
            return LockDto.BatteryStatus.Critical;
        } else if (batteryLevel <= GearLockCommunicator.BATTERY_LOW_LEVEL) {
            return LockDto.BatteryStatus.Low;
        } else {
            return LockDto.BatteryStatus.OK;
        }
    }

    private void closeConnection(GearLock gearLock) {
        // Cancels the base class's pending callbacks and then disconnects; each worker calls this
        // from its finally block.
        removeCallBacksAndMessages();
        gearLock.Disconnect();
    }

    @Override
    public void setSettings(LockConfiguration lockConfig) {
        Thread runThread = new Thread(() -> {

            // The hold time is narrowed to short before being written as the lock's open time.
            short holdTime = (short) lockConfig.getHoldTime();

            GearLock gearLock = new GearLock(mAddress);

            try {

                if (gearLock.connect()) {
                    gearLock.SetOpenTime(holdTime);

                    // The configuration must carry a GearConfiguration; any other type throws
                    // here, after the open time has already been written, and the catch below
                    // reports it as CONNECTION_FAILED.
                    GearConfiguration glockConfig = (GearConfiguration) lockConfig.getConfig();

                    if (glockConfig.isNeedsChange()){
                        // The secret is written only when flagged, decoded from Base64 with
                        // DEFAULT flags.
                        gearLock.SetSecret(Base64.decode(glockConfig.getSecret(), Base64.DEFAULT));
                    }

                    lockConfigSet(true);
                } else {
                    lockOperationCompleted((short) 1,
                            LockActionFailCode.CONNECTION_FAILED);
                }
            } catch (Exception e) {
                lockOperationCompleted((short) 1,
                        LockActionFailCode.CONNECTION_FAILED);
            } finally {
                closeConnection(gearLock);
            }
        });
        runThread.start();

    }

    /**
     * Keep-alive and the two blacklist requests are ignored for this lock type.
     */
    @Override
    public void sendKeepAlive() {

    }

    @Override
    public void addToBlackListAddress(String address) {
    }

    @Override
    public void clearBlackList() {
    }

    @Override
    public String toString() {
        return "GearLockSettings";
    }
}
