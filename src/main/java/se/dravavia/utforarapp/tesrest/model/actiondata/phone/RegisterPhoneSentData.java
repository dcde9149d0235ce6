package se.dravavia.utforarapp.tesrest.model.actiondata.phone;

/**
 * Phone registration request. The reply is RegisterPhoneReceivedData.
 */
public class RegisterPhoneSentData
{
	public String phoneNumber;

	public RegisterPhoneSentData ( String phoneNumber )
	{
		this.phoneNumber = phoneNumber;
	}
}
