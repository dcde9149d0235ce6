/*
 * Checks whether the device has a Bluetooth adapter and whether it is on before Bluetooth is used,
 * and tells the user by toast.
 */
package se.dravavia.utforarapp.utils;

import android.bluetooth.BluetoothAdapter;

import javax.inject.Inject;

import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.di.app.ApplicationScope;
import se.dravavia.utforarapp.views.helpers.TESToast;

@ApplicationScope
public class BluetoothChecker {

    private final BluetoothAdapter mBluetoothAdapter;
    private TESToast mToast;

    @Inject
    public BluetoothChecker(TESToast toast, BluetoothAdapter bluetoothAdapter) {
        mToast = toast;
        mBluetoothAdapter = bluetoothAdapter;
    }

    public boolean canUseBluetooth() {
        // With no adapter injected, Bluetooth cannot be used at all, so this returns false without
        // trying to enable anything.
        if (mBluetoothAdapter == null) {
            mToast.error(R.string.no_bluetooth);
            return false;
        }
        if (!mBluetoothAdapter.isEnabled()) {
            mToast.info(R.string.bluetooth_enabled);
            // Returns whether the enable request was started, so true does not mean the adapter is
            // already on.
            return mBluetoothAdapter.enable();
        }
        return true;
    }
}
