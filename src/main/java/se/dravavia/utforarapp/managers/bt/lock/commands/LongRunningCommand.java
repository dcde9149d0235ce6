/*
 * For commands whose work continues after the first reply. After the command's own reply is
 * checked, a GetStatusCommand is polled every 500 ms until the lock no longer reports the
 * operation in progress. If the deadline passes first, a TimedOutException is thrown. If the
 * operation did not succeed, a LockException with the status string is thrown. cancel only sets a
 * flag.
 */
package se.dravavia.utforarapp.managers.bt.lock.commands;

import java.io.IOException;

import se.dravavia.utforarapp.managers.bt.BtKey;
import se.dravavia.utforarapp.managers.bt.commonlock.LockConnection;
import se.dravavia.utforarapp.managers.bt.commonlock.LockException;
import se.dravavia.utforarapp.managers.bt.commonlock.TimedOutException;

public abstract class LongRunningCommand extends BaseCommand {

    public static final long DEFAULT_TIMEOUT = 30000;
    private long timeout;
    protected volatile boolean isCancelled;

    public LongRunningCommand() {
        this(DEFAULT_TIMEOUT);
    }

    public LongRunningCommand(long timeout) {
        this.timeout = timeout;
    }

    @Override
    protected void handleResponse(BtKey key, LockConnection connection) throws IOException {
        super.handleResponse(key, connection);
        waitForOperationFinish(key, connection);
    }

    protected void waitForOperationFinish(BtKey key, LockConnection connection) throws IOException {
        // The deadline is fixed before the first poll, so poll time counts too. With the default
        // 30000 ms and 500 ms sleeps there are at most about 60 further polls.
        long timeoutTime = System.currentTimeMillis() + timeout;

        // One instance is reused for every poll so its counters carry over between polls.
        GetStatusCommand statusCmd = new GetStatusCommand();
        statusCmd.execute(key, connection);

        while (statusCmd.isOperationInProgress()) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                // Interruption is ignored; the timeout check below still applies.
            }
            // Checked after the sleep and before polling again, so no poll starts once the
            // deadline has passed.
            if (timeoutTime < System.currentTimeMillis()) {
                throw new TimedOutException();
            }
            statusCmd.execute(key, connection);
        }

        if (!statusCmd.operationSucceeded()) {
            String extraMsg = statusCmd.statusString();
            // A missing status string becomes empty so the message reads "Failed long running
            // operation. ".
            if (extraMsg == null) {
                extraMsg = "";
            }
            throw new LockException("Failed long running operation. " + extraMsg);
        }
    }

    /**
     * This is just a flag, no actual cancelling is done. This must be implemented in the subclass
     * with any interrupts that are needed.
     */
    public void cancel() {
        isCancelled = true;
    }

    public boolean isCancelled() {
        return isCancelled;
    }
}
