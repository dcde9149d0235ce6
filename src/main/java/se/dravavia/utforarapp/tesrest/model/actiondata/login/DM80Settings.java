/*
 * Serializable settings block in the login reply, made of a version string and a list of feature
 * strings.
 */
package se.dravavia.utforarapp.tesrest.model.actiondata.login;

import java.io.Serializable;
import java.util.List;

public class DM80Settings implements Serializable
{
	static final long serialVersionUID = 1;

	public String version;
	public List<String> features;

}
