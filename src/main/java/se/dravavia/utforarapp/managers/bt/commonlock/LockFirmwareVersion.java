/*
 * Holds the version fields a lock reports, reads them as nine single bytes from a stream, and
 * formats them as a firmware string or as a multi-line dump. readFromStream fills every field in a
 * fixed order, clears the change flag and keeps a snapshot of the values it just read in
 * backupConfig, made with the private copy constructor.
 */
package se.dravavia.utforarapp.managers.bt.commonlock;

import java.io.DataInputStream;
import java.io.IOException;

public class LockFirmwareVersion {

	private int programversion;
	private int programsubversion;
	private int programbuild;
	private int bc4major;
	private int bc4minor;
	private int programtypecode_h;
	private int programtypecode_l;
	private int hardware_type_h;
	private int hardware_type_l;

	private boolean isChangedSinceLoaded;
	private LockFirmwareVersion backupConfig;

	/**
	 * Snapshot constructor: copies the nine version fields only, so a snapshot has its flag false
	 * and no backup of its own.
	 */
	private LockFirmwareVersion(LockFirmwareVersion config) {
		super();
		copy(config);
	}

	public LockFirmwareVersion() {
		super();
	}

	private void copy(LockFirmwareVersion config) {
		this.programversion = config.programversion;
		this.programsubversion = config.programsubversion;
		this.programbuild = config.programbuild;
		this.bc4major = config.bc4major;
		this.bc4minor = config.bc4minor;
		this.programtypecode_h = config.programtypecode_h;
		this.programtypecode_l = config.programtypecode_l;
		this.hardware_type_h = config.hardware_type_h;
		this.hardware_type_l = config.hardware_type_l;
	}

	/**
	 * The read order is the wire layout, one byte per field. read returns 0–255, or -1 once the
	 * stream has ended, so a short stream leaves -1 in the remaining fields instead of throwing.
	 */
	public void readFromStream(DataInputStream dis) throws IOException {
		programversion = dis.read();
		programsubversion = dis.read();
		programbuild = dis.read();
		bc4major = dis.read();
		bc4minor = dis.read();
		programtypecode_h = dis.read();
		programtypecode_l = dis.read();
		hardware_type_h = dis.read();
		hardware_type_l = dis.read();

		resetChangeStatus();
		backupConfig = new LockFirmwareVersion(this);
	}

	public boolean isChanged() {
		return isChangedSinceLoaded;
	}

	private void setChanged() {
		isChangedSinceLoaded = true;
	}

	private void resetChangeStatus() {
		isChangedSinceLoaded = false;
	}

	/**
	 * Example: version 2, subversion 5, build 13, bc4major 1 and bc4minor 4 give
	 * "H1793_S1793_NEC2.5.13_BC1.4.0". The type-code and hardware fields are not used, and the
	 * last BC part is always 0.
	 */
	public String getFirmwareVersion() {
		StringBuffer sb = new StringBuffer();
		try {
			sb.append("H");
			sb.append("1793_");
			sb.append("S");
			sb.append("1793_");
			sb.append("NEC");

			sb.append(String.valueOf(programversion));
			sb.append(".");
			sb.append(String.valueOf(programsubversion));
			sb.append(".");
			sb.append(String.valueOf(programbuild));

			sb.append("_BC");
			sb.append(String.valueOf(bc4major));
			sb.append(".");
			sb.append(String.valueOf(bc4minor));
			sb.append(".");
			sb.append("0");
		}catch (Exception e){

		}
		return sb.toString();
	}

	/**
	 * Each field goes on its own line, ending in CRLF.
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("programversion: "); sb.append(String.valueOf(programversion)); sb.append("\r\n");
		sb.append("programsubversion: "); sb.append(String.valueOf(programsubversion)); sb.append("\r\n");
		sb.append("programbuild: "); sb.append(String.valueOf(programbuild)); sb.append("\r\n");
		sb.append("bc4major: "); sb.append(String.valueOf(bc4major)); sb.append("\r\n");
		sb.append("bc4minor: "); sb.append(String.valueOf(bc4minor)); sb.append("\r\n");
		sb.append("programtypecode_h: "); sb.append(String.valueOf(programtypecode_h)); sb.append("\r\n");
		sb.append("programtypecode_l: "); sb.append(String.valueOf(programtypecode_l)); sb.append("\r\n");
		sb.append("hardware_type_h: "); sb.append(String.valueOf(hardware_type_h)); sb.append("\r\n");
		sb.append("hardware_type_l: "); sb.append(String.valueOf(hardware_type_l)); sb.append("\r\n");
		return sb.toString();
	}
}
