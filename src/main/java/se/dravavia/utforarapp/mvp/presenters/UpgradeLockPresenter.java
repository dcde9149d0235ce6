/*
 * Declares the presenter calls for an UpgradeLockView, set up with a lock id, with upgrade and
 * cancel calls.
 */
package se.dravavia.utforarapp.mvp.presenters;

import se.dravavia.utforarapp.mvp.views.UpgradeLockView;

public interface UpgradeLockPresenter extends Presenter<UpgradeLockView> {
    void init(String lockId);

    void cancel();

    void upgrade();
}
