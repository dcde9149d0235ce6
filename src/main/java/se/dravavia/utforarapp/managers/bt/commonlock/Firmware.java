/*
 * Describes one firmware image for upload: its version, size, checksum and signature.
 * writeDescriptorToStream sends the header. chunks() opens a fresh stream from the reader for each
 * enumeration and prefetches one chunk, so hasMoreElements can tell whether data remains. Two
 * Firmware objects are equal when their checksums match, whatever their other fields.
 */
package se.dravavia.utforarapp.managers.bt.commonlock;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;

import timber.log.Timber;

public class Firmware {

	private BtFirmwareVersion version;
	private FirmwareReader reader;
	private int fwDataSize;
	private byte[] signature;
	private int checkSum32;
	private int chunkSize;
	public int checkSum32() {
		return checkSum32;
	}

	public Firmware(FirmwareReader reader, BtFirmwareVersion version, byte[] signature, int checkSum, int chunkSize) throws IOException {
		super();
		this.version = version;
		this.reader = reader;
		this.signature = signature;
		fwDataSize = reader.size();
		this.checkSum32 = checkSum;
		this.chunkSize = chunkSize;
	}

	public void writeDescriptorToStream(DataOutputStream dos) throws IOException {
		// DataOutputStream.write(int) keeps only the low eight bits of the target.
		dos.write(version.getTarget());
		dos.writeInt(fwDataSize);
		dos.writeInt(checkSum32 );
		// This sends the index of the last chunk. For example, 1024 bytes in 256-byte chunks gives
		// 1024/256 - 1 = 3, and a trailing partial chunk is counted as well. A chunkSize of 0
		// throws ArithmeticException.
		dos.writeShort(((fwDataSize + chunkSize - 1)/chunkSize)-1);
		dos.write(signature);
	}

	public Enumeration chunks() throws IOException {
		return new ChunkEnumeration(chunkSize);
	}

	public int size() throws IOException {
		return fwDataSize;
	}
	public boolean equals(java.lang.Object object) {
		if (object == null) {
			return false;
		}
		try {
			Firmware fw = (Firmware)object;
			Timber.i("%s == %s", checkSum32,fw.checkSum32);
			return fw.checkSum32 == checkSum32;
		}
		catch (ClassCastException ex) {
			return false;
		}
	}

	public BtFirmwareVersion version() {
		return version;
	}

	public class ChunkEnumeration implements Enumeration {

		private int maxChunkSize;
		private InputStream fwDataStream;
		private byte[] nextChunk;
		private int currentDataIndex;

		/**
		 * Loads the first chunk at once, so an empty image makes hasMoreElements false from the
		 * start.
		 */
		public ChunkEnumeration(int maxChunkSize) throws IOException {
			this.maxChunkSize = maxChunkSize;
			fwDataStream = reader.openStream();
			nextChunk = loadNextChunk();
		}

		/**
		 * Returns null at end of stream or on an I/O error, and closes the stream in both cases.
		 * Any read returning fewer bytes than requested yields a trimmed chunk, and InputStream
		 * allows such reads before the end too.
		 */
		private byte[] loadNextChunk() {
			try {
				byte[] chunk = new byte[maxChunkSize];
				int readByteCount = fwDataStream.read(chunk);
				if (readByteCount == -1) {
					closeStream();
					return null;
				}
				if (readByteCount != maxChunkSize) {
					byte[] smallerChunk = new byte[readByteCount];
					System.arraycopy(chunk, 0, smallerChunk, 0, smallerChunk.length);
					chunk = smallerChunk;
				}
				return chunk;
			}
			catch (IOException ex) {
				ex.printStackTrace();
				closeStream();
				return null;
			}
		}

		private void closeStream() {
			try {
				fwDataStream.close();
			}
			catch (IOException ex) {
				ex.printStackTrace();
			}
		}

		/**
		 * Call only while hasMoreElements is true, since an exhausted enumeration holds a null
		 * chunk that fails on chunk.length. currentDataIndex counts the bytes handed out so far.
		 */
		public Object nextElement() {
			byte[] chunk = nextChunk;
			nextChunk = loadNextChunk();
			currentDataIndex += chunk.length;
			return chunk;
		}

		public boolean hasMoreElements() {
			return nextChunk != null;
		}

		public byte[] nextChunk() {
			return (byte[])nextElement();
		}

		public int getMaxChunkLength() throws IOException {
			return maxChunkSize;
		}

		public int getCurrentDataIndex() {
			return currentDataIndex;
		}

	}


}
