package se.dravavia.android.network.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

public final class CryptoUtil {
    private static final int TBDN_KEY_LENGTH = 16;

    private CryptoUtil() {
    }

    /**
     * @return the MD5 of the text's UTF-8 bytes as 32 lower case hex digits
     */
    public static String md5Sum(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Decodes a Base64 lock key (TBDN) into the 16 bytes a lock uses, cut or padded with zeros.
     */
    public static byte[] decodeTbdnKeyAs16ByteArray(String key) {
        return Arrays.copyOf(Base64.decode(key, Base64.NO_WRAP), TBDN_KEY_LENGTH);
    }
}
