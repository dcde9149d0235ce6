/*
 * Runs a Bluetooth LE scan, turns each matching advertisement into a Beacon and keeps it in
 * mScannedBeacons, with first sightings also queued in mNewBeacons. Three runnables are posted by
 * startScan and removed by stopScan; each re-posts itself every second on the constructing
 * thread's looper. One hands queued new beacons to the dynamic listener, one flags and reports
 * beacons unseen for 5 s and drops those unseen for 60 s, and one reports every beacon seen in the
 * last 3 s to the other listener. Scan callbacks and runnables change the lists only under this
 * object's lock.
 */
package se.dravavia.utforarapp.managers.btle;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import timber.log.Timber;

public class BeaconScanManager {

    /**
     * While true, startScan and stopScan take the pre-21 branch on every SDK, so the filtered
     * new-API scan is not used.
     */
    public static final boolean FORCE_OLD_BT_API = true;

    public static final long CALLBACK_INTERVAL_MILLIS = 1000;
    /**
     * Age limits in milliseconds, compared with Beacon.scanTimeMillis(): in range under 3 s, lost
     * after 5 s, removed after 60 s, each checked once per CALLBACK_INTERVAL_MILLIS tick.
     */
    public static final long REMOVE_OLD_MILLIS = 60 * 1000;
    public static final long LOST_MILLIS = 5 * 1000;
    public static final long IN_RANGE_MILLIS = 3 * 1000;

    /**
     * Beacons first seen since the last appear tick; the list is cleared on every tick.
     */
    private List<Beacon> mNewBeacons = new ArrayList<>();
    /**
     * Holds one entry per address and lost flag, so a lost entry and a fresh entry for the same
     * address can both be present until the old one is removed.
     */
    private List<Beacon> mScannedBeacons = new ArrayList<>();

    private BeaconManagerDynamicListener mBeaconManagerDynamicListener;
    private BeaconManagerListener mBeaconManagerListener;
    private Context mContext;
    private ScanCallback mScanCallbackNewApi;

    /**
     * Created with the no-argument constructor, so the constructing thread must have a Looper, and
     * all three runnables run on it.
     */
    Handler mAppearHandler = new Handler();
    Runnable mAppearRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (BeaconScanManager.this) {
                if (mBeaconManagerDynamicListener != null && mNewBeacons.size() > 0) {
                    // The list itself is passed and then cleared after the call returns, so a
                    // listener must copy it to keep it; beacons queued while no dynamic listener
                    // is set are discarded.
                    mBeaconManagerDynamicListener.onFoundBeacons(mNewBeacons);
                }
                mNewBeacons.clear();
            }
            mAppearHandler.postDelayed(mAppearRunnable, CALLBACK_INTERVAL_MILLIS);
        }
    };

    Handler mDisappearHandler = new Handler();
    Runnable mDisappearRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (BeaconScanManager.this) {
                // Without a dynamic listener nothing is marked lost or removed, so the scanned
                // list keeps growing.
                if (mBeaconManagerDynamicListener != null) {
                    long now = System.currentTimeMillis();

                    List<Beacon> lostBeacons = new ArrayList<>();
                    for (Iterator<Beacon> iterator = mScannedBeacons.iterator(); iterator.hasNext(); ) {
                        Beacon beacon = iterator.next();
                        // Example: a beacon last seen at t=0 is flagged lost at the first tick
                        // after 5 s and removed at the first tick after 60 s; an unflagged entry
                        // already older than 60 s is flagged, reported and removed in the same
                        // pass.
                        if (!beacon.isLost() && (now - beacon.scanTimeMillis() > LOST_MILLIS)) {
                            // Flagging changes the beacon's equality, so a later scan of this
                            // address is added as a new beacon and reported as found again.
                            beacon.lost();
                            lostBeacons.add(beacon);
                        }

                        if (now - beacon.scanTimeMillis() > REMOVE_OLD_MILLIS) {
                            Timber.d("Removing old beacon from scanned list: " + beacon);
                            Timber.d("beacon.isLost()=" + beacon.isLost());
                            Timber.d("Scanned list size: " + mScannedBeacons.size());
                            iterator.remove();
                        }
                    }
                    if (lostBeacons.size() > 0) {
                        mBeaconManagerDynamicListener.onLostBeacons(lostBeacons);
                    }
                }
            }
            mDisappearHandler.postDelayed(mDisappearRunnable, CALLBACK_INTERVAL_MILLIS);
        }
    };

    Handler mInRangeHandler = new Handler();
    Runnable mInRangeRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (BeaconScanManager.this) {
                // Reported on every tick, even when the list is empty; only age is checked, not
                // the lost flag.
                if (mBeaconManagerListener != null) {
                    List<Beacon> inRangeBeacons = new ArrayList<>();
                    for (Iterator<Beacon> iterator = mScannedBeacons.iterator(); iterator.hasNext(); ) {
                        Beacon beacon = iterator.next();

                        // Example: a beacon seen 2.5 s ago is included, one seen 3.2 s ago is not.
                        if ((System.currentTimeMillis() - beacon.scanTimeMillis() < IN_RANGE_MILLIS)) {
                            inRangeBeacons.add(beacon);
                        }
                    }
                    mBeaconManagerListener.onInRangeBeacons(inRangeBeacons);
            }
            }

            mInRangeHandler.postDelayed(mInRangeRunnable, CALLBACK_INTERVAL_MILLIS);
        }
    };

    public enum BTState {
        PowerOn,
        PowerOff,
        NotSupported;
    }

    public BeaconScanManager(Context context) {
        mContext = context;
        mScanCallbackNewApi = createScanCallbackNewApi();
    }

    public void setDynamicListener(BeaconManagerDynamicListener listener) {
        mBeaconManagerDynamicListener = listener;
    }

    public void setListener(BeaconManagerListener listener) {
        mBeaconManagerListener = listener;
    }

    private BTState checkBluetoothState() {
        if (!mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            return BTState.NotSupported;
        }
        if (mContext != null) {
            final BluetoothManager bluetoothManager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
            BluetoothAdapter btAdapter = bluetoothManager.getAdapter();
            return btAdapter.isEnabled() ? BTState.PowerOn : BTState.PowerOff;
        } else {
            return BTState.PowerOff;
        }
    }

    public void startScan() throws Exception {
        Timber.d("startScan() for Build.VERSION.SDK_INT=" + Build.VERSION.SDK_INT + " FORCE_OLD_BT_API=" + FORCE_OLD_BT_API);
        if (!isBLESupported()) {
            throw new Exception("BluetoothIsNotSupport");
        }
        if (!isBluetoothEnabled()) {
            throw new Exception("BluetoothIsNotEnabled");
        }
        // Stopping first matters because posting a runnable that is already queued would start a
        // second once-per-second chain for it.
        stopScan();
        if (Build.VERSION.SDK_INT < 21 || FORCE_OLD_BT_API) {
            startScanOldApi();
        } else {
            startScanNewApi();
        }
        // Posted with no delay, so the first reports run on the next looper pass and then every
        // second.
        startCallbacks();
    }

    private void startCallbacks() {
        mAppearHandler.post(mAppearRunnable);
        mDisappearHandler.post(mDisappearRunnable);
        mInRangeHandler.post(mInRangeRunnable);
    }

    private void startScanOldApi() {
        BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
        btAdapter.startLeScan(mScanCallbackOldApi);
    }

    private void startScanNewApi() {
        final BluetoothManager bluetoothManager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter btAdapter = bluetoothManager.getAdapter();
        BluetoothLeScanner brLeScanner = btAdapter.getBluetoothLeScanner();

        List<ScanFilter> scanFilters = new ArrayList<ScanFilter>();
        // Matches manufacturer id 0x004C with first data byte 0x02 under a full mask, the same
        // values that isBeacon checks at offsets 5 to 7 for the old API.
        int manufacturerId = 0x004C;
        byte[] manufacturerData = {0x02};
        byte[] manufacturerDataMask = {(byte) 0xff};
        ScanFilter scanFilter = new ScanFilter.Builder().setManufacturerData(manufacturerId, manufacturerData, manufacturerDataMask)
                .build();
        scanFilters.add(scanFilter);

        // Low-latency mode with no report delay hands each result to onScanResult as it arrives
        // rather than in batches.
        ScanSettings scanSettings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                .setReportDelay(0L)
                .build();

        brLeScanner.startScan(scanFilters, scanSettings, mScanCallbackNewApi);
    }


    public void stopScan() {
        Timber.d("stopScan() for Build.VERSION.SDK_INT=" + Build.VERSION.SDK_INT + " FORCE_OLD_BT_API=" + FORCE_OLD_BT_API);
        if (Build.VERSION.SDK_INT < 21 || FORCE_OLD_BT_API) {
            stopScanOldApi();
        } else {
            stopScanNewApi();
        }
        // Removing the pending runnables ends their re-post chains; the beacon lists are left as
        // they are.
        stopCallbacks();
    }

    private void stopCallbacks() {
        mAppearHandler.removeCallbacks(mAppearRunnable);
        mDisappearHandler.removeCallbacks(mDisappearRunnable);
        mInRangeHandler.removeCallbacks(mInRangeRunnable);
    }

    private void stopScanOldApi() {
        final BluetoothManager bluetoothManager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter btAdapter = bluetoothManager.getAdapter();
        if (mScanCallbackOldApi != null && btAdapter != null) {
            btAdapter.stopLeScan(mScanCallbackOldApi);
        }
    }

    private void stopScanNewApi() {
        final BluetoothManager bluetoothManager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter btAdapter = bluetoothManager.getAdapter();
        BluetoothLeScanner btLeScanner = btAdapter.getBluetoothLeScanner();
        if (mScanCallbackNewApi != null) {
            btLeScanner.stopScan(mScanCallbackNewApi);
        }
    }

    private boolean isBLESupported() {
        return mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    private boolean isBluetoothEnabled() {
        if (mContext != null) {
            final BluetoothManager bluetoothManager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
            BluetoothAdapter btAdapter = bluetoothManager.getAdapter();
            return btAdapter.isEnabled();
        } else {
            return false;
        }
    }

    private ScanCallback createScanCallbackNewApi() {
        return new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                try {
                    // A null scan record, or one too short for Beacon's fixed offsets, throws
                    // inside the try, so a bad result only logs a warning.
                    addDevice(result.getDevice(), result.getRssi(), result.getScanRecord().getBytes());
                } catch (Exception e) {
                    Timber.w("Problem adding beacon device (new API).");
                }
            }
        };
    }

    private BluetoothAdapter.LeScanCallback mScanCallbackOldApi = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice btDevice, int rssi, byte[] scanRecord) {
            try {
                // Old-API results arrive unfiltered, so isBeacon does the manufacturer check here;
                // records that pass but are shorter than 30 bytes still throw in Beacon's
                // constructor when the RSSI is non-zero, and are only logged.
                if (isBeacon(scanRecord)) {
                    addDevice(btDevice, rssi, scanRecord);
                }
            } catch (Exception e) {
                Timber.w("Problem adding beacon device (old API).");
            }
        }
    };

    /**
     * Synchronized on this object, the same lock the three runnables take, so scan callbacks and
     * ticks never change the lists at the same time.
     */
    private synchronized void addDevice(BluetoothDevice btDevice, int rssi, byte[] scanRecord) {
        // Built only for an equality lookup by address and lost flag; the flag is always false for
        // a new Beacon.
        Beacon beacon = new Beacon(btDevice, rssi, scanRecord);
        // A match is always a non-lost entry; updating it keeps the original object, which
        // listeners may still hold, and refreshes its reading and scan time.
        if(mScannedBeacons.contains(beacon)) {
            int index = mScannedBeacons.indexOf(beacon);
            mScannedBeacons.get(index).update(beacon);
        } else {
            // Only first sightings, and reappearances after a beacon was flagged lost, go into
            // both lists.
            mScannedBeacons.add(beacon);
            mNewBeacons.add(beacon);
        }
    }

    public boolean isBeacon(byte[] scanRecord) {
        // Length is checked first so the three index reads stay in bounds; bytes 5 and 6 hold id
        // 0x004C low byte first, and byte 7 must be 0x02.
        return 7 < scanRecord.length && scanRecord[5] == 0x4C && scanRecord[6] == 0x00 && scanRecord[7] == 0x02;
    }

    /**
     * Callbacks for beacons that are found or lost
     */
    public interface BeaconManagerDynamicListener {
        /**
         * Called from the tick runnables on the handler thread while this object's lock is held,
         * so a listener that blocks also delays addDevice.
         */
        void onFoundBeacons(List<Beacon> beacons);

        void onLostBeacons(List<Beacon> beacons);
    }

    public interface BeaconManagerListener {
        /**
         * Called once per second with the beacons seen in the last 3 s, possibly with an empty
         * list.
         */
        void onInRangeBeacons(List<Beacon> beacons);
    }

}
