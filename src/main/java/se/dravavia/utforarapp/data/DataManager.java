/*
 * Persistence layer for the app, built on Realm. It keeps two open realms: an app-wide one for
 * SessionUser records and downloaded firmware versions, and a per-user session realm for visits,
 * alarms, locks, persons, work shifts, messages, presences and chat. setSessionRealm must run
 * before any method that reads the session realm, and closeSessionRealm must run before
 * setSessionRealm can be called again. Methods that read mSelectedDepartment also need a
 * successful setDepartment first. Most write methods open and commit their own transaction on the
 * calling thread, while a few background writes go through RealmFactory transactions on other
 * realm instances.
 */
package se.dravavia.utforarapp.data;

import android.net.Uri;
import android.os.Environment;
import android.os.Handler;

import io.reactivex.Flowable;
import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

import se.dravavia.android.network.dtos.AlarmStatus;
import se.dravavia.android.network.dtos.LockDto;
import se.dravavia.utforarapp.TESApp;
import se.dravavia.utforarapp.data.actionpersistence.ActionDataImpl;
import se.dravavia.utforarapp.data.actionpersistence.RealmActionPersister;
import se.dravavia.utforarapp.data.models.Action;
import se.dravavia.utforarapp.data.models.Activity;
import se.dravavia.utforarapp.data.models.Alarm;
import se.dravavia.utforarapp.data.models.AlarmForward;
import se.dravavia.utforarapp.data.models.AlarmLogEntry;
import se.dravavia.utforarapp.data.models.AlarmSound;
import se.dravavia.utforarapp.data.models.AlarmState;
import se.dravavia.utforarapp.data.models.Attachment;
import se.dravavia.utforarapp.data.models.ChatMessage;
import se.dravavia.utforarapp.data.models.ChatMessageUnseen;
import se.dravavia.utforarapp.data.models.ColleagueInfo;
import se.dravavia.utforarapp.data.models.Department;
import se.dravavia.utforarapp.data.models.DetachedVisit;
import se.dravavia.utforarapp.data.models.FirmwareSignature;
import se.dravavia.utforarapp.data.models.FirmwareVersion;
import se.dravavia.utforarapp.data.models.LockHistory;
import se.dravavia.utforarapp.data.models.LockInfo;
import se.dravavia.utforarapp.data.models.LssShift;
import se.dravavia.utforarapp.data.models.Message;
import se.dravavia.utforarapp.data.models.Note;
import se.dravavia.utforarapp.data.models.Parameter;
import se.dravavia.utforarapp.data.models.PerformerRelay;
import se.dravavia.utforarapp.data.models.Person;
import se.dravavia.utforarapp.data.models.PersonnelActivity;
import se.dravavia.utforarapp.data.models.PersonnelInfo;
import se.dravavia.utforarapp.data.models.Presence;
import se.dravavia.utforarapp.data.models.ScheduleVisit;
import se.dravavia.utforarapp.data.models.ScheduledService;
import se.dravavia.utforarapp.data.models.Service;
import se.dravavia.utforarapp.data.models.ServiceId;
import se.dravavia.utforarapp.data.models.SessionUser;
import se.dravavia.utforarapp.data.models.StoredFeature;
import se.dravavia.utforarapp.data.models.Visit;
import se.dravavia.utforarapp.data.models.WorkShift;
import se.dravavia.utforarapp.data.realm.LssWorkShift;
import se.dravavia.utforarapp.data.realm.RealmFactory;
import se.dravavia.utforarapp.di.app.ApplicationScope;
import se.dravavia.utforarapp.domain.CheckFeature;
import se.dravavia.utforarapp.domain.Dm80Feature;
import se.dravavia.utforarapp.domain.VerificationMethod;
import se.dravavia.utforarapp.managers.lock.LockActionFailCode;
import se.dravavia.utforarapp.tesrest.model.actiondata.gethistory.VisitStatusType;
import se.dravavia.utforarapp.utils.CalendarUtil;
import se.dravavia.utforarapp.utils.MainThread;

import timber.log.Timber;

@ApplicationScope
public class DataManager {

    /**
     * Scanned tags are matched both as given and with this suffix appended, so a scan of "ABC"
     * also finds a person whose stored tag is "ABC000225".
     */
    public static final String CARE_APP_RFID_SUFFIX = "000225";
    /**
     * Departments chosen for alarm handling, filled by setAlarmDepartments. An entry is null when
     * its id had no stored department. getLocksForDepartment reads this list only when the
     * alarm-department feature is on.
     */
    private List<Department> mDepartments;

    private RealmFactory mRealmFactory;
    /**
     * Session realm. It is null until setSessionRealm and again after closeSessionRealm, and
     * isUsable and exerciseCleanup check it for that reason.
     */
    private Realm mRealm;
    /**
     * App-wide realm, opened in the constructor. It holds SessionUser and FirmwareVersion records,
     * which persist across user sessions.
     */
    private Realm mAppRealm;
    /**
     * Handler that runOnDataManagerThread posts tasks to. The injected MainThread is assigned to
     * it directly, so MainThread is a Handler.
     */
    private Handler mUiThreadHandler;
    /**
     * Department picked by setDepartment. It is null until then, and department-scoped queries
     * such as personsWithoutLocks and getBtLocksQuery dereference it without checking.
     */
    private Department mSelectedDepartment;

    /**
     * Only the app realm is opened here. The session realm waits until setSessionRealm knows which
     * user is signed in.
     */
    @Inject
    public DataManager(RealmFactory realmFactory, MainThread uiThreadHandler) {
        mRealmFactory = realmFactory;
        mUiThreadHandler = uiThreadHandler;
        openAppRealm();
    }

    /**
     * Finds or creates the SessionUser for this login in the app realm, then opens that user's
     * session realm and seeds default alarm sounds. It throws if a session realm is still open, so
     * closeSessionRealm has to come first.
     */
    public void setSessionRealm(String identifier, String personnelId) {
        if (null != mRealm)
            throw new RuntimeException("Current realm not closed!!!");

        // Matches a user with this personnelId, or a user stored with an empty personnelId and the
        // same identifier. A record saved before the personnel id was known is therefore reused
        // rather than duplicated.
        SessionUser sessionUser = mAppRealm.where(SessionUser.class)
                .equalTo("personnelId", personnelId)
                .or()
                .beginGroup()
                .equalTo("personnelId", "")
                .equalTo("identifier", identifier)
                .endGroup()
                .findFirst();

        // No match: a new SessionUser is created with a random UUID as its primary key, and both
        // ids are stored on it.
        if (null == sessionUser) {
            mAppRealm.beginTransaction();
            sessionUser = mAppRealm.createObject(SessionUser.class, UUID.randomUUID().toString());
            sessionUser.setPersonnelId(personnelId);
            sessionUser.setIdentifier(identifier);
            mAppRealm.copyToRealmOrUpdate(sessionUser);
            mAppRealm.commitTransaction();
        } else  {
            // Match found: only the identifier is refreshed. A record matched through the
            // empty-personnelId branch keeps its empty personnelId.
            mAppRealm.beginTransaction();
            sessionUser.setIdentifier(identifier);
            mAppRealm.commitTransaction();
        }

        // The realm name comes from the stored SessionUser, so the same user reopens the same
        // session realm on each login.
        mRealm = mRealmFactory.createOrRestoreSessionRealm(sessionUser.getRealmName());
        createDefaultAlarmSignals();
    }

    /**
     * Seeds alarm sounds for priorities 1 to 4, but only when getAlarmSounds finds no row with a
     * priority above zero. A realm that already holds any such row is left untouched.
     */
    private void createDefaultAlarmSignals() {
        List<AlarmSound> alarmSounds = getAlarmSounds();

        if (alarmSounds.size() == 0) {
            mRealm.beginTransaction();

            AlarmSound alarmSound = new AlarmSound();
            alarmSound.setPriority(0);
            alarmSound.setSound(true);
            alarmSound.setVibration(true);
            alarmSound.setSoundName("Fire Alarm");


            // Every seeded signal points at Quantum_bell.mp3 in the public ringtones directory.
            // The code does not check whether that file exists.
            File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_RINGTONES);
            File file = new File(path, "Quantum_bell.mp3");
            Uri uri = Uri.fromFile(file);


            // Default signals for priorities 1 to 4
            for (int i = 1; i < 5; i++) {
                // The loop value is passed as the primary-key value of each new row, so the four
                // rows get keys 1, 2, 3 and 4.
                AlarmSound copiedAlarmSound = mRealm.createObject(AlarmSound.class, i);

                copiedAlarmSound.setSound(true);
                copiedAlarmSound.setUri(uri.toString());
                copiedAlarmSound.setSoundName("Quantum bell");
                // Seeded rows start at volume 3 with sound and vibration on. setAlarmVolume and
                // saveAlarmSound change these later.
                copiedAlarmSound.setVolume(3);
                copiedAlarmSound.setVibration(true);

                mRealm.copyToRealmOrUpdate(copiedAlarmSound);
            }

            mRealm.commitTransaction();
        }
    }

    /**
     * Deletes a stored ActionDataImpl by id inside RealmFactory's action-data transaction, which
     * uses its own realm rather than mRealm. An unknown id does nothing.
     */
    public void removeAction(String actionId) {
        mRealmFactory.actionDataTransaction((realmLocal) -> {
            ActionDataImpl action = realmLocal.where(ActionDataImpl.class).equalTo("mId", actionId).findFirst();
            if (action != null)
                action.deleteFromRealm();
        });
    }

    /**
     * Returns false when the id is unknown. In that case mSelectedDepartment becomes null, so a
     * failed call also clears any earlier selection.
     */
    public boolean setDepartment(String departmentId) {
        mSelectedDepartment = getDepartment(departmentId);

        return null != mSelectedDepartment;
    }

    public Department getCurrentDepartment() {
        return mSelectedDepartment;
    }

    public Department getDepartment(String departmentId) {
        return mRealm.where(Department.class).equalTo("id", departmentId).findFirst();
    }

    /**
     * Resolves the ids right away and keeps the resulting Department objects, not the ids.
     */
    public void setAlarmDepartments(List<String> departments) {
        mDepartments = getAlarmDepartments(departments);
    }

    /**
     * Builds one entry per id, in input order. An unknown id adds a null, and a repeated id adds
     * the same department twice.
     */
    public List<Department> getAlarmDepartments(List<String> departments) {
        List<Department> departmentList = new ArrayList<>();
        for (String departmentId : departments)
            departmentList.add(mRealm.where(Department.class).equalTo("id", departmentId).findFirst());

        return departmentList;
    }

    /**
     * True only while a session realm is open: set and not yet closed.
     */
    public boolean isUsable() {
        return null != mRealm && !mRealm.isClosed();
    }

    /**
     * Posts to the injected MainThread handler and returns at once. The task runs later on that
     * handler's thread.
     */
    public void runOnDataManagerThread(Runnable task) {
        mUiThreadHandler.post(task);
    }

    public Attachment getAttachment(String attachmentId) {
        return mRealm.where(Attachment.class).equalTo("AttachmentID", attachmentId).findFirst();
    }

    /**
     * The argument is matched against the personId field, and the first relay found is returned.
     */
    public PerformerRelay getPerformerRelay(String attachmentId) {
        return mRealm.where(PerformerRelay.class).equalTo("personId", attachmentId).findFirst();
    }

    public RealmResults<PerformerRelay> getPerformerRelays(String attachmentId) {
        return mRealm.where(PerformerRelay.class).equalTo("personId", attachmentId).findAll();
    }

    public List<Service> getServices() {
        // All services, sorted by text in ascending order.
        return mRealm.where(Service.class).findAllSorted("text", Sort.ASCENDING);
    }

    /**
     * Each id adds a NOT(id == x) condition, and these are ANDed, so every listed id is left out.
     * An empty list returns all services.
     */
    public List<Service> getServices(List<String> filtered) {
        RealmQuery<Service> realmQuery = mRealm.where(Service.class);
        for (String id : filtered)
            realmQuery.not().equalTo("id", id);

        return realmQuery.findAllSorted("text", Sort.ASCENDING);
    }

    /**
     * Returns the person's granted services minus the filtered ids, sorted by text. It returns
     * null, not an empty list, when person is null, when nothing is granted, or when every granted
     * id is filtered out.
     */
    public List<Service> getGrantedServices(Person person, List<String> filtered) {
        if (person == null) return null;

        if (filtered == null) filtered = new ArrayList<>();

        List<ServiceId> verkIds = person.getGrantedServices();
        if (verkIds.size() <= 0) return null;

        RealmQuery<Service> realmQuery = mRealm.where(Service.class);
        // found2 stays true until the first condition is added, so or() is only placed between
        // conditions. found records that at least one condition exists. For example, granted A, B,
        // C with B filtered builds id == A OR id == C.
        boolean found2 = true;
        boolean found = false;
        for (ServiceId verkId : verkIds) {
            if (filtered.contains(verkId.getId())) continue;

            if (!found2)
                realmQuery.or();
            realmQuery.equalTo("id", verkId.getId());
            found2 = false;
            found = true;
        }
        if (found) {
            return realmQuery.findAllSorted("text", Sort.ASCENDING);
        }

        return null;
    }

    public Person getPerson(String personId) {
        return mRealm.where(Person.class).equalTo("ID", personId).findFirst();
    }

    public RealmResults<Person> getPersonList() {
        return getPersonList(false);
    }

    /**
     * With showLastNameFirst it sorts by LastName then FirstName; otherwise by FirstName only.
     * Both orders are ascending.
     */
    public RealmResults<Person> getPersonList(boolean showLastNameFirst) {
        String[] fieldNames;
        if (showLastNameFirst)
            fieldNames = new String[]{"LastName", "FirstName"};
        else
            fieldNames = new String[]{"FirstName"};

        Sort[] sortOrder;
        if (showLastNameFirst)
            sortOrder = new Sort[]{Sort.ASCENDING, Sort.ASCENDING};
        else
            sortOrder = new Sort[]{Sort.ASCENDING};

        final RealmQuery<Person> realmQuery;

        // With the alarm-department feature on, every stored person is listed. Otherwise only the
        // selected department's persons are listed, which needs setDepartment to have succeeded.
        if (hasAlarmDepartmentFeature())
            realmQuery = mRealm.where(Person.class);
        else
            realmQuery = mSelectedDepartment.getPersons().where();

        return realmQuery.findAllSorted(fieldNames, sortOrder);
    }

    /**
     * Parameter rows of one type, used as option lists and sorted by text. getChoosableActivities
     * and getParameter read the same table.
     */
    public RealmResults<Parameter> getTesList(String type) {
        return mRealm.where(Parameter.class).equalTo("type", type).findAllSorted("text");
    }

    /**
     * Same list, but leaves out one id, compared case-insensitively.
     */
    public RealmResults<Parameter> getTesList(String type, String id) {
        return mRealm.where(Parameter.class).equalTo("type", type).notEqualTo("id", id, Case.INSENSITIVE).findAllSorted("text");
    }

    /**
     * Scheduled visits for one person, with already-started visits removed and sorted by start
     * time through filterStarted.
     */
    public List<ScheduleVisit> getUpcomingVisits(String personId) {
        RealmQuery<ScheduleVisit> scheduledVisitsQuery =
                mRealm.where(ScheduleVisit.class)
                        .equalTo("person.ID", personId);

        return filterStarted(scheduledVisitsQuery);
    }

    public RealmResults<PersonnelActivity> getPersonnelActivitiesFilterStarted() {
        RealmQuery<PersonnelActivity> personnelActivities = mRealm.where(PersonnelActivity.class);
        return filterStartedActivities(mRealm, personnelActivities);
    }

    public RealmResults<ScheduleVisit> getScheduledVisitsFilterStarted() {
        RealmQuery<ScheduleVisit> scheduledVisitsQuery = mRealm.where(ScheduleVisit.class);
        return filterStarted(scheduledVisitsQuery);
    }

    // Leaves out scheduled visits whose visit has already been started
    public RealmResults<ScheduleVisit> filterStarted(RealmQuery<ScheduleVisit> scheduledVisitsQuery) {
        // Works in two passes. First it finds the started, non-deleted Visits whose ID equals the
        // VisitID of any candidate. Then it adds a NOT(VisitID == id) condition for each one. For
        // example, with S1 linked to V1 and S2 linked to V2, where only V1 has a StartDate, the
        // result is S2 only.
        RealmQuery<Visit> visitRealmQuery = getVisitRealmQuery(mRealm).isNotNull("StartDate").beginGroup();

        // Makes sure or() is placed only between the ID conditions inside the group, never before
        // the first one.
        boolean first = true;

        for (ScheduleVisit visit : scheduledVisitsQuery.findAll()) {
            if (!first)
                visitRealmQuery.or();

            visitRealmQuery.equalTo("ID", visit.getVisitID());
            first = false;
        }

        for (Visit visit : visitRealmQuery.endGroup().findAll())
            scheduledVisitsQuery.not().equalTo("VisitID", visit.getID());

        RealmResults<ScheduleVisit> results = scheduledVisitsQuery.findAll();
        // Sorting is done on the results after filtering, by StartDateTime in ascending order, so
        // the earliest visit comes first.
        results = results.sort("StartDateTime", Sort.ASCENDING);
        return results;
    }

    /**
     * Same two-pass filter as filterStarted, applied to activities: a PersonnelActivity is dropped
     * when an Activity whose Id equals its InstanceID has a StartDate. It is static and takes the
     * realm as an argument so that removeUnstartedPersonnelActivities can use it on any realm.
     */
    protected static RealmResults<PersonnelActivity> filterStartedActivities(Realm realm, RealmQuery<PersonnelActivity> personnelActivitiesQuery) {
        RealmQuery<Activity> personnelActivityRealmQuery =
                realm.where(Activity.class)
                        .isNotNull("StartDate")
                        .beginGroup();

        boolean firstOne = true;

        for (PersonnelActivity visit : personnelActivitiesQuery.findAll()) {
            if (!firstOne)
                personnelActivityRealmQuery.or();

            personnelActivityRealmQuery.equalTo("Id", visit.getInstanceID());
            firstOne = false;
        }

        for (Activity visit : personnelActivityRealmQuery.endGroup().findAll())
            personnelActivitiesQuery.not().equalTo("InstanceID", visit.getId());

        RealmResults<PersonnelActivity> finalResult = personnelActivitiesQuery.findAll();
        finalResult = finalResult.sort("StartDateTime", Sort.ASCENDING);
        return finalResult;
    }

    public Alarm getAlarm(String alarmId) {
        return mRealm.where(Alarm.class).equalTo("ID", alarmId).findFirst();
    }

    /**
     * copyFromRealm returns unmanaged copies that no longer follow changes in the realm and are
     * not tied to the realm's thread.
     */
    public List<Alarm> getDetachedCopyOfAlarms() {
        return mRealm.copyFromRealm(getAlarms());
    }

    public List<Alarm> getAlarms() {
        return mRealm.where(Alarm.class).findAll();
    }

    /**
     * Counts Monitored or Assigned alarms where presence is not required, or there is no person,
     * or the person has no tags. The two isEmpty checks are joined without or(), so the tag branch
     * needs both RFID and RFIDSecond to be empty.
     */
    public long getAlarmsWithoutPresenceCount() {
        RealmQuery<Alarm> alarmRealmQuery =
                getAlarmRealmQuery(new AlarmStatus[]{AlarmStatus.Monitored, AlarmStatus.Assigned})
                        .beginGroup()
                        .equalTo("RequiresPresence", false)
                        .or()
                        .isNull("person")
                        .or()
                        .isEmpty("person.RFID")
                        .isEmpty("person.RFIDSecond")
                        .endGroup();

        return alarmRealmQuery.count();
    }

    public RealmResults<Alarm> getAlarms(AlarmStatus... statuses) {
        final RealmQuery<Alarm> alarmRealmQuery = getAlarmRealmQuery(statuses);

        // Sorted by Priority ascending, then newest TimeReceived first within each priority.
        return alarmRealmQuery.findAllSorted("Priority", Sort.ASCENDING, "TimeReceived", Sort.DESCENDING);
    }

    /**
     * Incoming means Unhandled or Accepted. Monitored and outgoing lists use other status sets
     * below.
     */
    public RealmResults<Alarm> getIncomingAlarmsForPerson(String personnelCode) {
        return getAlarmsForPerson(personnelCode, AlarmStatus.Unhandled, AlarmStatus.Accepted);
    }

    public RealmResults<Alarm> getMonitoredAlarmsForPerson(String personnelCode) {
        return getAlarmsForPerson(personnelCode, AlarmStatus.Monitored);
    }

    /**
     * Outgoing covers Monitored, Assigned and AcceptedByPresence alarms linked to the given
     * person.
     */
    public RealmResults<Alarm> getOutgoingAlarmsForPerson(String responsePerson) {
        return getAlarmsForPerson(responsePerson, AlarmStatus.Monitored, AlarmStatus.Assigned, AlarmStatus.AcceptedByPresence);
    }

    /**
     * The given code is compared with the linked person's ID, and matches are returned unsorted.
     */
    private RealmResults<Alarm> getAlarmsForPerson(String responsePerson, AlarmStatus... statuses) {
        RealmQuery<Alarm> alarmRealmQuery =
                getAlarmRealmQuery(statuses)
                        .equalTo("person.ID", responsePerson);

        return alarmRealmQuery.findAll();
    }

    public List<Alarm> getAlarmHistory(AlarmStatus... statuses) {

        RealmQuery<Alarm> alarmRealmQuery = getAlarmRealmQuery(statuses);

        // The most recently acknowledged alarm comes first.
        return alarmRealmQuery.findAllSorted("TimeAcknowledged", Sort.DESCENDING);
    }

    public List<Alarm> getRejectedAlarms() {
        RealmQuery<Alarm> alarmRealmQuery = mRealm.where(Alarm.class).equalTo("Rejected", true);

        return alarmRealmQuery.findAll();
    }

    /**
     * Builds the group (Status == s1 OR Status == s2 ...), comparing each status by its toString
     * value. The group is closed and the query returned open, so callers can AND extra conditions
     * onto it, such as Code, ID, person.ID or TimePresence.
     */
    private RealmQuery<Alarm> getAlarmRealmQuery(AlarmStatus[] statuses) {
        RealmQuery<Alarm> alarmRealmQuery = mRealm.where(Alarm.class).beginGroup();
        boolean iterated = false;
        for (AlarmStatus status : statuses) {
            if (iterated)
                alarmRealmQuery.or();

            alarmRealmQuery.equalTo("Status", status.toString());
            iterated = true;
        }
        alarmRealmQuery.endGroup();
        return alarmRealmQuery;
    }

    /**
     * Returns the non-deleted visit with this ID. If there is none, it builds one from a
     * ScheduleVisit with that VisitID, either by reviving a soft-deleted visit or by creating a
     * new one. It returns null when neither a visit nor a schedule exists. It opens its own
     * transaction, so it must not be called inside another one.
     */
    public Visit getVisit(String visitId) {
        Visit visit = getVisitRealmQuery(mRealm).equalTo("ID", visitId).findFirst();

        if (visit == null) {
            mRealm.beginTransaction();

            ScheduleVisit scheduleVisit = mRealm.where(ScheduleVisit.class)
                    .equalTo("VisitID", visitId)
                    .findFirst();

            if (scheduleVisit != null) {
                visit = mRealm.where(Visit.class).equalTo("ID", visitId)
                        .equalTo("SoftDeleted", true)
                        .findFirst();

                // A revived visit keeps any actions it already has. Scheduled services are copied
                // in only when its action list is empty, so work recorded before the soft delete
                // is preserved.
                if (visit != null) {
                    visit.undoSoftDeleted();
                    visit.setScheduleVisit(scheduleVisit);
                    if (visit.getActions().isEmpty())
                        setDepartmentAndAction(visit, scheduleVisit);
                } else {
                    // A fresh visit is built from the schedule, copied into the realm, and then
                    // given its department and actions.
                    visit = mRealm.copyToRealm(new Visit(scheduleVisit));
                    setDepartmentAndAction(visit, scheduleVisit);
                }
            }

            mRealm.commitTransaction();
        }

        return visit;
    }

    /**
     * This method sets department and copies scheduled services from the given scheduleVisit
     */
    private void setDepartmentAndAction(Visit visit, ScheduleVisit scheduleVisit) {
        visit.setDepartment(scheduleVisit.getDepartmentId());

        // Adds one new managed Action per scheduled service to the visit. This runs inside the
        // transaction opened by getVisit.
        for (ScheduledService s : scheduleVisit.getScheduledServiceList())
            visit.getActions().add(mRealm.copyToRealm(new Action(s)));
    }

    /**
     * Every non-deleted visit that has a start date, whatever its status.
     */
    public RealmResults<Visit> getVisitsWithStartDate() {
        return getVisitRealmQuery(mRealm)
                .isNotNull("StartDate")
                .findAll();
    }

    /**
     * Status is stored as the enum ordinal, so these four exclusions depend on VisitStatusType
     * keeping its order. Visits that are Done, Skipped, Cancelled or PartiallyDone are left out.
     */
    public RealmResults<Visit> getVisitsWithStartDateWithoutDone() {
        return getVisitRealmQuery(mRealm)
                .isNotNull("StartDate")
                .notEqualTo("status", VisitStatusType.Done.ordinal())
                .notEqualTo("status", VisitStatusType.Skipped.ordinal())
                .notEqualTo("status", VisitStatusType.Cancelled.ordinal())
                .notEqualTo("status", VisitStatusType.PartiallyDone.ordinal())
                .findAll();
    }

    /**
     * Activities that have started and not yet stopped.
     */
    public RealmResults<Activity> getActivitiesWithNullStopDate() {
        return getActivityRealmQuery(mRealm)
                .isNotNull("StartDate")
                .isNull("StopDate")
                .findAll();
    }

    /**
     * Activities with a stop date, whether or not a start date is set.
     */
    public RealmResults<Activity> getDoneActivities() {
        return getActivityRealmQuery(mRealm)
                .isNotNull("StopDate")
                .findAll();
    }

    /**
     * Creates an ad-hoc visit linked to one person and to the selected department. It needs a
     * selected department and no open transaction.
     */
    public Visit createVisit(String personId) {
        mRealm.beginTransaction();
        Visit visit = mRealm.copyToRealm(new Visit());
        visit.getPersons().add(getPerson(personId));
        visit.setDepartment(mSelectedDepartment.getId());
        mRealm.commitTransaction();

        return visit;
    }

    /**
     * Creates a grouped visit with no persons attached. saveVisitPersons fills its person list
     * later.
     */
    public Visit createGroupedVisit() {
        mRealm.beginTransaction();
        Visit visit = mRealm.copyToRealm(new Visit());
        visit.setGroupedVisit(true);
        visit.setDepartment(mSelectedDepartment.getId());
        mRealm.commitTransaction();

        return visit;
    }

    /**
     * Marks the visit Started and records how the start was verified, stored as the enum's
     * toString value.
     */
    public void saveVisitStart(Visit visit, Date startDate, VerificationMethod verification) {
        mRealm.beginTransaction();
        visit.setStartDate(startDate);
        visit.setStartVerification(verification.toString());
        visit.setStatus(VisitStatusType.Started);
        mRealm.commitTransaction();
    }

    /**
     * Marks the visit Done with end time and verification. It does not touch the separate Done
     * flag that saveVisitDone sets.
     */
    public void saveVisitEnd(Visit visit, Date endDate, VerificationMethod verification) {
        mRealm.beginTransaction();

        visit.setEndDate(endDate);
        visit.setEndVerification(verification.toString());
        visit.setStatus(VisitStatusType.Done);

        mRealm.commitTransaction();
    }

    /**
     * The given actions are copied into the realm, and the managed copies are appended, so the
     * caller's list stays unmanaged.
     */
    public void saveVisit(Visit visit, List<Action> actions) {
        mRealm.beginTransaction();
        visit.getActions().addAll(mRealm.copyToRealm(actions));
        mRealm.commitTransaction();
    }

    public void saveVisitName(Visit visit, String mBeingEdited) {
        mRealm.beginTransaction();
        visit.setName(mBeingEdited);
        mRealm.commitTransaction();
    }

    /**
     * This and the alarm setters below each wrap one change in their own begin/commit pair. They
     * must be called on the session realm's thread and outside any open transaction.
     */
    public void saveIsRejected(Alarm alarm) {
        mRealm.beginTransaction();
        alarm.setRejected(true);
        mRealm.commitTransaction();
    }

    public void saveAlarmStatus(Alarm alarm, AlarmStatus status) {
        mRealm.beginTransaction();
        alarm.setStatus(status);
        mRealm.commitTransaction();
    }

    /**
     * Status and response person are committed together, so listeners never see a Revoked alarm
     * without its person. saveAlarmAccepted does the same for Accepted.
     */
    public void saveAlarmRevoked(Alarm alarm, String personnelCode) {
        mRealm.beginTransaction();
        alarm.setStatus(AlarmStatus.Revoked);
        alarm.setResponsePerson(personnelCode);
        mRealm.commitTransaction();
    }

    public void saveAlarmAccepted(Alarm alarm, String personnelCode) {
        mRealm.beginTransaction();
        alarm.setStatus(AlarmStatus.Accepted);
        alarm.setResponsePerson(personnelCode);
        mRealm.commitTransaction();
    }

    public void saveAlarmState(Alarm alarm, AlarmState state) {
        mRealm.beginTransaction();
        alarm.setState(state);
        mRealm.commitTransaction();
    }

    /**
     * Presence time and verification are written in one commit. findOngoingAlarmPresence and
     * alarmWithPresenceCount then find the alarm through its TimePresence.
     */
    public void saveAlarmPresenceTime(Alarm alarm, Date date, VerificationMethod verification) {
        mRealm.beginTransaction();
        alarm.setTimePresence(date);
        alarm.setPresenceVerification(verification.toString());
        mRealm.commitTransaction();
    }

    public void saveAlarmAcknowledge(final Alarm alarm, final Date date, final VerificationMethod verification) {
        mRealm.beginTransaction();
        alarm.setTimeAcknowledged(date);
        alarm.setAcknowledgeVerification(verification.toString());
        mRealm.commitTransaction();
    }

    public void setAlarmSwiped(Alarm alarm, boolean swiped){
        mRealm.beginTransaction();
        alarm.setSwiped(swiped);
        mRealm.commitTransaction();
    }

    public void saveAlarmResponsePerson(Alarm alarm, String personnelCode) {
        mRealm.beginTransaction();
        alarm.setResponsePerson(personnelCode);
        mRealm.commitTransaction();
    }

    public void saveAlarmGeoposition(Alarm alarm, String coordinates) {
        mRealm.beginTransaction();
        alarm.setGeoCoordinates(coordinates);
        mRealm.commitTransaction();
    }

    public void saveAlarmIndoorPosition(Alarm alarm, String beaconName) {
        mRealm.beginTransaction();
        alarm.setIndoorPositionName(beaconName);
        mRealm.commitTransaction();
    }

    public void saveIndoorPositionUpdated(Alarm alarm) {
        mRealm.beginTransaction();
        alarm.setIndoorPositionUpdated();
        mRealm.commitTransaction();
    }

    public void saveOutdoorPositionUpdated(Alarm alarm) {
        mRealm.beginTransaction();
        alarm.setOutdoorPositionUpdated();
        mRealm.commitTransaction();
    }

    /**
     * Change listeners are removed before closing, and the field is set to null, so
     * setSessionRealm can open the next user's realm. A second call only logs.
     */
    public void closeSessionRealm() {
        if (null != mRealm) {
            Timber.v("Closing session storage");
            mRealm.removeAllChangeListeners();
            mRealm.close();
            mRealm = null;
        } else {
            Timber.v("Session storage already closed");
        }
    }

    /**
     * Shorthand that also cleans flexible data.
     */
    public void exerciseCleanup(int seconds) {
        exerciseCleanup(seconds, true);
    }

    /**
     * The cutoff is now minus the given seconds: with 3600 at 12:00:00 it is 11:00:00. DataCleaner
     * does the actual cleanup with that cutoff. Listeners are removed first, and nothing happens
     * while the session realm is closed.
     */
    public void exerciseCleanup(int seconds, boolean cleanFlexibleData) {
        if (mRealm != null) {
            mRealm.removeAllChangeListeners();
            Date date = CalendarUtil.addSeconds(new Date(), -seconds);
            DataCleaner dataCleaner = new DataCleaner(mRealm, date);
            dataCleaner.performCleanup(cleanFlexibleData);
        }
    }

    /**
     * Closes the app realm and sets it to null. A second call does nothing.
     */
    public void closeAppRealm() {
        if (null != mAppRealm) {
            mAppRealm.close();
            mAppRealm = null;
        }
    }

    /**
     * Runs with no transaction of its own. The caller must have one open on the visit's realm, as
     * softRemoveVisit and callers of removeNotOngoingVisits do.
     */
    public static void softRemoveVisitNoTransaction(Visit visit) {
        //softly remove visit, if it was created from a schedule visit it can show up again when syncing
        visit.setSoftDeleted();
    }

    /**
     * executeTransaction commits when the lambda returns and cancels if it throws.
     */
    public void softRemoveVisit(final Visit visit) {
        mRealm.executeTransaction((realmLocal) -> softRemoveVisitNoTransaction(visit));
    }

    public void saveVisitDone(final Visit visit) {
        mRealm.executeTransaction((realmLocal) -> visit.setDone(true));
    }

    public void saveAlarmReason(Alarm alarm, String reasonId) {
        mRealm.executeTransaction((realm) -> alarm.setReasonId(reasonId));
    }

    /**
     * Searches only the persons that getPersonList returns: all persons or the selected
     * department's, depending on the feature.
     */
    public Person getPersonByRfidInDepartment(String rfidNumber) {
        return getPersonByRfid(getPersonList().where(), rfidNumber);
    }

    /**
     * Four case-insensitive alternatives: the tag as given or with the suffix, in either the RFID
     * or RFIDSecond field. For example, "abc" matches a stored RFIDSecond "ABC000225". The first
     * match is returned.
     */
    private Person getPersonByRfid(RealmQuery<Person> query, String rfidNumber) {
        return query.equalTo("RFID", rfidNumber, Case.INSENSITIVE).or().equalTo("RFIDSecond", rfidNumber, Case.INSENSITIVE)
                .or().equalTo("RFID", rfidNumber + CARE_APP_RFID_SUFFIX, Case.INSENSITIVE)
                .or().equalTo("RFIDSecond", rfidNumber + CARE_APP_RFID_SUFFIX, Case.INSENSITIVE)
                .findFirst();
    }

    /**
     * First non-deleted visit that has started, is not marked Done, and includes this person in
     * its Persons list.
     */
    public Visit getOngoingVisit(String personId) {
        return getVisitRealmQuery(mRealm)
                .equalTo("Persons.ID", personId)
                .isNotNull("StartDate")
                .equalTo("Done", false)
                .findFirst();
    }

    public List<Visit> getOngoingVisits() {
        return getVisitRealmQuery(mRealm)
                .isNotNull("StartDate")
                .equalTo("Done", false)
                .findAll();
    }

    /**
     * Uses a StartDate later than new Date(0) rather than a not-null check, so a start at or
     * before that instant is not counted.
     */
    public boolean hasOngoingVisit() {
        long count = getVisitRealmQuery(mRealm)
                .greaterThan("StartDate", new Date(0))
                .equalTo("Done", false)
                .count();
        return count > 0;
    }

    /**
     * Locks are looked up by Bluetooth device address here, or by serial number below.
     */
    public LockInfo getLock(final String deviceAddress) {
        return mRealm.where(LockInfo.class).equalTo("DeviceAddress", deviceAddress).findFirst();
    }

    public LockInfo getLockBySerialNumber(String SerialNumber){
        return mRealm.where(LockInfo.class).equalTo("SerialNumber", SerialNumber).findFirst();
    }

    /**
     * Inserts or updates the lock, then links the person to it. For installation type 1, persons
     * that already list this lock address among their Locks are first removed from the lock's own
     * persons list. The given person is added only when absent, which avoids a duplicate link.
     */
    public void saveNewLock(final LockInfo lock, Person person) {
        mRealm.beginTransaction();
        LockInfo mLock = mRealm.copyToRealmOrUpdate(lock);

        if (mLock.getInstallationType() == 1) {
            RealmResults<Person> currentPersons = mRealm.where(Person.class).equalTo("Locks.DeviceAddress", mLock.getDeviceAddress()).findAll();

            for (int i = 0; i < currentPersons.size(); i++) {
                Person p = currentPersons.get(i);
                mLock.getPersons().remove(p);
            }
        }

        if (!mLock.getPersons().contains(person)) {
            mLock.getPersons().add(person);
        }
        mRealm.commitTransaction();
    }

    /**
     * Writes the address only when the lock is not managed by Realm. For a managed lock the call
     * does nothing.
     */
    public void setDeviceAddress(LockInfo lock, String deviceAddress) {
        if(!lock.isManaged()){
            mRealm.beginTransaction();
            lock.setDeviceAddress(deviceAddress);
            mRealm.commitTransaction();
        }
    }

    /**
     * After deletion the lock object is invalid, and callers must not read it again.
     */
    public void removeLock(final LockInfo lock) {
        mRealm.beginTransaction();
        lock.deleteFromRealm();
        mRealm.commitTransaction();
    }

    /**
     * Like the alarm setters, each lock setter below commits a single field change in its own
     * transaction.
     */
    public void setInstalledFirmwareVersion(final LockInfo lock, final String installedFirmwareVersion){
        mRealm.beginTransaction();
        lock.setInstalledFirmwareVersion(installedFirmwareVersion);
        mRealm.commitTransaction();
    }

    public void setRecommendedFirmwareVersion(final LockInfo lock, final String recommendedFirmwareVersion){
        mRealm.beginTransaction();
        lock.setRecommendedFirmwareVersion(recommendedFirmwareVersion);
        mRealm.commitTransaction();
    }

    public void setBattLevel(final LockInfo lock, final int battLevel){
        mRealm.beginTransaction();
        lock.setBattLevel(battLevel);
        mRealm.commitTransaction();
    }

    public void setBattStatus(final LockInfo lock, final LockDto.BatteryStatus battStatus){
        mRealm.beginTransaction();
        lock.setBattStatus(battStatus);
        mRealm.commitTransaction();
    }

    public void setSerialNumber(final LockInfo lock, final String serialNumber){
        mRealm.beginTransaction();
        lock.setSerialNumber(serialNumber);
        mRealm.commitTransaction();
    }

    public void setDeviceName(final LockInfo lock, final String deviceName){
        mRealm.beginTransaction();
        lock.setDeviceName(deviceName);
        mRealm.commitTransaction();
    }

    public void setDeviceType(final LockInfo lock, final int deviceType){
        mRealm.beginTransaction();
        lock.setDeviceType(deviceType);
        mRealm.commitTransaction();
    }

    public void setOnGoingInstallation(final LockInfo lock, final boolean onGoingInstallation){
        mRealm.beginTransaction();
        lock.setOnGoingInstallation(onGoingInstallation);
        mRealm.commitTransaction();
    }

    /**
     * Appends the actions to the alarm's list in one transaction.
     */
    public void saveAlarmActions(Alarm alarm, List<Action> actions) {
        mRealm.beginTransaction();
        alarm.getActions().addAll(actions);
        mRealm.commitTransaction();
    }

    /**
     * Reads from the person's own Locks list: installation type 1, with device types 8 and 13 left
     * out.
     */
    public List<LockInfo> getPersonalLocksWithoutMed(Person person){
        return person.getLocks().where()
                .equalTo("InstallationType", 1)
                .notEqualTo("DeviceType", 8)
                .notEqualTo("DeviceType", 13)
                .findAll();
    }

    /**
     * Count of selected-department persons whose Locks list is empty. It uses the same query as
     * getPersonsWithoutLocks.
     */
    public long getPersonsWithoutLocksCount(){
        return personsWithoutLocks().count();
    }

    public RealmResults<Person> getPersonsWithoutLocks(boolean showLastNameFirst){
        String[] fieldNames;
        if (showLastNameFirst)
            fieldNames = new String[]{"LastName", "FirstName"};
        else
            fieldNames = new String[]{"FirstName"};

        Sort[] sortOrder;
        if (showLastNameFirst)
            sortOrder = new Sort[]{Sort.ASCENDING, Sort.ASCENDING};
        else
            sortOrder = new Sort[]{Sort.ASCENDING};

        return personsWithoutLocks().findAllSorted(fieldNames, sortOrder);
    }

    /**
     * Needs a selected department, and checks only that department's persons.
     */
    private RealmQuery<Person> personsWithoutLocks(){
        return mSelectedDepartment.getPersons().where().isEmpty("Locks");
    }

    public long getPersonsWithBatteryWarningLocksCount(){
        return getPersonsWithBatteryWarningLocksQuery().count();
    }

    /**
     * Sorted by Name. The overload below sorts by first and last name instead.
     */
    public RealmResults<Person> getPersonsWithBatteryWarningLocks(){
        return getPersonsWithBatteryWarningLocksQuery().findAllSorted("Name", Sort.ASCENDING);
    }

    public RealmResults<Person> getPersonsWithBatteryWarningLocks(boolean showLastNameFirst){
        String[] fieldNames;
        if (showLastNameFirst)
            fieldNames = new String[]{"LastName", "FirstName"};
        else
            fieldNames = new String[]{"FirstName"};

        Sort[] sortOrder;
        if (showLastNameFirst)
            sortOrder = new Sort[]{Sort.ASCENDING, Sort.ASCENDING};
        else
            sortOrder = new Sort[]{Sort.ASCENDING};

        return getPersonsWithBatteryWarningLocksQuery().findAllSorted(fieldNames, sortOrder);
    }

    public long getPersonsWithGateCount(){
        return getPersonsWithGateQuery().count();
    }

    public RealmResults<Person> getPersonsWithGate(){
        return getPersonsWithGateQuery().findAllSorted("Name", Sort.ASCENDING);
    }

    public RealmResults<Person> getPersonsWithGate(boolean showLastNameFirst){
        String[] fieldNames;
        if (showLastNameFirst)
            fieldNames = new String[]{"LastName", "FirstName"};
        else
            fieldNames = new String[]{"FirstName"};

        Sort[] sortOrder = null;
        if (showLastNameFirst)
            sortOrder = new Sort[]{Sort.ASCENDING, Sort.ASCENDING};
        else
            sortOrder = new Sort[]{Sort.ASCENDING};

        return getPersonsWithGateQuery().findAllSorted(fieldNames, sortOrder);
    }

    /**
     * A person matches when any of their locks has a battery status of Critical or Low, compared
     * as the enum's toString value.
     */
    private RealmQuery<Person> getPersonsWithBatteryWarningLocksQuery(){
        return mSelectedDepartment.getPersons().where()
                .equalTo("Locks.BattStatus", LockDto.BatteryStatus.Critical.toString())
                .or()
                .equalTo("Locks.BattStatus", LockDto.BatteryStatus.Low.toString());
    }

    /**
     * A person matches when any of their locks has one of the four listed DeviceType values.
     */
    private RealmQuery<Person> getPersonsWithGateQuery(){
        return mSelectedDepartment.getPersons().where()
                .equalTo("Locks.DeviceType", 2)
                .or()
                .equalTo("Locks.DeviceType", 9)
                .or()
                .equalTo("Locks.DeviceType", 7)
                .or()
                .equalTo("Locks.DeviceType", 1002);
    }

    /**
     * Bt locks have DeviceType below 5, and Ace locks range from 5 up to, but not including, 1001.
     * The ranges do not overlap, and types of 1001 or more fall in neither. Both read the selected
     * department's locks.
     */
    private RealmQuery<LockInfo> getBtLocksQuery() {
        return mSelectedDepartment.getLocks().where().lessThan("DeviceType", 5);
    }

    private RealmQuery<LockInfo> getAceLocksQuery() {
        return mSelectedDepartment.getLocks().where().greaterThanOrEqualTo("DeviceType", 5).lessThan("DeviceType", 1001);
    }

    /**
     * Runs the query asynchronously and emits through a Flowable, newest entry first. The filter
     * drops emissions made before loading finishes, and later changes emit again.
     */
    public Flowable<RealmResults<LockHistory>> getLockHistory() {
        return mRealm.where(LockHistory.class).findAllSortedAsync("Date", Sort.DESCENDING).asFlowable().filter(RealmResults::isLoaded);
    }

    /**
     * The lock is looked up by address inside the transaction, and the new history row links to it
     * together with the person and codes.
     */
    public void saveLockHistory(String deviceAddress, Person person, short typeText, short typeVal, LockActionFailCode failCode, Short securityLevel) {
        mRealm.beginTransaction();
        mRealm.copyToRealm(new LockHistory(getLock(deviceAddress), person, typeText, typeVal, failCode, securityLevel));
        mRealm.commitTransaction();
    }

    /**
     * Returns the Activity with this Id. If there is none, it creates one from the
     * PersonnelActivity whose InstanceID equals the id and stamps it with the department. A null
     * id returns null without touching the realm.
     */
    public Activity getPersonnelActivity(String id, String departmentId) {
        if (id == null)
            return null;

        Activity activity = mRealm.where(Activity.class).equalTo("Id", id).findFirst();

        if (null != activity)
            return activity;

        PersonnelActivity personnelActivity = mRealm.where(PersonnelActivity.class).equalTo("InstanceID", id).findFirst();

        mRealm.beginTransaction();

        activity = mRealm.copyToRealm(new Activity(personnelActivity));

        activity.setDepartment(departmentId);

        mRealm.commitTransaction();

        return activity;
    }

    /**
     * Creates an empty activity for a department. saveActivityType and the start and stop methods
     * fill it in later.
     */
    public Activity createPersonnelActivity(String departmentId) {
        mRealm.beginTransaction();
        Activity activity = mRealm.copyToRealm(new Activity());
        activity.setDepartment(departmentId);
        mRealm.commitTransaction();

        return activity;
    }

    /**
     * createObject is called without a primary-key value, which Realm accepts only for a class
     * that has no primary key. The start time is taken from the clock.
     */
    public WorkShift startNewWorkShift() {
        mRealm.beginTransaction();
        WorkShift workShift = mRealm.createObject(WorkShift.class);
        workShift.setStartDate(new Date());
        mRealm.commitTransaction();
        return workShift;
    }

    /**
     * The ongoing shift is the first one with no stop date.
     */
    public WorkShift getOngoingWorkshift() {
        return mRealm.where(WorkShift.class).isNull("stopDate").findFirst();
    }

    public void saveWorkShiftStopDate(WorkShift workShift, Date stopDate) {
        mRealm.executeTransaction(realm -> workShift.setStopDate(stopDate));
    }

    /**
     * Async and live like getLockHistory, with the newest shift first. getWorkshiftsSync returns
     * the same list synchronously.
     */
    public Flowable<RealmResults<WorkShift>> getWorkshifts() {
        return mRealm.where(WorkShift.class).findAllSortedAsync("startDate", Sort.DESCENDING).asFlowable().filter(RealmResults::isLoaded);
    }

    public List<WorkShift> getWorkshiftsSync() {
        return mRealm.where(WorkShift.class).findAllSorted("startDate", Sort.DESCENDING);
    }

    /**
     * Records the exception reason and marks the visit Skipped, ending it now with verification
     * None. Every action marked Done is reset to not done, all in one transaction.
     */
    public void saveVisitException(final Visit visit, final Parameter exception) {
        mRealm.executeTransaction(realm -> {
            visit.setExceptionId(exception.getId());
            visit.setExceptionReason(exception.getText());
            visit.setStatus(VisitStatusType.Skipped);
            visit.setEndDate(new Date());
            visit.setEndVerification(VerificationMethod.None.toString());

            RealmResults<Action> actions = visit.getActions().where().equalTo("Done", true).findAll();

            for (Action action : actions) {
                action.setDone(false);
            }
        });
    }

    /**
     * Changes only the exception id and reason. Status, dates and actions stay as they are.
     */
    public void updateVisitException(final Visit visit, final Parameter exception) {
        mRealm.executeTransaction(realm -> {
            visit.setExceptionId(exception.getId());
            visit.setExceptionReason(exception.getText());
        });
    }

    /**
     * Activity choices are the Parameter rows of type ACTIVITY_TYPE.
     */
    public List<Parameter> getChoosableActivities() {
        return getTesList("ACTIVITY_TYPE");
    }

    public void saveActivityType(final Activity activity, final String text, final String typeId) {
        mRealm.executeTransaction(realm -> {
            activity.setName(text);
            activity.setActivityType(typeId);
        });
    }

    public void saveActivityStart(final Activity activity, final Date startDate) {
        mRealm.executeTransaction(realm -> activity.setStartDate(startDate));
    }

    public void saveActivityStop(final Activity activity, final Date now) {
        mRealm.executeTransaction(realm -> activity.setStopDate(now));
    }

    /**
     * Async query: the results start out empty and unloaded, then fill in on a later pass of the
     * realm's looper.
     */
    public RealmResults<Activity> getActivitiesWithStartDate() {
        return mRealm.where(Activity.class).isNotNull("StartDate").findAllAsync();
    }

    public void removeActivity(Activity personnelActivity) {
        mRealm.executeTransaction(realm -> personnelActivity.deleteFromRealm());
    }

    /**
     * Replaces the whole person list: it is cleared, then the selection is added.
     */
    public void saveVisitPersons(Visit visit, List<Person> selectedPersons) {
        mRealm.executeTransaction(realm -> {
            visit.getPersons().clear();
            visit.getPersons().addAll(selectedPersons);
        });
    }

    public Flowable<RealmResults<Message>> getMessages() {
        return mRealm.where(Message.class).findAllSortedAsync("SentDate", Sort.DESCENDING).asFlowable().filter(RealmResults::isLoaded);
    }

    public void saveMessageRead(final Message message, final boolean read) {
        mRealm.executeTransaction(realm -> message.setRead(read));
    }

    public Message getMessage(String messageId) {
        return mRealm.where(Message.class).equalTo("id", messageId).findFirst();
    }

    /**
     * Opens the failed-request realm only for this count, then closes it. The result is true when
     * any stored action data exists for the person.
     */
    public boolean hasStoredMessages(String personId) {
        Realm actionDataRealm = mRealmFactory.getFailedRequestDataRealm();
        boolean res = RealmActionPersister.getActionDataQuery(actionDataRealm, personId).count() > 0;
        actionDataRealm.close();
        return res;
    }

    /**
     * Stops at the first unread message instead of counting all of them.
     */
    public boolean hasUnreadMessages() {
        return mRealm.where(Message.class).equalTo("Read", false).findFirst() != null;
    }

    /**
     * All removals share one transaction, so either every listed action is removed or none is.
     */
    public void removeActionsFromVisit(final Visit visit, final List<Action> actions) {
        mRealm.executeTransaction(realm -> {
            for (Action a : actions)
                removeAction(visit, a);
        });
    }

    public void removeOneActionFromVisit(final Visit visit, final Action action) {
        mRealm.executeTransaction(realm -> removeAction(visit, action));
    }

    /**
     * Unlinks the action before deleting it, because a deleted object can no longer be used as an
     * argument. It is distinct from removeAction(String), which deletes ActionDataImpl rows in
     * another realm.
     */
    private void removeAction(Visit visit, Action action) {
        visit.getActions().remove(action);
        action.deleteFromRealm();
    }

    public void setActionCount(Action action, int count) {
        mRealm.beginTransaction();
        action.setCount(count);
        mRealm.commitTransaction();
    }

    public void setActionTime(Action action, int time) {
        mRealm.beginTransaction();
        action.setTime(time);
        mRealm.commitTransaction();
    }

    /**
     * Locks from the person's own list whose TBDN field is set.
     */
    public List<LockInfo> getLocksWithTBDN(Person person) {
        return person.getLocks().where().isNotNull("TBDN").findAll();
    }

    /**
     * Reads the recommended version from the first lock the query returns. It returns null when
     * the query finds no lock.
     */
    private String getRecommendedFirmwareVersion(RealmQuery<LockInfo> query) {
        final LockInfo lock = query.findFirst();
        return lock != null ? lock.getRecommendedFirmwareVersion() : null;
    }

    // True when some lock lacks the firmware and the firmware file is not stored yet
    private boolean needsToDownloadFirmware(RealmQuery<LockInfo> query, String recommendedFirmwareVersion) {
        // Without a recommended version, nothing needs downloading, so the hasRecommended methods
        // report true.
        if (recommendedFirmwareVersion == null)
            return false;

        // For example, with recommended "2.0", one lock reporting "1.9", and no FirmwareVersion
        // "2.0" stored, this returns true.
        LockInfo locks = query.notEqualTo("InstalledFirmwareVersion", recommendedFirmwareVersion).findFirst();
        return locks != null && !firmwareFileExists(recommendedFirmwareVersion);
    }

    /**
     * Firmware records live in the app realm, so a download stays known after the session realm
     * changes.
     */
    private boolean firmwareFileExists(String version) {
        FirmwareVersion firmwareVersion = mAppRealm.where(FirmwareVersion.class).equalTo("Version", version).findFirst();
        return (firmwareVersion != null);
    }

    /**
     * Overwrites the primary tag. removeRFIDTag is what clears the same tag from other persons.
     */
    public void setRFIDTag(Person person, String RFIDTag) {
        mRealm.beginTransaction();

        person.setRFID(RFIDTag);

        mRealm.commitTransaction();
    }

    public void setSecondaryRFIDTag(Person person, String RFIDTag) {
        mRealm.beginTransaction();

        person.setRFIDSecond(RFIDTag);

        mRealm.commitTransaction();
    }

    /**
     * Clears this tag, raw or with the suffix and ignoring case, from every other person's primary
     * and secondary fields, setting them to "". The given person's own tags are kept. Both queries
     * run before the transaction, and the loops then edit the live results.
     */
    public void removeRFIDTag(String personId, String tag) {
        RealmResults<Person> primaryTag = mRealm.where(Person.class)
                .notEqualTo("ID", personId)
                .beginGroup()
                .equalTo("RFID", tag, Case.INSENSITIVE).or().equalTo("RFID", tag + CARE_APP_RFID_SUFFIX, Case.INSENSITIVE)
                .endGroup()
                .findAll();

        RealmResults<Person> secondaryTag = mRealm.where(Person.class)
                .notEqualTo("ID", personId)
                .beginGroup()
                .equalTo("RFIDSecond", tag, Case.INSENSITIVE).or().equalTo("RFIDSecond", tag + CARE_APP_RFID_SUFFIX, Case.INSENSITIVE)
                .endGroup()
                .findAll();

        mRealm.beginTransaction();

        for (Person person : primaryTag)
            person.setRFID("");

        for (Person person : secondaryTag)
            person.setRFIDSecond("");

        mRealm.commitTransaction();
    }

    /**
     * Returns the name of the first other person who holds this tag in either field, raw or with
     * the suffix. It returns null when the tag is free.
     */
    public String isRFIDToSomeOneElse(String personId, String tag) {
        Person person = mRealm.where(Person.class)
                .notEqualTo("ID", personId)
                .beginGroup()
                .equalTo("RFID", tag, Case.INSENSITIVE).or().equalTo("RFID", tag + CARE_APP_RFID_SUFFIX, Case.INSENSITIVE).or()
                .equalTo("RFIDSecond", tag, Case.INSENSITIVE).or().equalTo("RFIDSecond", tag + CARE_APP_RFID_SUFFIX, Case.INSENSITIVE)
                .endGroup()
                .findFirst();

        if (person != null) return person.getName();

        return null;
    }

    public FirmwareVersion getFirmwareVersion(String version) {
        return mAppRealm.where(FirmwareVersion.class).equalTo("Version", version).findFirst();
    }

    /**
     * Inverts needsToDownloadFirmware for the given version, not for the one stored on the locks.
     * true means nothing has to be downloaded.
     */
    public boolean hasRecommendedFirmwareForAce(String currentFirmware) {
        return !needsToDownloadFirmware(getAceLocksQuery(), currentFirmware);
    }

    public boolean hasRecommendedFirmwareForBt(String currentFirmware) {
        return !needsToDownloadFirmware(getBtLocksQuery(), currentFirmware);
    }

    public String getRecommendedAceFirmwareVersion() {
        return getRecommendedFirmwareVersion(getAceLocksQuery());
    }

    public String getRecommendedBTFirmwareVersion() {
        return getRecommendedFirmwareVersion(getBtLocksQuery());
    }

    /**
     * Bt locks in the selected department whose installed version differs from the given one.
     */
    public List<LockInfo> getBtLocksWithoutRecommendedFirmware(String currentFirmware) {
        return getBtLocksQuery().notEqualTo("InstalledFirmwareVersion", currentFirmware).findAll();
    }

    /**
     * Closes any app realm that is already open before fetching a new one, so reopening does not
     * leave the old instance open.
     */
    public void openAppRealm() {
        closeAppRealm();
        mAppRealm = mRealmFactory.getAppRealm();
    }

    public FirmwareSignature getFirmwareSignature(String macAddress) {
        return mRealm.where(FirmwareSignature.class).equalTo("DeviceAddress", macAddress).findFirst();
    }

    /**
     * Selected-department persons that have at least one lock belonging to the selected
     * department, sorted by Name.
     */
    public RealmResults<Person> getPersonsWithLocks() {
        return mSelectedDepartment.getPersons().where().equalTo("Locks.department.id", mSelectedDepartment.getId()).findAllSorted("Name", Sort.ASCENDING);
    }

    public RealmResults<Person> getPersonsWithLocks(boolean showLastNameFirst) {
        String[] fieldNames;
        if (showLastNameFirst)
            fieldNames = new String[]{"LastName", "FirstName"};
        else
            fieldNames = new String[]{"FirstName"};

        Sort[] sortOrder;
        if (showLastNameFirst)
            sortOrder = new Sort[]{Sort.ASCENDING, Sort.ASCENDING};
        else
            sortOrder = new Sort[]{Sort.ASCENDING};

        return mSelectedDepartment.getPersons().where().equalTo("Locks.department.id", mSelectedDepartment.getId()).findAllSorted(fieldNames, sortOrder);
    }

    /**
     * Inserts the department when it is absent. Otherwise it replaces the modules, roles and name
     * in place and leaves the stored department's other fields, such as its persons and locks, as
     * they were. The lookup happens before the transaction opens.
     */
    public void saveDepartment(Department department) {
        Department realmDepartment = getDepartment(department.getId());

        mRealm.beginTransaction();
        if (realmDepartment == null) {
            mRealm.copyToRealmOrUpdate(department);
        } else {
            realmDepartment.getModules().clear();
            realmDepartment.getModules().addAll(department.getModules());
            realmDepartment.getRoles().clear();
            realmDepartment.getRoles().addAll(department.getRoles());
            realmDepartment.setName(department.getName());
        }

        mRealm.commitTransaction();
    }

    public List<Department> getDepartments() {
        return mRealm.where(Department.class).findAllSorted("name");
    }

    /**
     * Reads the feature from the app-wide component on every call, so the result can change
     * between calls.
     */
    private boolean hasAlarmDepartmentFeature() {
        CheckFeature feature = TESApp.staticComponent().feature();
        return feature.hasFeature(Dm80Feature.AlarmDepartmentsSelection);
    }

    /**
     * With the feature on, it joins the locks of each non-null alarm department in list order. A
     * lock in two departments appears twice, and no departments gives an empty list. With the
     * feature off, it returns the selected department's live lock list.
     */
    public List<LockInfo> getLocksForDepartment() {
        if (hasAlarmDepartmentFeature()) {
            List<LockInfo> locks = new ArrayList<>();
            if (mDepartments != null)
                for (Department department : mDepartments) {
                    if (department != null)
                        locks.addAll(department.getLocks());
                }

            return locks;
        }

        return mSelectedDepartment.getLocks();
    }

    /**
     * Departments whose persons list contains this person's ID.
     */
    public List<Department> getDepartmentsForPerson(Person person) {
        return mRealm.where(Department.class).equalTo("persons.ID", person.getID()).findAll();
    }

    public RealmResults<PersonnelInfo> getPersonnelInfo(){
        return mRealm.where(PersonnelInfo.class).findAllSorted("workStart");
    }

    public void setLockInstallationType(final LockInfo lock, final int installationType){
        mRealm.beginTransaction();
        lock.setInstallationType(installationType);
        mRealm.commitTransaction();
    }

    /**
     * Finds the relay by person id, then the attachment through the relay's attachment id
     * converted to a String. Both are deleted in one transaction, and a missing attachment is
     * skipped.
     */
    public void removeRelay(String personId) {
        PerformerRelay relay = getPerformerRelay(personId);
        Attachment attachment = getAttachment(String.valueOf(relay.getAttachmentId()));
        mRealm.beginTransaction();
        if (attachment != null)
            attachment.deleteFromRealm();
        relay.deleteFromRealm();
        mRealm.commitTransaction();
    }

    /**
     * Static and without a transaction of its own, so the caller supplies one. It deletes Activity
     * rows that never started, then PersonnelActivity rows whose linked activity has not started.
     */
    public static void removeUnstartedPersonnelActivities(Realm realm) {
        realm.where(Activity.class).isNull("StartDate").findAll().deleteAllFromRealm();
        filterStartedActivities(realm, realm.where(PersonnelActivity.class)).deleteAllFromRealm();
    }

    /**
     * Only rows with priority above zero are listed, sorted by priority. createDefaultAlarmSignals
     * relies on this when deciding whether to seed.
     */
    public List<AlarmSound> getAlarmSounds() {
        return mRealm.where(AlarmSound.class).greaterThan("priority", 0).findAllSorted("priority");
    }

    /**
     * The three switches are written in one commit.
     */
    public void saveAlarmSound(final AlarmSound alarmSound, final boolean isSound, final boolean isSilent, final boolean isVibration) {
        mRealm.beginTransaction();
        alarmSound.setSound(isSound);
        alarmSound.setSilentHoursEnabled(isSilent);
        alarmSound.setVibration(isVibration);
        mRealm.commitTransaction();
    }

    /**
     * Stores the start and end of the silent period.
     */
    public void saveSilentHours(final AlarmSound alarmSound, final Date start, final Date end) {
        mRealm.beginTransaction();
        alarmSound.setStartOff(start);
        alarmSound.setEndOff(end);
        mRealm.commitTransaction();
    }

    public void setAlarmVolume(final AlarmSound alarmSound, final int volume) {
        mRealm.beginTransaction();
        alarmSound.setVolume(volume);
        mRealm.commitTransaction();
    }

    /**
     * Sets an exception on an action and clears its Done flag. restoreActionFromException undoes
     * this but writes "" rather than null. Because actionIsSame uses nullSafeEquals, an empty
     * exception id does not equal a null one.
     */
    public void setActionException(Action action, Parameter exception) {
        mRealm.beginTransaction();
        action.setDone(false);
        action.setExceptionID(exception.getId());
        action.setExceptionText(exception.getText());
        mRealm.commitTransaction();
    }

    public void restoreActionFromException(Action action) {
        mRealm.beginTransaction();
        action.setDone(true);
        action.setExceptionID("");
        action.setExceptionText("");
        mRealm.commitTransaction();
    }

    public void setActionManualSelection(Action action, boolean selection) {
        mRealm.beginTransaction();
        action.setManualSelection(selection);
        mRealm.commitTransaction();
    }

    /**
     * Notes for one person, newest Time first.
     */
    public RealmResults<Note> getNotes(String personGuid) {
        return mRealm.where(Note.class).equalTo("personId", personGuid).findAllSorted("Time", Sort.DESCENDING);
    }

    public RealmResults<Message> getUnreadMessages() {
        return mRealm.where(Message.class).equalTo("Read", false).findAll();
    }

    public void setTimeChanged(Visit visit, boolean changed) {
        mRealm.beginTransaction();
        visit.setTimeChanged(changed);
        mRealm.commitTransaction();
    }

    public void saveLockDescription(LockInfo lockInfo, String description) {
        mRealm.beginTransaction();
        lockInfo.setDescription(description);
        mRealm.commitTransaction();
    }

    /**
     * Every SessionUser stored on the device, from the app realm.
     */
    public List<SessionUser> getSessionUsers() {
        return mAppRealm.where(SessionUser.class).findAll();
    }

    /**
     * Exact priority lookup. Unlike getAlarmSounds, it also accepts 0.
     */
    public AlarmSound getAlarmSound(int priority) {
        return mRealm.where(AlarmSound.class).equalTo("priority", priority).findFirst();
    }

    public void saveAlarmSoundSignal(AlarmSound alarmSound, String name, String uri) {
        mRealm.beginTransaction();
        alarmSound.setSoundName(name);
        alarmSound.setUri(uri);
        mRealm.commitTransaction();
    }

    /**
     * Despite the name, returns the first shift not marked done, whether or not it has a start.
     */
    public LssWorkShift getUnstartedLssWorkShift() {
        return mRealm.where(LssWorkShift.class).equalTo("done", false).findFirst();
    }

    /**
     * First shift that is not done and has a start.
     */
    public LssWorkShift getOngoingLssWorkShift() {
        return mRealm.where(LssWorkShift.class).equalTo("done", false).isNotNull("start").findFirst();
    }

    public boolean hasOngoingLssWorkShift() {
        return getOngoingLssWorkShift() != null;
    }

    /**
     * Not-done shift for this person, whether started or not.
     */
    public LssWorkShift getOngoingLssWorkShift(String personId) {
        return mRealm.where(LssWorkShift.class).equalTo("person.ID", personId).equalTo("done", false).findFirst();
    }

    /**
     * New shift linked to the person and department. Start, stop and done are set later by the
     * save methods.
     */
    public LssWorkShift createNewLssWorkShift(String personId, String departmentGuid) {
        mRealm.beginTransaction();
        LssWorkShift lssWorkShift = mRealm.copyToRealm(new LssWorkShift());
        lssWorkShift.setPerson(getPerson(personId));
        lssWorkShift.setDepartment(departmentGuid);
        mRealm.commitTransaction();

        return lssWorkShift;
    }

    /**
     * Start time and verification are written together. Verification is stored as toString.
     */
    public void saveLssWorkShiftStart(LssWorkShift lssWorkShift, Date start, VerificationMethod startVerification) {
        mRealm.beginTransaction();
        lssWorkShift.setStart(start);
        lssWorkShift.setStartVerification(startVerification.toString());
        mRealm.commitTransaction();
    }

    public void saveLssWorkShiftStop(LssWorkShift lssWorkShift, Date stop, VerificationMethod stopVerification) {
        mRealm.beginTransaction();
        lssWorkShift.setStop(stop);
        lssWorkShift.setStopVerification(stopVerification.toString());
        mRealm.commitTransaction();
    }

    public void saveLssWorkShiftDone(LssWorkShift lssWorkShift, boolean done) {
        mRealm.beginTransaction();
        lssWorkShift.setDone(done);
        mRealm.commitTransaction();
    }

    /**
     * Lookup by the shift's id.
     */
    public LssWorkShift getLssWorkShift(String workShiftId) {
        return mRealm.where(LssWorkShift.class).equalTo("id", workShiftId).findFirst();
    }

    /**
     * Looks the user up by identifier, while getSessionUser matches personnelId. It returns the
     * stored muted flag.
     */
    public boolean getIsAlarmMuted(String personId) {
        SessionUser sessionUser = mAppRealm.where(SessionUser.class).equalTo("identifier", personId).findFirst();
        return sessionUser.isAlarmVolumeMuted();
    }

    /**
     * Stores the inverse of the argument: enabling the alarm sets muted to false.
     */
    public void setAlarmEnabled(String personId, boolean value) {
        SessionUser sessionUser = mAppRealm.where(SessionUser.class).equalTo("identifier", personId).findFirst();
        mAppRealm.beginTransaction();
        sessionUser.setAlarmVolumeMuted(!value);
        mAppRealm.commitTransaction();
    }

    public void saveAlarmReasonName(Alarm alarm, final String reason) {
        mRealm.executeTransaction(realm -> alarm.setReasonName(reason));
    }

    /**
     * Copies the shift into the realm and appends it to the work shift. The managed copy is
     * returned, and later edits must use it rather than the argument.
     */
    public LssShift addLssShift(LssWorkShift workShift, LssShift shift) {
        mRealm.beginTransaction();
        LssShift mShift = mRealm.copyToRealm(shift);
        workShift.getShifts().add(mShift);
        mRealm.commitTransaction();
        return mShift;
    }

    /**
     * Batch form: all copies are added in one transaction, and nothing is returned.
     */
    public void addLssShift(LssWorkShift lssShift, List<LssShift> shifts) {
        mRealm.beginTransaction();
        List<LssShift> shiftList = mRealm.copyToRealm(shifts);
        lssShift.getShifts().addAll(shiftList);
        mRealm.commitTransaction();
    }

    public Parameter getParameter(String type, String id) {
        Parameter parameter = mRealm.where(Parameter.class).equalTo("type", type).equalTo("id", id).findFirst();
        return parameter;
    }


    /**
     * All four shift fields change in one commit.
     */
    public void saveLssShift(LssShift shift, String typeId, String type, Date from, Date to) {
        mRealm.beginTransaction();
        shift.setTypeId(typeId);
        shift.setType(type);
        shift.setFrom(from);
        shift.setTo(to);
        mRealm.commitTransaction();
    }

    public void saveLssShiftTo(LssShift shift, Date to) {
        mRealm.beginTransaction();
        shift.setTo(to);
        mRealm.commitTransaction();
    }

    public void saveLssShiftFrom(LssShift shift, Date from) {
        mRealm.beginTransaction();
        shift.setFrom(from);
        mRealm.commitTransaction();
    }

    /**
     * The isValid check makes removing an already deleted shift a no-op. The transaction is still
     * opened and committed.
     */
    public void removeLssShift(LssShift shift) {
        mRealm.beginTransaction();
        if (shift.isValid()) {
            shift.deleteFromRealm();
        }
        mRealm.commitTransaction();
    }

    public void setLssTimeChanged(LssWorkShift workShift, boolean changed) {
        mRealm.beginTransaction();
        workShift.setTimeChanged(changed);
        mRealm.commitTransaction();
    }

    public void removeLssWorkShift(LssWorkShift workShift){
        mRealm.beginTransaction();
        workShift.deleteFromRealm();
        mRealm.commitTransaction();
    }

    /**
     * Done shifts, latest stop first.
     */
    public List<LssWorkShift> getLssShiftHistory() {
        return mRealm.where(LssWorkShift.class).equalTo("done", true).findAllSorted("stop", Sort.DESCENDING);
    }

    /**
     * A null department id counts as not inactive. Otherwise it checks whether the person is in
     * that department's inactives list.
     */
    public boolean checkIsInactive(String departmentId, Person person) {
        if (departmentId == null)
            return false;

        Department department = getDepartment(departmentId);

        return department.getInactives().contains(person);
    }

    public RealmList<Person> getInactives() {
        return mSelectedDepartment.getInactives();
    }

    public ColleagueInfo getColleagueInfo(String personCode){
        return mRealm.where(ColleagueInfo.class).equalTo("PersonnelCode", personCode).findFirst();
    }

    /**
     * Colleagues other than the given code, emitted live with the latest PresenceTime first.
     */
    public Flowable<RealmResults<ColleagueInfo>> getColleaguesInfo(String personnelId) {
        return mRealm.where(ColleagueInfo.class).notEqualTo("PersonnelCode", personnelId).findAllSortedAsync("PresenceTime", Sort.DESCENDING).asFlowable().filter(RealmResults::isLoaded);
    }

    public RealmResults<ColleagueInfo> getColleaguesInfoList(String personnelId) {
        return mRealm.where(ColleagueInfo.class).notEqualTo("PersonnelCode", personnelId).findAll();
    }

    public RealmResults<AlarmLogEntry> getAlarmLogList() {
        return mRealm.where(AlarmLogEntry.class).findAllSorted("AlarmReceivedTime", Sort.DESCENDING);
    }

    /**
     * Copies the unmanaged presence in. updatePresenceState and setPresenceStopState then change
     * stored presences.
     */
    public void savePresence(final Presence presence) {
        mRealm.beginTransaction();
        mRealm.copyToRealm(presence);
        mRealm.commitTransaction();
    }

    public void updatePresenceState(final Presence presence, int state) {
        mRealm.beginTransaction();
        presence.setPresenceState(state);
        mRealm.commitTransaction();
    }

    /**
     * Presence state 0 rows form the current list, and state 1 rows form the history that
     * setPresenceStopState moves a presence into.
     */
    public RealmResults<Presence> getPresenceList() {
        return mRealm.where(Presence.class).equalTo("PresenceState", 0).findAllSorted("PresenceTime", Sort.DESCENDING);
    }

    public void setPresenceStopState(final Presence presence, final Date stopTime, final String stopVerification, final String reason) {
        mRealm.beginTransaction();
        presence.setPresenceState(1);
        presence.setStopTime(stopTime);
        presence.setStopVerfication(stopVerification);
        presence.setReason(reason);
        mRealm.commitTransaction();
    }

    /**
     * First presence in the given state.
     */
    public Presence getPresence(int presenceState) {
        return mRealm.where(Presence.class).equalTo("PresenceState", presenceState).findFirst();
    }

    public Presence getPresenceById(String id) {
        return mRealm.where(Presence.class).equalTo("mGuid", id).findFirst();
    }

    public List<Presence> getPresenceHistory() {
        return mRealm.where(Presence.class).equalTo("PresenceState", 1).findAllSorted("PresenceTime", Sort.DESCENDING);
    }

    /**
     * Stores a snapshot of the visit as a DetachedVisit, upserted. isVisitUnchanged and
     * restoreVisitFromBackup compare against or restore from it.
     */
    public void backupVisit(Visit visit){
        mRealm.beginTransaction();

        // copyFromRealm gives an unmanaged snapshot, so later edits to the live visit do not
        // change the backup.
        Visit tmpVisit = mRealm.copyFromRealm(visit);

        DetachedVisit detachedVisit = new DetachedVisit(tmpVisit);

        mRealm.copyToRealmOrUpdate(detachedVisit);

        mRealm.commitTransaction();
    }

    /**
     * Overwrites the visit with its backup and then deletes the backup. When no backup exists, the
     * transaction is cancelled and nothing changes.
     */
    public void restoreVisitFromBackup(Visit visit){
        mRealm.beginTransaction();

        DetachedVisit detachedVisit = getDetachedVisit(visit.getID());

        if(detachedVisit == null) {
            mRealm.cancelTransaction();
            return;
        }

        // The backup is copied out before deletion, because a deleted object can no longer be
        // read.
        DetachedVisit detachedVisitCopy = mRealm.copyFromRealm(detachedVisit);

        Visit tmpVisit = new Visit(detachedVisitCopy);

        mRealm.copyToRealmOrUpdate(tmpVisit);

        detachedVisit.deleteFromRealm();

        mRealm.commitTransaction();
    }

    /**
     * Deletes the backup for this id if there is one. The transaction commits either way.
     */
    public void removeBackupVisit(String id){
        mRealm.beginTransaction();

        DetachedVisit detachedVisit = getDetachedVisit(id);

        if(detachedVisit != null)
            detachedVisit.deleteFromRealm();

        mRealm.commitTransaction();
    }

    /**
     * Both times are set in one commit. Status and verification are not changed.
     */
    public void saveVisitTime(Visit mVisit, Date startDate, Date endDate) {
        mRealm.beginTransaction();
        mVisit.setStartDate(startDate);
        mVisit.setEndDate(endDate);
        mRealm.commitTransaction();
    }

    /**
     * Both visit query roots leave out soft-deleted rows, so every method built on them ignores
     * visits marked by setSoftDeleted.
     */
    private static RealmQuery<DetachedVisit> getDetachedVisitRealmQuery(Realm realm) {
        return realm.where(DetachedVisit.class).equalTo("SoftDeleted", false);
    }

    private static RealmQuery<Visit> getVisitRealmQuery(Realm realm) {
        return realm.where(Visit.class).equalTo("SoftDeleted", false);
    }

    private static RealmQuery<Activity> getActivityRealmQuery(Realm realm) {
        return realm.where(Activity.class);
    }

    private DetachedVisit getDetachedVisit(String Id) {
        DetachedVisit detachedVisit = getDetachedVisitRealmQuery(mRealm).equalTo("ID", Id).findFirst();

        return detachedVisit;
    }

    /**
     * Static and run inside the caller's transaction. It deletes unstarted planned visits with
     * their actions. It then deletes every ScheduleVisit not referenced by a started planned
     * visit, together with its next planned visit, co-worker and services. For example, with V1
     * started and V2 not, S1 pointing at V1 is kept and S2 is deleted.
     */
    public static void removeUnstartedPlannedVisits(Realm realm) {
        RealmResults<Visit> startedPlanedVisits = getVisitRealmQuery(realm).isNotNull("StartDate").equalTo("isPlanned", true).findAll();

        RealmResults<Visit> unstartedPlanedVisits = getVisitRealmQuery(realm).isNull("StartDate").equalTo("isPlanned", true).findAll();

        for (Visit v : unstartedPlanedVisits) {
            // Actions are deleted before their visit, since the visit's list cannot be read once
            // the visit is deleted.
            v.getActions().deleteAllFromRealm();
            v.deleteFromRealm();
        }

        RealmQuery<ScheduleVisit> scheduledVisitsQuery = realm.where(ScheduleVisit.class);

        for (Visit v : startedPlanedVisits) {
            scheduledVisitsQuery.notEqualTo("VisitID", v.getID());
        }

        RealmResults<ScheduleVisit> scheduledVisits = scheduledVisitsQuery.findAll();

        for (ScheduleVisit scheduleVisit : scheduledVisits) {

            if (scheduleVisit.getNextPlannedVisit() != null)
                scheduleVisit.getNextPlannedVisit().deleteFromRealm();
            if (scheduleVisit.getCoWorker() != null)
                scheduleVisit.getCoWorker().deleteFromRealm();
            scheduleVisit.getScheduledServiceList().deleteAllFromRealm();
            scheduleVisit.deleteFromRealm();
        }
    }

    /**
     * Visits that are Done or PartiallyDone and neither approved nor attested.
     */
    private List<Visit> getVisitsToApprove() {
        return
                getVisitRealmQuery(mRealm)
                        .equalTo("approved", false)
                        .equalTo("attested", false)
                        .beginGroup()
                        .equalTo("status", VisitStatusType.Done.ordinal())
                        .or()
                        .equalTo("status", VisitStatusType.PartiallyDone.ordinal())
                        .endGroup()
                        .findAll();
    }

    /**
     * Ongoing means a start later than new Date(0) and no stop date.
     */
    public boolean hasOngoingActivity() {
        return getActivityRealmQuery(mRealm)
                .greaterThan("StartDate", new Date(0))
                .isNull("StopDate")
                .count() > 0;
    }

    /**
     * Finished visits in any of four end states. The query is async, so the results start empty.
     */
    public RealmResults<Visit> getDoneVisits(){
        return getVisitRealmQuery(mRealm)
                .beginGroup()
                .equalTo("status", VisitStatusType.Done.ordinal())
                .or()
                .equalTo("status", VisitStatusType.PartiallyDone.ordinal())
                .or()
                .equalTo("status", VisitStatusType.Skipped.ordinal())
                .or()
                .equalTo("status", VisitStatusType.Cancelled.ordinal())
                .endGroup()
                .findAllAsync();
    }

    public boolean hasVisitsToApprove() {
        return getVisitsToApprove().size() > 0;
    }

    /**
     * Resolves the ids before opening the transaction, because getVisit may open its own. Unknown
     * ids are skipped, and getVisit can create a visit from a schedule along the way.
     */
    public void approveVisits(List<String> visitIds) {
        List<Visit> visits = new ArrayList<>();

        for (String visitId : visitIds) {
            Visit visit = getVisit(visitId);

            if (visit != null)
                visits.add(visit);
        }

        mRealm.beginTransaction();

        for (Visit visit : visits)
            visit.setApproved(true);

        mRealm.commitTransaction();
    }


    /**
     * Adds the feature to the enabled set and removes it from the disabled set in one app-realm
     * transaction. addDisabledFeature does the reverse. Both do nothing while the app realm is
     * closed.
     */
    public void addEnabledFeature(String personId, String feature) {
        if (null != mAppRealm) {
            SessionUser sessionUser = getSessionUser(personId);

            mAppRealm.beginTransaction();
            StoredFeature storedFeature = new StoredFeature(feature);
            sessionUser.addEnabledFeature(storedFeature);
            sessionUser.removeDisabledFeature(storedFeature);
            mAppRealm.commitTransaction();
        }
    }

    public void addDisabledFeature(String personId, String feature) {
        if (null != mAppRealm) {
            SessionUser sessionUser = getSessionUser(personId);

            mAppRealm.beginTransaction();
            StoredFeature storedFeature = new StoredFeature(feature);
            sessionUser.addDisabledFeature(storedFeature);
            sessionUser.removeEnabledFeature(storedFeature);
            mAppRealm.commitTransaction();
        }
    }

    /**
     * Looked up by personnelId, unlike getIsAlarmMuted and setAlarmEnabled, which match
     * identifier.
     */
    public SessionUser getSessionUser(String personId) {
        return mAppRealm.where(SessionUser.class).equalTo("personnelId", personId).findFirst();
    }

    /**
     * Upserts into the session realm on the calling thread and returns the managed copy.
     */
    public <T extends RealmObject> T copyToRealmOrUpdate(T realmObject){
        mRealm.beginTransaction();
        T t = mRealm.copyToRealmOrUpdate(realmObject);
        mRealm.commitTransaction();
        return t;
    }

    public <T extends RealmObject> List<T> copyToRealmOrUpdate(Iterable<T> realmObjects){
        mRealm.beginTransaction();
        List<T> list = mRealm.copyToRealmOrUpdate(realmObjects);
        mRealm.commitTransaction();
        return list;
    }

    /**
     * Writes through RealmFactory's session transaction instead of mRealm, and returns nothing.
     */
    public <T extends RealmObject> void backgroundCopyToRealmOrUpdate(final T realmObject){
        mRealmFactory.sessionTransaction((realm) -> realm.copyToRealmOrUpdate(realmObject));
    }

    public <T extends RealmObject> void backgroundCopyToRealmOrUpdate(final Iterable<T> realmObjects){
        mRealmFactory.sessionTransaction((realm) -> realm.copyToRealmOrUpdate(realmObjects));
    }

    /**
     * Static and run inside the caller's transaction. It soft-deletes every active visit whose
     * status is not Started.
     */
    public static void removeNotOngoingVisits(Realm sessionRealm) {
        RealmResults<Visit> visits = getVisitRealmQuery(sessionRealm).notEqualTo("status", VisitStatusType.Started.ordinal()).findAll();
        for(Visit visit : visits) {
            softRemoveVisitNoTransaction(visit);
        }
    }

    /**
     * Splits the comma-separated codes and tries each trimmed code in list order. For each, it
     * looks for a Monitored or Assigned alarm with that code and a presence time, and the first
     * code that matches wins. For example, with "A, B" it tries "A", then "B".
     */
    public Alarm findOngoingAlarmPresence(String userAlarmCode) {
        Alarm outAlarm = null;
        String[] userAlamrs = userAlarmCode.split(",");
        AlarmStatus[] statuses = new AlarmStatus[]{AlarmStatus.Monitored, AlarmStatus.Assigned};
        for (String kod : userAlamrs) {
            RealmQuery<Alarm> alarmQuery = getAlarmRealmQuery(statuses).equalTo("Code", kod.trim()).isNotNull("TimePresence");
            outAlarm = alarmQuery.findFirst();
            if (null != outAlarm)
                break;
        }
        return outAlarm;
    }

    /**
     * Walks all Monitored and Assigned alarms in priority order, newest first within a priority,
     * and returns the first whose code is in the list. Priority decides the result, not list
     * order. It returns null when nothing matches.
     */
    public Alarm findOngoingAlarm(String userAlarmCode) {
        Alarm outAlarm = null;
        String[] userAlarms = userAlarmCode.split(",");
        AlarmStatus[] statuses = new AlarmStatus[]{AlarmStatus.Monitored, AlarmStatus.Assigned};
        final RealmQuery<Alarm> alarmRealmQuery = getAlarmRealmQuery(statuses);
        RealmResults<Alarm> alarms = alarmRealmQuery.findAllSorted("Priority", Sort.ASCENDING, "TimeReceived", Sort.DESCENDING);
        for (Alarm alarm : alarms){
          if (findAlarm(userAlarms, alarm.getCode()))
              return alarm;
        }
        return outAlarm;
    }

    /**
     * True when any Unhandled alarm exists.
     */
    public boolean hasIngoingAlarm(){
        AlarmStatus[] statuses = new AlarmStatus[]{AlarmStatus.Unhandled};
        final RealmQuery<Alarm> alarmRealmQuery = getAlarmRealmQuery(statuses);
        return !alarmRealmQuery.findAll().isEmpty();
    }

    public boolean isOngoingAlarm(final String id){
        AlarmStatus[] statuses = new AlarmStatus[]{AlarmStatus.Monitored, AlarmStatus.Assigned};
        Alarm alarm =  getAlarmRealmQuery(statuses).equalTo("ID", id).findFirst();
        return alarm != null;
    }

    /**
     * Both sides are trimmed and compared case-sensitively, so " 12 " matches "12".
     */
    public static boolean findAlarm(String[] userAlamrs, String alarmCode) {
        for (String alarm : userAlamrs) {
            if (alarm.trim().equals(alarmCode.trim()))
                return true;
        }
        return false;
    }

    /**
     * Expects a backup made earlier by backupVisit for this visit.
     */
    public boolean isVisitUnchanged(Visit visit) {
        DetachedVisit detachedVisit = getDetachedVisit(visit.getID());
        return haveSameEditableInformation(detachedVisit, visit);
    }

    /**
     * Compares only the user-editable fields: start, end, name, actions and exception id. Persons
     * and status are not compared.
     */
    private boolean haveSameEditableInformation(DetachedVisit detachedVisit, Visit visit) {
        if (!nullSafeEquals(detachedVisit.getStartDate(), visit.getStartDate()))
            return false;

        if (!nullSafeEquals(detachedVisit.getEndDate(), visit.getEndDate()))
            return false;

        if (!nullSafeEquals(detachedVisit.getName(), visit.getName()))
            return false;

        if (!actionsAreSame(detachedVisit.getActions(), visit.getActions()))
            return false;

        if (!nullSafeEquals(detachedVisit.getExceptionId(), visit.getExceptionId()))
            return false;

        return true;
    }

    /**
     * Two nulls are equal, exactly one null is not equal, and otherwise equals decides.
     */
    private boolean nullSafeEquals(Object object1, Object object2) {
        if(object1 == null && object2 == null)
            return true;
        if(object1 != null && object2 != null)
            return object1.equals(object2);
        else
            return false;
    }

    /**
     * Sizes must match. Both lists are then sorted by ServiceID and compared pair by pair, so
     * order does not matter. For example, [S2, S1] matches [S1, S2] when the paired fields agree.
     */
    private boolean actionsAreSame(RealmList<Action> backedUpActions, RealmList<Action> currentActions) {
        if (backedUpActions.size() != currentActions.size())
            return false;

        RealmResults<Action> backedUpResults = backedUpActions.sort("ServiceID");

        RealmResults<Action> currentResults = currentActions.sort("ServiceID");

        for (int index = 0; index < currentResults.size(); index++)
            if (!actionIsSame(backedUpResults.get(index), currentResults.get(index)))
                return false;

        return true;
    }

    /**
     * Actions match when service id, exception id, time and count are all equal. The Done flag is
     * not compared.
     */
    private boolean actionIsSame(Action backedUpAction, Action currentAction) {
        if (!nullSafeEquals(backedUpAction.getServiceID(), currentAction.getServiceID()))
            return false;

        if (!nullSafeEquals(backedUpAction.getExceptionID(), currentAction.getExceptionID()))
            return false;

        if (backedUpAction.getTime() != currentAction.getTime())
            return false;

        if (backedUpAction.getCount() != currentAction.getCount())
            return false;

        return true;
    }

    /**
     * Counts Monitored or Assigned alarms that have a presence time recorded.
     */
    public long alarmWithPresenceCount() {
        AlarmStatus[] statuses = new AlarmStatus[]{AlarmStatus.Monitored, AlarmStatus.Assigned};
        final RealmQuery<Alarm> alarmRealmQuery = getAlarmRealmQuery(statuses).isNotNull("TimePresence");
        return alarmRealmQuery.count();
    }

    public void saveChatHistory(ChatMessage aMessage) {
        mRealm.beginTransaction();
        mRealm.copyToRealmOrUpdate(aMessage);
        mRealm.commitTransaction();
    }

    /**
     * Messages sent from or to the given personnel code.
     */
    private RealmQuery<ChatMessage> getChatMessageRealmQuery(String personnelCode) {
        return mRealm.where(ChatMessage.class).equalTo("FromPersonnelId", personnelCode).or().equalTo("ToPersonnelId", personnelCode);
    }

    /**
     * Conversation with one code, oldest Time first.
     */
    public RealmResults<ChatMessage> getChatHistory(String id) {
        return getChatMessageRealmQuery(id).findAllSorted("Time");
    }


    /**
     * Marks every message to or from the code as seen and resets that sender's unseen counter to 0
     * in one transaction. A missing counter row is skipped.
     */
    public void seenAllFrom(String personnelCode) {
        mRealm.beginTransaction();
        RealmResults<ChatMessage> messages = getChatMessageRealmQuery(personnelCode).findAll();
        for (ChatMessage message : messages)
            message.setSeen(true);

        ChatMessageUnseen chatMessageUnseen = mRealm.where(ChatMessageUnseen.class).equalTo("FromPersonnelId", personnelCode).findFirst();
        if (chatMessageUnseen != null)
            chatMessageUnseen.setCount(0);
        mRealm.commitTransaction();
    }

    public RealmResults<ChatMessageUnseen> getUnSeenCount() {
        return mRealm.where(ChatMessageUnseen.class).findAll();
    }

    public ChatMessageUnseen getUnSeenCount(final String personnelId) {
        return mRealm.where(ChatMessageUnseen.class).equalTo("FromPersonnelId", personnelId).findFirst();
    }

    /**
     * If an unseen message exists from personnelId or to colleagueId, returns its smallest
     * sequence number minus one: unseen 5 and 7 give 4. Otherwise it returns the highest sequence
     * number in the conversation with colleagueId, such as 9, or -1 when there is none.
     */
    public int getSeqNumberBetween(String personnelId, String colleagueId) {
        Number firstUnseenRecordSeq = mRealm.where(ChatMessage.class).equalTo("Seen", false).beginGroup().equalTo("FromPersonnelId", personnelId)
                .or().equalTo("ToPersonnelId", colleagueId).endGroup().min("SequenceNumber");

        if (firstUnseenRecordSeq != null)
            return firstUnseenRecordSeq.intValue() - 1;

        Number sequenceNumber = getChatMessageRealmQuery(colleagueId).max("SequenceNumber");
        return sequenceNumber == null ? -1 : sequenceNumber.intValue();
    }

    public void storeAlarmForward(AlarmForward alarmForward) {
        mRealm.beginTransaction();
        mRealm.copyToRealmOrUpdate(alarmForward);
        mRealm.commitTransaction();
    }

    /**
     * Follows the forward record to the colleague it names. It returns null when the alarm has no
     * forward record.
     */
    public ColleagueInfo getForwardedAlarmColleague(String alarmId){
        AlarmForward alarmForward = getForwardedAlarm(alarmId);
        return alarmForward != null ? getColleagueInfo(alarmForward.getColleagueId()) : null;
    }

    /**
     * Deletes the forward record for the alarm if there is one. The transaction commits either
     * way.
     */
    public void removeForwardedAlarm(String alarmId) {
        mRealm.beginTransaction();
        AlarmForward alarmForward = getForwardedAlarm(alarmId);
        if (alarmForward != null) {
            alarmForward.deleteFromRealm();
        }
        mRealm.commitTransaction();
    }

    public AlarmForward getForwardedAlarm(String alarmId) {
        return getAlarmIdRealmQuery(alarmId).findFirst();
    }

    public RealmQuery<AlarmForward> getAlarmIdRealmQuery(String alarmId) {
        return mRealm.where(AlarmForward.class).equalTo("AlarmId", alarmId);
    }

    /**
     * A visit with no schedule is soft-deleted. A visit made from a schedule is reset to Planned
     * with its start cleared, so it stays available to start again.
     */
    public void deleteOrUndoVisit(Visit visit) {
        mRealm.beginTransaction();
        if(visit.getScheduleVisit() == null) {
            visit.setSoftDeleted();
        } else {
            visit.setStartDate(null);
            visit.setStartVerification(null);
            visit.setStatus(VisitStatusType.Planned);
        }
        mRealm.commitTransaction();
    }

    public RealmResults<LockInfo> getAllLocks() {
        return mRealm.where(LockInfo.class).findAll();
    }

    /**
     * Deletes every alarm log entry in one transaction.
     */
    public void clearAlarmLog() {
        mRealm.beginTransaction();
        mRealm.where(AlarmLogEntry.class).findAll().deleteAllFromRealm();
        mRealm.commitTransaction();
    }
}
