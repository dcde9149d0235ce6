/*
 * Checks the classic lock's framing in both directions with one payload, written through
 * LockDataOutputStream and read back through LockDataInputStream. The payload holds each of the
 * three special bytes, so the frame shows every escape.
 */
package se.dravavia.utforarapp.managers.bt.commonlock;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;

/**
 * The classic lock's framing: 0xC0 .. 0xC1, 0x7D escapes (byte ^ 0x20) and the sum checksum.
 */
public class LockDataStreamTest {
    /**
     * Each special byte becomes 0x7D followed by itself XOR 0x20, so 0xC0 becomes 0x7D 0xE0 and
     * 0x7D becomes 0x7D 0x5D.
     */
    private static final byte[] PAYLOAD = {0x01, (byte) 0xC0, 0x7D, (byte) 0xC1};
    // the sum 0x1FF gives checksum 0xFF
    private static final byte[] FRAME = {(byte) 0xC0, 0x01, 0x7D, (byte) 0xE0, 0x7D, 0x5D, 0x7D, (byte) 0xE1,
            (byte) 0xFF, (byte) 0xC1};

    @Test
    public void writesOneEscapedFrameWithChecksumPerFlush() throws IOException {
        ByteArrayOutputStream wire = new ByteArrayOutputStream();
        LockDataOutputStream out = new LockDataOutputStream(wire);
        out.write(PAYLOAD);
        // One flush closes the frame, so the written bytes must match the expected frame exactly.
        out.flush();
        assertArrayEquals(FRAME, wire.toByteArray());
    }

    @Test
    public void readsFramesAndRejectsBadChecksum() throws IOException {
        DataInputStream in = new DataInputStream(new LockDataInputStream(new ByteArrayInputStream(FRAME), 1000));
        byte[] read = new byte[4];
        in.readFully(read);
        assertArrayEquals(PAYLOAD, read);

        byte[] corrupt = FRAME.clone();
        // Index 8 is the checksum byte just before the closing 0xC1; the reader's own sum is 255
        // against the frame's 254.
        corrupt[8] = (byte) 0xFE;
        try {
            new LockDataInputStream(new ByteArrayInputStream(corrupt), 1000).read();
            fail("a frame with a wrong checksum was read");
        } catch (IOException e) {
            assertEquals("Bad checksum. Summed 255 expected 254", e.getMessage());
        }
    }
}
