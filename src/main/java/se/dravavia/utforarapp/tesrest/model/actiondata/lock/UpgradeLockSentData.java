/*
 * Request body reporting a lock upgrade, with a success flag, the version and the finish time.
 */
package se.dravavia.utforarapp.tesrest.model.actiondata.lock;

import java.util.Date;

import se.dravavia.utforarapp.tesrest.actionhandler.PersistOnly;

public class UpgradeLockSentData
{
	@PersistOnly public String  deviceAddress;
	public              boolean success;
	public              Date    time;
	public              String  version;

	public UpgradeLockSentData(String deviceAddress, boolean success, Date finished, String version)
	{
		this.deviceAddress = deviceAddress;
		this.success = success;
		// The finished argument is stored in the field named time.
		time = finished;
		this.version = version;
	}
}
