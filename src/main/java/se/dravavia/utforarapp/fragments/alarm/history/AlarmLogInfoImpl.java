/*
 * Presenter for the alarm pager screen. It only stores the attached view in takeView and drops it
 * in detachView; it loads no data, and subscribe and unsubscribe do nothing.
 */
package se.dravavia.utforarapp.fragments.alarm.history;

import javax.inject.Inject;

import se.dravavia.utforarapp.mvp.presenters.AlarmLogInfoPresenter;
import se.dravavia.utforarapp.mvp.views.AlarmLogInfoView;

public class AlarmLogInfoImpl implements AlarmLogInfoPresenter {

    private AlarmLogInfoView mView;

    @Inject
    public AlarmLogInfoImpl() {
    }

    @Override
    public void takeView(AlarmLogInfoView view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    @Override
    public void unsubscribe() {

    }

    @Override
    public void subscribe() {

    }
}
