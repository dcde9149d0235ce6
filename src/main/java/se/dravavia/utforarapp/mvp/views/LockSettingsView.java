/*
 * Declares the display contract for reading and changing a lock's configuration. It covers
 * progress for fetching, updating, scanning, unlocking, locking and calibration, as well as
 * results, errors, found-lock lists and lock info. Errors and dialog texts arrive as int message
 * ids rather than strings.
 */
package se.dravavia.utforarapp.mvp.views;

import java.util.List;

import se.dravavia.utforarapp.data.models.LockInfo;
import se.dravavia.utforarapp.fragments.lock.settings.LockSettingsState;
import se.dravavia.utforarapp.managers.lock.LockDevice;
import se.dravavia.utforarapp.managers.lock.configuration.LockConfiguration;

public interface LockSettingsView extends View
{
	void showConfig(LockConfiguration config);

	void showHeader(String header);

	void showFetchingSettingsProgress();

	void showUpdatingSettingsProgress();

	void showConfigUpdated();

	/**
	 * Lock type is passed as LockConfiguration.LockType, separately from the full configuration
	 * given to showConfig.
	 */
	void setLockType(LockConfiguration.LockType lockType);

	/**
	 * Receives a LockSettingsState, so the caller sets the screen's overall state in a single
	 * call.
	 */
	void setLockSettingsState(LockSettingsState state);

	void showAlertDialog(int titleResId, int messageResId);

	void showSetLockInAdminMode();

	void showScanProgress();

	void showScanProgressNotInAdmin();

	void showDisconnectedFromLock();

	void showActivateLock();

	void showLockOpen();

	void showError(int errorMessageId);

	void showUnlockingProgress();

	void showLockingProgress();

	void showFoundLockList(List<LockDevice> locks);

	void showCalibrationProgress();

	void showLockOperationSuccess();

	void hideProgress();

	void showLockAlreadyRegistered(String lockName);

	void showLockOperationError();

	void showGetDataFromServer();

	void showLockInfo(LockInfo lockInfo);

	void updateRegButtonText(int regButtonTextResId);

	void leaveView();
}
