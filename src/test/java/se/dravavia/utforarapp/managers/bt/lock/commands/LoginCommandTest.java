/*
 * Serializes a login with an unlock command chained to it and reads the bytes back field by field,
 * then checks the answer to a challenge. The key is Base64 text of a single ASCII letter, which
 * keeps the hash check easy to follow.
 */
package se.dravavia.utforarapp.managers.bt.lock.commands;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.ByteArrayInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.GregorianCalendar;

import se.dravavia.utforarapp.managers.bt.BtKey;

/**
 * A classic lock's login: the request with the command chained to it, and the MD2 answer to the
 * challenge.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginCommandTest {
    /**
     * Base64 of the single byte "a", the form BtKey takes its key in.
     */
    private static final String KEY = Base64.encodeToString("a".getBytes(StandardCharsets.US_ASCII), Base64.NO_WRAP);

    @Test
    public void loginCarriesValidityAndChainsTheCommand() throws IOException {
        BtKey key = new BtKey(new GregorianCalendar(2024, Calendar.MARCH, 5, 6, 7, 8).getTime(),
                new GregorianCalendar(2031, Calendar.DECEMBER, 24, 23, 59, 58).getTime(), KEY, "18:E2:88:0A:0B:0C");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new LoginCommand(key, false, new UnlockCommand(), null, null).writeToStream(new DataOutputStream(bytes));

        DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
        assertEquals(10, in.readShort());
        assertEquals(19, in.readInt());
        byte[] dates = new byte[12];
        in.readFully(dates);
        // Each time is written as two-digit year, month counted from one, day, hour, minute and
        // second, so the zero-based Calendar month constant comes out one higher.
        assertArrayEquals(new byte[]{24, 3, 5, 6, 7, 8, 31, 12, 24, 23, 59, 58}, dates);
        // These six bytes are not checked.
        in.skipBytes(6);
        assertEquals(1, in.read()); // synchronized with the server
        assertEquals(1, in.read()); // a command follows
        // From here on are the chained command's own bytes, and nothing may follow them.
        assertEquals(0x28, in.readShort());
        assertEquals(0, in.readInt());
        assertEquals(0, in.read());
        assertEquals(0, in.available());
    }

    @Test
    public void challengeIsAnsweredWithMd2OfKeyAndChallenge() {
        // Only the key matters for the challenge, so the other arguments are null. The answer
        // hashes the key's bytes followed by the challenge, here "a" and "bc", which is why it
        // equals MD2 of "abc".
        BtKey key = new BtKey(null, null, KEY, null);
        // RFC 1319: MD2("abc")
        assertArrayEquals(hex("da853b0d3f88d99b30283a69e6ded6bb"),
                key.encryptTbdn("bc".getBytes(StandardCharsets.US_ASCII), key.getKey()));
    }

    private static byte[] hex(String s) {
        // Uses two hex digits per byte; for example, "da" parses to 218, which is stored as the
        // byte -38.
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }
}
