/*
 * Polls operation status with command 12 and exposes the result as three fields: in progress,
 * succeeded and a status string. Error statuses are suppressed for the first few polls, when
 * counter is below 4. Replies with fewer than 2 data bytes in that phase count as still in
 * progress. A LockException with code 232 is also reported as in progress instead of being thrown.
 * One instance is meant to be executed repeatedly, so counter and retryAfterException persist
 * between calls.
 */
package se.dravavia.utforarapp.managers.bt.lock.commands;

import java.io.DataInputStream;
import java.io.IOException;

import se.dravavia.utforarapp.managers.bt.BtKey;
import se.dravavia.utforarapp.managers.bt.commonlock.LockConnection;
import se.dravavia.utforarapp.managers.bt.commonlock.LockException;

import timber.log.Timber;

public class GetStatusCommand extends BaseCommand{
	private boolean isOperationInProgress;
	private boolean operationSucceeded;
	private String statusString;

	/**
	 * Counts polls handled since the last full status payload.
	 */
	private int counter = 0;
	private int retryAfterException =0;

	@Override
	public int cmdId() {
		return 12;
	}

	@Override
	protected void handleResponse(BtKey key, LockConnection connection) throws IOException {
		CommandResponse response = null;
		try {
			response = new StatusResponse(connection.inputStream());
			response.throwLockExceptionIfStatusCodeWithError();
			// Runs only after the constructor has finished. After a full payload resets counter to
			// 0, this leaves it at 1.
			counter++;
		}catch(LockException e){
			if (retryAfterException <5) {
				Timber.i("----------------before LockException exception ----------------");
				// When this code comes from inside the StatusResponse constructor, response is
				// still null, so only the flags are set and the retry count is raised.
				if (e.getCode() == 232) {
					Timber.i("----------------run LockException exception ----------------");
					isOperationInProgress = true;
					operationSucceeded = false;
					statusString = "1";

					if (response != null){
						response.setRetry(true);
						response.throwLockExceptionIfStatusCodeWithError();
					}

					Timber.i("retry after exception: %s", ++retryAfterException);
				} else {
					throw e;
				}
			}else {
				operationSucceeded = false;
				response.setRetry(false);
				response.throwLockExceptionIfStatusCodeWithError();
				retryAfterException = 0;
			}
		}
	}

	public boolean isOperationInProgress() {
		return isOperationInProgress;
	}

	public boolean operationSucceeded() {
		return operationSucceeded;
	}

	public String statusString() {
		return statusString;
	}

	public class StatusResponse extends CommandResponse {

		public StatusResponse(DataInputStream dis) throws IOException {

			super(dis);
			retryAfterException = 0;

			// Example: after four empty replies counter is 4. The next reply's status is then
			// checked, and its two flag bytes are read even if dataLength is below 2.
			if (counter < 4) {
				setRetry(true);
			} else {
				setRetry(false);
				throwLockExceptionIfStatusCodeWithError();
			}

			if(dataLength() < 2 && counter < 4) {
				isOperationInProgress = true;
				operationSucceeded = false;
				statusString = "1";
				Timber.i("Empty status response!");
			} else {
				counter = 0;
				// Byte 1 means the operation is still running, and byte 1 at the second position
				// means it succeeded. A read of -1 at end of stream yields false.
				isOperationInProgress = (dis.read() == 1);
				operationSucceeded = (dis.read() == 1);
                Timber.i("operationSucceeded: %s", operationSucceeded);

				if (dataLength() > 2) {
                    Timber.i("Status response > 2, %s", dataLength());
                    // Exactly 8 bytes are requested whatever dataLength says beyond 2, and the
                    // platform default charset decodes them.
                    byte[] statusCharData = new byte[8];
                    dis.read(statusCharData);
                    statusString = new String(statusCharData);
                } else {
                    statusString = null;
                }
            }
		}
	}
}
