/*
 * Writes a BtLockConfiguration to the lock with command 51. The configuration's own writeToStream
 * output becomes the length-prefixed parameter block, so the constructor argument must be
 * non-null.
 */
package se.dravavia.utforarapp.managers.bt.lock.commands;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import se.dravavia.utforarapp.managers.bt.commonlock.BtLockConfiguration;

public class SetConfigurationCommand extends BaseCommand{
	private BtLockConfiguration configuration;

	public SetConfigurationCommand(BtLockConfiguration config){
		this.configuration = config;
	}

	@Override
	protected byte[] getParamData() throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		configuration.writeToStream(new DataOutputStream(bos));
		return bos.toByteArray();
	}

	@Override
	public int cmdId() {
		return 51;
	}
}
