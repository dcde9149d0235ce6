/*
 * Holds the latest advertisement seen from one BLE device: its signal strength, raw scan record
 * and receive time. It passes a distance estimate to a moving average on creation and on each
 * update. Equality and hash use the device address plus the lost flag, so once lost() is called, a
 * fresh reading of the same device no longer matches this object. Battery level and TX power are
 * read from fixed offsets in the scan record.
 */
package se.dravavia.utforarapp.managers.btle;

import android.bluetooth.BluetoothDevice;

import timber.log.Timber;

public class Beacon {

    private byte[] mScanRecord;
    private int mRssi;
    private BluetoothDevice mDevice;
    private long mScanTimeMillis;
    private boolean mLost;
    private MovingAverageDouble mDistanceAverage = new MovingAverageDouble();

    public Beacon(BluetoothDevice device, int rssi, byte[] scanRecord) {
        this.mDevice = device;
        this.mRssi = rssi;
        this.mScanRecord = scanRecord;
        this.mScanTimeMillis = System.currentTimeMillis();
        this.mDistanceAverage.set(calculateDistance());

    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Beacon)) return false;

        Beacon beacon = (Beacon) o;

        // Comparing the lost flag keeps a lost entry distinct from a new reading of the same
        // address; hashCode mixes in the same two fields, so the two methods stay consistent.
        if (mLost != beacon.mLost) return false;
        return mDevice.getAddress().equals(beacon.mDevice.getAddress());
    }

    @Override
    public int hashCode() {
        int result = mDevice.getAddress().hashCode();
        result = 31 * result + (mLost ? 1 : 0);
        return result;
    }

    public BluetoothDevice getDevice() {
        return mDevice;
    }

    public int getRssi() {
        return mRssi;
    }

    public byte[] getScanRecord() {
        return mScanRecord;
    }

    @Override
    public String toString() {
        return "[> " + deviceName() + ": rssi=" + getRssi() + ", battery=" + batteryLevel() + ", txPower=" + txPower() + ", avg dist=" + getDistance() + " <]";
    }

    public String deviceName() {
        // Falls back to the address when the device reports no name.
        return getDevice().getName() == null ? getDevice().getAddress() : getDevice().getName();
    }

    public String getScanRecordHex() {
        return BeaconManager.byteArray2hexString(getScanRecord());
    }

    public int batteryLevel() {
        // Signed byte at offset 37, so values above 127 come out negative; a record shorter than
        // 38 bytes throws ArrayIndexOutOfBoundsException.
        return getScanRecord()[37];
    }

    public double getDistance() {
        return mDistanceAverage.get();
    }

    // byte 29 of the scan record stores the TX power specified at 1m from the device.
    private int txPower() {
        return getScanRecord()[29];
    }

    private double calculateDistance() {
        if (getRssi() == 0) {
            return -1.0; // if we cannot determine accuracy, return -1.
        }

        // Example: rssi -59 with txPower -59 gives a ratio of 1.0 and 0.89976 + 0.111 ≈ 1.01; rssi
        // -40 gives a ratio of about 0.68 and 0.68^10 ≈ 0.02.
        double ratio = getRssi() * 1.0 / txPower();
        if (ratio < 1.0) {
            return Math.pow(ratio, 10);
        } else {
            double accuracy = (0.89976) * Math.pow(ratio, 7.7095) + 0.111;
            return accuracy;
        }
    }

    private String clue() {
        double accuracy = getDistance();

        if (accuracy == -1.0) {
            return "Unknown";
        } else if (accuracy < 1) {
            return "Immediate";
        } else if (accuracy < 3) {
            return "Near";
        } else {
            return "Far";
        }
    }

    public long scanTimeMillis() {
        return mScanTimeMillis;
    }

    public boolean isLost() {
        return mLost;
    }

    public void lost() {
        mLost = true;
    }

    /**
     * Keeps this object's identity and lost flag, copies only the new reading and scan time, and
     * passes a distance computed from that reading to the average.
     */
    public void update(Beacon beacon) {
        mRssi = beacon.getRssi();
        mScanRecord = beacon.getScanRecord();
        mScanTimeMillis = System.currentTimeMillis();
        mDistanceAverage.set(calculateDistance());
    }

    public String getSerialId() {
        try {
            // Returns the text after the first underscore in the device name, so X_42_7 gives 42;
            // a null name, or one without an underscore, lands in the catch and yields ???.
            return mDevice.getName().split("_")[1];
        } catch (Exception e) {
            Timber.e("Problem getting serial id for beacon=" + this.toString());
            return "???";
        }
    }
}
