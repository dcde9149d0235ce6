package se.dravavia.android.network.cipher;

import java.io.IOException;
import java.io.InputStream;

/**
 * Encrypts outgoing messages and decrypts incoming streams.
 */
public interface EncryptionStrategy {
    byte[] encodeMessage(byte[] message);

    InputStream decodeStream(InputStream stream) throws IOException;
}
