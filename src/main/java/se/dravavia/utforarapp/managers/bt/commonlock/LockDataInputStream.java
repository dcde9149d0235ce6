/*
 * Turns the lock's framed byte stream into plain message bytes. When the buffered message is
 * empty, a read takes one whole frame from the wrapped stream, strips delimiters and escapes,
 * checks the trailing checksum, and buffers the message without it. Later reads are served from
 * that buffer. A helper thread watches the time limit while a frame is read.
 */
package se.dravavia.utforarapp.managers.bt.commonlock;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

import se.dravavia.utforarapp.managers.bt.util.FilterInputStream;

import timber.log.Timber;

public class LockDataInputStream extends FilterInputStream {
	private static final int END_OF_FILE = -1;

	private InputStream msgStream;
	private long resendTime = System.currentTimeMillis() + 10000;
	private long readTimeLimit;
	private int readTimeout;
	private boolean isReadFinished;
	/**
	 * timeout is in milliseconds and limits the reading of one whole frame.
	 */
	public LockDataInputStream(InputStream in, int timeout) throws IOException {
		super(in);
		readTimeout = timeout;
	}

	public int read() throws IOException {
		if (msgStream == null || msgStream.available() == 0) {
			msgStream = readEntireMsg();
		}
		return msgStream.read();
	}

	/**
	 * read() loads a new frame once the buffer is empty, so a request longer than the current
	 * message blocks and continues into the next frame.
	 */
	public int read(byte[] array, int off, int len) throws IOException {
		for (int i = off; i < off + len; i++) {
			int b = read();
			if (b == END_OF_FILE) {
				if (i == off) {
					return END_OF_FILE;
				}
				else {
					return i - off;
				}
			}
			array[i] = (byte) (b & 0xFF);
		}
		return len;
	}
	private boolean isReadTimedOut() {
		return System.currentTimeMillis() > readTimeLimit;
	}

	private boolean resendTimedOut() {
		return System.currentTimeMillis() > resendTime;
	}

	private InputStream readEntireMsg() throws IOException {
		int b;
		int lastByte = -1;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		boolean runChekstream =false;
		Timber.i("Reading entire msg...");
		readTimeLimit = System.currentTimeMillis() + readTimeout;
		isReadFinished = false;
		// Polls once a second. After the time limit it closes msgStream, the previous message's
		// buffer, and exits; it also exits once the finally block sets isReadFinished.
		Thread t = new Thread(new Runnable() {


			@Override
			public void run() {
				while(!isReadFinished) {
					if (isReadTimedOut()) {
						try {
							if(msgStream!=null) {
								msgStream.close();
							}
						} catch (IOException e) {
						}
						return;
					}
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
					}
				}
			}
		});
		t.start();
		try {
			while (!isReadTimedOut()) {
				if(!runChekstream) {

					// The first byte must arrive within 150 polls of 50 ms, about 7.5 seconds, or
					// LockException 232 is thrown. After that only the readTimeout limit applies.
					int timeout = 0;
					int maxTimeOut = 150;
					while (in.available() == 0 && timeout < maxTimeOut) {
						timeout++;
						try {
							Thread.sleep(50);
						} catch (InterruptedException e) {

						}
					}
					if (timeout == maxTimeOut) {
						Timber.e("---------------varning LockException --------------");
						throw new LockException(232);
					}
					runChekstream = true;
				}
				if (in.available() == 0) {
					try {
						Thread.sleep(50);
					} catch (InterruptedException e) {

					}
					continue;
				}
				b = in.read();
				if (b == END_OF_FILE) {
					throw new EOFException("Unexpected EOF.");
				} else if (b == LockConstants.START_OF_FRAME || b == LockConstants.ESCAPE_CHAR) {
					// ignore;
				} else if (b == LockConstants.END_OF_FRAME) {
					Timber.i("---");
					byte[] dataBytes = baos.toByteArray();
					assertCorrectChecksum(dataBytes);
					// The checksum byte stays in dataBytes for the check but is left out of the
					// returned stream.
					return new ByteArrayInputStream(dataBytes, 0, baos.size() - 1);
				} else {
					int dataByte = b;

					// lastByte is updated for every byte, including the escape byte, so only the
					// byte right after 0x7D is unescaped.
					if (lastByte == LockConstants.ESCAPE_CHAR) {
						dataByte = b ^ 0x20;
					}
					baos.write(dataByte);



				}
				lastByte = b;
			}
		} finally {
			isReadFinished = true;
		}
		throw new TimedOutException();
	}

	/**
	 * The last byte must equal the sum of the others modulo 256, so 0x01 0x02 0x03 passes and 0x01
	 * 0x02 0x04 throws.
	 */
	private void assertCorrectChecksum(byte[] dataBytes) throws IOException {
		if (dataBytes.length == 0) {
			throw new IOException("Empty frame.");
		}
		int expectedChecksum = dataBytes[dataBytes.length - 1] & 0xFF;
		int summedChecksum = 0;
		for (int i = 0; i < dataBytes.length - 1; i++) {
			summedChecksum += dataBytes[i] & 0xFF;
		}
		if (summedChecksum % 256 != expectedChecksum) {
			throw new IOException("Bad checksum. Summed "
					+ (summedChecksum % 256) + " expected " + expectedChecksum);
		}
	}

	/**
	 * Reads count bytes through read(), so it too can pull in further frames.
	 */
	public long skip(int count) throws IOException {
		int i = 0;
		for (i = 0; i < count; i++) {
			read();
		}
		return i;
	}

	public int available() throws IOException {
		return msgStream == null ? 0 : msgStream.available();
	}
}
