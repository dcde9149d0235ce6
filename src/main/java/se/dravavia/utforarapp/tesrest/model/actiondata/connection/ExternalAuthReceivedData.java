/*
 * Reply data that tells whether external authentication applies and gives the sign-on service
 * location.
 */
package se.dravavia.utforarapp.tesrest.model.actiondata.connection;

public class ExternalAuthReceivedData
{
	public boolean isExternalAuth;
	public String  signOnServiceLocation;
}
