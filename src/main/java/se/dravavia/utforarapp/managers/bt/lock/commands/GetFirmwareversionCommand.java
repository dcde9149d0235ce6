/*
 * Requests the lock firmware version with command 60. The inner ConfigurationResponse checks the
 * status, then reads a LockFirmwareVersion into the outer field. getConfiguration returns null
 * until a reply passes the check.
 */
package se.dravavia.utforarapp.managers.bt.lock.commands;

import java.io.DataInputStream;
import java.io.IOException;

import se.dravavia.utforarapp.managers.bt.BtKey;
import se.dravavia.utforarapp.managers.bt.commonlock.LockConnection;
import se.dravavia.utforarapp.managers.bt.commonlock.LockFirmwareVersion;

import timber.log.Timber;

public class GetFirmwareversionCommand extends BaseCommand{
	private LockFirmwareVersion configuration = null;

	@Override
	public int cmdId() {
		return 60;
	}

	public LockFirmwareVersion getConfiguration() {
		return configuration;
	}

	@Override
	protected void handleResponse(BtKey key, LockConnection connection) throws IOException {
		// An error status throws from the constructor before the version is read, so the stored
		// value is left unchanged.
		ConfigurationResponse response = new ConfigurationResponse(connection.inputStream());
		response.throwLockExceptionIfStatusCodeWithError();
	}

	public class ConfigurationResponse extends CommandResponse {

		public ConfigurationResponse(DataInputStream dis) throws IOException {
			super(dis);
			throwLockExceptionIfStatusCodeWithError();
			configuration = new LockFirmwareVersion();
			configuration.readFromStream(dis);
			Timber.i(configuration.toString());
		}
	}
}
