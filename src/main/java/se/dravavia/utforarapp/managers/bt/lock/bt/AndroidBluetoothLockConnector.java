/*
 * Creates Bluetooth lock connections: each open overload passes its arguments on, and the shorter
 * overloads fall back to the connection class defaults of 45000 for the read timeout and 60000 ms
 * for the connection timeout. Each call blocks, because the connection's constructor returns only
 * after its connect routine has returned or thrown.
 */
package se.dravavia.utforarapp.managers.bt.lock.bt;

import java.io.IOException;

import se.dravavia.utforarapp.managers.bt.commonlock.LockConnection;
import se.dravavia.utforarapp.managers.bt.commonlock.LockConnector;

public class AndroidBluetoothLockConnector implements LockConnector {
    
    public AndroidBluetoothLockConnector() {
        super();
    }
    @Override
    public LockConnection open(String address, boolean isUpgrade) throws IOException {
        return new AndroidBluetoothLockConnection(address, isUpgrade);
    }
    
    @Override
    public LockConnection open(String address, int readTimeout, boolean isUpgrade) throws IOException {
        return new AndroidBluetoothLockConnection(address, readTimeout, isUpgrade);
    }
    
    @Override
    public LockConnection open(String address, int readTimeout, int connectionTimeout, boolean isUpgrade) throws IOException {
        return new AndroidBluetoothLockConnection(address, readTimeout, connectionTimeout, isUpgrade);
    }
}
