/*
 * Runs a Bluetooth lock or unlock against one lock. performLockAction builds a BtKey from the
 * device address and the lock's TBDN, then performLockOperation opens a connection on a new thread
 * and executes a LoginCommand that wraps the chosen LockCommand or UnlockCommand. The login
 * callback can report a failure, mark the result to be ignored, or hand over a temporary TBDN,
 * which restarts the operation with a new key on a fresh thread. Results go to the superclass's
 * lockOperationCompleted with status 0 or 1 and a battery code. mAction, mKey, mThread and
 * mLockConnection are shared across these calls, so performLockAction must run before
 * performLockActionWithTemporaryKey.
 */
package se.dravavia.utforarapp.managers.lock.communicators.btlock;

import java.io.IOException;

import javax.inject.Inject;

import se.dravavia.utforarapp.data.DataManager;
import se.dravavia.utforarapp.data.models.LockInfo;
import se.dravavia.utforarapp.data.models.Person;
import se.dravavia.utforarapp.data.models.TBDN;
import se.dravavia.utforarapp.managers.bt.BtKey;
import se.dravavia.utforarapp.managers.bt.SttLockConnector;
import se.dravavia.utforarapp.managers.bt.commonlock.LockConnection;
import se.dravavia.utforarapp.managers.bt.commonlock.LockException;
import se.dravavia.utforarapp.managers.bt.lock.commands.BaseCommand;
import se.dravavia.utforarapp.managers.bt.lock.commands.LockCommand;
import se.dravavia.utforarapp.managers.bt.lock.commands.LoginCommand;
import se.dravavia.utforarapp.managers.bt.lock.commands.LongRunningCommand;
import se.dravavia.utforarapp.managers.bt.lock.commands.UnlockCommand;
import se.dravavia.utforarapp.managers.lock.LockActionCallback;
import se.dravavia.utforarapp.managers.lock.LockActionFailCode;
import se.dravavia.utforarapp.managers.lock.LockDevice;
import se.dravavia.utforarapp.managers.lock.LockManager;
import se.dravavia.utforarapp.managers.lock.communicators.LockCommunicator;
import se.dravavia.utforarapp.managers.lock.configuration.BtLoginCommandCallback;
import se.dravavia.utforarapp.managers.login.Session;
import se.dravavia.utforarapp.network.RestDataDownloader;
import se.dravavia.utforarapp.network.RestDataPoster;

import timber.log.Timber;

public class BtLockCommunicator extends LockCommunicator {
    /**
     * Event action values sent in results; getLockEventActionForLockAction maps LockManager.Action
     * LOCK to 1 and UNLOCK to 0.
     */
    public static final int LOCK = 1;
    public static final int UNLOCK = 0;
    // Represents the state of a lock operation.
    public static final int SUCCESS = 0;
    public static final int FAILURE = 1;
    public static final int BATTERY_CHANGE = 2;
    //Represents the Battery status from the lock
    public static final int BATTERY_CODE_GOOD = 0;
    public static final int BATTERY_CODE_LOW = 1;
    public static final int BATTERY_CODE_CRITICAL = 2;
    /**
     * Worker thread of the latest run; the finally block compares against it to tell whether a
     * newer temporary-key run has taken over.
     */
    private Thread mThread;
    /**
     * Action from the last performLockAction call, reused when a temporary key restarts the
     * operation and when every result is built.
     */
    private LockManager.Action mAction;
    /**
     * Key of the current run; its address also identifies the lock in every reported result.
     */
    private BtKey mKey;
    /**
     * Connection of the latest run, kept in a field so closeConnection can close it from another
     * thread.
     */
    private LockConnection mLockConnection;
    private Session mSession;
    private RestDataDownloader mRestDataDownloader;

    @Inject
    public BtLockCommunicator(DataManager dataManager, RestDataPoster restDataPoster, RestDataDownloader restDataDownloader,
                              Session session) {
        super(dataManager, restDataPoster);
        this.mRestDataDownloader = restDataDownloader;
        this.mSession = session;
    }

    @Override
    public String toString() {
        return "BT";
    }

    /**
     * Performs a lock operation over BT.
     *
     * @param action           Lock operation to perform. "Lock" or "Unlock".
     * @param lockActionCallback A callback for the result of the operation
     * @param lock             A chosen LockInfo object from the database.
     */
    @Override
    public void performLockAction(Person person, LockDevice device, LockManager.Action action, LockActionCallback lockActionCallback, LockInfo lock) {
        super.performLockAction(person, device, action, lockActionCallback, lock);
        mAction = action;
        // The key takes its validity window and key value from the TBDN and its target from the
        // Bluetooth device address.
        mKey = createBtKey(device.getBluetoothDevice().getAddress(), lock.getTBDN());
        performLockOperation(getBtCommandForLockManagerAction(mAction), false);
    }

    /**
     * Performs a lock/unlock operation using a temporary key.
     *
     */
    public void performLockActionWithTemporaryKey(TBDN tbdn) {
        // Keeps the previous key's address and swaps only the TBDN, so mKey must already be set by
        // performLockAction or this throws a NullPointerException. The true flag tells
        // LoginCommand that the key is temporary.
        mKey = createBtKey(mKey.getAddress(), tbdn);
        performLockOperation(getBtCommandForLockManagerAction(mAction), true);
    }

    private BtKey createBtKey(String address, TBDN tbdn) {
        return new BtKey(tbdn.getValidFrom(), tbdn.getValidUntil(), tbdn.getKey(), address);
    }

    private void performLockOperation(final BaseCommand command, final boolean temporary) {
        mThread = new Thread(() -> {
            // Cleared first so that if open throws, closeConnection finds no connection left over
            // from an earlier run.
            mLockConnection = null;
            // Local copy so this thread can still close its own connection after a newer run has
            // replaced mLockConnection.
            LockConnection connection = null;
            LoginCommandCallback loginCallback = new LoginCommandCallback();

            try {
                mLockConnection = SttLockConnector.getInstance().open(mKey.getAddress(), false);
                connection = mLockConnection;
                mLockActionCallback.onConnected();
                // The login command runs the lock or unlock command after logging in. Its callback
                // may set its ignore flag or start a temporary-key run.
                new LoginCommand(mKey, temporary, command, mRestDataDownloader, loginCallback).execute(mKey, connection);

                // Success is reported unless the login callback set mIgnore through
                // onIgnoreResult; any exception from open or execute skips this and goes to the
                // catch blocks instead.
                if (!loginCallback.mIgnore)
                    lockOperationSucceeded(command);
            } catch (LockException e) {
                Timber.w(e, "BT got LockException when performing lock operation.");
                LockActionFailCode failCode = LockActionFailCode.UNKNOWN;
                // Maps the lock's error code onto a fail code: 120 gives CONNECTION_FAILED, 71
                // INVALID_KEYS, 135 TIMED_OUT and 7 BATTERY_DEAD; any other code stays UNKNOWN.
                switch (e.getCode()) {
                    case 120: {
                        failCode = LockActionFailCode.CONNECTION_FAILED;
                        break;
                    }
                    case 71: {
                        failCode = LockActionFailCode.INVALID_KEYS;
                        break;
                    }
                    case 135: {
                        failCode = LockActionFailCode.TIMED_OUT;
                        break;
                    }
                    case 7: {
                        failCode = LockActionFailCode.BATTERY_DEAD;
                        break;
                    }
                }
                // The failure still carries the battery code the command recorded before it
                // failed.
                lockOperationFailed(failCode, command);
            } catch (IOException e) {
                Timber.w(e, "BT got IOException when performing lock operation.");
                lockOperationFailed(LockActionFailCode.CONNECTION_FAILED, command);
            } catch (Exception e) {
                Timber.w(e, "BT got Exception when performing lock operation.");
                lockOperationFailed(LockActionFailCode.UNKNOWN, command);
            } finally {
                // If this thread is still the current run, closeConnection also clears timeouts
                // and closes the shared connection; if a temporary-key run has replaced mThread,
                // only this thread's own connection is closed so the newer run's connection stays
                // open.
                if (mThread == Thread.currentThread()) {
                    closeConnection();
                } else if (connection != null) {
                    connection.close();
                }
            }
        });

        mThread.start();
    }

    /**
     * If the lock operation succeeds, this method informs the listening activity.
     */
    public void lockOperationSucceeded(BaseCommand command) {
        // Status 0 marks success; apart from the address, action and battery code, the remaining
        // arguments are passed as 0 or null.
        super.lockOperationCompleted(mKey.getAddress(), getLockEventActionForLockAction(mAction), (short) 0, null,
                0, null, getBatteryCode(command),null,null);
    }


    /**
     * If a lock operation fails, this method informs the listening activity
     * with a fail code that is defined depending on the error code.
     */
    @Override
    protected void lockOperationFailed(LockActionFailCode failCode) {
        // Used by the login callback's onFail, which has no command at hand, so the battery code
        // is sent as null.
        super.lockOperationCompleted(mKey.getAddress(), getLockEventActionForLockAction(mAction), (short) 1, failCode,
                0,null,null,null,null);
    }

    /**
     * Failure path for the worker's catch blocks, which still hold the command and so can add its
     * battery code.
     */
    private void lockOperationFailed(LockActionFailCode failCode, BaseCommand command) {
        super.lockOperationCompleted(mKey.getAddress(), getLockEventActionForLockAction(mAction), (short) 1, failCode,
                0, null, getBatteryCode(command),null,null);
    }


    /**
     * Closes the socket if open, as well as stops the timeout handler.
     */
    @Override
    public void closeConnection() {
        // Passing null to the inherited handler removes every pending callback and message before
        // the worker and connection are torn down.
        mTimeoutHandler.removeCallbacksAndMessages(null);
        if (mThread != null) {
            // Interrupting only signals the thread; the connection is closed below as well so
            // blocked lock I/O can end.
            mThread.interrupt();
        }

        if (mLockConnection != null) {
            mLockConnection.close();
        }
    }

    @Override
    public void closeConnectionAndReturnResult() {
        //Not implemented
    }

    /**
     * Determines which action to use in the sent message.
     *
     * @param action Action that the lock manager wants to perform
     * @return The BT action represented as a short.
     */
    protected short getLockEventActionForLockAction(LockManager.Action action) {
        // Any action other than LOCK or UNLOCK throws IllegalArgumentException, which on the
        // worker thread ends in the generic catch.
        switch (action) {
            case LOCK:
                return LOCK;
            case UNLOCK:
                return UNLOCK;
            default:
                throw new IllegalArgumentException("Invalid BT action, cannot cast to LockMessage.LockEvent.");
        }
    }


    private LongRunningCommand getBtCommandForLockManagerAction(LockManager.Action action) {
        // Called on the caller's thread before the worker starts, so an unsupported action throws
        // there and no connection is opened.
        switch (action) {
            case LOCK:
                return new LockCommand();
            case UNLOCK:
                return new UnlockCommand();
            default:
                throw new IllegalArgumentException("Invalid lock operation for BT Lock.");
        }

    }

    private short getBatteryCode(BaseCommand command) {
        // A bad battery takes precedence over a low one: with both flags set the result is
        // BATTERY_CODE_CRITICAL, 2.
        if (command.isBadBattery()) {
            return BATTERY_CODE_CRITICAL;
        } else if (command.islowBattery()) {
            return BATTERY_CODE_LOW;
        } else
            return BATTERY_CODE_GOOD;
    }

    /**
     * Bridges LoginCommand's outcomes back into this communicator; a new instance is made per run,
     * so mIgnore starts false each time.
     */
    private class LoginCommandCallback implements BtLoginCommandCallback {
        private boolean mIgnore;

        @Override
        public void onSuccess() {
        }

        @Override
        public void onFail(LockActionFailCode failCode) {
            lockOperationFailed(failCode);
        }

        @Override
        public void onTBDNReceived(TBDN tbdn) {
            // Starts a new worker with the temporary key; that worker replaces mThread, which
            // changes how the first worker closes its connection in its finally block.
            performLockActionWithTemporaryKey(tbdn);
        }

        @Override
        public void onIgnoreResult() {
            mIgnore = true;
        }
    }
}
