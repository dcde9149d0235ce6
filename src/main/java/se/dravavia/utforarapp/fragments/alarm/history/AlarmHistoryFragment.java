/*
 * Shows two alarm lists, history and busy, each backed by its own AlarmHistoryAdapter. bindView
 * creates both adapters and wires the lists. showHistory, called through the AlarmHistoryView
 * interface, replaces the contents of both lists, so it needs bindView to have run first. Only the
 * history list opens the detail dialog when tapped.
 */
package se.dravavia.utforarapp.fragments.alarm.history;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import java.util.List;

import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.activities.base.BaseActivity;
import se.dravavia.utforarapp.data.models.Alarm;
import se.dravavia.utforarapp.di.fragment.FragmentComponent;
import se.dravavia.utforarapp.fragments.base.SessionFragment;
import se.dravavia.utforarapp.mvp.presenters.AlarmHistoryPresenter;
import se.dravavia.utforarapp.mvp.views.AlarmHistoryView;

public class AlarmHistoryFragment extends SessionFragment<AlarmHistoryPresenter, AlarmHistoryView> implements AlarmHistoryView {
    private AlarmHistoryAdapter mAdapter;
    private AlarmHistoryAdapter mBusyAlarmAdapter;
    private ListView mListView;
    private ListView mListViewBusy;

    @Override
    protected void inject(FragmentComponent component) {
        component.inject(this);
    }

    @Override
    protected int layoutToInflate() {
        return R.layout.fragment_alarm_history;
    }

    @Override
    protected void bindView(View view, Bundle savedInstanceState) {
        mListView = (ListView) view.findViewById(R.id.list);
        // Each list has its own empty view, which the ListView shows while that list's adapter has
        // no items.
        mListView.setEmptyView(view.findViewById(R.id.emptyview));

        mListViewBusy = (ListView) view.findViewById(R.id.busy_list);
        mListViewBusy.setEmptyView(view.findViewById(R.id.empty));

        mAdapter = new AlarmHistoryAdapter(getActivity());
        mListView.setAdapter(mAdapter);
        // A tap opens the detail dialog for the alarm at that position. The busy list gets no
        // click listener.
        mListView.setOnItemClickListener((adapterView, view1, position, l) -> showAlarmHistoryDialog(getActivity(), mAdapter.getItem(position)));

        mBusyAlarmAdapter = new AlarmHistoryAdapter(getActivity());
        mListViewBusy.setAdapter(mBusyAlarmAdapter);
    }

    private void showAlarmHistoryDialog(Activity activity, Alarm alarm) {
        // The host activity is cast to BaseActivity, so any other activity type would throw
        // ClassCastException here.
        new AlarmHistoryDialog((BaseActivity) activity, alarm).show();
    }

    @Override
    public void showHistory(List<Alarm> alarms, List<Alarm> busyAlarms) {
        // Each list is cleared before addAll, so repeated calls replace the rows instead of
        // appending duplicates.
        mAdapter.clear();
        mAdapter.addAll(alarms);
        mBusyAlarmAdapter.clear();
        mBusyAlarmAdapter.addAll(busyAlarms);
    }

    @Override
    public String viewName() {
        return "Alarm History";
    }
}
