package se.dravavia.utforarapp.tesrest.model.actiondata.login;

/**
 * One external app entry from the login reply, given by package, component and uri.
 */
public class ExternalAppConfiguration
{
	public String name;
	public String packageName;
	public String componentName;
	public String uri;
}
