/*
 * Binds the base Presenter lifecycle to a LockHistoryView without adding any methods.
 */
package se.dravavia.utforarapp.mvp.presenters;

import se.dravavia.utforarapp.mvp.views.LockHistoryView;

public interface LockHistoryPresenter extends Presenter<LockHistoryView> {
}
