/*
 * One name and value pair from the login reply. It is Serializable so the login objects that hold
 * lists of these can be serialized.
 */
package se.dravavia.utforarapp.tesrest.model.actiondata.login;

import java.io.Serializable;

public class AppParameters implements Serializable
{
	static final long serialVersionUID = 1;

	public String name;
	public String value;

	public AppParameters( String name, String value)
	{
		this.name = name;
		this.value = value;
	}
}
