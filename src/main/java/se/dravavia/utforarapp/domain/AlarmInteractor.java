/*
 * Drives alarms through their handling steps by pairing local storage in DataManager with server
 * calls in RestDataPoster. Status changes (completed, rejected, monitored) and step changes
 * (accept, presence, reason, action, acknowledge) are stored through DataManager, and the matching
 * events are posted to the server. getNextAlarmState and getPreAknowledgeState choose the next
 * step from the current one and four use...State checks. Those checks read the alarm's flags, a
 * feature flag, a module permission, PNC mode and the stored reason and service lists. The
 * presence-driven methods take a person id, load that person's alarms and apply the same steps to
 * each alarm in turn.
 */
package se.dravavia.utforarapp.domain;

import io.reactivex.Observable;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import se.dravavia.android.network.dtos.AlarmStatus;
import se.dravavia.android.network.incoming.responses.login.Module;
import se.dravavia.utforarapp.data.ApplicationSettings;
import se.dravavia.utforarapp.data.DataManager;
import se.dravavia.utforarapp.data.models.Action;
import se.dravavia.utforarapp.data.models.Alarm;
import se.dravavia.utforarapp.data.models.AlarmState;
import se.dravavia.utforarapp.data.models.Parameter;
import se.dravavia.utforarapp.data.models.Person;
import se.dravavia.utforarapp.data.models.Service;
import se.dravavia.utforarapp.managers.NotificationManager;
import se.dravavia.utforarapp.network.RestDataPoster;
import se.dravavia.utforarapp.tesrest.model.generaldata.AssistanceAlarmWithBeaconDto;
import se.dravavia.utforarapp.tesrest.model.generaldata.beacon.AssitanceType;
import se.dravavia.utforarapp.utils.Precondition;
import se.dravavia.utforarapp.utils.StringUtil;

public class AlarmInteractor {
    private DataManager mDataManager;
    private CheckPermission mPerm;
    private final RestDataPoster mRestDataPoster;
    private final CheckFeature mFeature;
    private final NotificationManager mNotificationManager;
    private final ApplicationSettings mApplicationSettings;

    @Inject
    public AlarmInteractor(DataManager dataManager, CheckPermission perm, RestDataPoster restDataPoster,
                           CheckFeature feature, NotificationManager notificationManager,
                           ApplicationSettings applicationSettings) {
        mDataManager = dataManager;
        mPerm = perm;
        mRestDataPoster = restDataPoster;
        mFeature = feature;
        mNotificationManager = notificationManager;
        mApplicationSettings = applicationSettings;
    }

    /**
     * Marks the alarm Completed, then records when and how it was acknowledged; both writes are
     * local only, and nothing is posted to the server.
     */
    public void completeAlarm(Alarm alarm, Date ackDate, VerificationMethod method){
        mDataManager.saveAlarmStatus(alarm, AlarmStatus.Completed);
        mDataManager.saveAlarmAcknowledge(alarm, ackDate, method);
    }

    /**
     * Same as completeAlarm except for the stored status, CompletedByTimeout.
     */
    public void completeAlarmByTimeout(Alarm alarm, Date ackDate, VerificationMethod method){
        mDataManager.saveAlarmStatus(alarm, AlarmStatus.CompletedByTimeout);
        mDataManager.saveAlarmAcknowledge(alarm, ackDate, method);
    }

    /**
     * Beyond what completeAlarm does, this also flags the alarm as rejected, tells the server and
     * clears the alarm notification.
     */
    public void rejectAlarm(Alarm alarm, Date ackDate, VerificationMethod method){
        mDataManager.saveAlarmStatus(alarm, AlarmStatus.Rejected);
        mDataManager.saveAlarmAcknowledge(alarm, ackDate, method);
        mDataManager.saveIsRejected(alarm);
        mRestDataPoster.rejectAlarm(alarm);
        mNotificationManager.cancelAlarmNotification();
    }

    /**
     * Starts the accept request without reacting to its result and clears the notification
     * straight away; acceptAlarmObservable returns the same request for callers that need the
     * outcome.
     */
    public void acceptAlarm(Alarm alarm) {
        mRestDataPoster.acceptAlarm(alarm).subscribe();
        mNotificationManager.cancelAlarmNotification();
    }

    /**
     * Returns the server call without subscribing to it and without touching the notification.
     */
    public Observable<?> acceptAlarmObservable(Alarm alarm) {
        return mRestDataPoster.acceptAlarm(alarm);
    }

    /**
     * Ongoing means Monitored or Assigned; the result is a Realm query result, not a copied list.
     */
    public RealmResults<Alarm> getOngoingAlarms() {
        return mDataManager.getAlarms(AlarmStatus.Monitored, AlarmStatus.Assigned);
    }

    /**
     * Incoming means Unhandled or Accepted.
     */
    public RealmResults<Alarm> getIncomingAlarms() {
        return mDataManager.getAlarms(AlarmStatus.Unhandled, AlarmStatus.Accepted);
    }

    /**
     * Sends an accept for each incoming alarm of the person and returns the same query result.
     */
    public RealmResults<Alarm> acceptIncomingAlarms(String personId) {
        RealmResults<Alarm> alarms = mDataManager.getIncomingAlarmsForPerson(personId);
        for (Alarm alarm : alarms) {
            acceptAlarmObservable(alarm).subscribe(ignored -> {
                // Only an alarm that is Assigned when the reply arrives becomes
                // AcceptedByPresence; any other alarm keeps its status.
                if (alarm.getStatus() == AlarmStatus.Assigned) {
                    mDataManager.saveAlarmStatus(alarm, AlarmStatus.AcceptedByPresence);
                }
            });
        }

        return alarms;
    }

    /**
     * Marks every monitored alarm of the person AcceptedByPresence locally, with no server call.
     */
    public void acceptMonitoredAlarmsByPresence(String personId) {
        RealmResults<Alarm> alarms = mDataManager.getMonitoredAlarmsForPerson(personId);
        for (Alarm alarm : alarms) {
            mDataManager.saveAlarmStatus(alarm, AlarmStatus.AcceptedByPresence);
        }
    }

    /**
     * Like acceptIncomingAlarms but for outgoing alarms; on reply, an Assigned alarm moves to the
     * ACKNOWLEDGE step and its status is left unchanged.
     */
    public RealmResults<Alarm> acknowledgeOutgoingAlarms(String personId) {
        RealmResults<Alarm> alarms = mDataManager.getOutgoingAlarmsForPerson(personId);
        for (Alarm alarm : alarms) {
            acceptAlarmObservable(alarm).subscribe(ignored -> {
                if (alarm.getStatus() == AlarmStatus.Assigned) {
                    mDataManager.saveAlarmState(alarm, AlarmState.ACKNOWLEDGE);
                }
            });
        }
        return alarms;
    }

    /**
     * Closes each outgoing alarm of the person with an RFID acknowledgement dated now.
     */
    public void finishStartedAlarmsByPresence(String personId, String reasonId) {
        RealmResults<Alarm> alarms = mDataManager.getOutgoingAlarmsForPerson(personId);
        for (Alarm alarm : alarms) {
            // The reason must be stored before setAcknowledged, which reads it back through
            // getReasonId for the presence-stop post; alarms that don't need a reason don't get
            // one.
            if (useReasonState(alarm)) {
                mDataManager.saveAlarmReason(alarm, reasonId);
            }
            setAcknowledged(alarm, new Date(), VerificationMethod.RFID);
        }
    }

    /**
     * Returns true as soon as one outgoing alarm of the person needs a reason, and false for an
     * empty list; it uses the same test that finishStartedAlarmsByPresence uses to decide where
     * the reason is stored.
     */
    public boolean shouldAskAlarmReasons(String personId) {
        RealmResults<Alarm> alarms = mDataManager.getOutgoingAlarmsForPerson(personId);
        for (Alarm alarm : alarms) {
            if (useReasonState(alarm)) {
                return true;
            }
        }

        return false;
    }

    /**
     * When presence applies, posts the presence stop with the stored presence time, verification,
     * code and reason, then saves the presence time as now. In every case it then completes the
     * alarm, stores the ACKNOWLEDGE step and posts that the alarm is done.
     */
    public void setAcknowledged(Alarm alarm, Date ackDate, VerificationMethod verificationMethod){
        if (usePresenceState(alarm)) {
            mRestDataPoster.postPresenceStop(alarm.getPerson().getID(), alarm.getTimePresence(),
                    alarm.getPresenceVerification(), alarm.getCode(), alarm.getID(), ackDate,
                    verificationMethod.toString(), alarm.getReasonId(), alarm.getPersonNameOrCode());
            mDataManager.saveAlarmPresenceTime(alarm, new Date(), verificationMethod);
        }
        completeAlarm(alarm, ackDate, verificationMethod);
        mDataManager.saveAlarmState(alarm, AlarmState.ACKNOWLEDGE);
        mRestDataPoster.postAlarmDone(alarm, verificationMethod);
    }

    public void setAccept(Alarm alarm) {
        mDataManager.saveAlarmState(alarm, AlarmState.ACCEPT);
    }

    public void setReason(Alarm alarm, String reasonId, String reasonName) {
        // A null reasonId fails the precondition before anything is stored; the reason name is not
        // checked.
        mDataManager.saveAlarmReason(alarm, Precondition.checkNotNull(reasonId, "reason id"));
        mDataManager.saveAlarmReasonName(alarm, reasonName);
        mDataManager.saveAlarmState(alarm, AlarmState.REASON);
    }

    /**
     * Saves the presence time locally first, then posts the presence start and moves the alarm to
     * the PRESENCE step.
     */
    public void setPresence(Alarm alarm, Date date, VerificationMethod verificationMethod) {
        mDataManager.saveAlarmPresenceTime(alarm, date, verificationMethod);
        mRestDataPoster.postPresenceStart(alarm.getPerson().getID(), date,
                verificationMethod.toString(), alarm.getCode(), alarm.getID(),
                alarm.getPersonNameOrCode());
        mDataManager.saveAlarmState(alarm, AlarmState.PRESENCE);
    }

    public void notifyCallEnded(String alarmNr) {
        // Looks the alarm up by its number and posts that its call has ended.
        mRestDataPoster.callEnded(mDataManager.getAlarm(alarmNr));
    }

    public void setMonitored(Alarm alarm){
        mDataManager.saveAlarmStatus(alarm, AlarmStatus.Monitored);
    }

    public Alarm getAlarm(String alarmId) {
        return mDataManager.getAlarm(alarmId);
    }

    public void setActions(Alarm alarm, List<Service> services) {
        // Wraps each service in an Action, keeping the list order, then moves the alarm to the
        // ACTION step.
        List<Action> actions = new ArrayList<>(services.size());
        for (Service service : services) {
            actions.add(new Action(service));
        }

        mDataManager.saveAlarmActions(alarm, actions);
        mDataManager.saveAlarmState(alarm, AlarmState.ACTION);
    }

    public List<Parameter> getAlarmReasons() {
        // Reasons come from the stored parameter list named ALARM_REASON; an empty list turns the
        // reason step off in useReasonState.
        return mDataManager.getTesList("ALARM_REASON");
    }

    /**
     * Gives the last step that applies before acknowledging, because each later check overrides
     * the earlier ones. Example: an alarm that needs presence and a reason but no action gives
     * REASON; an alarm that needs none of them gives ACCEPT.
     */
    public AlarmState getPreAknowledgeState(Alarm alarm) {
        AlarmState state = AlarmState.ACCEPT;
        if (usePresenceState(alarm)) {
            state = AlarmState.PRESENCE;
        }
        if (useReasonState(alarm)) {
            state = AlarmState.REASON;
        }
        if (useActionState(alarm)) {
            state = AlarmState.ACTION;
        }
        return state;
    }

    /**
     * Moves forward in the order ACCEPT, PRESENCE, REASON, ACTION, ACKNOWLEDGE and skips steps
     * that don't apply. Example: from ACCEPT, with no presence needed but a reason needed, the
     * result is REASON. From AWAITING without the AlarmPeek feature, none of the later tests
     * include AWAITING, so the result is ACKNOWLEDGE, and so is any result from ACTION.
     */
    public AlarmState getNextAlarmState(Alarm alarm) {
        AlarmState currentState = alarm.getState();
        if (currentState == AlarmState.AWAITING
              && useAcceptState()) {
            return AlarmState.ACCEPT;
        }
        if (currentState == AlarmState.ACCEPT
                && usePresenceState(alarm)) {
            return AlarmState.PRESENCE;
        }
        if (currentState.isEither(AlarmState.PRESENCE, AlarmState.ACCEPT)
                && useReasonState(alarm)) {
            return AlarmState.REASON;
        }
        if (currentState.isEither(AlarmState.REASON, AlarmState.PRESENCE, AlarmState.ACCEPT)
                && useActionState(alarm)) {
            return AlarmState.ACTION;
        }
        return AlarmState.ACKNOWLEDGE;
    }

    public boolean useAcceptState() {
        // The accept step applies only when the AlarmPeek feature is on.
        return mFeature.hasFeature(Dm80Feature.AlarmPeek);
    }

    public boolean useActionState(Alarm alarm) {
        // Needs all three: the ActionReg module permission, the alarm's requires-action flag and
        // at least one stored service.
        return mPerm.checkPermission(Module.ActionReg)
                && alarm.isRequiresAction()
                && mDataManager.getServices().size() > 0;
    }

    public boolean useReasonState(Alarm alarm) {
        return alarm.isRequiresReason() && getAlarmReasons().size() > 0;
    }

    public boolean usePresenceState(Alarm alarm) {
        // In PNC mode the requires-presence flag alone is enough. Otherwise the alarm's person
        // must exist and have a non-empty first or second RFID, so a null person gives false.
        boolean foundRFID = false;
        if (alarm.isRequiresPresence()) {
            if (mApplicationSettings.isPncMode()) {
                return true;
            }
            Person person = alarm.getPerson();
            if (person != null
                    && (!StringUtil.isNullOrEmpty(person.getRFID())
                    || !StringUtil.isNullOrEmpty(person.getRFIDSecond()))) {
                foundRFID = true;
            }
        }
        return foundRFID;
    }

    public void setSwiped(Alarm alarm, boolean swiped) {
        mDataManager.setAlarmSwiped(alarm, swiped);
    }

    //Get the first ongoing alarm that requires presence for an incoming alarm code
    public Alarm findOngoingAlarmPresence(String alarmCode) {
        return mDataManager.findOngoingAlarmPresence(alarmCode);
    }

    public Alarm findOngoingAlarm(String alarmCode) {
        return mDataManager.findOngoingAlarm(alarmCode);
    }

    public Observable<ResponseBody> sendAssistanceAlarm(Alarm alarm) {
        // The assistance type is sent as its enum ordinal, so reordering the AssitanceType
        // constants changes the number sent.
        return mRestDataPoster.reportAssistanceAlarm(new AssistanceAlarmWithBeaconDto(alarm.getCode(),
                AssitanceType.ALARM_ASSISTANCE.ordinal()), alarm.getPersonNameOrCode());
    }

    public Observable<ResponseBody> sendAlarmForward(Alarm alarm) {
        // Forwards the alarm without a chosen receiver, passing null for the receiver id and name.
        return sendAlarmForward(alarm, null, null);
    }

    public Observable<ResponseBody> sendAlarmForward(Alarm alarm, String alarmReceiverId, String alarmReceiverName) {
        return mRestDataPoster.reportForwardAlarm(alarm, alarmReceiverId, alarmReceiverName);
    }

}
