/*
 * Roles that a department entry can list in DepartmentReceivedData.
 */
package se.dravavia.utforarapp.tesrest.model.actiondata.login;

public enum RoleType
{
	Performer, LockInstall, RegisterRfid, AlarmOp, LSSPerformer, CameraViewer, CameraAlarmViewer
}
