/*
 * Upgrades lock firmware in one long-running exchange: the initial 0x3d request carries the
 * firmware descriptor from getParamData, and handleResponse drives the rest on the same
 * connection. After a good status it streams the image chunk by chunk with the inner WriteFirmware
 * command (0x3e), sends FinalizeFirmwareUpgrade (0x3f) unless cancelled, closes the connection and
 * polls to reopen it for up to three minutes, logs in again if a LoginCommand was given, and waits
 * for the operation to finish. The inherited isCancelled flag is checked between chunks and
 * between reconnect attempts, and a cancelled upgrade ends in a LockException.
 */
package se.dravavia.utforarapp.managers.bt.lock.commands;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InterruptedIOException;

import se.dravavia.utforarapp.managers.bt.BtKey;
import se.dravavia.utforarapp.managers.bt.commonlock.Firmware;
import se.dravavia.utforarapp.managers.bt.commonlock.LockConnection;
import se.dravavia.utforarapp.managers.bt.commonlock.LockException;
import se.dravavia.utforarapp.managers.bt.commonlock.TimedOutException;
import se.dravavia.utforarapp.managers.bt.lock.ProgressObserver;

import timber.log.Timber;

public class UpgradeFirmwareCommand extends LongRunningCommand {

    private Firmware firmware;
    /**
     * Optional; when null, the reconnected session skips login and goes straight to waiting for
     * the operation to finish.
     */
    private LoginCommand loginCmd;
    /**
     * May stay null, in which case progress values are dropped.
     */
    private ProgressObserver observer;

    public UpgradeFirmwareCommand(Firmware fw, LoginCommand lm) {
        super(120000L);  // 2 minutes timeout
        firmware = fw;
        loginCmd = lm;
    }

    public void setProgressObserver(ProgressObserver observer) {
        this.observer = observer;
    }

    private void notifyProgressObserver(int progress) {
        if (this.observer != null) {
            this.observer.onProgressChanged(progress);
        }
    }

    /**
     * Inner class so it can read the enclosing firmware and isCancelled and report progress; one
     * instance sends every chunk, each as its own request answered by its own response.
     */
    public class WriteFirmware extends BaseCommand {

        Firmware.ChunkEnumeration chunksEnum;

        @Override
        public void execute(BtKey key, LockConnection connection) throws IOException {

            // writeParamData calls nextChunk() on this enumeration, so it must be set here before
            // the first writeRequest.
            chunksEnum = (Firmware.ChunkEnumeration) firmware.chunks();

            // Send one chunk per request until all chunks are written or the upgrade is cancelled
            while (chunksEnum.hasMoreElements() && !isCancelled) {
                connection.writeRequest(this);
                CommandResponse response = new CommandResponse(connection.inputStream());
                // A bad status throws out of the loop, so the remaining chunks, the finalize step
                // and the reconnect are all skipped.
                response.throwLockExceptionIfStatusCodeWithError();
                // Progress in thousandths: an index of 5000 in a 20000-byte image reports 5000 *
                // 1000 / 20000 = 250.
                notifyProgressObserver((chunksEnum.getCurrentDataIndex() * 1000) / firmware.size());
            }
        }

        @Override
        public int cmdId() {
            return 0x3e;
        }

        @Override
        public void writeParamData(DataOutputStream dos) throws IOException {
            // Captured before nextChunk() moves the enumeration on, so the index written belongs
            // to this chunk.
            int currentDataIndex = chunksEnum.getCurrentDataIndex();
            byte chunk[] = chunksEnum.nextChunk();
            int chunkLength = chunk.length;

            // The declared block length is fixed at 4 index bytes + 2 length bytes + a full
            // maximum-size chunk. With a maximum of 128 and a 100-byte last chunk, 134 is written,
            // followed by 4 + 2 + 100 bytes and 28 bytes of 0xFF padding, which is 134 bytes in
            // all.
            dos.writeInt(chunksEnum.getMaxChunkLength() + 6);
            // Current data index, 4 bytes
            dos.writeInt(currentDataIndex);
            // length of this chunk, 2 bytes
            dos.writeShort(chunkLength);
            // Data of this chunk
            dos.write(chunk, 0, chunkLength);
            // Fill the rest of this block with "empty" values
            if (chunkLength < chunksEnum.getMaxChunkLength()) {
                byte empty[] = new byte[chunksEnum.getMaxChunkLength() - chunkLength];
                for (int i = 0; i < empty.length; i++) {
                    empty[i] = (byte) 0xFF;
                }
                dos.write(empty);
            }
        }

    }

    /**
     * Defines only its command id; it is sent once after the last chunk, and only when the upgrade
     * was not cancelled.
     */
    public class FinalizeFirmwareUpgrade extends BaseCommand {

        @Override
        public int cmdId() {
            return 0x3f;
        }
    }

    @Override
    protected byte[] getParamData() throws IOException {
        // Write firmware descriptor
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bos);
        firmware.writeDescriptorToStream(dos);
        return bos.toByteArray();
    }

    @Override
    public void handleResponse(BtKey key, LockConnection connection) throws IOException {
        CommandResponse response = new CommandResponse(connection.inputStream());
        response.throwLockExceptionIfStatusCodeWithError();

        WriteFirmware writeCmd = new WriteFirmware();
        writeCmd.execute(key, connection);

        // Finalize upgrade only if it was not cancelled
        if (!isCancelled) {
            FinalizeFirmwareUpgrade finalizeCmd = new FinalizeFirmwareUpgrade();
            finalizeCmd.execute(key, connection);
        }
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // We should now close the connection
        connection.close();
        // Now wait some time and try to reconnect to the lock
        long timeWhenToCancelReopen = System.currentTimeMillis() + 180000; // 3 minutes
        // The deadline counts from just after the close. Each pass sleeps 2 s first, so the first
        // reopen is tried about 2 s in, and roughly 90 attempts fit before TimedOutException.
        while (!isCancelled) {
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                // Restores the interrupt flag before turning the interruption into an I/O
                // exception for the caller.
                Thread.currentThread().interrupt();
                throw new InterruptedIOException("Interrupted while waiting to reconnect.");
            }
            if (System.currentTimeMillis() > timeWhenToCancelReopen) {
                throw new TimedOutException();
            }
            try {
                // Any IOException here counts as not ready yet and is retried after the next 2 s
                // sleep, until the deadline passes.
                connection.reopenUpgrade();
            } catch (IOException ioe) {
                Timber.i("Retrying in two seconds...");
                // ok, lets retry in 2 seconds
                continue;
            }
            if (loginCmd != null) {
                try {
                    // Login is retried once on a freshly reopened connection; if that second
                    // attempt throws, the exception leaves handleResponse.
                    loginCmd.execute(key, connection);
                } catch (Exception e) {
                    Timber.i(e, "Got exception :");
                    // Reopen the connection and retry the login
                    connection.reopenUpgradeAfterFail();
                    loginCmd.execute(key, connection);
                }
            }
            // A single successful reopen is enough; the method returns normally once the wait
            // completes.
            waitForOperationFinish(key, connection);
            return;
        }
        // Reached only when isCancelled is set, either before the reconnect loop began (in which
        // case finalize was also skipped) or between attempts.
        throw new LockException("Upgrade cancelled.");
    }

    @Override
    public int cmdId() {
        return 0x3d;
    }

}
