/*
 * Lists a person's locks and opens dialogs to add a lock, confirm unregistering one, or enter
 * admin mode for a given LockInfo.
 */
package se.dravavia.utforarapp.mvp.views;

import java.util.List;

import se.dravavia.utforarapp.data.models.LockInfo;

public interface LockInstallerView extends PersonView
{
	void showLocks(List<LockInfo> locks);
	void showAddLockDialog();
	void showConfirmUnregisterDialog(LockInfo lockInfo);
	void showLockUnregistered();
	void showScanningForAdminLock();
	void showAdminModeDialog(final LockInfo lockInfo);
}
