/*
 * Declares the presenter calls for a LockListView, set up with a person string; the lock and
 * unlock callbacks each receive the LockInfo concerned.
 */
package se.dravavia.utforarapp.mvp.presenters;

import se.dravavia.utforarapp.data.models.LockInfo;
import se.dravavia.utforarapp.mvp.views.LockListView;

public interface LockListPresenter extends PersonPresenter<LockListView> {
    void init(String person);

    void onSettingsClick();

    void onCheckLockExists();

    void onUnlockClick(LockInfo lockDevice);

    void onLockClick(LockInfo lockDevice);
}
