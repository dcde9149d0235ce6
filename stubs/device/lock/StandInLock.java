// Stand-in lock device for tests: what the Ace, the classic Bluetooth and the gear stand-in locks share.
package device.lock;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * A lock at one Bluetooth address, reached through Robolectric's Bluetooth shadows. It runs on its
 * own thread (its radio), which also delivers the callbacks the app gets from it. While switched on
 * it shows itself to the app's scans every 200 ms. It keeps its bolt, clock and firmware.
 */
public abstract class StandInLock implements AutoCloseable {
    protected final BluetoothAdapter mAdapter = BluetoothAdapter.getDefaultAdapter();
    protected final BluetoothDevice mDevice;
    protected final ScheduledExecutorService mRadio;
    private ScheduledFuture<?> mAdvertising;

    protected volatile boolean mLocked = true;
    protected volatile String mFirmware;
    /** Seconds the lock's clock is ahead of the real time. */
    protected volatile long mClockOffset;

    protected StandInLock(String address, String firmware) {
        mDevice = mAdapter.getRemoteDevice(address);
        mFirmware = firmware;
        mRadio = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread thread = new Thread(r, "stand-in lock " + address);
            thread.setDaemon(true);
            return thread;
        });
    }

    /** Powers the lock on: from now on it answers and shows itself to scans. */
    public synchronized void switchOn() {
        if (mAdvertising == null) {
            mAdvertising = mRadio.scheduleAtFixedRate(this::advertise, 0, 200, TimeUnit.MILLISECONDS);
        }
    }

    public synchronized void switchOff() {
        if (mAdvertising != null) {
            mAdvertising.cancel(false);
            mAdvertising = null;
        }
    }

    public synchronized boolean isOn() {
        return mAdvertising != null;
    }

    @Override
    public void close() {
        switchOff();
        mRadio.shutdownNow();
    }

    public BluetoothDevice device() {
        return mDevice;
    }

    public boolean isLocked() {
        return mLocked;
    }

    /** Turns the bolt by hand, as with a key from outside. */
    public void setLocked(boolean locked) {
        mLocked = locked;
    }

    public String firmwareVersion() {
        return mFirmware;
    }

    /** Sets the lock's clock, e.g. to a date long past as after a battery change. */
    public void setClock(long epochSeconds) {
        mClockOffset = epochSeconds - System.currentTimeMillis() / 1000;
    }

    protected long clock() {
        return System.currentTimeMillis() / 1000 + mClockOffset;
    }

    protected void post(Runnable task) {
        mRadio.execute(task);
    }

    protected void postDelayed(Runnable task, long millis) {
        mRadio.schedule(task, millis, TimeUnit.MILLISECONDS);
    }

    /** Shows the lock once to the scans now running. Runs on the radio. */
    protected abstract void advertise();

    /** A stand-in firmware image ends with its version: "... 2.1.0". */
    protected static String versionOf(byte[] image) {
        String text = new String(image, StandardCharsets.US_ASCII).trim();
        return text.substring(text.lastIndexOf(' ') + 1);
    }
}
