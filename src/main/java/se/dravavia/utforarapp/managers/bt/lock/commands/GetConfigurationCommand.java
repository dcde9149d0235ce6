/*
 * Requests the lock configuration with command 50. The inner ConfigurationResponse checks the
 * status and then reads a BtLockConfiguration from the bytes after the common header. The result
 * lands in the outer configuration field, so getConfiguration returns null until a reply passes
 * the check.
 */
package se.dravavia.utforarapp.managers.bt.lock.commands;

import java.io.DataInputStream;
import java.io.IOException;

import se.dravavia.utforarapp.managers.bt.BtKey;
import se.dravavia.utforarapp.managers.bt.commonlock.BtLockConfiguration;
import se.dravavia.utforarapp.managers.bt.commonlock.LockConnection;

import timber.log.Timber;

public class GetConfigurationCommand extends BaseCommand{
	private BtLockConfiguration configuration = null;

	@Override
	public int cmdId() {
		return 50;
	}

	public BtLockConfiguration getConfiguration() {
		return configuration;
	}

	@Override
	protected void handleResponse(BtKey key, LockConnection connection) throws IOException {
		ConfigurationResponse response = new ConfigurationResponse(connection.inputStream());
		response.throwLockExceptionIfStatusCodeWithError();
	}

	public class ConfigurationResponse extends CommandResponse {

		public ConfigurationResponse(DataInputStream dis) throws IOException {
			super(dis);
			// Set before the status check so the battery getters reflect this reply even when the
			// check throws.
			GetConfigurationCommand.this.lastResponse = this;
			throwLockExceptionIfStatusCodeWithError();
			configuration = new BtLockConfiguration();
			configuration.readFromStream(dis);
            Timber.i(configuration.toString());
		}
	}
}
