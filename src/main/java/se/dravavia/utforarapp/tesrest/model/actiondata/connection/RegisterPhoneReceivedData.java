package se.dravavia.utforarapp.tesrest.model.actiondata.connection;

/**
 * Reply to phone registration. It holds only the number the server returns.
 */
public class RegisterPhoneReceivedData
{

	/** Phone number returned by the TES server. */
	public String phoneNumber;

}
