/*
 * Shows a scrollable list of timeline entries for a presenter and view pair, and forwards user
 * input to the presenter: refresh swipes, entry clicks, checkbox clicks and the approve and cancel
 * buttons. The presenter drives the screen back through the TimelineView callbacks.
 * showTimelineEntries brings either the list or the empty view into sight. setApproveUI switches
 * the two floating buttons, the sign dialog and the extra bottom padding between approval modes.
 * The refresh and loading callbacks toggle their indicators. bindView must run before any callback
 * because it looks up every view they touch, and setTimeline must be called before bindView for
 * the title bar to start hidden.
 */
package se.dravavia.utforarapp.fragments.main.timeline;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.List;

import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.TESApp;
import se.dravavia.utforarapp.data.ApplicationSettings;
import se.dravavia.utforarapp.fragments.base.SessionFragment;
import se.dravavia.utforarapp.fragments.lss.activity.SignDialog;
import se.dravavia.utforarapp.mvp.presenters.TimelinePresenter;
import se.dravavia.utforarapp.mvp.views.TimelineView;
import se.dravavia.utforarapp.utils.Utility;
import se.dravavia.utforarapp.views.TitleBar;
import se.dravavia.utforarapp.views.models.TimelineEntry;

/**
 * Base fragment that displays a list of TimelineEntries.
 */
public abstract class TimelineFragment<T extends TimelinePresenter<V>, V extends TimelineView>
        extends SessionFragment<T, V> implements TimelineView {
    /**
     * Argument key read in initPresenter. When it is true the presenter enters approval mode as
     * soon as it is initialised, and a missing key counts as false.
     */
    public static final String ARG_APPROVE_MODE = "approve_mode";
    /**
     * The bottom padding (in dp) that is added to the list
     * while in the approve-visits or sign-visits mode.
     */
    private static final int PADDING_APPROVE_MODE = 150;

    private RecyclerView mRecyclerView;
    private TextView mEmptyView;
    private LinearLayoutManager mLinearLayoutManager;
    private SwipeRefreshLayout mSwipeContainer;
    private SwipeRefreshLayout mEmptySwipe;
    private FloatingActionButton mApproveButton;
    private FloatingActionButton mCancelApproveButton;
    private TitleBar mBlackToolbar;
    private TimelineAdapter mAdapter;
    private List<TimelineEntry> mTimelineEntries;
    /**
     * True while the approve-mode bottom padding is applied. It stops the padding from being added
     * twice and tells which later calls must subtract it again.
     */
    private boolean mPaddingAdded;

    /**
     * Set through setTimeline and read only in bindView, where true hides the title bar.
     */
    private boolean mTimeline;

    private ProgressBar mLoading;

    @Override
    protected int layoutToInflate() {
        return R.layout.fragment_timeline;
    }

    @Override
    protected void bindView(View view, Bundle savedInstanceState) {
        mRecyclerView = view.findViewById(R.id.list);
        // use a linear layout manager
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);

        mEmptySwipe = view.findViewById(R.id.empty_swipe);
        // The list and the empty view each sit in their own SwipeRefreshLayout, so pull-to-refresh
        // works whichever of the two is visible. Both layouts route to the same presenter call.
        mEmptySwipe.setOnRefreshListener(mPresenter::onRefreshRequested);

        mLoading = view.findViewById(R.id.loading);

        mAdapter = new TimelineAdapter(getActivity());
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setFragment(this);
        mAdapter.setOnEntryClickListener(entry -> mPresenter.onTimelineEntryClick(entry));

        mEmptyView = view.findViewById(R.id.empty);
        mSwipeContainer = view.findViewById(R.id.swipe_container);
        // Pull-to-refresh starts disabled on both containers and stays disabled until the
        // presenter calls enableRefresh.
        mSwipeContainer.setEnabled(false);
        mEmptySwipe.setEnabled(false);
        mSwipeContainer.setOnRefreshListener(mPresenter::onRefreshRequested);

        mBlackToolbar = view.findViewById(R.id.titlebar);
        // mTimeline is read only here, so setTimeline has any effect only if it is called before
        // the view is bound.
        if (mTimeline) {
            hideBlackToolbar();
        }


        mApproveButton = view.findViewById(R.id.approveButton);
        mApproveButton.setOnClickListener(v -> mPresenter.approve());
        // The tag under show_timeline_fab mirrors whether the button is shown. Both buttons start
        // marked as hidden, and setVisibilityOfFab keeps the tag in step with every later
        // visibility change.
        mApproveButton.setTag(R.id.show_timeline_fab, false);
        mCancelApproveButton = view.findViewById(R.id.cancelApproveButton);
        mCancelApproveButton.setOnClickListener(v -> mPresenter.cancel());
        mCancelApproveButton.setTag(R.id.show_timeline_fab, false);
    }


    /**
     * Hides the blackToolbar and removes the margin at the top of the SwipeRefreshView.
     */
    private void hideBlackToolbar() {
        mBlackToolbar.setVisibility(View.GONE);
        //Remove topMargin
        ViewGroup.MarginLayoutParams p =
                (ViewGroup.MarginLayoutParams) mSwipeContainer.getLayoutParams();
        // The swipe container's top margin otherwise reserves room for the bar; setting it to zero
        // lets the list start at the top of the fragment.
        p.topMargin = 0;
    }

    /**
     * Makes the blackToolbar visible and adds a margin at the top of the SwipeRefreshView in order
     * for the elements in timelineFragment to end up below the title.
     */
    private void showBlackToolbar() {
        mBlackToolbar.setVisibility(View.VISIBLE);

        // Increase topMargin to the bar height
        ViewGroup.MarginLayoutParams p =
                (ViewGroup.MarginLayoutParams) mSwipeContainer.getLayoutParams();
        // getDimension returns pixels, truncated here to an int, so the list starts directly below
        // the visible bar.
        p.topMargin = (int) getResources().getDimension(R.dimen.bar_height);
    }

    /**
     * Holds the sign dialog only while one is open, so dismissSignDialog can close it; it is null
     * otherwise.
     */
    private SignDialog mSignDialog;

    @Override
    public void dismissSignDialog(){
        // The null check makes a repeated dismiss call do nothing once the dialog reference has
        // been cleared.
        if(mSignDialog != null) {
            mSignDialog.dismiss();
            mSignDialog = null;
        }
    }

    @Override
    public void showTitle(int title) {
        mBlackToolbar.setTitle(title);
        showBlackToolbar();
    }

    @Override
    public void showTitle(String title) {
        mBlackToolbar.setTitle(title);
        showBlackToolbar();
    }

    @Override
    public void showPasswordError(){
        ApplicationSettings mAppSettings = TESApp.staticComponent().applicationSettings();
        int message;
        // With federated authentication the failed credential is reported as the username,
        // otherwise as the password.
        if (mAppSettings.isFederatedAuth()) {
            message = R.string.inactivity_invalid_username;
        } else {
            message = R.string.inactivity_invalid_password;
        }
        error(message);
    }

    @Override
    public void showTextEmptyError(){
        error(R.string.missing_password);
    }

    @Override
    public void setEmptyView(int emptyView) {
        mEmptyView.setText(emptyView);
    }

    @Override
    public void showTimelineEntries(List<TimelineEntry> timelineEntries) {
        // The adapter's contents are replaced wholesale and the whole list is redrawn, with no
        // per-item diff.
        mAdapter.clear();
        mAdapter.addAll(timelineEntries);
        mAdapter.notifyDataSetChanged();

        // An empty list hides the list container and shows the empty-text container in its place;
        // that container keeps its own pull-to-refresh.
        if (timelineEntries.size() == 0) {
            showEmptyView();
        } else {
            showList();
            // The presenter works out the position and calls back scrollTo. In this class
            // shouldAutoScroll returns false, so the call happens only where an override returns
            // true.
            if (shouldAutoScroll()) {
                mPresenter.findScrollPosition(timelineEntries);
            }
        }

        // Kept so that doAutoScroll can recompute the scroll position later without receiving a
        // new list.
        mTimelineEntries = timelineEntries;
    }

    private void showList() {
        mEmptySwipe.setVisibility(View.GONE);
        mSwipeContainer.setVisibility(View.VISIBLE);
    }

    private void showEmptyView() {
        mSwipeContainer.setVisibility(View.GONE);
        mEmptySwipe.setVisibility(View.VISIBLE);
    }

    @Override
    public void showCannotOpenEntry() {
        info(R.string.cant_open_this);
    }

    @Override
    public void hideRefresh() {
        // Both containers are reset because the refresh may have been started from either one.
        mEmptySwipe.setRefreshing(false);
        mSwipeContainer.setRefreshing(false);
    }

    @Override
    public void showRefreshFailed() {
        error(R.string.schedule_refresh_failed);
    }

    @Override
    public void showRefreshSuccess() {
        success(R.string.schedule_refresh_success);
    }

    @Override
    public void enableRefresh() {
        mEmptySwipe.setEnabled(true);
        mSwipeContainer.setEnabled(true);
    }

    @Override
    public void showLoading() {
        mLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        mLoading.setVisibility(View.GONE);
    }

    /**
     * Sets the visibility and tag for a fab.
     *
     * @param fab The fab to be modified.
     * @param visibility One of View.VISIBLE, View.INVISIBLE, or View.GONE.
     */
    private void setVisibilityOfFab(FloatingActionButton fab, int visibility) {
        fab.setVisibility(visibility);
        // The tag is true only for View.VISIBLE; INVISIBLE and GONE both record false.
        fab.setTag(R.id.show_timeline_fab, visibility == View.VISIBLE);
    }

    @Override
    public void setApproveUI(final ApproveHandler.ApproveMode approveMode) {
        // Each mode sets both buttons. SIGNING_ONGOING also opens the sign dialog, whose input
        // goes to the presenter's sign method. The two ongoing modes show the cancel button and a
        // check icon. APPROVE_POSSIBLE shows only the approve button, with the calendar icon. Any
        // other mode hides both buttons.
        switch (approveMode) {
            case SIGNING_ONGOING:
                showSignVisitsDialog(mPresenter::sign);
                setVisibilityOfFab(mCancelApproveButton, View.VISIBLE);
                mApproveButton.setImageResource(R.drawable.ic_check_white_24dp);
                setVisibilityOfFab(mApproveButton, View.VISIBLE);
                break;
            case APPROVAL_ONGOING:
                setVisibilityOfFab(mCancelApproveButton, View.VISIBLE);
                mApproveButton.setImageResource(R.drawable.ic_check_white_24dp);
                setVisibilityOfFab(mApproveButton, View.VISIBLE);
                break;
            case APPROVE_POSSIBLE:
                setVisibilityOfFab(mCancelApproveButton, View.GONE);
                mApproveButton.setImageResource(R.drawable.ic_calendar_check_white_24dp);
                setVisibilityOfFab(mApproveButton, View.VISIBLE);
                break;
            default:
                setVisibilityOfFab(mCancelApproveButton, View.GONE);
                mApproveButton.setImageResource(R.drawable.ic_calendar_check_white_24dp);
                setVisibilityOfFab(mApproveButton, View.GONE);
                break;
        }

        // Padding is added only when entering an ongoing mode without padding, and removed only
        // when it is present and the mode is no longer ongoing. For example, going from
        // APPROVAL_ONGOING to SIGNING_ONGOING leaves the padding alone, while going back to
        // APPROVE_POSSIBLE subtracts it.
        if (shouldAddPadding(approveMode)) {
            addPaddingToRecyclerView();
        } else if (mPaddingAdded) {
            removePaddingFromRecyclerView(approveMode);
        }
        // Rows are redrawn after every mode change, even when the list itself did not change.
        mAdapter.notifyDataSetChanged();
    }

    private boolean isInApprovalOrSigningState(final ApproveHandler.ApproveMode approveMode) {
        return approveMode == ApproveHandler.ApproveMode.APPROVAL_ONGOING ||
                approveMode == ApproveHandler.ApproveMode.SIGNING_ONGOING;
    }

    private boolean shouldAddPadding(final ApproveHandler.ApproveMode approveMode) {
        return isInApprovalOrSigningState(approveMode) && !mPaddingAdded;
    }

    private int getRecyclerViewPaddingStart() {
        int paddingStart = mRecyclerView.getPaddingStart();
        int paddingLeft = mRecyclerView.getPaddingLeft();
        // The larger of the start and left values keeps whichever of the two was set. The result
        // is passed as the left argument of setPadding, and the end value as the right argument.
        return Math.max(paddingStart, paddingLeft);
    }

    private int getRecyclerViewPaddingEnd() {
        int paddingEnd = mRecyclerView.getPaddingEnd();
        int paddingRight = mRecyclerView.getPaddingRight();
        return Math.max(paddingEnd, paddingRight);
    }

    private void removePaddingFromRecyclerView() {
        int paddingEnd = getRecyclerViewPaddingEnd();
        int paddingStart = getRecyclerViewPaddingStart();
        int paddingTop = mRecyclerView.getPaddingTop();
        // 150 dp is converted to pixels for the screen density, the same amount
        // addPaddingToRecyclerView added, so the bottom padding returns to its earlier value.
        int padding = Utility.convertDpToPixels(getResources(), PADDING_APPROVE_MODE);
        int paddingBottom = mRecyclerView.getPaddingBottom() - padding;
        mRecyclerView.setPadding(paddingStart, paddingTop, paddingEnd, paddingBottom);
        mPaddingAdded = false;

    }

    /**
     * This overload removes padding only when the mode is neither APPROVAL_ONGOING nor
     * SIGNING_ONGOING.
     */
    private void removePaddingFromRecyclerView(final ApproveHandler.ApproveMode approveMode) {
        if (!isInApprovalOrSigningState(approveMode)) {
            removePaddingFromRecyclerView();
        }
    }

    private void addPaddingToRecyclerView() {
        int paddingStart = getRecyclerViewPaddingStart();
        int paddingEnd = getRecyclerViewPaddingEnd();
        int paddingTop = mRecyclerView.getPaddingTop();
        int padding = Utility.convertDpToPixels(getResources(), PADDING_APPROVE_MODE);
        // The list gains 150 dp of bottom space, converted to pixels, on top of whatever bottom
        // padding it already has.
        int paddingBottom = mRecyclerView.getPaddingBottom() + padding;
        mRecyclerView.setPadding(paddingStart, paddingTop, paddingEnd, paddingBottom);
        mPaddingAdded = true;
    }

    @Override
    protected boolean shouldTrackAsScreen() {
        return false;
    }

    @Override
    public String viewName() {
        return "Timeline";
    }

    @Override
    public void onPause() {
        super.onPause();

        // Removing the padding on pause also clears the flag, so the next setApproveUI with an
        // ongoing mode adds the padding afresh instead of stacking it on top of the old amount.
        if (mPaddingAdded) {
            removePaddingFromRecyclerView();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    public void setTimeline(boolean timeline) {
        mTimeline = timeline;
    }

    @Override
    protected void initPresenter() {
        // Approval mode comes from the fragment arguments. When there are no arguments, or the key
        // is missing, false is passed.
        Bundle arguments = getArguments();
        if (arguments != null) {
            mPresenter.setApprovalOngoing(getArguments().getBoolean(ARG_APPROVE_MODE, false));
        }
        else {
            mPresenter.setApprovalOngoing(false);
        }
    }

    /**
     * Displays a dialog that asks the user to sign the selected visits.
     */
    private void showSignVisitsDialog(SignDialog.SignListener listener) {
        // The dialog passes a string to the given listener. The reference is kept so that
        // dismissSignDialog can close the dialog after a successful signing.
        mSignDialog = new SignDialog(getActivity(), listener, R.string.sign_visits);
        mSignDialog.show();
    }

    /**
     * @return boolean of whether it is appropriate to autoscroll
     */
    public boolean shouldAutoScroll() {
        // Returning false disables auto-scroll in this class; showTimelineEntries and doAutoScroll
        // both check this method.
        return false;
    }

    @Override
    public void showApprovingToast() {
        info(R.string.approving_visits);
    }

    @Override
    public void scrollTo(int position) {
        // An offset of 0 places the entry at the top edge of the list, rather than merely
        // scrolling it into view.
        mLinearLayoutManager.scrollToPositionWithOffset(position, 0);
    }

    public ApproveHandler.ApproveMode getApproveMode() {
        return mPresenter.getApproveMode();
    }

    public void onCheckBoxClicked(String entryID) {
        mPresenter.entrySelected(entryID);
    }

    public boolean isSelectedId(String id) {
        return mPresenter.isSelectedId(id);
    }

    public void doAutoScroll() {
        // Uses the entries from the last showTimelineEntries call, and does nothing when there is
        // no presenter.
        if (shouldAutoScroll() && mPresenter != null) {
            mPresenter.findScrollPosition(mTimelineEntries);
        }
    }
}
