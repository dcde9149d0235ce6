package se.dravavia.utforarapp.tesrest.model.actiondata.token;

/**
 * Registers the push token of this device.
 */
public class RegisterTokenSentData
{
	public String platform;
	public String token;

	public RegisterTokenSentData ( String platform, String token )
	{
		this.platform = platform;
		this.token = token;
	}
}
