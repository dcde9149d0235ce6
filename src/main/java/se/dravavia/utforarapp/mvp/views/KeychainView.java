/*
 * Shows keychain locks, both as a filter list and as the locks currently in range, with a loading
 * spinner and an out-of-range notice.
 */
package se.dravavia.utforarapp.mvp.views;

import java.util.List;

import se.dravavia.utforarapp.views.models.KeyChainLock;

public interface KeychainView extends View
{
	void setLockFilter(List<KeyChainLock> locks);
	void showLockOutOfRange();
	void showLoadingSpinner();
	void hideLoadingSpinner();
	void showLocksInRange(List<KeyChainLock> locks);
	void leaveView();
}
