package se.dravavia.utforarapp.managers.bt;

import android.bluetooth.BluetoothDevice;

import se.dravavia.utforarapp.managers.lock.LockDevice;

public interface BtScannerCallback {
    /**
     * Called when a lock device is found during scanning
     * @param device Found Bluetooth device
     * @param rssi Signal strength
     * @param deviceType Type of the found lock
     */
    void onDeviceFound(BluetoothDevice device, int rssi, LockDevice.DeviceType deviceType);
}
