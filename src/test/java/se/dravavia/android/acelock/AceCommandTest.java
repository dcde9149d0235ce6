/*
 * Checks AceKey and AceCommand against fixed byte arrays. The challenge response is compared with
 * a known digest, the login frame is read back little-endian field by field, and each command
 * builder's output is compared byte for byte. range and hex build both the inputs and the expected
 * values.
 */
package se.dravavia.android.acelock;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

import se.dravavia.android.acelock.types.AceAction;

/**
 * The bytes an Ace lock checks: the challenge response of a key, the login frame and the command
 * frames.
 */
public class AceCommandTest {
    /**
     * Key bytes 0..15. The challenge below is bytes 16..31, so together they form the bytes 0..31
     * that the digest is taken over.
     */
    private static final byte[] KEY = range(0, 16);

    @Test
    public void keyAnswersChallengeAndLoginCarriesItsValidity() {
        AceKey key = new AceKey(1700000000, 2000000000, KEY, "C44F330A1B2C");

        // SHA-256 of the bytes 0..31, first half
        assertArrayEquals(hex("630dcd2966c4336691125448bbb25b4f"), key.challengeResponse(range(16, 32)));

        long before = System.currentTimeMillis() / 1000;
        // The 20-byte frame holds the two validity ints, the current time in seconds, six zero
        // bytes and a short 1 at offset 18.
        ByteBuffer login = ByteBuffer.wrap(AceCommand.makeLoginCommand(key, null, true)).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals(20, login.limit());
        assertEquals(1700000000, login.getInt());
        assertEquals(2000000000, login.getInt());
        // The mask reads the time as unsigned, and the check allows up to 2 s between taking
        // before and building the frame.
        long time = login.getInt() & 0xFFFFFFFFL;
        assertTrue(time >= before && time <= before + 2);
        assertArrayEquals(new byte[6], Arrays.copyOfRange(login.array(), 12, 18));
        // getShort(18) is an absolute read; bytes 12..17 are checked through the backing array
        // instead of by reading them in order.
        assertEquals(1, login.getShort(18));
    }

    @Test
    public void commandFrames() {
        assertArrayEquals(new byte[]{0, 1, (byte) 0xC0}, AceCommand.makeActionCommand(AceAction.UNLOCK, true, true, false));
        assertArrayEquals(new byte[]{0, 0, 0x60}, AceCommand.makeActionCommand(AceAction.LOCK, false, true, true));
        assertArrayEquals(new byte[]{2, 6}, AceCommand.makeInfoRequest(AceCommand.INFO_PRODUCT_ID));
        assertArrayEquals(new byte[]{1, 0, 12, 0}, AceCommand.makeConfigGetParameter(12));
        // The id 0x0102 and the value 0x1234 are both written low byte first.
        assertArrayEquals(new byte[]{1, 1, 2, 1, 0x34, 0x12}, AceCommand.makeConfigSetParameter(0x0102, 0x1234));
        assertArrayEquals(new byte[]{5, 1, 1, 2, 3, 4, 5, 6}, AceCommand.makeBlacklistAdd(range(1, 7)));
        // A blacklist entry needs six bytes, so five bytes give null.
        assertNull(AceCommand.makeBlacklistAdd(range(1, 6)));
        assertArrayEquals(new byte[]{4, 0, 1}, AceCommand.makeUpgradeReboot(AceCommand.UPGRADE_REBOOT_DFU));
    }

    private static byte[] range(int from, int to) {
        byte[] b = new byte[to - from];
        for (int i = 0; i < b.length; i++) {
            // The cast wraps values above 127, but these tests only use values below 32.
            b[i] = (byte) (from + i);
        }
        return b;
    }

    private static byte[] hex(String s) {
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) {
            // Two hex digits per byte, in either case. With an odd length, the last digit is
            // dropped.
            b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }
}
