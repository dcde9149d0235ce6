package se.dravavia.utforarapp.managers.lock;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import se.dravavia.android.acelock.AceScanner;
import se.dravavia.android.acelock.AceScannerCallback;
import se.dravavia.android.acelock.types.AceState;
import se.dravavia.utforarapp.data.DataManager;
import se.dravavia.utforarapp.data.models.LockInfo;
import se.dravavia.utforarapp.di.activity.ActivityScope;
import se.dravavia.utforarapp.managers.bt.BtScanner;
import se.dravavia.utforarapp.managers.bt.BtScannerCallback;
import se.dravavia.utforarapp.utils.BluetoothChecker;
import se.dravavia.utforarapp.utils.Utility;

/**
 * Centralized class that scans for bluetooth lock devices and maintains a list of available locks.
 */
@ActivityScope
public final class LockScanner {

    // Times in ms
    private static final int SCAN_PERIOD = 4000;
    /**
     * Admin scan timing: ACE runs for SCAN_PERIOD, then BT for this long, then the whole scan
     * stops. For example, ACE runs from 0 to 4000 ms, BT from 4000 to 12000 ms, and the scan stops
     * at 12000 ms.
     */
    private static final int SCAN_PERIOD_BT_ADMIN = 8000;
    /**
     * scanLock gives up after this long and reports lockFound(false, null, null).
     */
    private static final int SEARCH_PERIOD = 8000;

    private DataManager mDataManager;

    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothChecker mBluetoothChecker;
    private BtScanner mBtScanner;
    private AceScanner mAceScanner;
    /**
     * False means the next alternation tick starts the ACE scanner. It flips on every tick.
     */
    private boolean mScanAlternate;
    /**
     * Set once the admin scan moves to its BT phase. ACE results are dropped from then until
     * stopScan clears the flag.
     */
    private boolean mIgnoreBleLock;
    /**
     * Set when any lock in admin mode is seen during an admin scan. stopScan reads it to decide
     * whether to call notInAdminMode.
     */
    private boolean mAdminLockFound;

    /**
     * Callback interface for listener
     */
    public interface LockScannerCallback {
        /**
         * Called whenever the list of locks in range may have changed.
         */
        void onDeviceListChanged();
    }

    /**
     * multipleLockDevicesFound and notInAdminMode come from stopScan. When the admin scan times
     * out, stopScan is posted to and runs on the UI thread.
     */
    public interface LockScannerAdminCallback {
        /**
         * Called when we detect any type of lock.
         */
        void lockDeviceFound(LockDevice lockDevice);

        /**
         * Called when the scan stops and lock devices were found that were not reported directly.
         *
         * @param devices All lock devices we found
         */
        void multipleLockDevicesFound(List<LockDevice> devices);

        /**
         * Called when we fail to find lock in admin state
         */
        void notInAdminMode();
    }

    /**
     * found=true comes from the ACE scanner callback. found=false with null arguments comes from
     * the Timer thread after SEARCH_PERIOD.
     */
    public interface LockSearchCallback {
        void lockFound(boolean found, String mac, LockDevice lockDevice);
    }

    private LockSearchCallback mLockSearchCallback;

    private LockScannerCallback mLockScannerCallback;

    private LockScannerAdminCallback mScanningForAdmin;

    /**
     * Null means every known lock is reported. In an admin scan, a BT or GearLock lock listed here
     * is reported directly instead of being collected.
     */
    private List<LockInfo> mFilter;

    /**
     * A data structure that contains scanned devices matching the devices provided by the DataManager
     */
    private final List<LockInfo> mLocksInRange;

    /**
     * All detected valid devices, keyed by their address
     */
    private final Map<String, LockDevice> mScannedDevices;

    /**
     * Shared by the search timeout, the alternation timer and the admin timer, so starting any one
     * of them cancels the others.
     */
    private TimerTask mScanTimerTask;

    private TimerTask mLockTimerTask;

    private String mSearchAddress;

    /**
     * Created lazily and holds admin-mode locks that were not reported directly. Null means none
     * were collected.
     */
    private List<LockDevice> mFoundLockDevices;

    private Handler mUiThreadHandler;

    private Timer mTimer;

    @Inject
    public LockScanner(Context context, BluetoothAdapter bluetoothAdapter, DataManager dataManager,
                       BluetoothChecker bluetoothChecker) {

        mDataManager = dataManager;
        mBluetoothAdapter = bluetoothAdapter;
        mBluetoothChecker = bluetoothChecker;
        // All tasks run one after another on this single Timer thread.
        mTimer = new Timer();
        // Device results are posted here so mLocksInRange and the listener callbacks are handled
        // on the main thread.
        mUiThreadHandler = new Handler(context.getMainLooper());
        mScannedDevices = new HashMap<>();
        mLocksInRange = new ArrayList<>();
        mAceScanner = new AceScanner(new AceScannerCallbackManager(), bluetoothAdapter);
        mBtScanner = new BtScanner(context, new BtScannerCallbackManager(), bluetoothAdapter);
    }

    /**
     * Scans for all types of locks available even if they are not in the current route.
     *
     * @param lockScannerCallback Called with the result of the admin scan.
     * @param lockInfo            If not null, only this lock is looked for.
     */
    public void startScanForAdmin(LockScannerAdminCallback lockScannerCallback, LockInfo lockInfo) {
        if (lockInfo != null) {
            mFilter = new LinkedList<>();
            mFilter.add(lockInfo);
        } else {
            mFilter = null;
        }
        mFoundLockDevices = null;
        mScanningForAdmin = lockScannerCallback;
        // The null listener is fine: onDeviceFound keeps going as long as mScanningForAdmin is
        // set.
        startScan(null);
    }

    public void startScan(LockScannerCallback lockScannerCallback, List<LockInfo> filter) {
        mFilter = filter;
        startScan(lockScannerCallback);
    }

    public void scanLock(LockSearchCallback searchCallback, String tbdn) {
        // If Bluetooth is unusable, the method returns and searchCallback is never called.
        if (!mBluetoothChecker.canUseBluetooth()) {
            return;
        }

        mLockSearchCallback = searchCallback;
        mSearchAddress = tbdn;

        // Only the ACE scanner runs, so only ACE locks can match. tbdn must be colon-free to equal
        // the stripped MAC.
        mAceScanner.startScan();
        // Cancels any running alternation or admin timer, because they share mScanTimerTask.
        stopScanTimer();
        mScanTimerTask = new TimerTask() {
            @Override
            public void run() {
                // If a match already cleared the callback, this timeout does nothing.
                if (mLockSearchCallback != null) {
                    mLockSearchCallback.lockFound(false, null, null);
                    mAceScanner.stopScan();
                    mLockSearchCallback = null;
                }
            }
        };
        mTimer.schedule(mScanTimerTask, SEARCH_PERIOD);
    }

    /**
     * Starts the scanning for a bluetooth lock. Once a device is found it will invoke the onDeviceFound method.
     */
    public void startScan(LockScannerCallback listener) {
        // Cleared before the Bluetooth check so ACE results go to the regular path instead of a
        // pending search.
        mLockSearchCallback = null;

        if (!mBluetoothChecker.canUseBluetooth()) {
            return;
        }

        // False makes the first tick start with ACE.
        mScanAlternate = false;
        mLockScannerCallback = listener;
        mScannedDevices.clear();
        mLocksInRange.clear();

        if (mScanningForAdmin != null) {
            startAdminScan();
        } else {
            startScanTimer();
        }

        // The out-of-range timer runs in both admin and regular scans.
        startLockOutOfRangeTimer();
    }

    /**
     * Manually stop the scan for lock devices. When scanning for admin, the admin callback is
     * informed about the devices found and whether a lock in admin mode was found.
     */
    public void stopScan() {
        mAceScanner.stopScan();
        mBtScanner.stopScan();
        stopLockOutOfRangeTimer();
        stopScanTimer();
        mLockScannerCallback = null;
        mLockSearchCallback = null;

        // Because addLockDevices only runs for admin-mode locks, a non-null mFoundLockDevices
        // implies mAdminLockFound. After a direct lockDeviceFound, locks collected earlier are
        // still reported here.
        if (mScanningForAdmin != null) {
            if (mFoundLockDevices != null) {
                mScanningForAdmin.multipleLockDevicesFound(mFoundLockDevices);
            }

            if (!mAdminLockFound) {
                mScanningForAdmin.notInAdminMode();
            }

        }

        // Cleared only after the admin callbacks above have read it.
        mScanningForAdmin = null;
        mScanAlternate = false;
        mIgnoreBleLock = false;
        mAdminLockFound = false;
        mFoundLockDevices = null;
    }

    /**
     * Starts the timer that checks if one of the found locks have gone out of range.
     */
    private void startLockOutOfRangeTimer() {
        // Prevents two pruning tasks from running at once.
        stopLockOutOfRangeTimer();
        mLockTimerTask = new TimerTask() {
            @Override
            public void run() {

                // Loop through all scanned devices and remove the ones that have timed out
                Map<String, LockDevice> tempDevices = new HashMap<>();
                synchronized (mScannedDevices) {
                    for (Map.Entry<String, LockDevice> entry : mScannedDevices.entrySet()) {
                        if (!entry.getValue().hasTimedOut()) {
                            tempDevices.put(entry.getKey(), entry.getValue());
                        }
                    }

                    // Update all new devices
                    mScannedDevices.clear();
                    mScannedDevices.putAll(tempDevices);
                }

                // mLocksInRange is changed on the main thread, so pruning is done there too.
                mUiThreadHandler.post(() -> {
                    // Remove locks from the in range list if device have gone out of range
                    synchronized (mLocksInRange) {
                        Iterator<LockInfo> iterator = mLocksInRange.iterator();
                        while (iterator.hasNext()) {
                            LockInfo lock = iterator.next();
                            // A lock leaves the list if it is no longer valid or its device was
                            // just pruned.
                            if (!lock.isValid() || !mScannedDevices.containsKey(lock.getDeviceAddress())) {
                                iterator.remove();
                            }
                        }
                    }
                    // Fires every tick, whether or not anything changed.
                    if (mLockScannerCallback != null) {
                        mLockScannerCallback.onDeviceListChanged();
                    }
                });
            }
        };
        // First run after 1000 ms, then every 1000 ms.
        mTimer.scheduleAtFixedRate(mLockTimerTask, 1000, 1000);
    }

    /**
     * Stops the device out of range timer.
     */
    private void stopLockOutOfRangeTimer() {
        if (mLockTimerTask != null) {
            mLockTimerTask.cancel();
            mLockTimerTask = null;
        }
    }

    /**
     * Starts the timer to alternate the different bluetooth scanners.
     */
    private void startScanTimer() {
        stopScanTimer();
        mScanTimerTask = new TimerTask() {
            @Override
            public void run() {
                // Every SCAN_PERIOD the scanner switches: ACE from 0 to 4000 ms, BT from 4000 to
                // 8000 ms, and so on. The first tick at 0 ms starts ACE.
                if (mScanAlternate) {
                    mAceScanner.stopScan();
                    mBtScanner.startScan();
                } else {
                    mBtScanner.stopScan();
                    mAceScanner.startScan();
                }
                mScanAlternate = !mScanAlternate;
            }
        };
        mTimer.scheduleAtFixedRate(mScanTimerTask, 0, SCAN_PERIOD);
    }

    /**
     * ACE starts right away. The task fires once, after SCAN_PERIOD, and switches to BT.
     */
    private void startAdminScan() {
        stopScanTimer();
        mScanTimerTask = new TimerTask() {
            @Override
            public void run() {

                // Start BT scanner
                if (mScanAlternate) {
                    mIgnoreBleLock = true;
                    mAceScanner.stopScan();
                    mBtScanner.startScan();
                    // Stored in mScanTimerTask, so stopScanTimer cancels it.
                    mScanTimerTask = new BtScanTimerTask();
                    mTimer.schedule(mScanTimerTask, SCAN_PERIOD_BT_ADMIN);
                }
            }
        };
        mTimer.schedule(mScanTimerTask, SCAN_PERIOD);
        mBtScanner.stopScan();
        mAceScanner.startScan();
        mScanAlternate = !mScanAlternate;
    }

    private class BtScanTimerTask extends TimerTask {

        @Override
        public void run() {
            // Posted to the UI thread, so the admin callbacks in stopScan fire there.
            mUiThreadHandler.post(() -> stopScan());
        }
    }

    /**
     * Stops the scan timer.
     */
    private void stopScanTimer() {
        if (mScanTimerTask != null) {
            mScanTimerTask.cancel();
            mScanTimerTask = null;
        }
    }

    /**
     * Returns the list of lock devices within range.
     *
     * @return List containing all the locks within range.
     */
    public List<LockInfo> getLocksInRange() {
        // Returns the internal list itself, which keeps changing while scans run.
        return mLocksInRange;
    }

    /**
     * Returns the lock device for a certain lock object.
     *
     * @param lockInfo The lock to find the device for.
     * @return The LockDevice that contains a BluetoothDevice for this lock.
     */
    public LockDevice getLockDevice(LockInfo lockInfo) {
        synchronized (mScannedDevices) {
            // Keys are colon-free addresses.
            return mScannedDevices.get(lockInfo.getDeviceAddress());
        }
    }

    /**
     * Returns the lock device for a certain lock object.
     *
     * @param btDeviceAddress The bluetooth address to find the lock for.
     * @return The LockDevice that contains a BluetoothDevice for this lock.
     */
    public LockDevice getLockDevice(String btDeviceAddress) {
        synchronized (mScannedDevices) {
            return mScannedDevices.get(btDeviceAddress);
        }
    }

    /**
     * Creates a new LockDevice object if we already have the BT address.
     *
     * @param lock          The lock to create the lock object for.
     * @param deviceAddress The BT address of the lock
     * @return A LockDevice that can be used to connect to the lock.
     */
    public LockDevice createLockDevice(LockInfo lock, String deviceAddress) {
        // Stored addresses have no colons, but BluetoothAdapter.getRemoteDevice expects the
        // colon-separated form.
        return new LockDevice(mBluetoothAdapter.getRemoteDevice(Utility.insertColons(deviceAddress)),
                lock.getDeviceType(), deviceAddress);
    }

    /**
     * Called whenever we found a BT or ACE lock.
     *
     * @param bluetoothDevice    The BLE / BT device that the scanner callback returned.
     * @param rssi               How strong the BLE / BT device is.
     * @param detectedAdminMode  True if the detected lock reports admin mode.
     * @param detectedDeviceType The detected type of the lock (BT / ACE)
     * @param btAddress          The address of bluetooth device we found. Since this can both be a BT and BLE
     *                           lock need to send this is a separate param. Colons are removed before use.
     * @param productId          The product id of the lock, -1 for BT locks.
     * @param isTm2              True if we found BLE TM2 lock
     */
    private void onDeviceFound(BluetoothDevice bluetoothDevice, int rssi, boolean detectedAdminMode,
                               LockDevice.DeviceType detectedDeviceType, String btAddress, int productId, boolean isTm2) {
        // Post to UI thread
        mUiThreadHandler.post(() -> {
            // Copied into locals because the lambda cannot reassign its captured parameters.
            LockDevice.DeviceType deviceType = detectedDeviceType;
            boolean inAdminMode = detectedAdminMode;
            // The scan stops itself once neither a regular nor an admin listener is left.
            if (mLockScannerCallback == null && mScanningForAdmin == null) {
                // No listener left, stop scanning
                stopScan();
                return;
            }

            // Keys and database lookups use the colon-free form.
            String deviceAddress = btAddress.replace(":", "");

            LockInfo lockInfo = null;
            // Verify that the device we found exists in the local db.
            if (mDataManager.isUsable()) {
                lockInfo = mDataManager.getLock(deviceAddress);
            }

            // If the lock exists in the database, use the configured device type and
            // ignore admin mode if it differs from the detected type.
            if (lockInfo != null) {
                // The configured type wins. The admin flag is only kept when the scanner that saw
                // the device matches that type.
                deviceType = getDeviceType(lockInfo.getDeviceType());
                if (detectedDeviceType != deviceType) {
                    inAdminMode = false;
                }
            }

            // Locks without a TBDN take the unknown-lock branch.
            if (lockInfo != null && lockInfo.getTBDN() != null) {
                if (mFilter == null || mFilter.contains(lockInfo)) {
                    // Handle the case where we look for lock in admin mode
                    if (mScanningForAdmin != null) {
                        if (deviceType == LockDevice.DeviceType.BT || deviceType == LockDevice.DeviceType.GEARLOCK) {
                            // A known BT or GearLock lock is reported directly only when it is
                            // named in the filter. Otherwise it is collected.
                            boolean configApproved = mFilter != null && mFilter.contains(lockInfo);
                            onDeviceFoundAdminScan(deviceAddress, bluetoothDevice, rssi, inAdminMode, deviceType,
                                    configApproved, productId, isTm2);
                        } else {
                            onDeviceFoundAdminScan(deviceAddress, bluetoothDevice, rssi, inAdminMode, deviceType,
                                    true, productId, isTm2);
                        }
                        // An admin scan never updates mLocksInRange.
                        return;
                    }

                    // Regular scan for devices that are in our route
                    onDeviceFound(lockInfo, deviceAddress, bluetoothDevice, rssi, inAdminMode, deviceType,
                            productId, isTm2);
                }
            } else if (mScanningForAdmin != null && inAdminMode) {
                // Here lockInfo is null or has no TBDN, so with a filter set this passes only if
                // the filter contains that value.
                if (mFilter == null || mFilter.contains(lockInfo)) {
                    // An unknown ACE lock in admin mode ends the scan. An unknown BT or GearLock
                    // device is collected.
                    if (deviceType == LockDevice.DeviceType.ACE) {
                        onDeviceFoundAdminScan(deviceAddress, bluetoothDevice, rssi, true, deviceType,
                                true, productId, isTm2);
                    } else {
                        onDeviceFoundAdminScan(deviceAddress, bluetoothDevice, rssi, true, deviceType,
                                false, productId, isTm2);
                    }
                }
            }
        });
    }

    /**
     * Maps a configured type: 4 gives BT, 5 and 13 give ACE, 14 gives GEARLOCK.
     */
    private LockDevice.DeviceType getDeviceType(int configDeviceType) {
        if (configDeviceType < 5) {
            return LockDevice.DeviceType.BT;
        } else if (configDeviceType > 13) {
            return LockDevice.DeviceType.GEARLOCK;
        } else {
            return LockDevice.DeviceType.ACE;
        }
    }

    /**
     * Used by onDeviceFound to handle scanning in admin mode.
     *
     * @param deviceAddress   The device address without colons.
     * @param bluetoothDevice Bluetooth device object from android
     * @param rssi            Signal stregth.
     * @param inAdminMode     True if the lock is in admin mode
     * @param deviceType      Type of lock (GearLock, ACE, BT)
     * @param configApproved  True if the lock is reported directly and the scan stopped.
     * @param productId       The product id of the lock
     * @param isTm2           True if the lock is a BLE TM2 lock
     */
    private void onDeviceFoundAdminScan(String deviceAddress, BluetoothDevice bluetoothDevice, int rssi,
                                        boolean inAdminMode, LockDevice.DeviceType deviceType,
                                        boolean configApproved, int productId, boolean isTm2) {

        // During an admin scan, locks that are not in admin mode are ignored.
        if (inAdminMode) {
            mAdminLockFound = true;
            if (configApproved) {
                // Notify the listener that we found it
                mScanningForAdmin.lockDeviceFound(new LockDevice(bluetoothDevice, deviceType, deviceAddress, productId, isTm2));
                // Reporting a lock directly ends the admin scan.
                stopScan();
            } else {
                addLockDevices(new LockDevice(bluetoothDevice, deviceType, deviceAddress, productId, isTm2));
            }
        }
    }

    private void addLockDevices(LockDevice lockDevice) {
        if (mFoundLockDevices == null) {
            mFoundLockDevices = new LinkedList<>();
        }

        // Duplicates are detected with LockDevice.equals.
        if (!mFoundLockDevices.contains(lockDevice)) {
            mFoundLockDevices.add(lockDevice);
        }
    }

    /**
     * Called whenever we found a BT or ACE lock.
     *
     * @param lockInfo      Lock device in our current route.
     * @param deviceAddress The address of bluetooth device we found. Since this can both be a BT and BLE
     *                      lock need to send this is a separate param. It will always be formatted without colons.
     */
    private void onDeviceFound(LockInfo lockInfo, String deviceAddress,
                               BluetoothDevice bluetoothDevice, int rssi, boolean inAdminMode,
                               LockDevice.DeviceType deviceType, int productId, boolean isTm2) {

        LockDevice existingDevice;
        synchronized (mScannedDevices) {
            existingDevice = mScannedDevices.get(deviceAddress);
        }

        // Handle new device that we encounter during a scan.
        if (existingDevice == null) {
            existingDevice = new LockDevice(bluetoothDevice, deviceType, deviceAddress, productId, isTm2);
            synchronized (mScannedDevices) {
                mScannedDevices.put(deviceAddress, existingDevice);
            }
        }

        synchronized (mLocksInRange) {
            // Inform the user if we went within range
            if (existingDevice.isInRange(rssi)) {
                if (!mLocksInRange.contains(lockInfo)) {
                    mLocksInRange.add(lockInfo);
                    // Non-null here: the caller returns early when neither listener is set, and
                    // returns before this point in admin scans.
                    mLockScannerCallback.onDeviceListChanged();
                }
            }

            // Remove the lock from the list if it has moved out of range
            else {
                if (mLocksInRange.remove(lockInfo)) {
                    mLockScannerCallback.onDeviceListChanged();
                }
            }
        }
    }

    /**
     * Custom scanner callback for bluetooth devices
     */
    private class BtScannerCallbackManager implements BtScannerCallback {

        @Override
        public void onDeviceFound(BluetoothDevice bluetoothDevice, int rssi, LockDevice.DeviceType deviceType) {

            // BT results carry no admin state, so during an admin scan every reported BT device
            // counts as being in admin mode. BT locks use productId -1.
            if (mScanningForAdmin != null) {
                LockScanner.this.onDeviceFound(bluetoothDevice, rssi, true, deviceType,
                        bluetoothDevice.getAddress(), -1, false);
            } else {
                LockScanner.this.onDeviceFound(bluetoothDevice, rssi, false, deviceType,
                        bluetoothDevice.getAddress(), -1, false);
            }
        }
    }

    /***
     * Ace Scanner callback manager responsible for the callback both when searching for locks and during normal lock scan in delivery
     */
    private class AceScannerCallbackManager implements AceScannerCallback {

        @Override
        public void onDeviceFound(BluetoothDevice bluetoothDevice, AceState lockState, int rssi,
                                  String macAddress, boolean isTm2, int productId) {
            // While a search is pending, ACE results only serve the search and skip the regular
            // path.
            if (mLockSearchCallback != null) {
                String address = macAddress.replace(":", "");
                // Exact, case-sensitive comparison of colon-free strings.
                if (address.equals(mSearchAddress)) {
                    LockDevice lockDevice = new LockDevice(bluetoothDevice, LockDevice.DeviceType.ACE, address,
                            productId, isTm2);
                    mLockSearchCallback.lockFound(true, bluetoothDevice.getAddress().replace(":", ""), lockDevice);
                    mAceScanner.stopScan();
                    mLockSearchCallback = null;
                }
            } else {
                // Set during the BT phase of an admin scan.
                if (!mIgnoreBleLock) {
                    boolean adminMode = lockState == AceState.ADMIN ? true : false;
                    LockScanner.this.onDeviceFound(bluetoothDevice, rssi, adminMode, LockDevice.DeviceType.ACE,
                            macAddress, productId, isTm2);
                }
            }
        }
    }
}
