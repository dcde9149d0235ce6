/*
 * Fills the timeline presenter base for the user's own schedule, using the dependencies and fields
 * it inherits. downloadViewData starts a refresh of the personal data, and setTimeLineSubscriber
 * subscribes to the entries stream. Each emission reaches the view on the main thread together
 * with the current approve mode, and setEmptyViews sets refresh and the empty text.
 */
package se.dravavia.utforarapp.fragments.main.timeline;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

import javax.inject.Inject;

import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.activities.delegates.VisitNavigationDelegate;
import se.dravavia.utforarapp.domain.CheckFeature;
import se.dravavia.utforarapp.domain.CheckPermission;
import se.dravavia.utforarapp.domain.Dm80Feature;
import se.dravavia.utforarapp.domain.TimeLineDataInteractor;
import se.dravavia.utforarapp.managers.navigator.Navigator;
import se.dravavia.utforarapp.mvp.presenters.GeneralTimelinePresenter;
import se.dravavia.utforarapp.mvp.views.GeneralTimelineView;
import se.dravavia.utforarapp.views.models.TimelineEntry;

/**
 * The user's own schedule: work shifts, visits, planned visits and activities. With the
 * SeparateDoneVisit feature the done visits are left to the completed-visit timeline.
 */
public class GeneralTimelinePresenterImp extends TimelinePresenterImpl<GeneralTimelineView> implements GeneralTimelinePresenter {
    @Inject
    public GeneralTimelinePresenterImp(TimelineEntriesFactory timelineFactory, VisitNavigationDelegate visitNavigation, Navigator navigator, CheckPermission perm, TimeLineDataInteractor timeLineDataInteractor, ApproveHandler approveHandler, CheckFeature checkFeature) {
        // The presenter keeps no fields of its own; all seven dependencies go to the base class.
        super(timelineFactory, visitNavigation, navigator, perm, timeLineDataInteractor, approveHandler, checkFeature);
    }

    @Override
    protected void downloadViewData() {
        // Results are observed on the main thread and handled by PersonalDataSubscriper; the
        // subscription is not stored.
        mTimeLineDataInteractor.updatePersonalData()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PersonalDataSubscriper());
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void setTimeLineSubscriber() {
        Flowable<List<TimelineEntry>> entries = mTimelineFactory.getTimelineEntriesObservable(
                mCheckFeature.hasFeature(Dm80Feature.SeparateDoneVisit));
        // The subscription is kept in the inherited mTimelineSubscriber field.
        mTimelineSubscriber = entries
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(timelineEntries -> {
                    // The approve mode is read again on every emission, so the rows are drawn with
                    // the mode in force when they arrive, not the mode at subscribe time.
                    mView.setApproveUI(mApproveHandler.getApproveMode());
                    mView.showTimelineEntries(timelineEntries);
                });
    }

    @Override
    protected void setEmptyViews() {
        // Pull-to-refresh stays available even when the timeline is empty, and the empty text is
        // the planning message.
        mView.enableRefresh();
        mView.setEmptyView(R.string.empty_timeline_planning);
    }
}
