/*
 * Modules that a department entry can list in DepartmentReceivedData.
 */
package se.dravavia.utforarapp.tesrest.model.actiondata.login;

public enum ModuleType
{
	Lock, Planning, ActionReg, Alarm, LSS, NightRest
}
