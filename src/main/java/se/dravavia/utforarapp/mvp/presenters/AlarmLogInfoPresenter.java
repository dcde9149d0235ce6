/*
 * Binds the base Presenter lifecycle to an AlarmLogInfoView without adding any methods.
 */
package se.dravavia.utforarapp.mvp.presenters;

import se.dravavia.utforarapp.mvp.views.AlarmLogInfoView;

public interface AlarmLogInfoPresenter extends Presenter<AlarmLogInfoView> {
}
