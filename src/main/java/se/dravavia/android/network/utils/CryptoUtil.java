package se.dravavia.android.network.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public final class CryptoUtil {
    private static final int TBDN_KEY_LENGTH = 16;
    private static final int PASSWORD_SALT_LENGTH = 16;
    private static final int PASSWORD_ITERATIONS = 10000;
    private static final int PASSWORD_HASH_BITS = 160;

    private CryptoUtil() {
    }

    /**
     * @return a new random salt and the PBKDF2 hash of the password with it, as "salt:hash" in
     * Base64, for checking the password later with passwordMatches
     */
    public static String passwordHash(String password) {
        byte[] salt = new byte[PASSWORD_SALT_LENGTH];
        new SecureRandom().nextBytes(salt);
        return Base64.encodeToString(salt, Base64.NO_WRAP) + ":" + pbkdf2(password, salt);
    }

    /**
     * @return whether the password gives the hash that passwordHash stored, with the salt stored
     * beside it; false for an empty or malformed stored value
     */
    public static boolean passwordMatches(String stored, String password) {
        int colon = stored.indexOf(':');
        return colon > 0 && MessageDigest.isEqual(stored.substring(colon + 1).getBytes(StandardCharsets.UTF_8),
                pbkdf2(password, Base64.decode(stored.substring(0, colon), Base64.NO_WRAP)).getBytes(StandardCharsets.UTF_8));
    }

    private static String pbkdf2(String password, byte[] salt) {
        try {
            PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt, PASSWORD_ITERATIONS, PASSWORD_HASH_BITS);
            byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
            return Base64.encodeToString(hash, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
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
