/*
 * Supplies one shared LockConnector, an AndroidBluetoothLockConnector created when the class
 * loads, to every caller.
 */
package se.dravavia.utforarapp.managers.bt;

import se.dravavia.utforarapp.managers.bt.commonlock.LockConnector;
import se.dravavia.utforarapp.managers.bt.lock.bt.AndroidBluetoothLockConnector;

public class SttLockConnector {
    private static LockConnector
            onlyInstance = new AndroidBluetoothLockConnector();

    public static LockConnector getInstance() {
        return onlyInstance;
    }
}
