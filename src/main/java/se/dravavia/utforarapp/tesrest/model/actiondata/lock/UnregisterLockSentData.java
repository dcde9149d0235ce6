/*
 * Request body that unregisters a lock by device address on behalf of a person.
 */
package se.dravavia.utforarapp.tesrest.model.actiondata.lock;

import se.dravavia.utforarapp.tesrest.actionhandler.PersistOnly;

public class UnregisterLockSentData
{
	@PersistOnly public String deviceAddress;
	public              String person;

	public UnregisterLockSentData ( String deviceAddress, String personGuid )
	{
		this.deviceAddress = deviceAddress;
		// The personGuid argument is stored in the field named person.
		person = personGuid;
	}
}
