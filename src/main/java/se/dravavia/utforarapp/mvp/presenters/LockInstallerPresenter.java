/*
 * Declares the calls a LockInstallerView drives, and builds on PersonPresenter. A new lock is
 * created from a lock id string, while the update, unregister and settings calls each receive a
 * LockInfo.
 */
package se.dravavia.utforarapp.mvp.presenters;

import se.dravavia.utforarapp.data.models.LockInfo;
import se.dravavia.utforarapp.mvp.views.LockInstallerView;

public interface LockInstallerPresenter extends PersonPresenter<LockInstallerView> {
    void init(String person);

    void onAddClick();

    void onScanCancel();

    void unregisterLock(LockInfo mLock);

    void onCreateLock(String lockId);

    void showLockSettings(LockInfo lock);

    void onUpdateClick(LockInfo lock);

    void onUnregisterClick(LockInfo lock);
}
