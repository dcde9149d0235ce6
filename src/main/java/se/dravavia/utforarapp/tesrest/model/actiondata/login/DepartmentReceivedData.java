/*
 * One department in the login reply, with its GUID, its name, and lists of RoleType and ModuleType
 * values held for it.
 */
package se.dravavia.utforarapp.tesrest.model.actiondata.login;

import java.io.Serializable;
import java.util.List;

public class DepartmentReceivedData implements Serializable
{
	static final long serialVersionUID = 1;

	public String         guid;
	public String         name;
	public List<RoleType>   roles;
	public List<ModuleType> modules;
}
