/*
 * Builds a colleague's timeline by merging two remote sources, the planned schedule and the visit
 * history. init resolves the colleague through the entries factory and stores it in mColleague.
 * downloadViewData reads that field, so it does nothing until init has run. For a window around
 * the current time, it turns each source into sorted TimelineEntry lists, zips the two lists into
 * one sorted list and hands it to the view. Entry clicks are reported as not handled.
 */
package se.dravavia.utforarapp.fragments.main.timeline

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposables
import io.reactivex.functions.BiFunction
import io.realm.RealmList

import java.util.Date

import javax.inject.Inject

import se.dravavia.utforarapp.activities.delegates.VisitNavigationDelegate
import se.dravavia.utforarapp.data.models.ColleagueInfo
import se.dravavia.utforarapp.data.models.Person
import se.dravavia.utforarapp.data.models.Visit
import se.dravavia.utforarapp.domain.CheckFeature
import se.dravavia.utforarapp.domain.CheckPermission
import se.dravavia.utforarapp.domain.TimeLineDataInteractor
import se.dravavia.utforarapp.managers.navigator.Navigator
import se.dravavia.utforarapp.mvp.presenters.ColleagueTimeLinePresenter
import se.dravavia.utforarapp.mvp.views.ColleagueTimeLineView
import se.dravavia.utforarapp.network.RestMapper
import se.dravavia.utforarapp.utils.CalendarUtil
import se.dravavia.utforarapp.views.models.TimelineEntry

open class ColleagueTimelinePresenterImp @Inject constructor(timelineFactory: TimelineEntriesFactory,
                                                        visitNavigation: VisitNavigationDelegate,
                                                        navigator: Navigator,
                                                        perm: CheckPermission,
                                                        timeLineDataInteractor: TimeLineDataInteractor,
                                                        approveHandler: ApproveHandler,
                                                        checkFeature: CheckFeature)
    : TimelinePresenterImpl<ColleagueTimeLineView>(timelineFactory,
                                                        visitNavigation,
                                                        navigator,
                                                        perm,
        timeLineDataInteractor,
        approveHandler,
        checkFeature), ColleagueTimeLinePresenter {

    /**
     * Null until init runs. While it is null, downloadViewData skips all loading.
     */
    var mColleague: ColleagueInfo? = null

    override fun init(colleagueId: String) {
        mColleague = mTimelineFactory.getColleague(colleagueId)
        // Loading starts before the title is shown; both depend only on mColleague having been
        // set.
        downloadViewData()
        mView.showTitle(mColleague?.name)
    }

    override fun downloadViewData() {
        mColleague?.let {
            val id: String = it.personnelCode
            val now: Date = Date()
            // The window is 12 hours either side of now: at 14:00 it runs from 02:00 to 02:00 the
            // next day.
            val from: Date = CalendarUtil.addHours(now, -12)
            val to: Date = CalendarUtil.addHours(now, 12)

            val schualue = mTimeLineDataInteractor.updateColleagueSchedule(id,
                    from,
                    to)
                    .observeOn(AndroidSchedulers.mainThread())
                    .map {  personnelSchedule ->
                        val timeLineEntries = arrayListOf<TimelineEntry>()
                        // Visits go through the factory after being mapped to Realm objects, while
                        // activities are wrapped directly in a TimelineEntry.
                        with(personnelSchedule) {
                            visits.forEach {
                                val scheduleVisit = RestMapper.toRealmObject(it)
                                timeLineEntries += mTimelineFactory.createTimeLineEntry(scheduleVisit)
                            }
                            activities.forEach {
                                timeLineEntries += TimelineEntry(RestMapper.toRealmObject(it))
                            }
                        }
                        // sort() on a list needs TimelineEntry to be Comparable, so that ordering
                        // decides where each entry appears.
                        timeLineEntries.sort()
                        timeLineEntries
                    }

            val visitHistory = mTimeLineDataInteractor.updateColleagueVisitHistory(id,
                    from,
                    to)
                    .observeOn(AndroidSchedulers.mainThread())
                    .map { visites ->
                        val timeLineEntries = arrayListOf<TimelineEntry>()
                        visites.forEach {
                            // Each history record is rebuilt as a Visit keyed by the record's id,
                            // with its actions mapped to Realm actions first.
                            val actions = RestMapper.fromHistoryActionsToRealmActions(it.actions)
                            val visit: Visit = RestMapper.fromHistoryVisitToRealmObject(it, Visit(it.id), actions)
                            // The visit's person list is replaced by a new list holding one Person
                            // that carries only the record's personName.
                            visit.persons = RealmList()
                            val person = Person()
                            person.name = it.personName
                            visit.persons.add(person)
                            timeLineEntries += mTimelineFactory.createTimeLineEntry(visit)
                        }
                        timeLineEntries.sort()
                        timeLineEntries
                    }
            // zip pairs the first emission of each source, then the second, and so on. It emits
            // only as many lists as the shorter source, and an error from either source ends the
            // combined stream.
            Observable.zip(visitHistory, schualue,
                    BiFunction<List<TimelineEntry>,
                            List<TimelineEntry>,
                            List<TimelineEntry>> { c1, c2 ->
                        val list = arrayListOf<TimelineEntry>()
                        list.addAll(c1)
                        list.addAll(c2)
                        // Both inputs are already sorted, but appended together they are not, so
                        // the merged list is sorted again.
                        list.sort()
                        list
                    })
                    .doOnNext {
                        mView.showTimelineEntries(it)
                    }
                    .ignoreElements()
                    .subscribe(PersonalDataSubscriper())
        }
    }

    override fun takeView(view: ColleagueTimeLineView?) {
        super.takeView(view)
    }

    override fun setTimeLineSubscriber() {
        // The base class's timeline subscription is set to an empty Disposable, so no live
        // subscription is held in that field.
        mTimelineSubscriber = Disposables.empty()
    }

    override fun onTimelineEntryClick(entry: TimelineEntry?): Boolean  {
        // False tells the caller that the tap was not handled here.
        return false
    }

    override fun setEmptyViews() {
        // Only refresh is enabled here; no empty-view text is set.
        mView.enableRefresh()
    }
}
