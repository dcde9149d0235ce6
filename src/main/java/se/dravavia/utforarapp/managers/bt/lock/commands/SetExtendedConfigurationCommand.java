/*
 * Writes a BtExtendedLockConfiguration to the lock with command 55. Its writeToStream output
 * becomes the parameter block.
 */
package se.dravavia.utforarapp.managers.bt.lock.commands;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import se.dravavia.utforarapp.managers.bt.commonlock.BtExtendedLockConfiguration;

public class SetExtendedConfigurationCommand extends BaseCommand{
	private BtExtendedLockConfiguration configuration;

	public SetExtendedConfigurationCommand(BtExtendedLockConfiguration config){
		this.configuration = config;
	}

	@Override
	protected byte[] getParamData() throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// With a null configuration, writeParamData sends a length of 0 and no parameter bytes.
		if (configuration == null){
			return null;
		}
		configuration.writeToStream(new DataOutputStream(bos));
		return bos.toByteArray();
	}

	@Override
	public int cmdId() {
		return 55;
	}
}
