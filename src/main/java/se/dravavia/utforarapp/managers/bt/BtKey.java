/*
 * Holds one Bluetooth key with its validity dates and address, and answers a lock challenge by
 * hashing it. The constructor Base64-decodes the key once, so getKey() returns the bytes and
 * getKeyAsString() returns the text it came from. encryptTbdn builds its MD2 hash from its two
 * arguments only.
 */
package se.dravavia.utforarapp.managers.bt;

import android.util.Base64;

import java.util.Date;

import se.dravavia.utforarapp.managers.bt.util.MD2Digest;

/**
 * Contains the keys for Bluetooth
 */
public class BtKey {
    private final Date mValidFrom;
    private final Date mValidTo;
    private final byte[] mKey;
    private final String mKeyAsString;
    private final String mAddress;

    public BtKey(Date validFrom, Date validTo, String key, String address) {
        mValidFrom = validFrom;
        mValidTo = validTo;
        // NO_WRAP matches the key text as a single unbroken line; if the text is not valid Base64,
        // the constructor throws.
        mKey = Base64.decode(key, Base64.NO_WRAP);
        mKeyAsString = key;
        mAddress = address;
    }

    public byte[] getKey() {
        return mKey;
    }

    public String getKeyAsString() {
        return mKeyAsString;
    }

    public Date validFrom() {
        return mValidFrom;
    }

    public Date validTo() {
        return mValidTo;
    }

    public String getAddress() {
        return mAddress;
    }

    /**
     * The hash covers lockKeyCode first and challengeCode second, so swapping the arguments gives
     * a different result; the buffer is sized by getDigestSize().
     */
    public byte[] encryptTbdn(byte[] challengeCode, byte[] lockKeyCode) {
        MD2Digest digest = new MD2Digest();
        byte[] result = new byte[digest.getDigestSize()];

        digest.update(lockKeyCode, 0, lockKeyCode.length);
        digest.update(challengeCode, 0, challengeCode.length);

        digest.doFinal(result, 0);
        return result;
    }
}
