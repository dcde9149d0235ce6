/*
 * Binds the base Presenter lifecycle to an AlarmHistoryView without adding any methods.
 */
package se.dravavia.utforarapp.mvp.presenters;

import se.dravavia.utforarapp.mvp.views.AlarmHistoryView;

public interface AlarmHistoryPresenter extends Presenter<AlarmHistoryView> {
}
