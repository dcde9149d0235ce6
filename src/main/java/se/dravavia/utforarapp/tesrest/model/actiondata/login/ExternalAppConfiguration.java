package se.dravavia.utforarapp.tesrest.model.actiondata.login;

import java.io.Serializable;

/**
 * One external app entry from the login reply, given by package, component and uri. Serializable
 * because LoginReceivedData, itself Serializable, holds a list of these.
 */
public class ExternalAppConfiguration implements Serializable
{
	static final long serialVersionUID = 1;

	public String name;
	public String packageName;
	public String componentName;
	public String uri;
}
