/*
 * Supplies the alarm history screen with data from DataManager. takeView stores the view and
 * immediately pushes two lists: completed alarms, including those completed by timeout, and
 * rejected alarms. subscribe and unsubscribe do nothing, so data is loaded only once per takeView
 * call.
 */
package se.dravavia.utforarapp.fragments.alarm.history;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import se.dravavia.android.network.dtos.AlarmStatus;
import se.dravavia.utforarapp.data.DataManager;
import se.dravavia.utforarapp.data.models.Alarm;
import se.dravavia.utforarapp.mvp.presenters.AlarmHistoryPresenter;
import se.dravavia.utforarapp.mvp.views.AlarmHistoryView;

public class AlarmHistoryPresenterImpl implements AlarmHistoryPresenter {

    private AlarmHistoryView mView;
    private DataManager mDataManager;

    @Inject
    public AlarmHistoryPresenterImpl(DataManager dataManager) {
        mDataManager = dataManager;
    }

    @Override
    public void takeView(AlarmHistoryView view) {
        mView = view;
        mView.showHistory(mDataManager.getAlarmHistory(AlarmStatus.Completed, AlarmStatus.CompletedByTimeout), rejectedAlarms());
    }

    /**
     * Merges the rejected alarms from two DataManager sources through a HashSet. An alarm returned
     * by both sources appears once, as long as Alarm's equals and hashCode treat the two as equal.
     * The order of the resulting list is not defined.
     */
    private List<Alarm> rejectedAlarms() {
        Set<Alarm> rejectedAlarms = new HashSet<>(mDataManager.getRejectedAlarms());
        rejectedAlarms.addAll(mDataManager.getAlarmHistory(AlarmStatus.Rejected));
        return new ArrayList<>(rejectedAlarms);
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
