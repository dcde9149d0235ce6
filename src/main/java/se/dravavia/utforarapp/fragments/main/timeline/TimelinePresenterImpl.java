/*
 * Holds the shared timeline presenter logic. Entry clicks are routed to visit or activity
 * navigation. Selection, approve, cancel and sign actions go to an ApproveHandler, and the
 * resulting mode is pushed to the view. It also picks the entry to scroll to. takeView must come
 * first, since it stores the view and starts the first download. Subclasses supply
 * downloadViewData, setTimeLineSubscriber and setEmptyViews. PersonalDataSubscriper receives a
 * fetch's outcome, hides the indicators and, after the first load, reports success or failure.
 * detachView clears the view, which findScrollPosition and the fetch callbacks check for.
 */
package se.dravavia.utforarapp.fragments.main.timeline;

import android.text.TextUtils;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

import java.util.Date;
import java.util.List;

import se.dravavia.utforarapp.activities.delegates.VisitNavigationDelegate;
import se.dravavia.utforarapp.domain.CheckFeature;
import se.dravavia.utforarapp.domain.CheckPermission;
import se.dravavia.utforarapp.domain.TimeLineDataInteractor;
import se.dravavia.utforarapp.managers.navigator.Navigator;
import se.dravavia.utforarapp.mvp.presenters.TimelinePresenter;
import se.dravavia.utforarapp.mvp.views.TimelineView;
import se.dravavia.utforarapp.views.models.TimelineEntry;

import timber.log.Timber;

public abstract class TimelinePresenterImpl<T extends TimelineView> implements TimelinePresenter<T> {

    protected Disposable mTimelineSubscriber;
    private Disposable mPersonalDataFetch;
    protected TimelineView mView;
    protected TimelineEntriesFactory mTimelineFactory;
    /**
     * True from takeView until the first fetch finishes, so the first result only sets up the
     * empty views and shows no refresh message.
     */
    private boolean mInitialLoad;

    private VisitNavigationDelegate mVisitNavigation;
    private Navigator mNavigator;

    protected CheckPermission mPerm;

    protected TimeLineDataInteractor mTimeLineDataInteractor;
    protected ApproveHandler mApproveHandler;
    protected CheckFeature mCheckFeature;

    public TimelinePresenterImpl(TimelineEntriesFactory timelineEntriesFactory,
                                                  VisitNavigationDelegate visitNavigationDelegate,
                                                  Navigator navigator,
                                                  CheckPermission checkPermission,
                                                  TimeLineDataInteractor timeLineDataInteractor,
                                                  ApproveHandler approveHandler,
                                                  CheckFeature checkFeature) {

        mTimelineFactory = timelineEntriesFactory;
        mVisitNavigation = visitNavigationDelegate;
        mNavigator = navigator;
        mPerm = checkPermission;
        mTimeLineDataInteractor = timeLineDataInteractor;
        mApproveHandler = approveHandler;
        mCheckFeature = checkFeature;
    }

    @Override
    public boolean onTimelineEntryClick(TimelineEntry entry) {
        boolean shouldCheckItem = false;
        // TimelineEntry not clickable
        if (!entry.isClickable) {
            mView.showCannotOpenEntry();
        } else {
            if (entry.type == TimelineEntry.Type.Visit) {
                mVisitNavigation.showVisit(entry.ID, false, null);
            } else {
                mNavigator.navigateToActivity(entry.ID);
            }
        }
        return shouldCheckItem;
    }

    @Override
    public void onRefreshRequested() {
        downloadViewData();
    }

    @Override
    public boolean entrySelected(final String ID) {
        return mApproveHandler.entrySelected(ID);
    }

    @Override
    public void cancel() {
        mApproveHandler.cancel();
        // The view is redrawn from the handler's mode after the handler acts, so the buttons
        // follow whatever mode the handler ends up in.
        mView.setApproveUI(mApproveHandler.getApproveMode());
    }

    @Override
    public void approve() {
        mApproveHandler.approve();
        mView.setApproveUI(mApproveHandler.getApproveMode());
    }

    @Override
    public void sign(String password) {
        // An empty or null password is rejected before it reaches the handler. A password the
        // handler refuses leaves the dialog open for another try. A successful signing updates the
        // buttons, closes the dialog and shows a toast.
        if(TextUtils.isEmpty(password)){
            mView.showTextEmptyError();
        } else if (mApproveHandler.sign(password)) {
            mView.setApproveUI(mApproveHandler.getApproveMode());
            mView.dismissSignDialog();
            mView.showApprovingToast();

        } else {
            mView.showPasswordError();
        }
    }

    @Override
    public boolean isSelectedId(final String id) {
        return mApproveHandler.isSelectedId(id);
    }

    @Override
    public void setApprovalOngoing(boolean approveOngoing) {
        // Only true has an effect; false leaves the handler's current mode unchanged.
        if (approveOngoing) {
            mApproveHandler.setApproveOngoing();
            mView.setApproveUI(mApproveHandler.getApproveMode());
        }
    }

    @Override
    public ApproveHandler.ApproveMode getApproveMode() {
        return mApproveHandler.getApproveMode();
    }

    @Override
    public void findScrollPosition(final List<TimelineEntry> timelineEntries) {
        if (mView == null) {
            return;
        }
        Date previousDate = null;
        int firstTimelineEntry = 0;
        for (int i = 0; i < timelineEntries.size(); i++) {
            TimelineEntry timelineEntry = timelineEntries.get(i);
            // Among qualifying entries the earliest sortingDate wins. compareTo below 1 means
            // earlier or equal, so on a tie the later index wins. For example, qualifying dates of
            // 10:00 at index 0 and 09:00 at indexes 1 and 2 give position 2. When no entry
            // qualifies, the list scrolls to position 0.
            if (shouldScrollToTimelineEntry(timelineEntry) &&
                    (previousDate == null || timelineEntry.sortingDate.compareTo(previousDate) < 1)) {
                previousDate = timelineEntry.sortingDate;
                firstTimelineEntry = i;
            }
        }
        mView.scrollTo(firstTimelineEntry);
    }

    /**
     * @return Whether autoscroll should scroll to the visit or entry.
     * Only a planned active visit/entry and non-completed, not skipped visits should be considered.
     */
    private boolean shouldScrollToTimelineEntry(TimelineEntry timelineEntry) {
        // The order of checks matters. A planned entry qualifies even when done. Any other done
        // entry never qualifies. A started entry qualifies unless it was skipped. Anything else
        // qualifies only if it is an activity that has not ended.
        if (timelineEntry.planned) {
            return true;
        } else if (timelineEntry.isDone) {
            return false;

        } else if (timelineEntry.isStarted && !timelineEntry.skipped) {
            return true;
        } else return (timelineEntry.type.equals(TimelineEntry.Type.Activity) && !timelineEntry.isEnded());

    }

    @Override
    public void takeView(TimelineView timelineView) {
        mView = timelineView;
        timelineView.showLoading();
        // Marking the load as initial makes the first fetch result set up the empty views without
        // a success or failure message.
        mInitialLoad = true;
        downloadViewData();
    }

    @Override
    public void detachView() {
        mView = null;
    }

    @Override
    public void unsubscribe() {
        mView.hideRefresh();
        mPersonalDataFetch.dispose();
        mTimelineSubscriber.dispose();

        // An interrupted signing falls back to approval ongoing, so a later setApproveUI shows the
        // approval buttons without reopening the sign dialog.
        if (mApproveHandler.dataBaseUsable() && mApproveHandler.getApproveMode() ==
            ApproveHandler.ApproveMode.SIGNING_ONGOING) {
            mApproveHandler.setApproveOngoing();
        }
    }

    @Override
    public void subscribe() {
        setTimeLineSubscriber();
    }

    protected abstract void downloadViewData();

    protected abstract void setTimeLineSubscriber();

    protected abstract void setEmptyViews();


    protected class PersonalDataSubscriper implements CompletableObserver {
        @Override
        public void onComplete() {
            if (handleResponse()) {
                mView.showRefreshSuccess();
            }
        }

        @Override
        public void onSubscribe(Disposable d) {
            // Only the newest fetch is kept: a previous fetch still running is disposed when a new
            // one subscribes.
            if (mPersonalDataFetch != null) {
                mPersonalDataFetch.dispose();
            }
            mPersonalDataFetch = d;
        }

        @Override
        public void onError(Throwable e) {
            Timber.w(e);
            if (handleResponse()) {
                mView.showRefreshFailed();
            }
        }

        private boolean handleResponse() {
            // With no view attached the result is dropped and nothing is reported.
            if (mView == null) {
                return false;
            }
            mView.hideRefresh();
            mView.hideLoading();

            // Only the outcome of refreshes after the initial load is reported
            if (mInitialLoad) {
                setEmptyViews();
                mInitialLoad = false;
                return false;
            }
            return true;
        }
    }
}
