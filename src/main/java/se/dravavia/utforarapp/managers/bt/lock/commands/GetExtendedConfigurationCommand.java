/*
 * Requests the extended configuration with command 54. The inner ConfigurationResponse checks the
 * status, then parses a BtExtendedLockConfiguration from the stream into the outer field.
 * getConfiguration stays null until a reply passes the check.
 */
package se.dravavia.utforarapp.managers.bt.lock.commands;

import java.io.DataInputStream;
import java.io.IOException;

import se.dravavia.utforarapp.managers.bt.BtKey;
import se.dravavia.utforarapp.managers.bt.commonlock.BtExtendedLockConfiguration;
import se.dravavia.utforarapp.managers.bt.commonlock.LockConnection;

import timber.log.Timber;

public class GetExtendedConfigurationCommand extends BaseCommand{
	private BtExtendedLockConfiguration configuration = null;

	@Override
	public int cmdId() {
		return 54;
	}

	public BtExtendedLockConfiguration getConfiguration() {
		return configuration;
	}

	@Override
	protected void handleResponse(BtKey key, LockConnection connection) throws IOException {
		// An error status throws inside the constructor, before anything is parsed, so the
		// configuration field keeps its previous value.
		ConfigurationResponse response = new ConfigurationResponse(connection.inputStream());
		response.throwLockExceptionIfStatusCodeWithError();
	}

	public class ConfigurationResponse extends CommandResponse {

		public ConfigurationResponse(DataInputStream dis) throws IOException {
			super(dis);
			throwLockExceptionIfStatusCodeWithError();
			configuration = new BtExtendedLockConfiguration();
			configuration.readFromStream(dis);
            Timber.i(configuration.toString());
		}
	}
}
