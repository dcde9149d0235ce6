/*
 * Wraps a scanned Bluetooth lock with its address, type and product id, and tracks its signal
 * strength and when it was last seen. The type decides which communicator LockManager routes calls
 * to. Each sighting must go through isInRange to keep hasTimedOut false.
 */
package se.dravavia.utforarapp.managers.lock;

import android.bluetooth.BluetoothDevice;

public final class LockDevice {
    private static final int RSSI_THRESHOLD = -127;
    private static final long OUT_OF_RANGE_TIMEOUT = 15000;
    private BluetoothDevice mBluetoothDevice;
    private DeviceType mDeviceType;
    private String mDeviceAddress;
    private String mDeviceName;
    private boolean mIsTm2;
    private long mLastSeen;
    private int mRssi;
    private int mProductId = -1;

    public LockDevice(BluetoothDevice bluetoothDevice, int productId, String address) {
        mBluetoothDevice = bluetoothDevice;
        mDeviceAddress = address;

        // Product ids below 5 are BT, 5 to 13 are ACE and above 13 are GEARLOCK, so 4 gives BT, 13
        // gives ACE and 14 gives GEARLOCK. This constructor leaves the name null and the product
        // id at -1.
        if (productId < 5)
            mDeviceType = DeviceType.BT;
        else if (productId <= 13)
            mDeviceType = DeviceType.ACE;
        else
            mDeviceType = DeviceType.GEARLOCK;
    }

    public LockDevice(BluetoothDevice bluetoothDevice, DeviceType deviceType, String deviceAddress, int productId, boolean isTm2) {
        mBluetoothDevice = bluetoothDevice;
        mDeviceType = deviceType;
        mDeviceAddress = deviceAddress;
        mDeviceName = bluetoothDevice.getName();
        mProductId = productId;
        mIsTm2 = isTm2;
    }

    public boolean isInRange(int rssi) {
        // Keeps half the stored value and adds half the new reading, with integer division
        // truncating toward zero: stored -60 and reading -80 give -60+30-40 = -70.
        mRssi = mRssi - (mRssi / 2);
        mRssi += rssi / 2;
        mLastSeen = System.currentTimeMillis();

        // Decides from the raw reading, not the smoothed one; only readings of -127 or lower count
        // as out of range.
        return rssi > RSSI_THRESHOLD;
    }

    public boolean hasTimedOut() {
        // mLastSeen starts at 0, so this stays true until isInRange has been called.
        return System.currentTimeMillis() - mLastSeen > OUT_OF_RANGE_TIMEOUT;
    }

    public BluetoothDevice getBluetoothDevice() {
        return mBluetoothDevice;
    }

    public DeviceType getDeviceType() {
        return mDeviceType;
    }

    public String getDeviceAddress() {
        return mDeviceAddress;
    }

    public String getDeviceName() {
        return mDeviceName;
    }

    public boolean isTm2() {
        return mIsTm2;
    }

    public int getProductId() {
        return mProductId;
    }

    public void setProductId(int productId) {
        mProductId = productId;
    }

    public enum DeviceType {
        BT,
        ACE,
        GEARLOCK
    }

}
