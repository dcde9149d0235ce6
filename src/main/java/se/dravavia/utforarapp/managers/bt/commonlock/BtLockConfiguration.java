/*
 * Holds a lock's settings, decodes them from the lock's binary record, encodes them back, and
 * tracks whether anything changed since the last read. readFromStream fills the fields, clears the
 * changed flag and keeps a snapshot. The setters mark the configuration changed, and revertChanges
 * restores that snapshot. writeToStream emits the settings in the reader's order but leaves out
 * the serial number, which is only read.
 */
package se.dravavia.utforarapp.managers.bt.commonlock;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import timber.log.Timber;

public class BtLockConfiguration {

	/**
	 * writeToStream puts these two values into the record in place of whatever was set or read.
	 */
	public static final int BATTERY_LEVEL_GOOD = 7500;
	public static final int BATTERY_LEVEL_BAD = 6400;
	public static final int LATCH = 0x01;
	public static final int GATE = 0x02;
	public static final int NORMAL = 0x0;

	private boolean isChangedSinceLoaded;
	private boolean motorOption;
	private boolean isMountedRight;
	private boolean isSoundEnabled;
	private int batteryGoodLevelThreshold;
	private int batteryBadLevelThreshold;
	private int minimumWakeTime;
	private int sessionMaxTime;
	private byte serialNumber[] = new byte[10];
	private int lockType;



	public static final int BATTERY_LEVEL_LOW = 7000;

	/**
	 * -2 means the record read from the lock had no trailing low level. It decides whether
	 * writeToStream appends the extra short and whether toString shows the field.
	 */
	private int batteryLowlevel =-2;

	/**
	 * Created at the end of readFromStream. copy assigns serialNumber by reference, so the
	 * snapshot shares that array with this object.
	 */
	private BtLockConfiguration backupConfig;

	public boolean isChanged() {
		return isChangedSinceLoaded;
	}

	public int getLockType() {
		return lockType ;
	}

	/**
	 * Unlike the other setters, this does not mark the configuration changed.
	 */
	public void setLockType(int lockType) {
		this.lockType = lockType;
	}

	private void setChanged() {
		isChangedSinceLoaded = true;
	}

	private void resetChangeStatus() {
		isChangedSinceLoaded = false;
	}

	public String serialNumber() {
		return new String(serialNumber);
	}

	public BtLockConfiguration() {
	}

	private BtLockConfiguration(BtLockConfiguration config) {
		this.copy(config);
	}

	public int getSessionMaxTime() {
		return sessionMaxTime;
	}

	public void setSessionMaxTime(int sessionMaxTime) {
		this.sessionMaxTime = sessionMaxTime;
		this.setChanged();
	}

	public boolean isMountedRight() {
		return isMountedRight;
	}

	public boolean motorOption() {
		return motorOption;
	}

	public int getBatteryGoodLevelThreshold() {
		return batteryGoodLevelThreshold;
	}

	public int getBatteryBadLevelThreshold() {
		return batteryBadLevelThreshold;
	}

	public int getMinimumWakeTime() {
		return minimumWakeTime;
	}

	public boolean isSoundEnabled() {
		return isSoundEnabled;
	}

	public void setMountedRight(boolean isMountedRight) {
		this.isMountedRight = isMountedRight;
		setChanged();
	}

	public void setUseBump(boolean useBump) {
		this.motorOption = useBump;
		setChanged();
	}

	public void setBatteryGoodLevelThreshold(int batteryGoodLevelThreshold) {
		this.batteryGoodLevelThreshold = batteryGoodLevelThreshold;
		setChanged();
	}

	public void setBatteryBadLevelThreshold(int batteryBadLevelThreshold) {
		this.batteryBadLevelThreshold = batteryBadLevelThreshold;
		setChanged();
	}

	public void setMinimumWakeTime(int minimumWakeTime) {
		this.minimumWakeTime = minimumWakeTime;
		setChanged();
	}

	public void setSoundEnabled(boolean isSoundEnabled) {
		this.isSoundEnabled = isSoundEnabled;
		setChanged();
	}


	/**
	 * Writes twelve bytes: mounting, motor option, then the good threshold, bad threshold, session
	 * time and wake time as shorts, then sound and lock type. Two more bytes follow when a low
	 * level was read, and an exception there is logged, not thrown. Both thresholds, and the low
	 * level when sent, are first overwritten with the class constants, so a setter's value for
	 * them never reaches the stream. writeShort keeps only the low 16 bits of each int.
	 */
	public void writeToStream(DataOutputStream dos) throws IOException {


		this.batteryGoodLevelThreshold= BATTERY_LEVEL_GOOD;
		this.batteryBadLevelThreshold= BATTERY_LEVEL_BAD;


		dos.writeByte(isMountedRight ? 1 : 0);
		dos.writeByte(motorOption ? 1 : 0);
		dos.writeShort(batteryGoodLevelThreshold);
		dos.writeShort(batteryBadLevelThreshold);
		dos.writeShort(sessionMaxTime);
		dos.writeShort(minimumWakeTime);
		dos.writeByte(isSoundEnabled ? 1 : 0);
		dos.writeByte(lockType);

		try
		{
			if(batteryLowlevel !=-2 )
			{
				this.batteryLowlevel = BATTERY_LEVEL_LOW;
				dos.writeShort(batteryLowlevel );
			}
		}
		catch (Exception e) {
			Timber.e(e,"********exception write = ");
		}

	}

	/**
	 * Reads the fields in writeToStream's order, then ten serial bytes, then a short only if bytes
	 * remain; otherwise the old batteryLowlevel stays. A boolean is true only for a byte of
	 * exactly 1, and end of stream gives false. Shorts come back signed, so 40000 written returns
	 * as -25536. The snapshot is taken last, so it matches the values just read.
	 */
	public void readFromStream(DataInputStream dis) throws IOException {
		isMountedRight = dis.read() == 1;
		motorOption = dis.read() == 1;
		batteryGoodLevelThreshold = dis.readShort();
		batteryBadLevelThreshold = dis.readShort();
		sessionMaxTime = dis.readShort();
		minimumWakeTime = dis.readShort();
		isSoundEnabled = dis.read() == 1;
		lockType = dis.readByte();
		dis.read(serialNumber);

		try
		{
			if(dis.available()>0) {
				batteryLowlevel = dis.readShort();
			}
		}
		catch (Exception e) {
			Timber.e(e,"********exception read = ");
		}

		resetChangeStatus();
		backupConfig = new BtLockConfiguration(this);
	}

	private void copy(BtLockConfiguration config) {
		this.batteryBadLevelThreshold = config.batteryBadLevelThreshold;
		this.batteryGoodLevelThreshold = config.batteryGoodLevelThreshold;
		this.isMountedRight = config.isMountedRight;
		this.isSoundEnabled = config.isSoundEnabled;
		this.lockType = config.lockType;
		this.minimumWakeTime = config.minimumWakeTime;
		this.motorOption = config.motorOption;
		this.serialNumber = config.serialNumber;
		this.sessionMaxTime = config.sessionMaxTime;
		this.batteryLowlevel = config.batteryLowlevel;

	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("IsMountedRight: ");
		sb.append(String.valueOf(isMountedRight));
		sb.append("\r\n");
		sb.append("motorOption: ");
		sb.append(String.valueOf(motorOption));
		sb.append("\r\n");
		sb.append("batteryGoodLevelThreshold: ");
		sb.append(String.valueOf(batteryGoodLevelThreshold));
		sb.append("\r\n");
		sb.append("batteryBadLevelThreshold: ");
		sb.append(String.valueOf(batteryBadLevelThreshold));
		sb.append("\r\n");
		sb.append("sessionMaxTime: ");
		sb.append(String.valueOf(sessionMaxTime));
		sb.append("\r\n");
		sb.append("minimumWakeTime: ");
		sb.append(String.valueOf(minimumWakeTime));
		sb.append("\r\n");
		sb.append("lockType: ");
		sb.append(String.valueOf(lockType));
		sb.append("\r\n");
		sb.append("isSoundEnabled: ");
		sb.append(String.valueOf(isSoundEnabled));
		sb.append("\r\n");
		sb.append("serialNumber: ");
		sb.append(new String(serialNumber));
		sb.append("\r\n");
		if(batteryLowlevel !=-2 )
		{
			sb.append("batteryLowlevel: ");
			sb.append(batteryLowlevel);
			sb.append("\r\n");
		}
		return sb.toString();
	}

	//Used to revert any changes done since the configuration was last read from the lock
	public void revertChanges() {

		// backupConfig is null until readFromStream has run, so calling this earlier throws
		// NullPointerException. The snapshot is not replaced here, so repeated reverts return to
		// the same state.
		copy(backupConfig);
		this.isChangedSinceLoaded = false;


	}
}
