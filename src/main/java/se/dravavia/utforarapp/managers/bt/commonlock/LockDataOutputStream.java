/*
 * Frames outgoing bytes for the lock. Written bytes are escaped into a buffer after a start byte,
 * and flush closes the frame with a checksum and an end byte before sending the whole buffer.
 */
package se.dravavia.utforarapp.managers.bt.commonlock;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class LockDataOutputStream extends OutputStream {
    private ByteArrayOutputStream bos = new ByteArrayOutputStream();
    private OutputStream os;
    int checkSum;
    boolean escapeNextChar;
    boolean isStartOfFrameSent;

    public LockDataOutputStream(OutputStream os) {
        this.os = os;
    }

    public void write(int b1) throws IOException {
        int b = b1 & 0xFF;
        if (!isStartOfFrameSent) {
            writeByte(LockConstants.START_OF_FRAME);
            isStartOfFrameSent = true;
            checkSum = 0;
        }
        // The checksum sums the unescaped bytes. flush writes it through write, so it is escaped
        // as well when it equals a control byte.
        checkSum += b;
        if (b == LockConstants.ESCAPE_CHAR || b == LockConstants.START_OF_FRAME || b == LockConstants.END_OF_FRAME) {
            writeByte(LockConstants.ESCAPE_CHAR);
            b = b ^ 0x20;
        }
        writeByte(b);
    }

    /**
     * If nothing was written since the last flush, no frame is added and only the wrapped stream
     * is flushed.
     */
    public void flush() throws IOException {
        if (isStartOfFrameSent) {
            write(checkSum % 256);
            writeByte(LockConstants.END_OF_FRAME);
            isStartOfFrameSent = false;
        }
        os.write(bos.toByteArray());
        bos.reset();
        os.flush();
    }

    private void writeByte(int b) throws IOException {
        bos.write(b);
    }

    /**
     * Closes the wrapped stream without flushing, so buffered bytes are not sent.
     */
    public void close() throws IOException {
        os.close();
    }

}
