/*
 * Request body registering a lock. It carries battery status, configuration, description,
 * installation type, serial number and two separate GUIDs, and the constructor copies each
 * argument into the field of the same name.
 */
package se.dravavia.utforarapp.tesrest.model.actiondata.lock;

import se.dravavia.utforarapp.tesrest.actionhandler.PersistOnly;

public class RegisterLockSentData
{
	public int    batteryStatus;
	public String configuration;
	public String description;
	@PersistOnly public String deviceAddress;
	public int    installationType;
	/**
	 * personGuid and personnelGuid are two distinct fields and must not be swapped in the
	 * constructor call.
	 */
	public String personGuid;
	public String personnelGuid;
	public String serialNumber;

	public RegisterLockSentData( int batteryStatus, String configuration, String description,
	                             String deviceAddress, int installationType, String personGuid,
	                             String personnelGuid, String serialNumber )
	{
		this.batteryStatus = batteryStatus;
		this.configuration = configuration;
		this.description = description;
		this.deviceAddress = deviceAddress;
		this.installationType = installationType;
		this.personGuid = personGuid;
		this.personnelGuid = personnelGuid;
		this.serialNumber = serialNumber;
	}
}
