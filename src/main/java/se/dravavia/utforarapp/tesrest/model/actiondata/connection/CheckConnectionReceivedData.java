package se.dravavia.utforarapp.tesrest.model.actiondata.connection;

/**
 * Connection check reply. healthy is a String, not a boolean, so read it as text.
 */
public class CheckConnectionReceivedData
{

	/** Health status of the connection */
	public String healthy;
	public String networkType;
}
