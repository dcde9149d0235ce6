package se.dravavia.utforarapp.managers.bt;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import se.dravavia.utforarapp.managers.lock.LockDevice;

/**
 * Scanning of lock devices.
 */
public class BtScanner {
    private BluetoothAdapter mBtAdapter;
    private Context mContext;
    private BtScannerCallback mCallback;

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {

        private static final String ACE_NAME = "Houdini";
        private static final String LOCK_ID = "18:E2:88";
        private static final int GEARLOCK_CLASS = 7680;

        @Override
        /**
         * Appropriate actions depending on scanner responses
         * Actions in case device found:
         * (a) Get device, address, RSSI and device-type information
         * (b) Check if device address starts with LOCK_ID or device class is GEARLOCK_CLASS
         */
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // When discovery finds a device
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                // Get the BluetoothDevice object from the Intent
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                int rssi = intent.getShortExtra(BluetoothDevice.EXTRA_RSSI, Short.MAX_VALUE);

                LockDevice.DeviceType deviceType = null;
                //Check if device is a BT device
                if (device.getAddress().startsWith(LOCK_ID) && !ACE_NAME.equals(device.getName())
                        || device.getBluetoothClass().getDeviceClass() == GEARLOCK_CLASS) {
                    deviceType = LockDevice.DeviceType.BT;
                    //Check if device is a GearLock device
                    if(device.getBluetoothClass().getDeviceClass() == GEARLOCK_CLASS){
                        deviceType = LockDevice.DeviceType.GEARLOCK;
                    }
                    mCallback.onDeviceFound(device, rssi, deviceType);
                }
            }
        }
    };

    public BtScanner(Context context, BtScannerCallback callback, BluetoothAdapter bluetoothAdapter) {
        mBtAdapter = bluetoothAdapter;
        mContext = context;
        mCallback = callback;
    }

    /**
     * Starts scanning for Bluetooth devices
     */
    public void startScan() {
        // If we're already discovering, stop it
        mBtAdapter.cancelDiscovery();

        // Register the BroadcastReceiver
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        mContext.registerReceiver(mReceiver, filter);

        // Request discover from BluetoothAdapter
        mBtAdapter.startDiscovery();
    }

    /**
     * Stops scanning for devices
     */
    public void stopScan() {
        // A phone without Bluetooth has no adapter and no discovery to cancel.
        if (mBtAdapter != null)
            mBtAdapter.cancelDiscovery();

        try {
            mContext.unregisterReceiver(mReceiver);
        } catch (Exception ignored) {
            // Will throw if not registered
        }
    }
}
