package se.dravavia.android.acelock;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

import java.util.LinkedList;
import java.util.Queue;

import timber.log.Timber;

/**
 * Android allows one outstanding GATT write per connection. Writes are queued here and started one
 * at a time; the owner calls onWriteComplete from onCharacteristicWrite and onDescriptorWrite.
 */
class GattQueue {
    private static final String TAG = GattQueue.class.getSimpleName();

    private interface Operation {
        boolean start();
    }

    private final Queue<Operation> mOperations = new LinkedList<>();
    private boolean mBusy;

    synchronized void writeCharacteristic(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic,
                                          byte[] value) {
        // The value is set when the write starts, since queued writes may share the characteristic.
        add(() -> characteristic.setValue(value) && gatt.writeCharacteristic(characteristic));
    }

    synchronized void writeDescriptor(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, byte[] value) {
        add(() -> descriptor.setValue(value) && gatt.writeDescriptor(descriptor));
    }

    synchronized void onWriteComplete(BluetoothGatt gatt) {
        mBusy = false;
        next();
    }

    synchronized void clear() {
        mOperations.clear();
        mBusy = false;
    }

    private void add(Operation operation) {
        mOperations.add(operation);
        next();
    }

    // A write that cannot be started is dropped, so one failure does not stall the queue.
    private void next() {
        while (!mBusy && !mOperations.isEmpty()) {
            mBusy = mOperations.poll().start();
            if (!mBusy) {
                Timber.tag(TAG).e("GATT write could not be started");
            }
        }
    }
}
