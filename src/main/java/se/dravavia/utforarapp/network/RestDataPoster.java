/*
 * Turns app events (visits, work shifts, activities, alarms, presences, locks, alarm-sound
 * settings, beacon reports, chat messages and password changes) into action objects and hands each
 * one to ServerHandler.addAction with a department key. Each public method builds a payload from
 * its arguments. It adds identity read at call time from Session (personnel ID, name, identifier,
 * department) and from ApplicationSettings (phone number). It then wraps the payload in the
 * matching action and queues it. Most methods ignore the Observable that addAction returns; others
 * subscribe here to log, run a callback or update DataManager, AlarmSoundRemoteManager or Session,
 * and some return it for the caller to subscribe. Actions built from a Visit use the visit's
 * department, the undo probe passes a fixed string, and every other action uses the session's
 * department GUID.
 */
package se.dravavia.utforarapp.network;

import android.text.TextUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.exceptions.CompositeException;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import retrofit2.HttpException;

import se.dravavia.android.network.dtos.AlarmStatus;
import se.dravavia.utforarapp.data.ApplicationSettings;
import se.dravavia.utforarapp.data.DataManager;
import se.dravavia.utforarapp.data.models.Action;
import se.dravavia.utforarapp.data.models.Activity;
import se.dravavia.utforarapp.data.models.Alarm;
import se.dravavia.utforarapp.data.models.AlarmSound;
import se.dravavia.utforarapp.data.models.Person;
import se.dravavia.utforarapp.data.models.Presence;
import se.dravavia.utforarapp.data.models.Visit;
import se.dravavia.utforarapp.data.models.WorkShift;
import se.dravavia.utforarapp.data.realm.LssWorkShift;
import se.dravavia.utforarapp.domain.VerificationMethod;
import se.dravavia.utforarapp.managers.AlarmSoundRemoteManager;
import se.dravavia.utforarapp.managers.login.Session;
import se.dravavia.utforarapp.tesrest.ServerHandler;
import se.dravavia.utforarapp.tesrest.actionhandler.actions.AcceptAlarmAction;
import se.dravavia.utforarapp.tesrest.actionhandler.actions.AlarmAckAction;
import se.dravavia.utforarapp.tesrest.actionhandler.actions.CallEndedAction;
import se.dravavia.utforarapp.tesrest.actionhandler.actions.CancelVisitAction;
import se.dravavia.utforarapp.tesrest.actionhandler.actions.ChangePasswordAction;
import se.dravavia.utforarapp.tesrest.actionhandler.actions.CloseCameraAction;
import se.dravavia.utforarapp.tesrest.actionhandler.actions.EndActivityAction;
import se.dravavia.utforarapp.tesrest.actionhandler.actions.EndAlarmAction;
import se.dravavia.utforarapp.tesrest.actionhandler.actions.EndAssistanceAction;
import se.dravavia.utforarapp.tesrest.actionhandler.actions.EndVisitAction;
import se.dravavia.utforarapp.tesrest.actionhandler.actions.LockEventAction;
import se.dravavia.utforarapp.tesrest.actionhandler.actions.MessageReadAction;
import se.dravavia.utforarapp.tesrest.actionhandler.actions.PausePresenceAction;
import se.dravavia.utforarapp.tesrest.actionhandler.actions.PostNoteAction;
import se.dravavia.utforarapp.tesrest.actionhandler.actions.PostRelayAction;
import se.dravavia.utforarapp.tesrest.actionhandler.actions.RegisterLockAction;
import se.dravavia.utforarapp.tesrest.actionhandler.actions.RegisterRfidAction;
import se.dravavia.utforarapp.tesrest.actionhandler.actions.RegisterSelectedAlarmDepartmentAction;
import se.dravavia.utforarapp.tesrest.actionhandler.actions.RejectAlarmAction;
import se.dravavia.utforarapp.tesrest.actionhandler.actions.RejectVisitAction;
import se.dravavia.utforarapp.tesrest.actionhandler.actions.RelayAckAction;
import se.dravavia.utforarapp.tesrest.actionhandler.actions.ReportForwardAlarmAction;
import se.dravavia.utforarapp.tesrest.actionhandler.actions.SendChatMessageAction;
import se.dravavia.utforarapp.tesrest.actionhandler.actions.SendSeenChatMessageAction;
import se.dravavia.utforarapp.tesrest.actionhandler.actions.StartActivityAction;
import se.dravavia.utforarapp.tesrest.actionhandler.actions.StartAssistanceAction;
import se.dravavia.utforarapp.tesrest.actionhandler.actions.StartPresenceAction;
import se.dravavia.utforarapp.tesrest.actionhandler.actions.StartVisitAction;
import se.dravavia.utforarapp.tesrest.actionhandler.actions.StartWorkAction;
import se.dravavia.utforarapp.tesrest.actionhandler.actions.StopPresenceAction;
import se.dravavia.utforarapp.tesrest.actionhandler.actions.StopWorkAction;
import se.dravavia.utforarapp.tesrest.actionhandler.actions.UndoAction;
import se.dravavia.utforarapp.tesrest.actionhandler.actions.UnregisterLockAction;
import se.dravavia.utforarapp.tesrest.actionhandler.actions.UpgradeLockAction;
import se.dravavia.utforarapp.tesrest.actionhandler.actions.alarmsound.LoadRemoteAlarmSoundSettings;
import se.dravavia.utforarapp.tesrest.actionhandler.actions.alarmsound.SaveAlarmSignalAction;
import se.dravavia.utforarapp.tesrest.actionhandler.actions.alarmsound.SaveAlarmSoundAction;
import se.dravavia.utforarapp.tesrest.actionhandler.actions.alarmsound.SaveAlarmSoundActionV2;
import se.dravavia.utforarapp.tesrest.actionhandler.actions.beacon.ReportAssistanceAlarmAction;
import se.dravavia.utforarapp.tesrest.actionhandler.actions.beacon.ReportBatteryStatusAction;
import se.dravavia.utforarapp.tesrest.actionhandler.actions.beacon.ReportEmergencyAlarmAction;
import se.dravavia.utforarapp.tesrest.model.actiondata.activity.EndActivitySentData;
import se.dravavia.utforarapp.tesrest.model.actiondata.activity.StartActivitySentData;
import se.dravavia.utforarapp.tesrest.model.actiondata.alarm.AlarmSentData;
import se.dravavia.utforarapp.tesrest.model.actiondata.alarm.AlarmStatusSentData;
import se.dravavia.utforarapp.tesrest.model.actiondata.assistance.EndAssistanceSentData;
import se.dravavia.utforarapp.tesrest.model.actiondata.assistance.StartAssistanceSentData;
import se.dravavia.utforarapp.tesrest.model.actiondata.camera.CloseCameraSentData;
import se.dravavia.utforarapp.tesrest.model.actiondata.camera.StreamInfo;
import se.dravavia.utforarapp.tesrest.model.actiondata.lock.LockEventSentData;
import se.dravavia.utforarapp.tesrest.model.actiondata.lock.RegisterLockSentData;
import se.dravavia.utforarapp.tesrest.model.actiondata.lock.UnregisterLockSentData;
import se.dravavia.utforarapp.tesrest.model.actiondata.lock.UpgradeLockSentData;
import se.dravavia.utforarapp.tesrest.model.actiondata.login.ChangePasswordSentData;
import se.dravavia.utforarapp.tesrest.model.actiondata.note.PostNoteSentData;
import se.dravavia.utforarapp.tesrest.model.actiondata.presence.PausePresenceSentData;
import se.dravavia.utforarapp.tesrest.model.actiondata.presence.StartPresenceSentData;
import se.dravavia.utforarapp.tesrest.model.actiondata.presence.StopPresenceSentData;
import se.dravavia.utforarapp.tesrest.model.actiondata.registerrfid.RegisterRfidSentData;
import se.dravavia.utforarapp.tesrest.model.actiondata.relay.RelaySentData;
import se.dravavia.utforarapp.tesrest.model.actiondata.visit.EndVisitSentData;
import se.dravavia.utforarapp.tesrest.model.actiondata.visit.NonFinishedVisitSentData;
import se.dravavia.utforarapp.tesrest.model.actiondata.visit.StartVisitSentData;
import se.dravavia.utforarapp.tesrest.model.actiondata.work.StartWorkSentData;
import se.dravavia.utforarapp.tesrest.model.actiondata.work.StopWorkSentData;
import se.dravavia.utforarapp.tesrest.model.generaldata.ActionDto;
import se.dravavia.utforarapp.tesrest.model.generaldata.AlarmForwardDto;
import se.dravavia.utforarapp.tesrest.model.generaldata.AssistanceAlarmWithBeaconDto;
import se.dravavia.utforarapp.tesrest.model.generaldata.ChatMessageDto;
import se.dravavia.utforarapp.tesrest.model.generaldata.WorkTimeDto;
import se.dravavia.utforarapp.tesrest.model.generaldata.alarmsound.AlarmSoundDto;
import se.dravavia.utforarapp.tesrest.model.generaldata.alarmsound.AlarmSoundDtoV2;
import se.dravavia.utforarapp.tesrest.model.generaldata.alarmsound.PriorityType;
import se.dravavia.utforarapp.tesrest.model.generaldata.beacon.BatteryStatusDto;
import se.dravavia.utforarapp.tesrest.model.generaldata.beacon.PersonalAlarmWithBeaconDto;
import se.dravavia.utforarapp.utils.ActionUtil;

import timber.log.Timber;

/**
 * All fields are final and set once in the constructor. Methods read current values from Session
 * and ApplicationSettings on every call instead of caching them, so a change of user or department
 * shows up in the next call without rebuilding this object.
 */
public class RestDataPoster {

    /**
     * Supplies the personnel ID, display name, login identifier, department GUID and name, and the
     * server API version. It also receives the undo-endpoint flag written by
     * checkUndoVisitImplemented.
     */
    private final Session mSession;
    /**
     * Every action goes through addAction; the element type of the returned observable depends on
     * the action, for example ResponseBody, the alarm status result in acceptAlarm, or StreamInfo.
     */
    private final ServerHandler mServerHandler;
    /**
     * Supplies the device phone number sent with alarm, presence and beacon data, and the PNC-mode
     * flag used when accepting an alarm.
     */
    private final ApplicationSettings mApplicationSettings;
    /**
     * Local store written from server replies: alarm status and responder in acceptAlarm, and
     * removal of the probe action in checkUndoVisitImplemented.
     */
    private final DataManager mDataManager;
    /**
     * Converts an AlarmSound to the V1 or V2 DTO and stores alarm-sound settings loaded from the
     * server.
     */
    private final AlarmSoundRemoteManager mAlarmSoundRemoteManager;

    /**
     * Injected constructor; it only stores the collaborators and sends nothing.
     */
    @Inject
    public RestDataPoster(Session session,
                          ServerHandler serverHandler,
                          ApplicationSettings applicationSettings,
                          DataManager dataManager,
                          AlarmSoundRemoteManager alarmSoundRemoteManager) {
        mSession = session;
        mServerHandler = serverHandler;
        mApplicationSettings = applicationSettings;
        mDataManager = dataManager;
        mAlarmSoundRemoteManager = alarmSoundRemoteManager;
    }

    /**
     * Sends the visit start with person IDs in the visit's order and its actions mapped by
     * RestMapper. The visit's own department is used, not the session's, so a visit from another
     * department is queued under that department.
     */
    public void postStartVisit(final Visit visit) {
        List<String> personIds = getPersonIds(visit);
        List<ActionDto> actions = RestMapper.actionsToDto(visit.getActions());
        StartVisitSentData startVisitSentData = new StartVisitSentData(visit.getID(), visit.getName(),
                personIds, actions, visit.getStartDate(), visit.getStartVerification());

        StartVisitAction startVisitAction = new StartVisitAction();
        startVisitAction.setStartVisitSentData(startVisitSentData);
        // The returned observable is not kept; nothing in this method reacts to the server reply.
        mServerHandler.addAction(startVisitAction, visit.getDepartment());
    }

    /**
     * Same fields as postStartVisit plus end date, end verification and the time-changed flag,
     * queued as an end-visit action to the visit's department.
     */
    public void postDoneVisit(final Visit visit) {
        List<String> personIds = getPersonIds(visit);
        List<ActionDto> actions = RestMapper.actionsToDto(visit.getActions());
        EndVisitSentData endVisitSentData = new EndVisitSentData(visit.getID(), visit.getName(),
                personIds, actions, visit.getStartDate(), visit.getStartVerification(), visit.getEndDate(), visit.getEndVerification(), visit.isTimeChanged());

        EndVisitAction endVisitAction = new EndVisitAction();
        endVisitAction.setEndVisitSentData(endVisitSentData);
        mServerHandler.addAction(endVisitAction, visit.getDepartment());
    }

    /**
     * Only the shift's start date is read; personnel ID and department come from the session at
     * call time.
     */
    public void postWorkStart(WorkShift shift) {
        StartWorkAction startWorkAction = new StartWorkAction();
        StartWorkSentData startWorkSentData = new StartWorkSentData(mSession.getPersonnelId(),
                mSession.getDepartmentGuid(), shift.getStartDate());
        startWorkAction.setStartWorkSentData(startWorkSentData);
        mServerHandler.addAction(startWorkAction, mSession.getDepartmentGuid());
    }

    /**
     * Sends both the shift start and stop dates together with the session's personnel and
     * department IDs.
     */
    public void postWorkStop(WorkShift shift) {
        StopWorkAction stopWorkAction = new StopWorkAction();
        StopWorkSentData stopWorkSentData = new StopWorkSentData(mSession.getPersonnelId(),
                mSession.getDepartmentGuid(), shift.getStartDate(), shift.getStopDate());
        stopWorkAction.setStopWorkSentData(stopWorkSentData);
        mServerHandler.addAction(stopWorkAction, mSession.getDepartmentGuid());
    }

    /**
     * Keyed by activity ID and type; the department is always the session's, not anything stored
     * on the activity.
     */
    public void postActivityStart(Activity activity) {
        StartActivityAction startActivityAction = new StartActivityAction();
        StartActivitySentData startActivitySentData = new StartActivitySentData(mSession.getPersonnelId(),
                activity.getActivityType(), activity.getId(), activity.getStartDate());
        startActivityAction.setStartActivitySentData(startActivitySentData);
        mServerHandler.addAction(startActivityAction, mSession.getDepartmentGuid());
    }

    /**
     * Carries start and stop dates together, so one end action describes the whole activity.
     */
    public void postActivityStop(Activity activity) {
        EndActivityAction endActivityAction = new EndActivityAction();
        EndActivitySentData endActivitySentData = new EndActivitySentData(mSession.getPersonnelId(),
                activity.getActivityType(), activity.getId(), activity.getStartDate(), activity.getStopDate());
        endActivityAction.setEndActivitySentData(endActivitySentData);
        mServerHandler.addAction(endActivityAction, mSession.getDepartmentGuid());
    }

    /**
     * Cancel and reject share NonFinishedVisitSentData, which adds the visit's exception ID to the
     * end-visit fields; only the wrapping action differs.
     */
    public void postVisitCancel(final Visit visit) {
        List<String> personIds = getPersonIds(visit);
        List<ActionDto> actions = RestMapper.actionsToDto(visit.getActions());
        NonFinishedVisitSentData nonFinishedVisitSentData = new NonFinishedVisitSentData(visit.getID(), visit.getName(),
                personIds, actions, visit.getStartDate(), visit.getStartVerification(), visit.getEndDate(),
                visit.getEndVerification(), visit.isTimeChanged(), visit.getExceptionId());

        CancelVisitAction cancelVisitAction = new CancelVisitAction();
        cancelVisitAction.setNonFinishedVisitSentData(nonFinishedVisitSentData);
        mServerHandler.addAction(cancelVisitAction, visit.getDepartment());
    }

    /**
     * Identical payload to postVisitCancel; only the RejectVisitAction type sets it apart.
     */
    public void postVisitReject(final Visit visit) {
        List<String> personIds = getPersonIds(visit);
        List<ActionDto> actions = RestMapper.actionsToDto(visit.getActions());
        NonFinishedVisitSentData nonFinishedVisitSentData = new NonFinishedVisitSentData(visit.getID(), visit.getName(),
                personIds, actions, visit.getStartDate(), visit.getStartVerification(), visit.getEndDate(),
                visit.getEndVerification(), visit.isTimeChanged(), visit.getExceptionId());

        RejectVisitAction rejectVisitAction = new RejectVisitAction();
        rejectVisitAction.setNonFinishedVisitSentData(nonFinishedVisitSentData);
        mServerHandler.addAction(rejectVisitAction, visit.getDepartment());
    }

    public void postAlarmDone(final Alarm alarm, final VerificationMethod verificationMethod) {
        EndAlarmAction endAlarmAction = new EndAlarmAction();

        // TextUtils.isEmpty is true for null and for a zero-length string, so both become null in
        // the payload.
        String reasonId = TextUtils.isEmpty(alarm.getReasonId()) ? null : alarm.getReasonId();

        // A null action list stays null instead of becoming an empty list, so the DTO gets null
        // when the alarm has no list at all.
        List<ActionDto> actionDtos = null;
        List<Action> actions = alarm.getActions();
        if (actions != null) {
            actionDtos = RestMapper.actionsToDto(actions);
        }

        // The end time is the moment of this call, not a time stored on the alarm.
        // verificationMethod must not be null, since toString is called on it.
        AlarmSentData alarmSentData = new AlarmSentData(mSession.getPersonnelId(), reasonId, actionDtos,
                verificationMethod.toString(), new Date());

        // The alarm ID and Dm80Uuid are handed to the action separately rather than inside
        // AlarmSentData.
        endAlarmAction.setAlarmSentData(alarmSentData, alarm.getID(), alarm.getDm80Uuid());
        mServerHandler.addAction(endAlarmAction, mSession.getDepartmentGuid());
    }

    /**
     * Output and MIME type are passed through as given; the timestamp is the moment of the call.
     */
    public void postRelay(final String personId, final String output, final String mimeType) {
        PostRelayAction postRelayAction = new PostRelayAction();
        RelaySentData relaySentData = new RelaySentData(output, mimeType, personId, new Date());
        postRelayAction.setRelaySentData(relaySentData);
        mServerHandler.addAction(postRelayAction, mSession.getDepartmentGuid());
    }

    /**
     * Acknowledges a relay by its numeric ID, stamped with the current time.
     */
    public void postRelayAck(final long relayId) {
        RelayAckAction relayAckAction = new RelayAckAction();
        relayAckAction.setSentData(relayId, new Date());
        mServerHandler.addAction(relayAckAction, mSession.getDepartmentGuid());
    }

    /**
     * Only the message ID is sent; the reply is not observed.
     */
    public void postMessageRead(String messageId) {
        MessageReadAction messageReadAction = new MessageReadAction();
        messageReadAction.setMessageId(messageId);
        mServerHandler.addAction(messageReadAction, mSession.getDepartmentGuid());
    }

    /**
     * Unlike most post methods, this returns the addAction observable so the caller can react to
     * the reply; the note is stamped with the current time.
     */
    public Observable<ResponseBody> postNote(String personId, String note) {
        PostNoteAction postNoteAction = new PostNoteAction();
        PostNoteSentData postNoteSentData = new PostNoteSentData(note, new Date());
        postNoteAction.setPostNoteData(personId, postNoteSentData);
        return mServerHandler.addAction(postNoteAction, mSession.getDepartmentGuid());
    }

    /**
     * The shift must have a person, because getID is called on it before anything is queued.
     */
    public void postLssShiftStart(LssWorkShift lssShift) {
        StartAssistanceAction startAssistanceAction = new StartAssistanceAction();
        StartAssistanceSentData startAssistanceSentData = new StartAssistanceSentData(
                lssShift.getPerson().getID(), lssShift.getStart(), lssShift.getStartVerification(), lssShift.isTimeChanged());
        startAssistanceAction.setStartAssistancSentData(startAssistanceSentData);
        mServerHandler.addAction(startAssistanceAction, mSession.getDepartmentGuid());
    }

    /**
     * The shift's sub-shifts are mapped to WorkTimeDto by RestMapper and sent with the overall
     * start, stop, both verifications and the time-changed flag.
     */
    public void postLssShiftDone(LssWorkShift lssShift) {
        EndAssistanceAction endAssistanceAction = new EndAssistanceAction();

        List<WorkTimeDto> workTimeDtos = RestMapper.lssShiftToDtos(lssShift.getShifts());
        EndAssistanceSentData endAssistanceSentData = new EndAssistanceSentData(lssShift.getPerson().getID(),
                lssShift.getStart(), lssShift.getStartVerification(), lssShift.getStop(), lssShift.getStopVerification(), lssShift.isTimeChanged(), workTimeDtos);

        endAssistanceAction.setEndAssistanceSentData(endAssistanceSentData);
        mServerHandler.addAction(endAssistanceAction, mSession.getDepartmentGuid());
    }

    /**
     * Person, tag ID and tag type are passed through unchanged; the reply is not observed.
     */
    public void postRFIDRegistration(String personId, String tagId, RegisterRfidSentData.RfidTagType tagType) {
        RegisterRfidAction registerRfidAction = new RegisterRfidAction();
        RegisterRfidSentData registerRfidSentData = new RegisterRfidSentData(personId, tagId, tagType);
        registerRfidAction.setRegisterRfidSentData(registerRfidSentData);
        mServerHandler.addAction(registerRfidAction, mSession.getDepartmentGuid());

    }

    /**
     * The only fire-and-forget style method that reports success back. The callback runs for each
     * successful reply, while errors go to ActionUtil, so the callback is never told about a
     * failure.
     */
    public void postRegisterLock(String serialNumber, String deviceAddress, String personGUID, String configuration,
                                 String description, int batteryStatus, int installationType, RegisterLockCallback callback) {
        RegisterLockAction registerLockAction = new RegisterLockAction();

        // The argument order here differs from the method's parameter order, and the session's
        // personnel ID is added beside personGUID. Keep the order matched to the
        // RegisterLockSentData constructor when editing.
        RegisterLockSentData registerLockSentData = new RegisterLockSentData(batteryStatus, configuration,
                description, deviceAddress, installationType, personGUID, mSession.getPersonnelId(), serialNumber);
        registerLockAction.setRegisterLockSentData(registerLockSentData);

        mServerHandler.addAction(registerLockAction, mSession.getDepartmentGuid())
                .subscribe(ack -> callback.onMessageSent(),
                        throwable -> ActionUtil.errorWhenExecutingAction(registerLockAction, throwable));
    }

    /**
     * Identified only by device address and person GUID; the reply is not observed.
     */
    public void postUnregisterLock(String deviceAddress, String personGUID) {
        UnregisterLockAction unregisterLockAction = new UnregisterLockAction();

        UnregisterLockSentData unregisterLockSentData = new UnregisterLockSentData(deviceAddress, personGUID);
        unregisterLockAction.setUnregisterLockSentData(unregisterLockSentData);

        mServerHandler.addAction(unregisterLockAction, mSession.getDepartmentGuid());
    }

    /**
     * The boxed resultCode, batteryCode, currentDraw and temp may be null, while event, result and
     * batteryStatus are primitives and always carry a value; the event time is taken at the call.
     */
    public void postLockEvent(String deviceAddress, short event, String personId, short result, int batteryStatus, Short resultCode, Short batteryCode, Integer currentDraw, Integer temp) {
        LockEventAction lockEventAction = new LockEventAction();

        LockEventSentData lockEventSentData = new LockEventSentData(batteryCode, batteryStatus, currentDraw, deviceAddress,
                event, new Date(), personId, result, resultCode, temp);
        lockEventAction.setLockEventSentData(lockEventSentData);

        mServerHandler.addAction(lockEventAction, mSession.getDepartmentGuid());
    }

    /**
     * Returns the server's answer and stores it locally as a side effect. The saves run inside
     * map, so they happen only for replies that reach a subscriber of the returned observable.
     */
    public Observable<?> acceptAlarm(final Alarm alarm) {
        AcceptAlarmAction acceptAlarmAction = new AcceptAlarmAction();

        AlarmStatusSentData alarmStatusSentData = new AlarmStatusSentData(mSession.getPersonnelId(), mApplicationSettings.getPhoneNumber(),
                new Date(), mSession.getName());
        acceptAlarmAction.setAcceptAlarmData(alarm.getID(), alarmStatusSentData, alarm.getDm80Uuid(), mApplicationSettings.isPncMode());

        // Switching to the main thread before map makes the DataManager writes, and the caller's
        // callbacks, run there.
        return mServerHandler.addAction(acceptAlarmAction, mSession.getDepartmentGuid())
                .observeOn(AndroidSchedulers.mainThread())
                .map(result -> {
                    // When status is true the alarm is saved as Assigned. Otherwise the responder
                    // reported in takenBy is saved first, then the status becomes Revoked.
                    if (result.status) {
                        mDataManager.saveAlarmStatus(alarm, AlarmStatus.Assigned);
                    } else {
                        mDataManager.saveAlarmResponsePerson(alarm, result.takenBy);
                        mDataManager.saveAlarmStatus(alarm, AlarmStatus.Revoked);
                    }
                    // The result is passed on unchanged so the caller can still inspect status and
                    // takenBy.
                    return result;
                });
    }

    /**
     * Same status payload as acceptAlarm, but fire-and-forget: no local status is saved here.
     */
    public void rejectAlarm(final Alarm alarm) {
        RejectAlarmAction rejectAlarmAction = new RejectAlarmAction();

        AlarmStatusSentData alarmStatusSentData = new AlarmStatusSentData(mSession.getPersonnelId(), mApplicationSettings.getPhoneNumber(),
                new Date(), mSession.getName());
        rejectAlarmAction.setRejectAlarmData(alarm.getID(), alarmStatusSentData, alarm.getDm80Uuid());
        mServerHandler.addAction(rejectAlarmAction, mSession.getDepartmentGuid());
    }

    /**
     * Unlike accept, reject and ack, no Dm80Uuid is passed to the action.
     */
    public void callEnded(final Alarm alarm) {
        CallEndedAction callEndedAction = new CallEndedAction();

        AlarmStatusSentData alarmStatusSentData = new AlarmStatusSentData(mSession.getPersonnelId(), mApplicationSettings.getPhoneNumber(),
                new Date(), mSession.getName());
        callEndedAction.setCallEndedData(alarm.getID(), alarmStatusSentData);
        mServerHandler.addAction(callEndedAction, mSession.getDepartmentGuid());
    }

    /**
     * Same status payload as rejectAlarm, sent as an acknowledgement with the alarm ID and
     * Dm80Uuid.
     */
    public void postAlarmAck(final Alarm alarm) {
        AlarmAckAction alarmAckAction = new AlarmAckAction();

        AlarmStatusSentData alarmStatusSentData = new AlarmStatusSentData(mSession.getPersonnelId(), mApplicationSettings.getPhoneNumber(),
                new Date(), mSession.getName());
        alarmAckAction.setAlarmAckData(alarm.getID(), alarmStatusSentData, alarm.getDm80Uuid());
        mServerHandler.addAction(alarmAckAction, mSession.getDepartmentGuid());
    }

    /**
     * The result is keyed by device address; version is passed as given and the time is now.
     */
    public void postLockUpgradeResult(boolean success, String version, String deviceAddress) {
        UpgradeLockAction upgradeLockAction = new UpgradeLockAction();
        UpgradeLockSentData upgradeLockSentData = new UpgradeLockSentData(deviceAddress, success, new Date(), version);
        upgradeLockAction.setUpgradeLockSentData(upgradeLockSentData);
        mServerHandler.addAction(upgradeLockAction, mSession.getDepartmentGuid());
    }

    /**
     * personId is the presence's subject; the session's personnel ID and name and the device phone
     * number are added beside it.
     */
    public void postPresenceStart(String personId, Date startTime, String startVerification, String alarmCode,
                                  String identifier, String presenceName) {

        StartPresenceAction startPresenceAction = new StartPresenceAction();
        StartPresenceSentData startPresenceSentData = new StartPresenceSentData(personId, mSession.getPersonnelId(),
                startTime, startVerification, alarmCode, identifier, mSession.getName(), mApplicationSettings.getPhoneNumber(),
                presenceName);

        startPresenceAction.setStartPresenceSentData(startPresenceSentData);
        mServerHandler.addAction(startPresenceAction, mSession.getDepartmentGuid());
    }

    /**
     * Sends the presence's current pause flag, so the presence must already hold the new value;
     * the same call covers pausing and resuming.
     */
    public void postPresencePaused(Presence presence) {
        PausePresenceAction pausePresenceAction = new PausePresenceAction();
        pausePresenceAction.setPausePresenceSentData(new PausePresenceSentData(presence.getGuid(), presence.isPause()));
        mServerHandler.addAction(pausePresenceAction, mSession.getDepartmentGuid());
    }

    /**
     * Repeats every start field together with stop time, stop verification and reason, so the stop
     * action carries the whole presence.
     */
    public void postPresenceStop(String personId, Date startTime, String startVerification, String alarmCode,
                                 String identifier, Date stopTime, String stopVerification, String reason, String presenceName) {
        StopPresenceAction stopPresenceAction = new StopPresenceAction();

        StopPresenceSentData stopPresenceSentData = new StopPresenceSentData(personId, mSession.getPersonnelId(),
                startTime, startVerification, alarmCode, identifier, mSession.getName(), mApplicationSettings.getPhoneNumber(),
                presenceName, stopTime, stopVerification, reason);
        stopPresenceAction.setStopPresenceSentData(stopPresenceSentData);
        mServerHandler.addAction(stopPresenceAction, mSession.getDepartmentGuid());
    }

    /**
     * The department list is logged on both outcomes; a failure is only logged, not retried or
     * reported to the caller.
     */
    public void postSelectedAlarmDepartments(List<String> departmentIds) {
        RegisterSelectedAlarmDepartmentAction registerSelectedAlarmDepartmentAction = new RegisterSelectedAlarmDepartmentAction();
        registerSelectedAlarmDepartmentAction.setRegisterAlarmDepartmentSentDataAndPersonnelId(departmentIds, mSession.getPersonnelId());

        mServerHandler.addAction(registerSelectedAlarmDepartmentAction, mSession.getDepartmentGuid())
                .subscribe(data -> Timber.d("Saved alarm departments: " + departmentIds),
                        error -> Timber.e("Failed to save alarm departments: " + departmentIds));
    }

    /**
     * Keeps the visit's person order and any duplicates; a visit with no persons gives an empty
     * list.
     */
    private List<String> getPersonIds(Visit visit) {
        List<String> personIds = new LinkedList<>();
        for (Person p : visit.getPersons()) {
            personIds.add(p.getID());
        }
        return personIds;
    }

    /**
     * API version 1 or higher selects the V2 DTO and action, anything lower falls back to V1. For
     * example, version 0 sends V1 and version 2 sends V2.
     */
    public void saveAlarmSoundRemotely(final AlarmSound alarmSound) {
        Timber.i("ALARMSOUND - saveAlarmSoundRemotely()");
        if (mSession.getDm80ApiVersion() >= 1) {
            sendAlarmSoundV2(alarmSound);
        } else {
            sendAlarmSoundV1(alarmSound);
        }
    }

    private void sendAlarmSoundV1(final AlarmSound alarmSound) {
        SaveAlarmSoundAction saveAlarmSoundAction = new SaveAlarmSoundAction();
        // The DTO is built before subscribing and captured by both log lambdas, so the log shows
        // the payload that was queued.
        AlarmSoundDto alarmSoundDto = mAlarmSoundRemoteManager.getAlarmSoundDtoV1(alarmSound);
        saveAlarmSoundAction.setAlarmSound(alarmSoundDto);
        saveAlarmSoundAction.setUserUuid(mSession.getPersonnelId());
        // The priority type is looked up by name: priority 2 gives "priority2", so every
        // AlarmSound priority must match a PriorityType name.
        saveAlarmSoundAction.setPriorityType(PriorityType.valueOf("priority" + alarmSound.getPriority()));
        Timber.d("ALARMSOUND - " + alarmSound);

        mServerHandler.addAction(saveAlarmSoundAction, mSession.getDepartmentGuid())
                .subscribe(data -> Timber.d("Saved alarm sound: " + alarmSoundDto),
                        error -> Timber.e("Failed to save alarm sound: " + alarmSoundDto));
    }

    /**
     * Mirrors sendAlarmSoundV1 with the V2 DTO and action; a change to one path usually needs the
     * same change in the other.
     */
    private void sendAlarmSoundV2(final AlarmSound alarmSound) {
        SaveAlarmSoundActionV2 saveAlarmSoundAction = new SaveAlarmSoundActionV2();
        AlarmSoundDtoV2 alarmSoundDto = mAlarmSoundRemoteManager.getAlarmSoundDtoV2(alarmSound);
        saveAlarmSoundAction.setAlarmSound(alarmSoundDto);
        saveAlarmSoundAction.setUserUuid(mSession.getPersonnelId());
        saveAlarmSoundAction.setPriorityType(PriorityType.valueOf("priority" + alarmSound.getPriority()));
        Timber.d("ALARMSOUND - " + alarmSound);

        mServerHandler.addAction(saveAlarmSoundAction, mSession.getDepartmentGuid())
                .subscribe(data -> Timber.d("Saved alarm sound: " + alarmSoundDto),
                        error -> Timber.e("Failed to save alarm sound: " + alarmSoundDto));
    }

    /**
     * Sends the user's alarm-signal on/off flag keyed by personnel ID; the outcome is only logged.
     */
    public void saveAlarmSignalRemotely(final boolean alarmSignal) {
        Timber.i("ALARMSOUND - saveAlarmSignalRemotely()");
        SaveAlarmSignalAction saveAlarmSoundAction = new SaveAlarmSignalAction();
        saveAlarmSoundAction.setUserUuid(mSession.getPersonnelId());
        saveAlarmSoundAction.setAlarmSignal(alarmSignal);

        mServerHandler.addAction(saveAlarmSoundAction, mSession.getDepartmentGuid())
                .subscribe(data -> Timber.d("Saved alarm signal: " + alarmSignal),
                        error -> Timber.e("Failed to save alarm signal: " + alarmSignal));
    }

    /**
     * Subscription and observation both happen on the main thread, so saveRemoteAlarmSoundSettings
     * runs there. On failure no local settings change and only the personnel ID is logged.
     */
    public void loadRemoteAlarmSoundSettings() {
        Timber.i("ALARMSOUND - loadingREmoteAlarmSoundSettings()");
        LoadRemoteAlarmSoundSettings loadRemoteAlarmSoundSettings = new LoadRemoteAlarmSoundSettings();
        loadRemoteAlarmSoundSettings.setUserUuid(mSession.getPersonnelId());

        mServerHandler.addAction(loadRemoteAlarmSoundSettings, mSession.getDepartmentGuid())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> mAlarmSoundRemoteManager.saveRemoteAlarmSoundSettings(data),
                        error -> Timber.e("Failed to load alarm sound settings: " + mSession.getPersonnelId()));
    }

    /**
     * The whole list goes in one action; subscribeOn only chooses the thread where the upstream
     * starts.
     */
    public void reportBeaconBatteryLevel(List<BatteryStatusDto> batteryStatusss) {
        Timber.i("BEACON - reportBeaconBatteryLevel");
        ReportBatteryStatusAction reportBatteryStatus = new ReportBatteryStatusAction();
        reportBatteryStatus.setStatus(batteryStatusss);

        mServerHandler.addAction(reportBatteryStatus, mSession.getDepartmentGuid())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> Timber.d("Reported battery level for beacon: " + batteryStatusss),
                        error -> Timber.e("Failed to report battery level for beacon: " + batteryStatusss));
    }

    public void reportBeaconEmergencyAlarm(PersonalAlarmWithBeaconDto emergencyAlarm) {
        Timber.i("BEACON - reportBeaconEmergencyAlarm");
        // Fills name, username, personnel ID and phone number into the caller's DTO before
        // queueing, overwriting any values already set; the caller's object is changed.
        decoratePersonalAlarmAlarm(emergencyAlarm, mSession.getName());
        ReportEmergencyAlarmAction emergencyAlarmAction = new ReportEmergencyAlarmAction();
        emergencyAlarmAction.setEmergency(emergencyAlarm);

        mServerHandler.addAction(emergencyAlarmAction, mSession.getDepartmentGuid())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> Timber.d("Report beacon emergency: " + emergencyAlarm),
                        error -> Timber.e("Failed to report beacon emergency: " + emergencyAlarm));
    }

    /**
     * Overwrites alarmCode with the session's department name, then delegates with the session's
     * name as the reported name.
     */
    public Observable<ResponseBody> reportAssistanceAlarm(AssistanceAlarmWithBeaconDto assistanceAlarmDto) {
        assistanceAlarmDto.alarmCode = mSession.getDepartmentName();
        return reportAssistanceAlarm(assistanceAlarmDto, mSession.getName());
    }

    /**
     * Lets the caller choose the name while the other identity fields still come from the session;
     * alarmCode keeps whatever the caller set.
     */
    public Observable<ResponseBody> reportAssistanceAlarm(AssistanceAlarmWithBeaconDto assistanceAlarmDto, String name) {
        Timber.i("EMERGENCY - reportAssistanceAlarm");
        // An AssistanceAlarmWithBeaconDto is accepted here because it is assignable to
        // PersonalAlarmWithBeaconDto.
        decoratePersonalAlarmAlarm(assistanceAlarmDto, name);
        return sendAssistanceAlarm(assistanceAlarmDto);
    }

    private Observable<ResponseBody> sendAssistanceAlarm(AssistanceAlarmWithBeaconDto assistanceAlarmDto) {
        ReportAssistanceAlarmAction assistanceAlarmAction = new ReportAssistanceAlarmAction();
        assistanceAlarmAction.setAssistance(assistanceAlarmDto);

        // doOnError only logs and passes the error on, so subscribers still get onError;
        // subscription starts on the main thread.
        return mServerHandler.addAction(assistanceAlarmAction, mSession.getDepartmentGuid())
                .doOnError(Timber::e)
                .subscribeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Shared by emergency and assistance reports; sets the four identity fields from the current
     * session and settings.
     */
    private void decoratePersonalAlarmAlarm(PersonalAlarmWithBeaconDto personalAlarmWithBeaconDto, String name) {
        personalAlarmWithBeaconDto.name = name;
        personalAlarmWithBeaconDto.username = mSession.getIdentifier();
        personalAlarmWithBeaconDto.personnelId = mSession.getPersonnelId();
        personalAlarmWithBeaconDto.phoneNumber = mApplicationSettings.getPhoneNumber();
    }

    /**
     * Sends the session identifier with the receiver's ID and name, keyed by the alarm ID.
     */
    public Observable<ResponseBody> reportForwardAlarm(Alarm alarm, String alarmReceiverId, String alarmReceiverName) {
        ReportForwardAlarmAction forwardAlarmAction = new ReportForwardAlarmAction();
        forwardAlarmAction.setAlarmId(alarm.getID());
        forwardAlarmAction.setForwardData(new AlarmForwardDto(mSession.getIdentifier(), alarmReceiverId, alarmReceiverName));

        // Errors are logged and passed on; observeOn makes the caller's callbacks run on the main
        // thread.
        return mServerHandler.addAction(forwardAlarmAction, mSession.getDepartmentGuid())
                .doOnError(Timber::e)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Builds the same StartVisitSentData as postStartVisit and wraps it in UndoAction, routed to
     * the visit's department.
     */
    public void postUndoVisit(Visit visit) {
        List<String> personIds = getPersonIds(visit);
        List<ActionDto> actions = RestMapper.actionsToDto(visit.getActions());
        StartVisitSentData startVisitSentData = new StartVisitSentData(visit.getID(), visit.getName(),
                personIds, actions, visit.getStartDate(), visit.getStartVerification());

        UndoAction undoAction = new UndoAction();
        undoAction.setVisit(startVisitSentData);
        mServerHandler.addAction(undoAction, visit.getDepartment());
    }


    /**
     * Sends an undo for a throwaway visit with a random UUID and empty person and action lists.
     * The outcome is used to store in the session whether the undo endpoint is available.
     */
    public void checkUndoVisitImplemented() {
        Visit visit = new Visit(UUID.randomUUID().toString());
        List<String> personIds = new ArrayList<>();
        List<ActionDto> actions = new ArrayList<>();
        StartVisitSentData startVisitSentData = new StartVisitSentData(visit.getID(), visit.getName(),
                personIds, actions, visit.getStartDate(), visit.getStartVerification());

        UndoAction undoAction = new UndoAction();
        undoAction.setVisit(startVisitSentData);
        // Uses the three-argument addAction with false and a fixed department string, unlike
        // postUndoVisit. Any successful reply marks the endpoint as implemented.
        mServerHandler.addAction(undoAction, "eg", false)
                .subscribe(aResponseBody -> mSession.setIsUndoVisitEndPointImplemented(true),
                        throwable -> {
                            // Only HTTP status codes decide the flag; an error that is neither an
                            // HttpException nor a CompositeException leaves it unchanged.
                            HttpException httpException = throwable instanceof HttpException ? (HttpException) throwable : null;

                            if (httpException != null) {
                                // 404 and 502 are taken as the endpoint being absent and 400 as it
                                // being present; any other code leaves the flag as it was.
                                if (httpException.code() == 404 || httpException.code() == 502) {
                                    mSession.setIsUndoVisitEndPointImplemented(false);
                                    Timber.e(throwable);
                                } else if (httpException.code() == 400) {
                                    mSession.setIsUndoVisitEndPointImplemented(true);
                                    Timber.i("UndoVisit endpoint is implemented");
                                }
                            } else if (throwable instanceof CompositeException) {
                                // For a composite error the distinct HTTP codes are collected in
                                // order and only the first decides. Example: a timeout, HTTP 502
                                // and HTTP 400 give codes [502, 400], so the flag becomes false.
                                // blockingGet returns at once because the source is an in-memory
                                // list.
                                List<Integer> codes = Observable.fromIterable(((CompositeException) throwable).getExceptions())
                                        .filter(error -> error instanceof HttpException)
                                        .map(error -> ((HttpException) error).code())
                                        .distinct()
                                        .toList()
                                        .blockingGet();

                                // If no inner error is an HTTP error, the list is empty and the
                                // flag is left as it was.
                                if (codes.size() > 0) {
                                    if (codes.get(0) == 404 || codes.get(0) == 502) {
                                        mSession.setIsUndoVisitEndPointImplemented(false);
                                        Timber.e(throwable);
                                    } else if (codes.get(0) == 400) {
                                        mSession.setIsUndoVisitEndPointImplemented(true);
                                        Timber.i("UndoVisit endpoint is implemented");
                                    }
                                }
                            }
                            // After every error the probe action is removed from local storage by
                            // its ID, whether or not the flag changed; the success path does not
                            // remove it here.
                            mDataManager.removeAction(undoAction.getId());
                        });
    }

    /**
     * Returned for the caller to subscribe; the subscription starts on the main thread.
     */
    public Observable<ResponseBody> sendChatsMessage(ChatMessageDto message) {
        SendChatMessageAction sendChatMessageAction = new SendChatMessageAction();
        sendChatMessageAction.setChatMessage(message);

        return mServerHandler.addAction(sendChatMessageAction, mSession.getDepartmentGuid())
                .subscribeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends the user ID and colleague ID as one action; the subscription starts on the main
     * thread.
     */
    public Observable<ResponseBody> sendSeenForChatsMessage(String userId, String colleagueId) {
        SendSeenChatMessageAction sendChatMessageAction = new SendSeenChatMessageAction();
        sendChatMessageAction.setUserId(userId);
        sendChatMessageAction.setColleague(colleagueId);

        return mServerHandler.addAction(sendChatMessageAction, mSession.getDepartmentGuid())
                .subscribeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends the session identifier with the old and new password through the three-argument
     * addAction with false, as the undo probe does.
     */
    public Observable<ResponseBody> changePassword(String oldPass, String newPass) {
        ChangePasswordAction changePasswordAction = new ChangePasswordAction();
        changePasswordAction.setChangePasswordSentData(new ChangePasswordSentData(mSession.getIdentifier(), oldPass, newPass));
        return mServerHandler.addAction(changePasswordAction, mSession.getDepartmentGuid(), false);
    }

    /**
     * The middle field of CloseCameraSentData is always null here; the reply is typed as
     * StreamInfo.
     */
    public Observable<StreamInfo> closeCamera(String patientId, String mac) {
        CloseCameraAction action = new CloseCameraAction();
        action.setData(new CloseCameraSentData(patientId, null, mac));
        return mServerHandler.addAction(action, mSession.getDepartmentGuid());
    }
    /**
     * Implemented by callers of postRegisterLock; onMessageSent runs once per successful reply and
     * never on error.
     */
    public interface RegisterLockCallback {
        void onMessageSent();
    }
}
