/*
 * Builds the server requests that fill the app's local data. Each request is created as an action
 * and sent through ServerHandler with a department id. Its result then goes to RestDataSaver, to
 * AlarmHandler or to a callback, or is returned to the caller. The three bulk loaders pick
 * requests from the user's permissions and the session, collect their Observables in a list and
 * merge them, so every request runs and errors arrive only at the end. Nearly every request reads
 * the session's department guid at call time, so a session must exist before any method here is
 * called.
 */
package se.dravavia.utforarapp.network;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import se.dravavia.android.network.incoming.responses.login.Module;
import se.dravavia.android.network.incoming.responses.login.Role;
import se.dravavia.utforarapp.data.ApplicationSettings;
import se.dravavia.utforarapp.di.app.ApplicationScope;
import se.dravavia.utforarapp.domain.CheckPermission;
import se.dravavia.utforarapp.domain.MessageInteractor;
import se.dravavia.utforarapp.managers.login.Session;
import se.dravavia.utforarapp.managers.push.AlarmHandler;
import se.dravavia.utforarapp.network.callbacks.AlarmLogCallback;
import se.dravavia.utforarapp.network.callbacks.ColleaguesInfoCallback;
import se.dravavia.utforarapp.network.callbacks.LockSecretCallback;
import se.dravavia.utforarapp.tesrest.ServerHandler;
import se.dravavia.utforarapp.tesrest.actionhandler.actions.AlarmReasonsAction;
import se.dravavia.utforarapp.tesrest.actionhandler.actions.GetActivityTypesAction;
import se.dravavia.utforarapp.tesrest.actionhandler.actions.GetAdminColleaguesAction;
import se.dravavia.utforarapp.tesrest.actionhandler.actions.GetAlarmLogAction;
import se.dravavia.utforarapp.tesrest.actionhandler.actions.GetAlarmsAction;
import se.dravavia.utforarapp.tesrest.actionhandler.actions.GetAllAlarmsAction;
import se.dravavia.utforarapp.tesrest.actionhandler.actions.GetAllColleaguesAction;
import se.dravavia.utforarapp.tesrest.actionhandler.actions.GetCameraInfoListAction;
import se.dravavia.utforarapp.tesrest.actionhandler.actions.GetCancelledReasonsAction;
import se.dravavia.utforarapp.tesrest.actionhandler.actions.GetChatMessageAction;
import se.dravavia.utforarapp.tesrest.actionhandler.actions.GetColleagueScheduleAction;
import se.dravavia.utforarapp.tesrest.actionhandler.actions.GetColleagueVisitHistory;
import se.dravavia.utforarapp.tesrest.actionhandler.actions.GetColleaguesAction;
import se.dravavia.utforarapp.tesrest.actionhandler.actions.GetFirmwareAction;
import se.dravavia.utforarapp.tesrest.actionhandler.actions.GetLockInfoAction;
import se.dravavia.utforarapp.tesrest.actionhandler.actions.GetLockSecretAction;
import se.dravavia.utforarapp.tesrest.actionhandler.actions.GetLssWorkTypesAction;
import se.dravavia.utforarapp.tesrest.actionhandler.actions.GetPatientScheduleAction;
import se.dravavia.utforarapp.tesrest.actionhandler.actions.GetPersonInfoAction;
import se.dravavia.utforarapp.tesrest.actionhandler.actions.GetRejectedReasonsAction;
import se.dravavia.utforarapp.tesrest.actionhandler.actions.GetScheduleAction;
import se.dravavia.utforarapp.tesrest.actionhandler.actions.GetServicesAction;
import se.dravavia.utforarapp.tesrest.actionhandler.actions.GetStreamInfoAction;
import se.dravavia.utforarapp.tesrest.actionhandler.actions.GetTemporaryKeyAction;
import se.dravavia.utforarapp.tesrest.actionhandler.actions.GetVisitNamesAction;
import se.dravavia.utforarapp.tesrest.actionhandler.actions.VisitHistoryAction;
import se.dravavia.utforarapp.tesrest.model.actiondata.camera.CameraInfoList;
import se.dravavia.utforarapp.tesrest.model.actiondata.camera.StreamInfo;
import se.dravavia.utforarapp.tesrest.model.actiondata.department.LockInfoReceivedData;
import se.dravavia.utforarapp.tesrest.model.actiondata.gethistory.VisitReceivedData;
import se.dravavia.utforarapp.tesrest.model.actiondata.gettemporarykey.TemporaryKeySentData;
import se.dravavia.utforarapp.tesrest.model.actiondata.personnelschedule.PersonnelSchedule;
import se.dravavia.utforarapp.tesrest.model.generaldata.ColleagueDto;
import se.dravavia.utforarapp.tesrest.model.generaldata.PatientScheduleDto;
import se.dravavia.utforarapp.tesrest.model.generaldata.TBDNDto;

import timber.log.Timber;

@ApplicationScope
public class RestDataDownloader {

    /**
     * Receives every result that is stored; each loader pairs one request with one of its save
     * methods.
     */
    private final RestDataSaver mRestDataSaver;
    /**
     * Sends each action to the server and returns its result as an Observable; every request in
     * this class goes through it.
     */
    private final ServerHandler mActionHandler;
    /**
     * Permission checks that decide which requests the bulk loaders add to their lists.
     */
    private final CheckPermission mPerm;
    /**
     * Supplies the message list refresh that personalDataObservables adds for performers.
     */
    private MessageInteractor mMessageInteractor;
    /**
     * Source of the department guid sent with requests and of the personnel id that chat history
     * is saved under.
     */
    private final Session mSession;
    /**
     * Receives the alarm lists fetched by getAlarms and getAllAlarms, always on the main thread.
     */
    private final AlarmHandler mAlarmHandler;
    /**
     * Read only for isPncMode, which decides whether departmentObservables adds a person info
     * request when lock access is not granted.
     */
    private final ApplicationSettings mApplicationSettings;

    @Inject
    public RestDataDownloader(RestDataSaver restDataSaver,
                              ServerHandler actionHandler,
                              CheckPermission perm,
                              MessageInteractor messageInteractor,
                              Session session,
                              AlarmHandler alarmHandler,
                              ApplicationSettings appSettings) {
        mRestDataSaver = restDataSaver;
        mActionHandler = actionHandler;
        mPerm = perm;
        mMessageInteractor = messageInteractor;
        mSession = session;
        mAlarmHandler = alarmHandler;
        mApplicationSettings = appSettings;
    }

    /**
     * Fetches visit history for the session's department and saves each emitted list before
     * passing it downstream; personalDataObservables adds it only for performers.
     */
    private Observable<List<VisitReceivedData>> loadVisitHistory() {
        return mActionHandler.addAction(new VisitHistoryAction(), mSession.getDepartmentGuid())
                .doOnNext(mRestDataSaver::saveVisitHistory);
    }

    /**
     * Loads department data for which there is the same permission for all users.
     */
    public Observable loadDepartmentData(String departmentId) {
        // mergeDelayError runs all requests together and holds back any error until the others
        // have finished, so one failed download does not cancel the rest. Subscription happens on
        // the computation scheduler, not on the caller's thread. If no request is permitted, the
        // list is empty and the result completes at once.
        return Observable.mergeDelayError(departmentObservables(departmentId)).subscribeOn(Schedulers.computation());
    }
    /**
     * In case of alarms, permissions are not checked, just load the data.
     */
    public Observable loadAlarmDepartmentData(List<String> departmentIds) {
        // Uses the same merge as loadDepartmentData, but over per-department requests that skip
        // permission checks; an empty id list gives an Observable that completes immediately.
        return Observable.mergeDelayError(alarmDepartmentObservables(departmentIds)).subscribeOn(Schedulers.computation());
    }

    /**
     * Loads data that is related to each user.
     */
    public Observable loadPersonalData() {
        // Uses the same merge pattern; the Planning, ActionReg and Performer checks in
        // personalDataObservables decide which requests run.
        return Observable.mergeDelayError(personalDataObservables()).subscribeOn(Schedulers.computation());
    }

    /**
     * Adds two requests per department, person info and lock info, each saved under the id it was
     * fetched for. The session's own department is skipped. For example, ids [A, B, S] with S
     * equal to the session guid give four sources, two for A and two for B. A null list or a null
     * id throws NullPointerException.
     */
    private List<Observable<?>> alarmDepartmentObservables(List<String> departmentIds) {
        List<Observable<?>> observables = new ArrayList<>();

            for (String depId : departmentIds) {
                if (!depId.equals(mSession.getDepartmentGuid())) {
                    Observable<?> obs = mActionHandler.addAction(new GetPersonInfoAction(), depId, false)
                            .doOnNext(personInfo -> mRestDataSaver.savePersonInfo(personInfo, depId));
                    observables.add(obs);

                    obs = mActionHandler.addAction(new GetLockInfoAction(), depId, false)
                            .doOnNext(lockInfo -> mRestDataSaver.saveLockInfo(lockInfo, depId));
                    observables.add(obs);
                }
            }

        return observables;
    }

    /**
     * Collects the department requests allowed for the current user. Requests are sent with the
     * session's department guid, while person and lock info are saved under the departmentId
     * argument.
     */
    private List<Observable<?>> departmentObservables(final String departmentId) {
        List<Observable<?>> observables = new ArrayList<>();

        // LSS work types are added only for users with any LSS permission.
        if (mPerm.checkPermissionAny(Module.LSS)) {
            Observable<?> obs = mActionHandler.addAction(new GetLssWorkTypesAction(), mSession.getDepartmentGuid(), false)
                    .doOnNext(mRestDataSaver::saveLssWorkTypesList);
            observables.add(obs);
        }

        // Alarm reasons; only the parameters field of the response is saved.
        if (mPerm.checkPermissionAlarm()) {
            Observable<?> obs = mActionHandler.addAction(new AlarmReasonsAction(), mSession.getDepartmentGuid(), false)
                    .doOnNext(reasons -> mRestDataSaver.saveAlarmReasons(reasons.parameters));
            observables.add(obs);
        }

        // Users with the Lock module and the install, LSS performer or performer role get lock
        // info and person info together. zip waits until both requests have emitted, pairs their
        // first results and saves both in one step, so neither is stored without the other. If
        // either request fails, the zipped source fails.
        if (mPerm.checkPermission(Module.Lock) && (mPerm.checkPermission(Role.LockInstall) || mPerm.checkPermission(Role.LSSPerformer) || mPerm.checkPermission(Role.Performer))) {
            Observable lockInfoReceivedDataObservable = mActionHandler.addAction(new GetLockInfoAction(), mSession.getDepartmentGuid(), false);
            Observable personInfoObs = mActionHandler.addAction(new GetPersonInfoAction(), mSession.getDepartmentGuid(), false);

            // The returned Completable is only the placeholder item that zip emits for each pair
            // into the merge.
            Observable zipObservable = Observable.zip(personInfoObs, lockInfoReceivedDataObservable, (personInfoList, lockInfoReceivedData) -> {
                mRestDataSaver.savePersonInfo((List) personInfoList, departmentId);
                mRestDataSaver.saveLockInfo((LockInfoReceivedData) lockInfoReceivedData, departmentId);

                return Completable.complete();
            });

            observables.add(zipObservable);

        } else {
            // Without lock access, only person info is fetched, and only when isPncMode is false;
            // in PNC mode this branch adds nothing.
            if (!mApplicationSettings.isPncMode()) {
                Observable personInfoObs = mActionHandler.addAction(new GetPersonInfoAction(), mSession.getDepartmentGuid(), false)
                        .doOnNext(personInfo -> mRestDataSaver.savePersonInfo(personInfo, departmentId));
                observables.add(personInfoObs);
            }
        }

        return observables;
    }

    /**
     * Collects the per-user requests. With ActionReg or Planning, five reference lists are added,
     * and the schedule is added for Planning. Performers with Planning or ActionReg also get visit
     * history and the message list refresh. For example, Planning without Performer gives six
     * sources, ActionReg with Performer gives seven, and neither module gives none.
     */
    private List<Observable<?>> personalDataObservables() {
        List<Observable<?>> observables = new ArrayList<>();
        if (mPerm.checkPermissionAny(Module.ActionReg) || mPerm.checkPermissionAny(Module.Planning)) {
            Observable<?> obs = mActionHandler.addAction(new GetServicesAction(), mSession.getDepartmentGuid(), false)
                    .doOnNext(mRestDataSaver::saveServices);
            observables.add(obs);
            obs = mActionHandler.addAction(new GetVisitNamesAction(), mSession.getDepartmentGuid(), false)
                    .doOnNext(visitNames -> mRestDataSaver.saveVisitNames(visitNames.parameters));
            observables.add(obs);
            obs = mActionHandler.addAction(new GetCancelledReasonsAction(), mSession.getDepartmentGuid(), false)
                    .doOnNext(cancelledReasons -> mRestDataSaver.saveCancelledReasons(cancelledReasons.parameters));
            observables.add(obs);
            obs = mActionHandler.addAction(new GetRejectedReasonsAction(), mSession.getDepartmentGuid(), false)
                    .doOnNext(rejectedReasons -> mRestDataSaver.saveRejectedReasons(rejectedReasons.parameters));
            observables.add(obs);
            obs = mActionHandler.addAction(new GetActivityTypesAction(), mSession.getDepartmentGuid(), false)
                    .doOnNext(activityTypes -> mRestDataSaver.saveActivityTypes(activityTypes.parameters));
            observables.add(obs);

            if (mPerm.checkPermissionAny(Module.Planning)) {
                obs = mActionHandler.addAction(new GetScheduleAction(), mSession.getDepartmentGuid())
                        .doOnNext(mRestDataSaver::saveSchedule);
                observables.add(obs);
            }
        }

        if ((mPerm.checkPermission(Module.Planning) || mPerm.checkPermission(Module.ActionReg)) && mPerm.checkPermission(Role.Performer)) {
            observables.add(loadVisitHistory());

            // updateMessageList is converted to an Observable so it can join the merged list; its
            // completion or error counts with the other requests.
            observables.add(mMessageInteractor.updateMessageList().toObservable());
        }

        return observables;
    }

    /**
     * Requests a temporary key for the lock at btAddr, sending lockDate as the lock time; the
     * result is returned unsaved for the caller to subscribe to.
     */
    public Observable<TBDNDto> getTemporaryTbdn(String btAddr, Date lockDate) {
        GetTemporaryKeyAction getTemporaryKeyAction = new GetTemporaryKeyAction();

        TemporaryKeySentData sentData = new TemporaryKeySentData();
        sentData.deviceAddress = btAddr;
        sentData.lockTime = lockDate;

        getTemporaryKeyAction.setTemporaryKeySentData(sentData);

        return mActionHandler.addAction(getTemporaryKeyAction, mSession.getDepartmentGuid(), false);
    }

    /**
     * Starts one download per firmware version and saves each result through saveFirmware. The
     * requests are subscribed here and run independently, so nothing is returned; an empty list
     * starts no request.
     */
    public void getFirmwareVersionFile(List<String> firmwareVersions) {

        for (String firmwareVersion: firmwareVersions) {
            GetFirmwareAction getFirmwareAction = new GetFirmwareAction();
            getFirmwareAction.setFirmwareVersion(firmwareVersion);
            mActionHandler.addAction(getFirmwareAction, mSession.getDepartmentGuid())
                    .subscribe(mRestDataSaver::saveFirmware);
        }

    }

    /**
     * Fetches the lock secret for btAddress and reports through the callback: onSecretReceived
     * with the server's needsChange flag and secret on success, or onFail on error. The callback
     * is used without a null check, so it must not be null.
     */
    public void getSecret(String btAddress, LockSecretCallback callback) {
        GetLockSecretAction getLockSecretAction = new GetLockSecretAction();
        getLockSecretAction.setDeviceAddress(btAddress);

        mActionHandler.addAction(getLockSecretAction, mSession.getDepartmentGuid(), false).subscribe((lockSecretDto) -> {
            callback.onSecretReceived(lockSecretDto.needsChange, lockSecretDto.secret);

        }, throwable -> {
            callback.onFail();
        });
    }

    /**
     * All three colleague loaders share getColleagueOnNext and getColleagueOnError, so they save
     * through the same saveColleagueInfoList and report through the same callback methods. The
     * returned Disposable lets the caller cancel, and the callback may be null.
     */
    public Disposable getAdminColleaguesInfo(ColleaguesInfoCallback callback) {
        GetAdminColleaguesAction getAllColleaguesAction = new GetAdminColleaguesAction();

        return mActionHandler.addAction(getAllColleaguesAction, mSession.getDepartmentGuid()).subscribe(
                getColleagueOnNext(callback), getColleagueOnError(callback));
    }

    /**
     * Works like getAdminColleaguesInfo but requests the full colleague list.
     */
    public Disposable getAllColleaguesInfo(ColleaguesInfoCallback callback) {
        GetAllColleaguesAction getAllColleaguesAction = new GetAllColleaguesAction();

        return mActionHandler.addAction(getAllColleaguesAction, mSession.getDepartmentGuid(), false).subscribe(
                getColleagueOnNext(callback), getColleagueOnError(callback));
    }

    /**
     * Works like getAdminColleaguesInfo but requests the plain colleague list.
     */
    public Disposable getColleaguesInfo(ColleaguesInfoCallback callback) {
        GetColleaguesAction getColleaguesAction = new GetColleaguesAction();

        return mActionHandler.addAction(getColleaguesAction, mSession.getDepartmentGuid(), false).subscribe(
                getColleagueOnNext(callback), getColleagueOnError(callback));
    }

    /**
     * Error handler for the colleague requests; with a null callback, failures are dropped without
     * notice.
     */
    private Consumer<Throwable> getColleagueOnError(ColleaguesInfoCallback callback) {
        return throwable -> {
            if (callback != null) {
                callback.onColleaguesInfoFailed();
            }
        };
    }

    /**
     * Success handler: a null result is reported as empty and nothing is saved, while any non-null
     * list is saved before onColleaguesInfoDownloaded is called.
     */
    private Consumer<List<ColleagueDto>> getColleagueOnNext(ColleaguesInfoCallback callback) {
        return (colleagueDtos -> {
            // An empty list is a valid result: a user may have no colleagues.
            if (colleagueDtos != null) {
                mRestDataSaver.saveColleagueInfoList(colleagueDtos);

            if (callback != null) {
                callback.onColleaguesInfoDownloaded();
            }
            } else {
            if (callback != null) {
                callback.onColleaguesInfoEmpty();
            }
            }
        });
    }

    /**
     * Fetches the alarms for one dm80uuid and hands them, with that id, to AlarmHandler. observeOn
     * moves only the delivery to the Android main thread, not the request itself.
     */
    public void getAlarms(String dm80uuid) {
        GetAlarmsAction getAlarmsAction = new GetAlarmsAction();
        getAlarmsAction.setDm80Uuid(dm80uuid);

        mActionHandler.addAction(getAlarmsAction, mSession.getDepartmentGuid())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((alarmDtos -> {
                    mAlarmHandler.newAlarmsReceived(alarmDtos, dm80uuid);
                }));
    }

    /**
     * Works like getAlarms but fetches all alarms and passes null where getAlarms passes a
     * dm80uuid.
     */
    public void getAllAlarms() {
        GetAllAlarmsAction getAlarmsAction = new GetAllAlarmsAction();
        mActionHandler.addAction(getAlarmsAction, mSession.getDepartmentGuid())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((alarmDtos -> {
                    mAlarmHandler.newAlarmsReceived(alarmDtos, null);
                }));
    }

    /**
     * A null or empty alarm log is reported as empty and nothing is saved. Otherwise the list is
     * saved before onAlarmLogDownloaded, so the stored log is in place when the callback runs. The
     * callback must not be null.
     */
    public void getAlarmLog(AlarmLogCallback callback) {
        GetAlarmLogAction getAlarmLogAction = new GetAlarmLogAction();
        mActionHandler.addAction(getAlarmLogAction, mSession.getDepartmentGuid(), false).subscribe((alarmLogDtos -> {
            if (alarmLogDtos != null && alarmLogDtos.size() > 0) {
                mRestDataSaver.saveAlarmLogList(alarmLogDtos);
                callback.onAlarmLogDownloaded();
            } else {
                callback.onAlarmLogEmpty();
            }
        }), throwable -> {
            callback.onAlarmLogFailed();
        });
    }

    /**
     * Fetches chat messages for a user and colleague from seq onward, optionally only unseen ones.
     * Non-empty results are saved under the session's personnel id, not under userId. Empty
     * results are ignored and failures are only logged, so the caller gets no signal in either
     * case.
     */
    public void getChatsHistory(String userId, String colleagueId, int seq, boolean isOnlyUnseen) {
        GetChatMessageAction action = new GetChatMessageAction();

        action.setUserId(userId);
        action.setColleagueId(colleagueId);
        action.setSeq(seq);
        action.setOnlyUnseen(isOnlyUnseen);

        mActionHandler.addAction(action, mSession.getDepartmentGuid(), false).subscribe((messageDtos -> {
            if (messageDtos != null && messageDtos.size() > 0) {
                mRestDataSaver.saveChatHistory(messageDtos, mSession.getPersonnelId());
            }
        }), throwable -> {
            Timber.e(throwable, "Failed to get the list of ChatHistory");
        });
    }

    /**
     * Shortcut that passes personnelId as the user, no colleague, seq 0, and asks for all messages
     * rather than only unseen ones.
     */
    public void getChatsHistory(String personnelId) {
        getChatsHistory(personnelId, null, 0, false);
    }

    /**
     * Returns the patient schedule request for the personal code and date range without saving
     * anything; the caller subscribes and handles the list.
     */
    public Observable<List<PatientScheduleDto>> getPatientSchedule(String personalCode, Date from, Date to) {
        GetPatientScheduleAction action = new GetPatientScheduleAction(personalCode, from, to);
        return mActionHandler.addAction(action, mSession.getDepartmentGuid());
    }

    /**
     * Returns the colleague's schedule for the range unsaved; the caller handles the result.
     */
    public Observable<PersonnelSchedule> getColleagueSchedule(String personnelCode, Date from, Date to) {
        GetColleagueScheduleAction action = new GetColleagueScheduleAction(personnelCode, from, to);
        return mActionHandler.addAction(action, mSession.getDepartmentGuid());
    }

    /**
     * Returns the colleague's visit history for the range; unlike loadVisitHistory, nothing is
     * saved.
     */
    public Observable<List<VisitReceivedData>> getColleagueVisitHistory(String personnelCode, Date from, Date to) {
        GetColleagueVisitHistory action = new GetColleagueVisitHistory(personnelCode, from, to);
        return mActionHandler.addAction(action, mSession.getDepartmentGuid());
    }

    /**
     * Returns the camera list for the patient, unsaved, for the caller to subscribe to.
     */
    public Observable<CameraInfoList> getCameraInfo(String patientId) {
        GetCameraInfoListAction action = new GetCameraInfoListAction();
        action.setData(patientId);
        return mActionHandler.addAction(action, mSession.getDepartmentGuid(), false);
    }

    /**
     * Returns stream info for the patient's camera identified by mac, unsaved.
     */
    public Observable<StreamInfo> getStreamInfo(String patientId, String mac) {
        GetStreamInfoAction action = new GetStreamInfoAction();
        action.setData(patientId, mac);
        return mActionHandler.addAction(action, mSession.getDepartmentGuid(), false);
    }
}
