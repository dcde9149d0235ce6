package se.dravavia.android.acelock;

import android.bluetooth.BluetoothDevice;

import se.dravavia.android.acelock.types.AceState;

/**
 * Receives the Ace locks found by {@link AceScanner}.
 */
public interface AceScannerCallback {
    /**
     * @param address   the lock's mac address in upper case; for a TM2 the address of its Ace
     * @param productId product id from the advertisement (5 is an Ace Split)
     */
    void onDeviceFound(BluetoothDevice device, AceState state, int rssi, String address, boolean isTm2,
                       int productId);
}
