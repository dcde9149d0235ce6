/*
 * Builds the reactive entry lists that feed the timeline. Each private getter maps one DataManager
 * query to a Flowable of TimelineEntry lists, dropping emissions whose Realm results are not yet
 * loaded. getTimelineEntriesObservable merges six such streams and
 * getDoneTimelineEntriesObservable merges two; both re-concatenate and sort the latest lists
 * whenever any source emits, using TimelineEntry's own ordering. When the DataManager reports it
 * is not usable, each returns a single empty list instead.
 */
package se.dravavia.utforarapp.fragments.main.timeline;

import android.content.Context;

import io.reactivex.Flowable;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import se.dravavia.utforarapp.data.DataManager;
import se.dravavia.utforarapp.data.models.Activity;
import se.dravavia.utforarapp.data.models.ColleagueInfo;
import se.dravavia.utforarapp.data.models.Person;
import se.dravavia.utforarapp.data.models.PersonnelActivity;
import se.dravavia.utforarapp.data.models.PersonnelInfo;
import se.dravavia.utforarapp.data.models.ScheduleVisit;
import se.dravavia.utforarapp.data.models.Visit;
import se.dravavia.utforarapp.data.models.WorkShift;
import se.dravavia.utforarapp.di.fragment.FragmentScope;
import se.dravavia.utforarapp.managers.login.Session;
import se.dravavia.utforarapp.views.models.TimelineEntry;

@FragmentScope
public class TimelineEntriesFactory {

    private DataManager mDataManager;
    private Session mSession;
    private Context mContext;

    @Inject
    public TimelineEntriesFactory(DataManager dataManager, Context context, Session session) {
        mDataManager = dataManager;
        mContext = context;
        mSession = session;
    }

    /**
     * Each shift gives a start marker and, once it has a stop date, a stop marker, so a shift
     * without a stop date contributes one entry; capacity is sized for two per shift.
     */
    private Flowable<List<TimelineEntry>> getWorkShifts() {
        return mDataManager.getWorkshifts()
                .filter(RealmResults::isLoaded)
                .map(workShifts -> {
                    List<TimelineEntry> timelineWorkShifts = new ArrayList<>(workShifts.size() * 2);
                    for (WorkShift workShift : workShifts) {
                        timelineWorkShifts.add(new TimelineEntry(TimelineEntry.Type.WorkShiftStart, workShift.getStartDate()));
                        if (workShift.getStopDate() != null) {
                            timelineWorkShifts.add(new TimelineEntry(TimelineEntry.Type.WorkShiftStop, workShift.getStopDate()));
                        }
                    }
                    return timelineWorkShifts;
                });
    }

    /**
     * One entry per scheduled visit, each built through the public createTimeLineEntry overload.
     */
    private Flowable<List<TimelineEntry>> getScheduledVisits() {
        return mDataManager.getScheduledVisitsFilterStarted()
                .asFlowable()
                .filter(RealmResults::isLoaded)
                .map(scheduledVisits -> {
                    List<TimelineEntry> timelineScheduledVisits = new ArrayList<>(scheduledVisits.size());
                    for (ScheduleVisit scheduleVisit : scheduledVisits) {
                        timelineScheduledVisits.add(createTimeLineEntry(scheduleVisit));
                    }
                    return timelineScheduledVisits;
                });
    }

    /**
     * Public so callers can build a single entry with the same context and DataManager the lists
     * use.
     */
    public TimelineEntry createTimeLineEntry(ScheduleVisit scheduleVisit) {
        return new TimelineEntry(scheduleVisit, mContext, mDataManager);
    }

    public TimelineEntry createTimeLineEntry(Visit visit) {
        return new TimelineEntry(visit, mContext, mDataManager);
    }

    private Flowable<List<TimelineEntry>> getVisits() {
        return mDataManager.getVisitsWithStartDate()
                .asFlowable()
                .filter(RealmResults::isLoaded)
                .map(visits -> {
                    List<TimelineEntry> timelineEntries = new ArrayList<>(visits.size());
                    for (Visit visit : visits) {
                        timelineEntries.add(createTimeLineEntry(visit));
                    }
                    return timelineEntries;
                });
    }

    /**
     * Same mapping as getVisits over a different query; chosen in its place when
     * getTimelineEntriesObservable is asked to separate done visits.
     */
    private Flowable<List<TimelineEntry>> getVisitsWithoutDone() {
        return mDataManager.getVisitsWithStartDateWithoutDone()
                .asFlowable()
                .filter(RealmResults::isLoaded)
                .map(visits -> {
                    List<TimelineEntry> timelineEntries = new ArrayList<>(visits.size());
                    for (Visit visit : visits) {
                        timelineEntries.add(createTimeLineEntry(visit));
                    }
                    return timelineEntries;
                });
    }

    /**
     * Same mapping as getActivities over the null-stop-date query, chosen in its place under the
     * same flag.
     */
    private Flowable<List<TimelineEntry>> getActivitiesUnfinished() {
        return mDataManager.getActivitiesWithNullStopDate()
                .asFlowable()
                .filter(RealmResults::isLoaded)
                .map(activities -> {
                    List<TimelineEntry> timelineActivities = new ArrayList<>(activities.size());
                    for (Activity activity : activities) {
                        timelineActivities.add(new TimelineEntry(activity));
                    }
                    return timelineActivities;
                });
    }

    /**
     * Feeds getDoneTimelineEntriesObservable together with getDoneVisits.
     */
    private Flowable<List<TimelineEntry>> getActivitiesDone() {
        return mDataManager.getDoneActivities()
                .asFlowable()
                .filter(RealmResults::isLoaded)
                .map(activities -> {
                    List<TimelineEntry> timelineActivities = new ArrayList<>(activities.size());
                    for (Activity activity : activities) {
                        timelineActivities.add(new TimelineEntry(activity));
                    }
                    return timelineActivities;
                });
    }

    /**
     * Sorted here, then sorted again once merged with the done activities.
     */
    private Flowable<List<TimelineEntry>> getDoneVisits() {
        return mDataManager.getDoneVisits()
                .asFlowable()
                .filter(RealmResults::isLoaded)
                .map(visits -> {
                    List<TimelineEntry> timelineActivities = new ArrayList<>(visits.size());
                    for (Visit visit : visits) {
                        timelineActivities.add(createTimeLineEntry(visit));
                    }
                    Collections.sort(timelineActivities);
                    return timelineActivities;
                });
    }

    private Flowable<List<TimelineEntry>> getActivities() {
        return mDataManager.getActivitiesWithStartDate()
                .asFlowable()
                .filter(RealmResults::isLoaded)
                .map(activities -> {
                    List<TimelineEntry> timelineActivities = new ArrayList<>(activities.size());
                    for (Activity activity : activities) {
                        timelineActivities.add(new TimelineEntry(activity));
                    }
                    return timelineActivities;
                });
    }

    /**
     * One entry per personnel activity; this source is used in both modes of
     * getTimelineEntriesObservable.
     */
    private Flowable<List<TimelineEntry>> getPersonnelActivities() {
        return mDataManager.getPersonnelActivitiesFilterStarted()
                .asFlowable()
                .filter(RealmResults::isLoaded)
                .map(activities -> {
                    List<TimelineEntry> timelineActivities = new ArrayList<>(activities.size());
                    for (PersonnelActivity activity : activities) {
                        timelineActivities.add(new TimelineEntry(activity));
                    }
                    return timelineActivities;
                });
    }

    /**
     * Each personnel info record adds a schedule start and a schedule stop marker for whichever of
     * its work start and stop times are set; a record with neither adds nothing.
     */
    private Flowable<List<TimelineEntry>> getSchedule() {
        return mDataManager.getPersonnelInfo()
                .asFlowable()
                .filter(RealmResults::isLoaded)
                .map(ps -> {
                    List<TimelineEntry> schedule = new ArrayList<>();
                    for (PersonnelInfo info : ps) {
                        if (info.getWorkStart() != null)
                            schedule.add(new TimelineEntry(TimelineEntry.Type.ScheduleStart, info.getWorkStart()));
                        if (info.getWorkStop() != null)
                            schedule.add(new TimelineEntry(TimelineEntry.Type.ScheduleStop, info.getWorkStop()));
                    }
                    return schedule;
                });
    }

    /**
     * Returns a raw Flowable whose items are List<TimelineEntry>.
     */
    public Flowable getTimelineEntriesObservable(boolean seperateDoneVisits) {
        if (!mDataManager.isUsable()) {
            // Subscribers get one empty list and then completion, with no further updates.
            return Flowable.just(new ArrayList<TimelineEntry>()) ;
        }

        Flowable<List<TimelineEntry>> visitFlowable;
        // With the flag set, both the visit and the activity source switch to their other queries.
        if (seperateDoneVisits) {
            visitFlowable = getVisitsWithoutDone();
        } else {
            visitFlowable = getVisits();
        }

        Flowable<List<TimelineEntry>> activityFlowable;
        if (seperateDoneVisits) {
            activityFlowable = getActivitiesUnfinished();
        } else {
            activityFlowable = getActivities();
        }

        // combineLatest emits nothing until all six sources have emitted a loaded result, then
        // emits a freshly merged list on every later change of any source.
        return Flowable.combineLatest(
                getWorkShifts(),
                visitFlowable,
                getScheduledVisits(),
                activityFlowable,
                getPersonnelActivities(),
                getSchedule(),
                (te1, te2, te3, te4, te5, te6) -> {
                    List<TimelineEntry> entries = new ArrayList<>();
                    entries.addAll(te1);
                    entries.addAll(te2);
                    entries.addAll(te3);
                    entries.addAll(te4);
                    entries.addAll(te5);
                    entries.addAll(te6);
                    // Order comes from TimelineEntry's compareTo; the adapter compares each row
                    // with its predecessor, so its headers and travel times depend on this sort.
                    Collections.sort(entries);
                    return entries;
                });
    }

    /**
     * Like getTimelineEntriesObservable but over done visits and done activities only, with the
     * same unusable-data fallback.
     */
    public Flowable<List<TimelineEntry>> getDoneTimelineEntriesObservable() {
        if (!mDataManager.isUsable()) {
            return Flowable.just(new ArrayList<TimelineEntry>()) ;
        }
        return Flowable.combineLatest(
                getDoneVisits(), getActivitiesDone(),
                (te1, te2) -> {
                    List<TimelineEntry> entries = new ArrayList<>();
                    entries.addAll(te1);
                    entries.addAll(te2);
                    Collections.sort(entries);
                    return entries;
                });
    }

    /**
     * Direct lookups through the DataManager by personal ID, with no caching here.
     */
    public ColleagueInfo getColleague(String personalId) {
        return mDataManager.getColleagueInfo(personalId);
    }

    public Person getPerson(String personalId) {
        return mDataManager.getPerson(personalId);
    }
}
