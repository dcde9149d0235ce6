/*
 * Presenter for the completed-visit timeline. It passes every dependency to the shared timeline
 * presenter and fills in three hooks: refreshing personal data, subscribing to finished timeline
 * entries, and setting up the empty-state view. Results are observed on the Android main thread
 * before they reach the view.
 */
package se.dravavia.utforarapp.fragments.main.timeline;

import io.reactivex.android.schedulers.AndroidSchedulers;

import javax.inject.Inject;

import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.activities.delegates.VisitNavigationDelegate;
import se.dravavia.utforarapp.domain.CheckFeature;
import se.dravavia.utforarapp.domain.CheckPermission;
import se.dravavia.utforarapp.domain.TimeLineDataInteractor;
import se.dravavia.utforarapp.managers.navigator.Navigator;
import se.dravavia.utforarapp.mvp.presenters.CompletedVisitTimelinePresenter;
import se.dravavia.utforarapp.mvp.views.CompletedVisitTimelineView;

public class CompletedVisitTimelinePresenterImp extends TimelinePresenterImpl<CompletedVisitTimelineView> implements CompletedVisitTimelinePresenter {
    @Inject
    public CompletedVisitTimelinePresenterImp(TimelineEntriesFactory timelineFactory, VisitNavigationDelegate visitNavigation, Navigator navigator, CheckPermission perm, TimeLineDataInteractor timeLineDataInteractor, ApproveHandler approveHandler, CheckFeature checkFeature) {
        super(timelineFactory, visitNavigation, navigator, perm, timeLineDataInteractor, approveHandler, checkFeature);
    }

    @Override
    protected void downloadViewData() {
        mTimeLineDataInteractor.updatePersonalData()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PersonalDataSubscriper());
    }


    @Override
    protected void setTimeLineSubscriber() {
        mView.showTitle(R.string.visit_history);
        mTimelineSubscriber = mTimelineFactory.getDoneTimelineEntriesObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(timelineEntries -> {
                    // The approve UI is updated before the entries on every emission, and
                    // getApproveMode() may move the handler's mode each time it is called.
                    mView.setApproveUI(mApproveHandler.getApproveMode());
                    mView.showTimelineEntries(timelineEntries);
                });

    }

    @Override
    protected void setEmptyViews() {
        mView.enableRefresh();
        mView.setEmptyView(R.string.empty_visit_history);
    }
}
