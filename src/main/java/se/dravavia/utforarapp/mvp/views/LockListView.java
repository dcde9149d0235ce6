/*
 * Shows a person's locks and separately updates which of them are in range; errors arrive as an
 * int message id.
 */
package se.dravavia.utforarapp.mvp.views;

import java.util.List;

import se.dravavia.utforarapp.data.models.LockInfo;

public interface LockListView extends PersonView
{
	void showLocks(List<LockInfo> locks);
	void updateLocksInRange(List<LockInfo> locks);
	void error(int errorMessageId);
	void leaveView();
	void showSettingsButton();
	void showLockNotInRange();
}
