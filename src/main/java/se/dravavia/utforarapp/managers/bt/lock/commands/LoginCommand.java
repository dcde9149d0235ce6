/*
 * Handles the login handshake. The request carries the key's validity window and the current time,
 * and can bundle one more command, marked by an indicator byte of 1. The reply is a challenge
 * whose date is checked against the key's window. If both times are valid, the encrypted answer is
 * sent and one more reply is read. If only the current time is valid, a temporary TBDN is fetched
 * over REST and the result goes to the callback. If the current time is outside the window, a
 * non-temporary key fails with code 71 and a temporary key answers anyway. Results and failures
 * reach the caller through BtLoginCommandCallback.
 */
package se.dravavia.utforarapp.managers.bt.lock.commands;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Date;

import se.dravavia.utforarapp.managers.bt.BtKey;
import se.dravavia.utforarapp.managers.bt.commonlock.LockConnection;
import se.dravavia.utforarapp.managers.bt.commonlock.LockException;
import se.dravavia.utforarapp.managers.bt.commonlock.TimedOutException;
import se.dravavia.utforarapp.managers.bt.util.StreamUtil;
import se.dravavia.utforarapp.managers.lock.LockActionFailCode;
import se.dravavia.utforarapp.managers.lock.configuration.BtLoginCommandCallback;
import se.dravavia.utforarapp.network.RestDataDownloader;
import se.dravavia.utforarapp.network.RestMapper;
import se.dravavia.utforarapp.tesrest.model.generaldata.TBDNDto;
import se.dravavia.utforarapp.utils.CalendarUtil;

import timber.log.Timber;

public class LoginCommand extends BaseCommand {

    private BtKey mKey;
    private boolean mIsTemporaryKey;
    private BaseCommand mAdditionalCommand;
    private RestDataDownloader mRestDataDownloader;
    private BtLoginCommandCallback mLoginCommandCallback;

    public LoginCommand(BtKey key, boolean isTemporaryKey, BaseCommand cmd, RestDataDownloader restDataDownloader,
                        BtLoginCommandCallback loginCommandCallback) {
        this.mKey = key;
        this.mIsTemporaryKey = isTemporaryKey;
        this.mAdditionalCommand = cmd;
        this.mLoginCommandCallback = loginCommandCallback;
        this.mRestDataDownloader = restDataDownloader;
    }


    @Override
    public void handleResponse(BtKey key, LockConnection lockConnection) throws IOException {
        try {
            LoginChallenge challenge = new LoginChallenge(lockConnection.inputStream());

            Date lockDate = challenge.getLockDate();
            // Validity is judged with the key passed in, while the request parameters and the REST
            // lookup use mKey.
            boolean tbdnHasValidDate = CalendarUtil.isDateWithinPeriod(CalendarUtil.getTime(), key.validFrom(),
                    key.validTo());
            boolean lockHasValidDate = CalendarUtil
                    .isDateWithinPeriod(challenge.getLockDate(), key.validFrom(), key.validTo());

            if (tbdnHasValidDate) {
                if (!lockHasValidDate) {
                    // The callback is told to ignore this attempt before the async fetch, because
                    // success here delivers a new TBDN instead of a login result.
                    mLoginCommandCallback.onIgnoreResult();
                    Timber.i("Lock doesn't have valid date. Fetching temporary TBDN from DM80.");

                    fetchTemporaryTbdnFromDm80(lockDate, lockConnection);
                } else {
                    Timber.i("Sending challenge to lock.");
                    sendChallengeToLock(key, lockConnection, challenge);
                }
            } else if (!mIsTemporaryKey) {
                throw new LockException(71);
            } else {
                Timber.i("Using temporary tbdn to send login challenge.");
                sendChallengeToLock(key, lockConnection, challenge);
            }
        } catch (TimedOutException to) {
            Timber.e(to, "");
            throw new LockException(135);
        } catch (LockException lockEx) {
            Timber.e(lockEx, "");
            throw lockEx;
        } catch (IOException e) {
            Timber.e(e, "Status code: %s", 120);
            throw new LockException(120);
        }
    }

    /**
     * Subscribes once and returns. The outcome reaches the caller only through
     * mLoginCommandCallback: onTBDNReceived on success, CONNECTION_FAILED if closing or mapping
     * throws, INVALID_KEYS if the fetch errors.
     */
    private void fetchTemporaryTbdnFromDm80(Date lockDate, final LockConnection lockConnection) throws IOException {
        // The key address with colons removed identifies the lock. singleOrError turns an empty or
        // multi-item result into onError.
        mRestDataDownloader.getTemporaryTbdn(mKey.getAddress().replace(":", ""), lockDate)
                .singleOrError()
                .subscribe(new SingleObserver<TBDNDto>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(TBDNDto data) {
                        try {
                            Timber.i("Successfully fetched temporary TBDN from DM80, proceeding with the login command.");

                            // The connection is closed before the new TBDN is passed on.
                            lockConnection.close();
                            mLoginCommandCallback.onTBDNReceived(RestMapper.toRealmObject(data));
                        } catch (Exception e) {
                            Timber.e(e, "Failed to fetch temporary TBDN from DM80 with exception.");
                            mLoginCommandCallback.onFail(LockActionFailCode.CONNECTION_FAILED);
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        Timber.w("Failed to fetch temporary TBDN from DM80.");
                        mLoginCommandCallback.onFail(LockActionFailCode.INVALID_KEYS);
                    }
                });
    }

    private void sendChallengeToLock(BtKey key, LockConnection lockConnection, LoginChallenge challenge) throws IOException {
        // An error status on the challenge throws here, before anything is encrypted or sent.
        challenge.throwLockExceptionIfStatusCodeWithError();
        byte[] challengeAnswerCode = key.encryptTbdn(challenge.getChallengeCode(), key.getKey());

        ChallengeReply cr = new ChallengeReply(challengeAnswerCode);
        lockConnection.writeRequest(cr);

        // Exactly one reply is read after the answer. A bundled command's own handler reads it, so
        // a LongRunningCommand also polls status. Otherwise ChallengeReply's base handler reads it
        // and checks the status.
        if (mAdditionalCommand == null) {
            cr.handleResponse(key, lockConnection);
        } else {
            mAdditionalCommand.handleResponse(key, lockConnection);
        }

        Timber.i("BT LoginCommand succeeded.");
        // Reached only if reading that reply threw nothing.
        mLoginCommandCallback.onSuccess();
    }

    @Override
    public void writeToStream(DataOutputStream dos) throws IOException {
        // The bundled command's full frame follows the login frame on the same stream, matching
        // the indicator byte of 1.
        super.writeToStream(dos);
        if (mAdditionalCommand != null) {
            mAdditionalCommand.writeToStream(dos);
        }
    }

    @Override
    public int cmdId() {
        return 10;
    }

    @Override
    protected byte[] getParamData() throws IOException {
        // TBDN validity start date, TBDN validity stop date and current date,
        // followed by the number of synchronized messages.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        writeDateTime(mKey.validFrom(), bos);
        writeDateTime(mKey.validTo(), bos);
        writeDateTime(CalendarUtil.getTime(), bos);
        int synchronizedWithServer = 1;
        bos.write(synchronizedWithServer);
        return bos.toByteArray();
    }

    @Override
    protected int additionalCommandsIndicator() {
        return (mAdditionalCommand == null ? 0 : 1);
    }

    private void writeDateTime(Date dateTime, OutputStream os) throws IOException {
        StreamUtil.writeDate(dateTime, os);
    }

    /**
     * Second handshake step, id 11. Its parameter block is the encrypted challenge answer, which
     * writeParamData length-prefixes.
     */
    public class ChallengeReply extends BaseCommand {
        byte[] mHashedCode;

        public ChallengeReply(byte[] hashedCode) {
            mHashedCode = hashedCode;
        }

        @Override
        public int cmdId() {
            return 11;
        }

        @Override
        protected byte[] getParamData() {
            return mHashedCode;
        }
    }

    public class LoginChallenge extends CommandResponse {
        public static final int CHALLENGE_FAILED = 0;
        private byte[] challengeCode;

        public LoginChallenge(DataInputStream dis) throws IOException {
            super(dis);
            // The payload after the common header is the challenge code, dataLength bytes long.
            challengeCode = readChallengeCode(dis, this.dataLength());
        }

        /**
         * Reads in chunks of up to 1024 bytes until length bytes have arrived. For example, 1500
         * takes a read of up to 1024 and then up to 476. At end of stream it stops early and
         * returns fewer bytes.
         */
        private byte[] readChallengeCode(DataInputStream dis, int length) throws IOException {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int remaining = length;
            while (remaining > 0) {
                int n = dis.read(buffer, 0, Math.min(buffer.length, remaining));
                if (n < 0) {
                    break;
                }
                bos.write(buffer, 0, n);
                remaining -= n;
            }
            return bos.toByteArray();
        }

        public byte[] getChallengeCode() {
            return challengeCode;
        }
    }
}
