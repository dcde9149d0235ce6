/*
 * Parses the common header of a lock reply when constructed: command id, status, a packed battery
 * word, a six-byte date and, if bytes remain, a payload length. Subclasses read their payload
 * after super returns, so the stream must be left at the payload. A status of 1 passes the check;
 * any other status throws, unless retry is set.
 */
package se.dravavia.utforarapp.managers.bt.lock.commands;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;

import se.dravavia.utforarapp.managers.bt.commonlock.LockException;

import timber.log.Timber;

public class CommandResponse{
	private int cmdId;
	private int statusCode;
	private Date date;
	private int dataLength;
	private int batteryLevel;
	private int badBatt = -1;
	private int lowBatt = -1;
	private boolean retry = false;

	public CommandResponse(DataInputStream dis) throws IOException {
		parseCommonData(dis);
	}

	public int cmdId() {
		return cmdId;
	}

	public int getBatteryLevel(){
		return batteryLevel;
	}

	public boolean getBatteryLow(){
		boolean result = false;
		if (lowBatt == 1)
			result = true;
		return result;
	}

	public boolean getBatteryBad(){
		boolean result = false;
		if (badBatt == 1)
			result = true;
		return result;
	}

	public Date getLockDate() {
		return date;
	}

	public int dataLength() {
		return dataLength;
	}

	public void setRetry(boolean done){
		this.retry = done;
	}

	/**
	 * Read the common data that all responses have.
	 * @param dis input stream.
	 * @throws IOException in case of malformed/corrupt data.
	 */
	protected void parseCommonData(DataInputStream dis) throws IOException{
		do {
			cmdId = dis.readShort();
			Timber.i("cmdId= %s", cmdId);
			statusCode = dis.readShort();
			Timber.i("statusCode= %s", statusCode);
			int level = dis.readShort();
			Timber.i("level= %s", level);
			// The top two bits of the 16-bit word are flags and the low 14 bits are the level. For
			// example, 0x4064 gives badBatt 1, lowBatt 0 and level 100.
			badBatt = (level >>> 14) & 0x01;
			lowBatt = (level >>> 15) & 0x01;
			batteryLevel = level & 0x3FFF;
			Timber.i("batteryLevel= %s", batteryLevel);
			Timber.i("badBatt= %s", badBatt);
			Timber.i("lowBatt= %s", lowBatt);
			date = readDate(dis);
			// The length is read only if the stream reports buffered bytes; otherwise dataLength
			// keeps its current value.
			if (dis.available() > 0)
				dataLength = dis.readInt();

			if (dataLength < 0) {
				throw new IOException("Invalid data length: " + dataLength);
			}

			// Replies with command id 2 are dropped along with their payload, and the next header
			// is read in their place.
			if(cmdId == 2){
				Timber.i("Skipping bad message.");
				dis.skipBytes(dataLength);
			}
		} while (cmdId == 2);
	}

	protected Date readDate(DataInputStream dis) throws IOException{
		// Each field is one byte. The year is an offset from 2000 and the month is 1-based, so a
		// month byte of 1 becomes Calendar.JANUARY (0). Milliseconds keep the value from
		// Calendar.getInstance.
		int year = dis.read() + 2000;
		int month = dis.read();
		int day = dis.read();
		int hour = dis.read();
		int min = dis.read();
		int sec = dis.read();
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, month - 1);
		calendar.set(Calendar.DATE, day);
		calendar.set(Calendar.HOUR_OF_DAY, hour);
		calendar.set(Calendar.MINUTE, min);
		calendar.set(Calendar.SECOND, sec);
		return calendar.getTime();
	}

	public void throwLockExceptionIfStatusCodeWithError() throws LockException {
		// With retry set, an error status is overwritten with 1 and nothing is thrown; callers
		// that poll use this to carry on.
		if (retry){
			if (statusCode != 1) {
				statusCode = 1;
			}
		}else{
			if (statusCode != 1) {
				throw new LockException(statusCode);
			}
		}
	}

	public void throwLockExeption() throws LockException {
			throw new LockException(statusCode);
	}
}
