/*
 * A two-byte header carries the seed of the keystream: encryption picks the seed, writes it as a
 * high nibble and then a low nibble, and XORs each payload byte with the next generator output.
 * Both decrypt methods and the InputStream wrapper rebuild the seed from the header and step the
 * same generator once per byte. Each key depends on every step before it, so payload bytes must be
 * handled strictly in order from the first one.
 */
package se.dravavia.android.network.cipher;

import androidx.annotation.NonNull;

import java.io.FilterInputStream;
import java.io.IOException;

public final class SttCipher implements EncryptionStrategy {
    /// This cipher is a simple xor stream cipher wherein each byte in the message
    /// is xor'ed by a pseudo random byte. The random sequence is repeatable since it
    /// comes from a simple pseudo random number generator algorithm.
    /// The random generator algorithm (seen as GetNewRandom) is a simple LFSR style
    /// generator.

    static int GetNewRandom(int old_value) {
        // Each of the eight rounds shifts the value left one bit and sets the new bit 0 to the
        // parity of bits 7, 3, 2 and 1 (mask 0x8e) taken before the shift. Only the low eight bits
        // of the input affect the result, and the final mask keeps it between 0 and 255.
        int mask = 0x8e; // shift back and xor
        int new_value = old_value;
        for (int i = 0; i < 8; i++) {
            int z = new_value & mask;
            int j = 1;
            int k = 128;
            new_value = new_value << 1;
            while ((j < 8)) {
                if ((z & k) != 0) {
                    new_value = new_value ^ 1;
                }
                j = j + 1;
                k = k >> 1;
            }
        }
        new_value = new_value & 0x00ff;
        return new_value;
    }

    /**
     * Seeds a new generator from the current time and returns a value from 0 to 254, which fits in
     * the two nibble header bytes.
     */
    static int GetSystemRandom() {
        java.util.Random rand = new java.util.Random(System.currentTimeMillis());
        return rand.nextInt(255);
    }

    static public byte[] EncryptMessage(byte[] msg) {
        int cipher_value = GetSystemRandom();
        byte[] crypted_msg = new byte[msg.length + 2];
        // The seed is split into nibbles: 0xA7 is written as 0x0A and then 0x07, and decryption
        // recombines them as (0x0A << 4) + 0x07.
        crypted_msg[0] = (byte) (cipher_value >> 4);
        crypted_msg[1] = (byte) (cipher_value & 0x0f);
        for (int i = 0; i < msg.length; i++) {
            cipher_value = GetNewRandom(cipher_value);
            int crypted_byte = msg[i] ^ cipher_value;
            crypted_msg[i + 2] = (byte) (crypted_byte & 0xff);
        }
        return crypted_msg;
    }


    public static byte[] DecryptMessage(byte[] crypted_msg) {
        // Needs at least two bytes; the header nibbles are never negative, so their signed byte
        // values add back to the original seed.
        int cipher_value = (crypted_msg[0] << 4) + crypted_msg[1];
        byte[] out_msg = new byte[crypted_msg.length - 2];
        int j = 0;
        for (int i = 2; i < crypted_msg.length; i++) {
            cipher_value = GetNewRandom(cipher_value);
            int final_byte = crypted_msg[i] ^ cipher_value;
            out_msg[j] = (byte) (final_byte & 0x00ff);
            j++;
        }
        return out_msg;
    }

    /**
     * Writes the plaintext over the same array from index 2 onward, leaving the header in place,
     * and returns the plaintext length; callers read the result starting at index 2.
     */
    public static int DecryptMessageInPlace(byte[] crypted_msg) {
        int cipher_value = (crypted_msg[0] << 4) + crypted_msg[1];
        int j = 2;
        for (int i = 2; i < crypted_msg.length; i++) {
            cipher_value = GetNewRandom(cipher_value);
            int final_byte = crypted_msg[i] ^ cipher_value;
            crypted_msg[j] = (byte) (final_byte & 0x00ff);
            j++;
        }
        return crypted_msg.length - 2;
    }

    @Override
    public byte[] encodeMessage(byte[] message) {
        return EncryptMessage(message);
    }

    @Override
    public java.io.InputStream decodeStream(java.io.InputStream stream) throws IOException {
        return new InputStream(stream);
    }

    public static class InputStream extends FilterInputStream {
        private int key;

        public InputStream(java.io.InputStream in) throws IOException {
            super(in);
            // Reads both header bytes at once, so the constructor blocks until they arrive, and
            // later reads start at the payload.
            key = in.read() << 4;
            key += in.read();
        }

        @Override
        public int read(@NonNull byte[] trg, int offset, int length) throws IOException {
            // Fills up to length bytes one at a time through read(). It returns -1 only when the
            // stream ends before any byte is read, and a short count when it ends later.
            int oldOffset = offset;
            while ((offset < oldOffset + length)) {
                int d = read();
                if (d != -1) {
                    trg[offset] = (byte) (d & 0xff);

                    offset++;
                } else {
                    if (offset == oldOffset) return -1;
                    break;
                }
            }
            return offset - oldOffset;
        }

        public int read() throws IOException {
            int msg = in.read();
            if (msg == -1) return -1;
            // The key advances only when a byte was actually read, which keeps it in step with the
            // encoder.
            key = GetNewRandom(key);
            int crypted_byte = msg ^ key;
            int final_byte = crypted_byte;
            return final_byte & 0xff;
        }
    }
}
