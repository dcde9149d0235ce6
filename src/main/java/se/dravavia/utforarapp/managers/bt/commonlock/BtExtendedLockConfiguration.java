/*
 * Holds a lock's extended timing and current limits and converts them to and from a binary stream.
 * readFromStream loads 13 unsigned shorts plus an optional tail, clears the changed flag and takes
 * a snapshot. Setters mark the object changed, and revertChanges restores the snapshot.
 * writeToStream writes the same 13-short layout, and writes each tail field only when it is not
 * -2.
 */
package se.dravavia.utforarapp.managers.bt.commonlock;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import timber.log.Timber;

public class BtExtendedLockConfiguration {
	private int minTimeLock, minTimeUnlock, maxTimeLock, maxTimeUnlock;
	private int bumpLimitLock, slopeLimitLock, bumpLengthLock;
	private int bumpLimitUnlock, slopeLimitUnlock, bumpLengthUnlock;
	private int hardDropLimit, hardCurrentLimit, hardCurrentDerivateLimit;
	/**
	 * -2 marks a tail field as absent. writeToStream and toString skip it, and readFromStream
	 * leaves it at -2 unless the stream carries it.
	 */
	private int hardCurrentBoostTime = -2;
	private int holdTimeUnlock = -2;
    private boolean isChangedSinceLoaded;
    /**
     * Null until readFromStream has run, so revertChanges needs a prior load.
     */
    private BtExtendedLockConfiguration backupConfig;
    
    public BtExtendedLockConfiguration() {
    }
    
    /**
     * Used only to take the snapshot; copy() leaves the changed flag and backup of the new object
     * at their defaults.
     */
    private BtExtendedLockConfiguration(BtExtendedLockConfiguration cfg) {
        copy(cfg);
    }

    /*
     * Getters and setters
     */
    
    public int getmaxTimeUnlock() {
		return maxTimeUnlock;
	}

    public int getHardCurrentBoostTime() {
		return hardCurrentBoostTime;
	}

	public void setmaxTimeUnlock(int maxTimeUnlock) {
		this.maxTimeUnlock = maxTimeUnlock;
		setChanged();
	}

	public void setmaxTimelock(int maxTimelock) {
		this.maxTimeLock = maxTimelock;
		setChanged();
	}

	public void setHardCurrentBoostTime(int hardCurrentBoostTime)
	{
		this.hardCurrentBoostTime = hardCurrentBoostTime;
		setChanged();
	}

	public void setHoldTimeUnlock(int holdTimeUnlock)
	{
		this.holdTimeUnlock = holdTimeUnlock;
		setChanged();
	}

	public int getHoldTimeUnlock()
	{
		return this.holdTimeUnlock;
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
     * Overwrites five limits with fixed values. 50000 exceeds a signed short, but writeShort keeps
     * its low 16 bits and the masked read returns 50000 again.
     */
    public void setSafeCurrentAndLockTimeLimits() {
        hardCurrentLimit = 50000;
        minTimeUnlock = 50;
        minTimeLock = 50;
        maxTimeUnlock = 1500;
        maxTimeLock = 1500;
        setChanged();
    }

    /**
     * The 13 fixed shorts take 26 bytes; the tail adds 0, 1, 2 or 3 bytes, depending on which
     * optional fields are set.
     */
    public void writeToStream(DataOutputStream dos) throws IOException {
        dos.writeShort(minTimeLock);
        dos.writeShort(minTimeUnlock);
        dos.writeShort(maxTimeLock);
        dos.writeShort(maxTimeUnlock);
        dos.writeShort(bumpLimitLock);
        dos.writeShort(slopeLimitLock);
        dos.writeShort(bumpLengthLock);
        dos.writeShort(bumpLimitUnlock);
        dos.writeShort(slopeLimitUnlock);
        dos.writeShort(bumpLengthUnlock);
        // Slot 10 always carries 65535, so the hardDropLimit read from a stream is not sent back.
        dos.writeShort(65535);
        dos.writeShort(hardCurrentLimit);
        dos.writeShort(hardCurrentDerivateLimit);
        try{
	        // write() sends only the low 8 bits, so a boost time above 255 is truncated on the
	        // wire.
	        if (hardCurrentBoostTime != -2)
	        {
	        	/*
			 * Serialized form:
				 * byte-array:
				 * 0) minTimeLock       short
				 * 1) minTimeUnlock     short
				 * 2) maxTimeLock       short
				 * 3) maxTimeUnlock     short
				 * 4) bumpLimitLock     short
				 * 5) slopeLimitLock    short
				 * 6) bumpLengthLock    short
				 * 7) bumpLimitUnlock   short
				 * 8) slopeLimitUnlock  short
				 * 9) bumpLengthUnlock  short
				 * 10) hardDropLimit     short
				 * 11) hardCurrentLimit  short
				 * 12) hardCurrentDerivateLimit short
				 * 13) hardCurrentBoostTime byte
				 * 14) holdTimeUnlock short
				 */
	        	dos.write(hardCurrentBoostTime);
	        }
	        if (holdTimeUnlock != -2)
	        {
	        	dos.writeShort(holdTimeUnlock);
	        }
        }
        catch (Exception e) {
	            // An exception while writing the tail is logged and not rethrown, so the caller
	            // keeps whatever bytes were already written.
	            Timber.e(e,"********hardCurrentBoostTime writeShort = ");
	    } 
    }


    public void readFromStream(DataInputStream dis) throws IOException {
        // The 0xffff mask reads each field as unsigned. For example, bytes FF FF give 65535 rather
        // than -1.
        minTimeLock = dis.readShort() & 0xffff;
        minTimeUnlock = dis.readShort() & 0xffff;
        maxTimeLock = dis.readShort() & 0xffff;
        maxTimeUnlock = dis.readShort() & 0xffff;
        bumpLimitLock = dis.readShort() & 0xffff;
        slopeLimitLock = dis.readShort() & 0xffff;
        bumpLengthLock = dis.readShort() & 0xffff;
        bumpLimitUnlock = dis.readShort() & 0xffff;
        slopeLimitUnlock = dis.readShort() & 0xffff;
        bumpLengthUnlock = dis.readShort() & 0xffff;
        hardDropLimit = dis.readShort() & 0xffff;
        hardCurrentLimit = dis.readShort() & 0xffff;
        hardCurrentDerivateLimit = dis.readShort() & 0xffff;
        
        try{
	        // The tail is chosen by available(), so the stream must report every byte that
	        // remains.
	        if ( dis.available()>0)
	        {
	        	// hardCurrentBoostTime is only read when exactly three extension bytes remain
	        	int availablebytes = dis.available();
	        	Timber.i("Read hardCurrentBoostTime: %s", dis.available());
		        // With 3 bytes left, reading the boost byte (0 to 255) leaves exactly 2 bytes for
		        // holdTimeUnlock. With any other count, the boost time keeps its earlier value.
		        if (availablebytes == 3 )
		        hardCurrentBoostTime = dis.read();
		        Timber.i("Read hardCurrentBoostTime: %s", hardCurrentBoostTime);
	        }
        }
        catch (Exception e) {
	            Timber.e(e,"********hardCurrentBoostTime read = ");
	    } 
        try{
	        if ( dis.available()>0)
	        {
	        	int availablebytes = dis.available();
	        	Timber.i("Read holdTimeUnlock: %s", availablebytes);
	        	// For a tail of 3 bytes, the boost is read and 2 bytes remain, so holdTimeUnlock
	        	// is read. For a tail of 2 bytes with the boost still at -2, both bytes are
	        	// drained and holdTimeUnlock stays -2.
	        	if(hardCurrentBoostTime != -2)
	        	{
	        		// Unlike the fixed fields, this readShort is not masked, so values above 32767
	        		// arrive negative.
	        		if ( availablebytes==2 )
	        			holdTimeUnlock = dis.readShort();
	        	}
	        	else
	        	{
	        		// hardCurrentBoostTime is not available, so skip the remaining bytes
	        		for(int iItem = 0; iItem < availablebytes; iItem++)
	        			dis.read();
	        	}
	        	Timber.i("Read holdTimeUnlock: %s", holdTimeUnlock);
	        }
        }
        catch (Exception e) {
	            Timber.e(e,"********holdTimeUnlock read = ");
	    } 
        // The flag is cleared and the snapshot taken after every field is read, so a revert
        // returns to exactly the loaded values.
        resetChangeStatus();
        backupConfig = new BtExtendedLockConfiguration(this);
    }

    /**
     * Copies all 15 settings, including the -2 markers, but not the changed flag or the backup.
     */
    private void copy(BtExtendedLockConfiguration cfg) {
        minTimeLock = cfg.minTimeLock;
        minTimeUnlock = cfg.minTimeUnlock;
        maxTimeLock = cfg.maxTimeLock;
        maxTimeUnlock = cfg.maxTimeUnlock;
        bumpLimitLock = cfg.bumpLimitLock;
        slopeLimitLock = cfg.slopeLimitLock;
        bumpLengthLock = cfg.bumpLengthLock;
        bumpLimitUnlock = cfg.bumpLimitUnlock;
        slopeLimitUnlock = cfg.slopeLimitUnlock;
        bumpLengthUnlock = cfg.bumpLengthUnlock;
        hardDropLimit  = cfg.hardDropLimit;
        hardCurrentLimit = cfg.hardCurrentLimit;
        hardCurrentDerivateLimit = cfg.hardCurrentDerivateLimit;
        hardCurrentBoostTime = cfg.hardCurrentBoostTime;
        holdTimeUnlock = cfg.holdTimeUnlock;
    }
    
    /*
     * Human readable configuration
     */
    
    public String toString() {
        // Each setting is written as "name: value" followed by CRLF, and the tail fields are shown
        // only when set.
        StringBuffer sb = new StringBuffer();
        sb.append("minTimeLock: ");
        sb.append(minTimeLock + "");
        sb.append("\r\n");
        sb.append("minTimeUnlock: ");
        sb.append(minTimeUnlock + "");
        sb.append("\r\n");
        sb.append("maxTimeLock: ");
        sb.append(maxTimeLock + "");
        sb.append("\r\n");
        sb.append("maxTimeUnlock: ");
        sb.append(maxTimeUnlock + "");
        sb.append("\r\n");
        sb.append("bumpLimitLock: ");
        sb.append(bumpLimitLock + "");
        sb.append("\r\n");
        sb.append("slopeLimitLock: ");
        sb.append(slopeLimitLock + "");
        sb.append("\r\n");
        sb.append("bumpLengthLock: ");
        sb.append(bumpLengthLock + "");
        sb.append("\r\n");
        sb.append("bumpLimitUnlock: ");
        sb.append(bumpLimitUnlock + "");
        sb.append("\r\n");
        sb.append("slopeLimitUnlock: ");
        sb.append(slopeLimitUnlock + "");
        sb.append("\r\n");
        sb.append("bumpLengthUnlock: ");
        sb.append(bumpLengthUnlock + "");
        sb.append("\r\n");
        sb.append("hardDropLimit: ");
        sb.append(hardDropLimit + "");
        sb.append("\r\n");
        sb.append("hardCurrentLimit: ");
        sb.append(hardCurrentLimit + "");
        sb.append("\r\n");
        sb.append("hardCurrentDerivateLimit: ");
        sb.append(hardCurrentDerivateLimit + "");
        sb.append("\r\n");
        if (hardCurrentBoostTime != -2)
        {
        	sb.append("hardCurrentBoostTime: ");
        	sb.append(hardCurrentBoostTime + "");
        	sb.append("\r\n");
        }
        if (holdTimeUnlock != -2)
        {
	        sb.append("holdTimeUnlock: ");
	        sb.append(holdTimeUnlock + "");
	        sb.append("\r\n");
        }

        return sb.toString();
    }

    /**
     * Throws NullPointerException if readFromStream has not run yet, because backupConfig is still
     * null.
     */
    public void revertChanges() {
        copy(backupConfig);
        isChangedSinceLoaded = false;
    }
}
