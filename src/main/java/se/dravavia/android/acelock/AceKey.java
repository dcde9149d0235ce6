/*
 * Holds a lock key's secret bytes, address and validity window, given either as Dates with a time
 * zone string or as second counts. validFrom and validTo reduce either form to seconds, the form
 * AceCommand.makeLoginCommand packs into its login packet, and getTimeZone supplies its time
 * correction. challengeResponse answers a lock's challenge by hashing the key together with it.
 */
package se.dravavia.android.acelock;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;

import timber.log.Timber;

public class AceKey {
    private static final String TAG = AceKey.class.getSimpleName();
    /**
     * Left at 0 by the Date constructor, which is what makes validFrom and validTo fall back to
     * the Date fields.
     */
    private int mValidFromSec;
    private int mValidUntilSec;
    private Date mValidFrom;
    private Date mValidTo;
    private String mTimeZone;
    private byte[] mKey;
    private String mAddress;

    /**
     * Shared by both public constructors to store the key bytes and address.
     */
    private AceKey(byte[] keyData, String address) {
        this.mKey = keyData;
        this.mAddress = address;
    }

    public AceKey(Date validFrom, Date validTo, byte[] key, String address, String timeZone) {
        this(key, address);
        this.mValidFrom = validFrom;
        this.mValidTo = validTo;
        this.mTimeZone = timeZone;
    }

    public AceKey(int validFrom, int validTo, byte[] key, String address) {
        this(key, address);
        this.mValidFromSec = validFrom;
        this.mValidUntilSec = validTo;
    }

    public int validFrom() {
        // Seconds values are used directly when positive or when no Date was given; otherwise the
        // Date form is read.
        if (this.mValidFromSec > 0 || this.mValidFrom == null) {
            return this.mValidFromSec;
        }
        return (int) (this.mValidFrom.getTime() / 1000);
    }

    /**
     * Positive seconds win; otherwise the Date's milliseconds are divided by 1000, e.g.
     * 1,500,000,000,000 ms gives 1,500,000,000 s.
     */
    public int validTo() {
        if (this.mValidUntilSec > 0) {
            return this.mValidUntilSec;
        }
        return (int) (this.mValidTo.getTime() / 1000);
    }

    public String getAddress() {
        return this.mAddress;
    }

    // First 16 bytes of SHA-256 over key followed by challenge
    public byte[] challengeResponse(byte[] challenge) {
        // Key bytes come first and the challenge follows; a 16-byte key and 8-byte challenge make
        // 24 bytes to hash.
        byte[] combined = new byte[this.mKey.length + challenge.length];
        byte[] bytesHash = new byte[16];
        System.arraycopy(this.mKey, 0, combined, 0, this.mKey.length);
        System.arraycopy(challenge, 0, combined, this.mKey.length, challenge.length);
        byte[] hash = new byte[32];
        try {
            MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
            sha256.reset();
            hash = sha256.digest(combined);
        } catch (NoSuchAlgorithmException e) {
            Timber.tag(TAG).e(e, "getChallengeResponse: No SHA-256 algorithm available");
        }
        // The 32-byte SHA-256 digest is cut to its first 16 bytes.
        System.arraycopy(hash, 0, bytesHash, 0, 16);
        return bytesHash;
    }

    /**
     * Null when the seconds constructor was used; compensateTimezone reads a non-null value as
     * whole hours.
     */
    public String getTimeZone() {
        return this.mTimeZone;
    }
}
