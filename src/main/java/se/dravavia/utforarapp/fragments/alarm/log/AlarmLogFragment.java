package se.dravavia.utforarapp.fragments.alarm.log;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.List;

import javax.inject.Inject;

import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.data.models.AlarmLogEntry;
import se.dravavia.utforarapp.di.fragment.FragmentComponent;
import se.dravavia.utforarapp.domain.CheckFeature;
import se.dravavia.utforarapp.fragments.base.SessionFragment;
import se.dravavia.utforarapp.mvp.presenters.AlarmLogPresenter;
import se.dravavia.utforarapp.mvp.views.AlarmLogView;

/**
 * Shows the alarm log. The presenter pushes entries through showAlarmLog and ends refreshes
 * through hideRefresh.
 */
public class AlarmLogFragment extends SessionFragment<AlarmLogPresenter, AlarmLogView> implements AlarmLogView {
    /* Timeout on progress dialog as a fallback so it won't get stuck */
    private static final long PROGRESS_TIMEOUT = 20 * 1000;
    private AlarmLogAdapter mAdapter;
    private SwipeRefreshLayout mEmptySwipe;
    /**
     * Bound to the main looper so the timeout dismiss runs on the UI thread.
     */
    private Handler mUIHandler = new Handler(Looper.getMainLooper());
    private ProgressDialog mProgressDialog;
    @Inject
    public CheckFeature mFeature;
    private SwipeRefreshLayout mSwipeContainer;

    @Override
    protected void inject(FragmentComponent component) {
        component.inject(this);
    }

    @Override
    protected int layoutToInflate() {
        return R.layout.fragment_alarm_log;
    }

    @Override
    protected void bindView(View view, Bundle savedInstanceState) {

        // This layout is visible only when the list has no rows, so pull-to-refresh still works on
        // the empty state. Both swipe layouts request a refresh that shows the success toast.
        mEmptySwipe = (SwipeRefreshLayout) view.findViewById(R.id.empty_swipe);
        mEmptySwipe.setOnRefreshListener(() -> mPresenter.onUpdateAlarmLog(true));

        mProgressDialog = new ProgressDialog(getActivity());
        // Outside taps cannot dismiss the dialog. A cancel, such as the back key, leaves the
        // screen through onCancelProgress.
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setOnCancelListener(this::onCancelProgress);
        mProgressDialog.setMessage(getString(R.string.updating_alarm_log));

        RecyclerView listView = (RecyclerView)view.findViewById(R.id.list_alarmLog);
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));

        mAdapter = new AlarmLogAdapter(getActivity());
        listView.setAdapter(mAdapter);

        mSwipeContainer = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        mSwipeContainer.setOnRefreshListener(() -> mPresenter.onUpdateAlarmLog(true));
        mSwipeContainer.setClickable(false);

        // Only onChanged is overridden. That is what clear and setList trigger through
        // notifyDataSetChanged.
        mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {

                super.onChanged();
                checkAdapterIsEmpty();
            }
        });


    }

    @Override
    protected void initPresenter() {

    }

    private void checkAdapterIsEmpty () {
        if (mAdapter.getItemCount()==0) {
            mEmptySwipe.setVisibility(View.VISIBLE);
        } else {
            mEmptySwipe.setVisibility(View.GONE);
        }
    }

    @Override
    public void showAlarmLog(List<AlarmLogEntry> alarmLogEntryList) {

        // Clearing fires one change with 0 rows. setList then fires another, so the empty view
        // ends up matching the new list's size.
        mAdapter.clear();

        mAdapter.setList(alarmLogEntryList);

    }

    @Override
    public void hideRefresh() {

        // Either swipe layout may have started the refresh, so both spinners are stopped.
        mEmptySwipe.setRefreshing(false);
        mSwipeContainer.setRefreshing(false);
        hideProgress();
    }

    @Override
    public void showRefreshSuccess() {

        success(R.string.list_updated);
    }

    @Override
    public void showRefreshFailed() {

        error(R.string.list_update_error);
    }

    @Override
    public String viewName() {
        return "AlarmLogFragment";
    }


    /**
     * Refresh without the success toast. A failure still shows the error message.
     */
    public void fetchAlarmLog() {

        mPresenter.onUpdateAlarmLog(false);
    }

    private void showProgress() {
        mProgressDialog.show();
        // After 20 * 1000 = 20000 ms the dialog is dismissed anyway. hideProgress does nothing if
        // it is already gone.
        mUIHandler.postDelayed(this::hideProgress, PROGRESS_TIMEOUT);
    }

    private void hideProgress() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    private void onCancelProgress(DialogInterface dialogInterface) {

        // Cancelling the progress dialog leaves this screen by popping the back stack.
        getFragmentManager().popBackStack();
    }
}
