// Stand-in lock device for tests: what the classic Bluetooth and the gear stand-in locks, both reached over RFCOMM, share.
package device.lock;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayDeque;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A lock on classic Bluetooth. While on, it answers the app's discovery with ACTION_FOUND, showing
 * its name and device class, and takes RFCOMM connections (through {@link LockSocketShadow}), each
 * served on a thread of its own. Closed, it drops the connections it holds.
 */
public abstract class RfcommLock extends StandInLock {
    private static final Map<String, RfcommLock> LOCKS = new ConcurrentHashMap<>();
    private final Set<Line> mLines = ConcurrentHashMap.newKeySet();

    protected RfcommLock(String address, String firmware, String name, int deviceClass) {
        super(address, firmware);
        shadowOf(mDevice).setName(name);
        shadowOf(mDevice).setBluetoothClass(ReflectionHelpers.callConstructor(BluetoothClass.class,
                ClassParameter.from(int.class, deviceClass)));
        LOCKS.put(address.toUpperCase(), this);
    }

    static RfcommLock at(String address) {
        return LOCKS.get(address.toUpperCase());
    }

    @Override
    public void close() {
        LOCKS.remove(mDevice.getAddress().toUpperCase(), this);
        super.close();
        for (Line line : mLines) {
            line.close();
        }
    }

    @Override
    protected void advertise() {
        if (mAdapter.isDiscovering()) {
            Intent found = new Intent(BluetoothDevice.ACTION_FOUND);
            found.putExtra(BluetoothDevice.EXTRA_DEVICE, mDevice);
            found.putExtra(BluetoothDevice.EXTRA_RSSI, (short) -60);
            RuntimeEnvironment.getApplication().sendBroadcast(found);
        }
    }

    /** A socket connected: the lock serves it on a thread of its own. */
    Line accept() {
        Line line = new Line();
        mLines.add(line);
        Thread thread = new Thread(() -> {
            serve(line);
            mLines.remove(line);
        }, "stand-in lock line " + mDevice.getAddress());
        thread.setDaemon(true);
        thread.start();
        return line;
    }

    /** Answers the app on one connection until it ends, then closes it. */
    protected abstract void serve(Line line);

    /** One connection: a pipe each way. */
    static final class Line {
        final Pipe fromApp = new Pipe();
        final Pipe toApp = new Pipe();

        boolean isOpen() {
            return !fromApp.closed && !toApp.closed;
        }

        void close() {
            fromApp.close();
            toApp.close();
        }
    }

    /** A byte pipe that any thread may read or write; reads block until data or close. */
    static final class Pipe {
        private final ArrayDeque<Byte> mBytes = new ArrayDeque<>();
        private volatile boolean closed;

        final InputStream in = new InputStream() {
            @Override
            public int read() throws IOException {
                synchronized (Pipe.this) {
                    while (mBytes.isEmpty() && !closed) {
                        try {
                            Pipe.this.wait();
                        } catch (InterruptedException e) {
                            throw new IOException(e);
                        }
                    }
                    return mBytes.isEmpty() ? -1 : mBytes.poll() & 0xFF;
                }
            }

            @Override
            public int available() {
                synchronized (Pipe.this) {
                    return mBytes.size();
                }
            }

            @Override
            public void close() {
                Pipe.this.close();
            }
        };

        final OutputStream out = new OutputStream() {
            @Override
            public void write(int b) throws IOException {
                synchronized (Pipe.this) {
                    if (closed) {
                        throw new IOException("closed");
                    }
                    mBytes.add((byte) b);
                    Pipe.this.notifyAll();
                }
            }

            @Override
            public void close() {
                Pipe.this.close();
            }
        };

        synchronized void close() {
            closed = true;
            notifyAll();
        }
    }
}
