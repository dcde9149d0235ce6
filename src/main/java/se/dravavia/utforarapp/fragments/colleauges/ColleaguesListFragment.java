/*
 * Screen that shows colleagues in a RecyclerView and passes taps and pull-to-refresh to the
 * presenter. bindView creates the progress dialog, the adapter and two swipe layouts, and
 * initPresenter then opens the dialog and starts a download. For that reason bindView has to run
 * before initPresenter. The presenter sends rows through showColleaguesInfo and ends a refresh
 * through hideRefresh. Between onResume and onPause a NotificationManager callback resubscribes
 * the presenter on the UI thread, so incoming notifications reload the list.
 */
package se.dravavia.utforarapp.fragments.colleauges;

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
import se.dravavia.utforarapp.data.models.ChatMessageUnseen;
import se.dravavia.utforarapp.data.models.ColleagueInfo;
import se.dravavia.utforarapp.di.fragment.FragmentComponent;
import se.dravavia.utforarapp.domain.CheckFeature;
import se.dravavia.utforarapp.domain.Dm80Feature;
import se.dravavia.utforarapp.fragments.base.SessionFragment;
import se.dravavia.utforarapp.managers.NotificationManager;
import se.dravavia.utforarapp.mvp.presenters.ColleaguesListPresenter;
import se.dravavia.utforarapp.mvp.views.ColleaguesListView;

public class ColleaguesListFragment extends SessionFragment<ColleaguesListPresenter, ColleaguesListView>
        implements ColleaguesListView, ColleaguesListAdapter.OnItemClickListener {

    /**
     * In milliseconds: 20 seconds after showProgress the dialog is dismissed whether or not a
     * result has arrived.
     */
    private static final long PROGRESS_TIMEOUT = 20000;
    private ColleaguesListAdapter mSelectAdapter;
    private ProgressDialog mProgressDialog;
    /**
     * Main-looper handler that carries only the progress timeout; onDestroyView clears it.
     */
    private Handler mUIHandler = new Handler(Looper.getMainLooper());
    private SwipeRefreshLayout mSwipeContainer;
    /**
     * Swipe layout shown in place of the list while the adapter has no rows, so an empty screen
     * can still be pulled to refresh.
     */
    private SwipeRefreshLayout mEmptySwipe;
    @Inject NotificationManager mNotificationManager;

    @Inject public CheckFeature mFeature;

    public ColleaguesListFragment() {}
    

    @Override
    protected void inject(FragmentComponent fragmentComponent) {
        fragmentComponent.inject(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        mNotificationManager.setIsInColleagueListFragment(true);
        // The notification callback can come from any thread; runOnUiThread moves subscribe onto
        // the main thread, and subscribe ends the previous subscription before it starts a new
        // one.
        mNotificationManager.setShowNotificationCallBack(() -> getActivity().runOnUiThread(() -> mPresenter.subscribe()));
    }

    @Override
    public void onPause() {
        super.onPause();

        mNotificationManager.setIsInColleagueListFragment(false);
        // Clearing the callback stops notifications from reloading this fragment while it is not
        // in front.
        mNotificationManager.setShowNotificationCallBack(null);
    }

    @Override
    public void onDestroyView() {
        // Removes the pending timeout so it cannot run against this view after the view is gone.
        mUIHandler.removeCallbacksAndMessages(null);
        mProgressDialog.dismiss();
        super.onDestroyView();
    }

    /**
     * The grouping flag from the presenter is ignored here, because the adapter gets its grouping
     * from the items themselves.
     */
    @Override
    public void separateColleagues(boolean separate) {
    }

    @Override public void showColleaguesInfo(List<ColleagueListAdapterItem> colleagueInfos) {
        showColleaguesInfo(colleagueInfos,null);
    }

    @Override public void showColleaguesInfo(List<ColleagueListAdapterItem> colleagueListAdapterItems, List<ChatMessageUnseen> unSeenList) {
            // checkAdapterIsEmpty runs after setList so the empty view follows the new row count.
            mSelectAdapter.clear();
            mSelectAdapter.setList(colleagueListAdapterItems, unSeenList);
            checkAdapterIsEmpty();
    }

    @Override
    public void hideRefresh() {
        // Both layouts stop spinning because either one may have started the refresh.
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
    protected int layoutToInflate() {
        return R.layout.fragment_colleagues;
    }

    @Override
    protected void bindView(View view, Bundle savedInstanceState) {
        mEmptySwipe = (SwipeRefreshLayout) view.findViewById(R.id.empty_swipe);
        mEmptySwipe.setOnRefreshListener(
                mPresenter::onUpdateColleagues
        );

        mProgressDialog = new ProgressDialog(getActivity());
        // Only the back action cancels the dialog, and cancelling pops the back stack, which
        // leaves this screen.
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setOnCancelListener(this::onCancelProgress);
        mProgressDialog.setMessage(getString(R.string.updating_colleague_status));

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.list_colleagues);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Feature flags are read once here, so a change in features takes effect only when the
        // view is rebuilt.
        mSelectAdapter = new ColleaguesListAdapter(getActivity(),
                mFeature.hasFeature(Dm80Feature.Chatting),
                mFeature.hasFeature(Dm80Feature.Presence),
                mFeature.hasFeature(Dm80Feature.ColleaguesSchedule));
        mSelectAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(mSelectAdapter);

        mSwipeContainer = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        mSwipeContainer.setOnRefreshListener(mPresenter::onUpdateColleagues);
        mSwipeContainer.setClickable(false);
    }

    @Override
    protected void initPresenter() {
        // Opens the blocking dialog before the download starts; hideRefresh or the timeout
        // dismisses it.
        showProgress();
        mPresenter.onUpdateColleagues();
    }

    /**
     * Switches between the list and the empty swipe layout based on the adapter's current item
     * count.
     */
    private void checkAdapterIsEmpty() {
        if (mSelectAdapter.getItemCount() == 0) {
            mEmptySwipe.setVisibility(View.VISIBLE);
        } else {
            mEmptySwipe.setVisibility(View.GONE);
        }
    }

    private void showProgress() {
        mProgressDialog.show();
        // This posted hide is only removed when the view is destroyed, so it also fires after an
        // earlier hideRefresh().
        mUIHandler.postDelayed(() -> hideProgress(), PROGRESS_TIMEOUT);
    }

    private void hideProgress() {
        // Skips the dismiss when the fragment is detached or its activity is destroyed, for
        // example when the timeout fires late.
        if (getActivity() != null && !getActivity().isDestroyed()) {
            mProgressDialog.dismiss();
        }
    }

    private void onCancelProgress(DialogInterface dialogInterface) {
        if (getFragmentManager() != null) {
            getFragmentManager().popBackStack();
        }
    }

    @Override public String viewName() {
        return "Colleagues List";
    }

    @Override
    public void onPhoneCallClicked(String phoneNumber) {
        mPresenter.onCallColleague(phoneNumber);
    }

    @Override
    public void onColleagueScheduleClicked(String personnelCode) {
        mPresenter.onColleagueClicked(personnelCode);
    }

    @Override
    public void onChatClicked(ColleagueInfo colleagueInfo) {
        // Checks the chat feature again before opening a chat, as well as the adapter hiding the
        // chat icon.
        if (mFeature.hasFeature(Dm80Feature.Chatting)) {
            mPresenter.startChatWith(colleagueInfo.getPersonnelCode());
        }
    }
}
