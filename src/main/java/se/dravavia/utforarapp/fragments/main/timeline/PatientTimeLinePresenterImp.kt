/*
 * Shows a patient's planned schedule as a timeline. init looks up the person through the entries
 * factory, shows the name as the title and starts downloadViewData. That method returns at once
 * while mPerson is null. It fetches the schedule for a fixed window around now, wraps each item in
 * a TimelineEntry, sorts the entries and hands them to the view on the main thread.
 */
package se.dravavia.utforarapp.fragments.main.timeline

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposables

import javax.inject.Inject

import se.dravavia.utforarapp.R
import se.dravavia.utforarapp.activities.delegates.VisitNavigationDelegate
import se.dravavia.utforarapp.data.models.Person
import se.dravavia.utforarapp.domain.CheckFeature
import se.dravavia.utforarapp.domain.CheckPermission
import se.dravavia.utforarapp.domain.TimeLineDataInteractor
import se.dravavia.utforarapp.managers.navigator.Navigator
import se.dravavia.utforarapp.mvp.presenters.PatientTimelinePresenter
import se.dravavia.utforarapp.mvp.views.PatientTimelineView
import se.dravavia.utforarapp.utils.CalendarUtil
import se.dravavia.utforarapp.views.models.TimelineEntry

import java.util.Date

class PatientTimeLinePresenterImp @Inject constructor(timelineFactory: TimelineEntriesFactory,
                                                      visitNavigation: VisitNavigationDelegate,
                                                      navigator: Navigator,
                                                      perm: CheckPermission,
                                                      timeLineDataInteractor: TimeLineDataInteractor,
                                                      approveHandler: ApproveHandler,
                                                      checkFeature: CheckFeature)
    : TimelinePresenterImpl<PatientTimelineView>(timelineFactory,
                                                      visitNavigation,
                                                      navigator,
                                                      perm,
        timeLineDataInteractor,
        approveHandler,
        checkFeature), PatientTimelinePresenter {

    /**
     * Set by init. While it is null, downloadViewData loads nothing.
     */
    var mPerson: Person? = null

    /**
     * Window offsets in hours from now. At 10:00 the window runs from 02:00 to 22:00.
     */
    private val mFromHours = -8
    private val mToHours = 12

    override fun init(id: String) {
        mPerson = mTimelineFactory.getPerson(id)
        // The title is set before loading starts, and the safe call skips it when no view is
        // attached.
        mView?.showTitle(mPerson?.name)
        downloadViewData()
    }

    override fun takeView(view: PatientTimelineView?) {
        super.takeView(view)
    }

    override fun downloadViewData() {
        mPerson?.let {
            val id: String = it.id
            val now: Date = Date()
            val from: Date = CalendarUtil.addHours(now, mFromHours)
            val to: Date = CalendarUtil.addHours(now, mToHours)

           // The mapping and sorting run before observeOn, so they happen on whatever thread the
           // interactor emits on; only doOnNext runs on the main thread.
           mTimeLineDataInteractor.updatePatientSchedule(id, from, to)
                    .map { patientScheduleDtoList ->
                        patientScheduleDtoList.map {
                            TimelineEntry(it)
                        }.sorted()
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext {
                        mView.showTimelineEntries(it)
                    }.ignoreElements()
                    .subscribe(PersonalDataSubscriper())

        }
    }

    override fun setTimeLineSubscriber() {
        // The base timeline subscription field is set to an empty Disposable, so this presenter
        // keeps no live subscription there.
        mTimelineSubscriber = Disposables.empty()
    }

    override fun onTimelineEntryClick(entry: TimelineEntry?): Boolean {
        // Returning false reports that taps are not handled here.
        return false
    }

    override fun setEmptyViews() {
        mView.enableRefresh()
        // Besides enabling refresh, an empty timeline shows the planning placeholder text.
        mView.setEmptyView(R.string.empty_timeline_planning)
    }
}
