/*
 * Answers permission questions by combining the login session, the data manager's stored
 * departments and persons, and the application settings. Session-wide checks ask the session about
 * modules and roles. Person checks first require the person to belong to the department whose GUID
 * the session holds, then ask that department. needsValidToken combines a role check, a module
 * check and the stored FCM token.
 */
package se.dravavia.utforarapp.domain;

import javax.inject.Inject;

import se.dravavia.android.network.incoming.responses.login.Module;
import se.dravavia.android.network.incoming.responses.login.Role;
import se.dravavia.utforarapp.data.ApplicationSettings;
import se.dravavia.utforarapp.data.DataManager;
import se.dravavia.utforarapp.data.models.Department;
import se.dravavia.utforarapp.data.models.Person;
import se.dravavia.utforarapp.di.app.ApplicationScope;
import se.dravavia.utforarapp.managers.login.Session;

/**
 * Interactor for checking permissions
 */
@ApplicationScope
public class CheckPermission {
	private DataManager mDataManager;
	private Session mSession;
	private ApplicationSettings mApplicationSettings;

	@Inject
	public CheckPermission(DataManager dataManager, Session session, ApplicationSettings applicationSettings) {
		mDataManager = dataManager;
		mSession = session;
		mApplicationSettings = applicationSettings;
	}

	public boolean checkPermission(Module module) {
		return mSession.isActiveModule(module);
	}

	public boolean checkPermissionAny(Module module) {
		return mSession.hasModule(module);
	}

	public boolean checkPermission(Role role) {
		return mSession.hasRole(role);
	}

	/**
	 * Looks up the person by id and then applies the current-department membership rule of the
	 * Person overload.
	 */
	public boolean checkPermission(Module module, String personId) {
		Person p = mDataManager.getPerson(personId);
		return checkPermission(module, p);
	}

	public boolean checkPermission(Module module, final Department department) {
		return department.hasModule(module);
	}

	/**
	 * A person outside the session's current department always yields false, whatever modules that
	 * department has.
	 */
	public boolean checkPermission(Module module, Person person) {
		Department currentDept = getCurrentDepartment();
		if (currentDept.getPersons().contains(person)) {
			return currentDept.hasModule(module);
		}
		return false;
	}

	public boolean checkPermission(Role role, Person person) {
		Department currentDept = getCurrentDepartment();
		if (currentDept.getPersons().contains(person)) {
			return currentDept.hasRole(role);
		}
		return false;
	}

	private Department getCurrentDepartment() {
		return mDataManager.getDepartment(mSession.getDepartmentGuid());
	}

	public boolean checkOnlyPermission(Module module) {
		return mSession.isOnlyModule(module);
	}

	public boolean checkPermissionAlarm() {
		return checkPermission(Module.Alarm);
	}

	public boolean checkPermissionOnlyAlarm() {
		return checkOnlyPermission(Module.Alarm);
	}

	public boolean checkPermissionDept(Module module, String departmentId) {
		Department dept = mDataManager.getDepartment(departmentId);

		// An unknown department id gives false instead of reaching the department check.
		return dept != null && checkPermission(module, dept);
	}

	public boolean hasOtherPermissionsThan(Module module) {
		// Plain negation of checkOnlyPermission.
		return (checkOnlyPermission(module) == false);
	}

	public boolean needsValidToken(){
		// The checks short-circuit left to right, so the FCM token is read only when the AlarmOp
		// role and the active Alarm module are both present.
		return checkPermission(Role.AlarmOp) && checkPermission(Module.Alarm) && mApplicationSettings.getFcmToken() == null;
	}
}
