/*
 * Runs the alarm detail screen: it loads one alarm by id, fills the view with person, position,
 * type and schedule data, and steps the alarm through its accept, presence, reason, action and
 * acknowledge states through AlarmInteractor. The same presenter offers assistance, send-back,
 * forward and external-app actions. init must run before subscribe, because both rely on mAlarm.
 * subscribe registers Realm listeners and Flowables that unsubscribe later releases, and
 * detachView stops the phone-state listener. For voice alarms, a Handler timeout and a
 * PhoneStateListener share the waiting-for-call fields to decide when to drop the waiting dialog,
 * show an error or report the end of a callback.
 */
package se.dravavia.utforarapp.fragments.alarm;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;

import javax.inject.Inject;

import se.dravavia.android.network.dtos.AlarmStatus;
import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.ReminderManager;
import se.dravavia.utforarapp.data.ApplicationSettings;
import se.dravavia.utforarapp.data.DataManager;
import se.dravavia.utforarapp.data.models.Alarm;
import se.dravavia.utforarapp.data.models.AlarmForward;
import se.dravavia.utforarapp.data.models.AlarmState;
import se.dravavia.utforarapp.data.models.ColleagueInfo;
import se.dravavia.utforarapp.data.models.Parameter;
import se.dravavia.utforarapp.data.models.Person;
import se.dravavia.utforarapp.data.models.Presence;
import se.dravavia.utforarapp.data.models.Service;
import se.dravavia.utforarapp.domain.AlarmInteractor;
import se.dravavia.utforarapp.domain.CheckFeature;
import se.dravavia.utforarapp.domain.CheckPermission;
import se.dravavia.utforarapp.domain.Dm80Feature;
import se.dravavia.utforarapp.domain.PresenceInteractor;
import se.dravavia.utforarapp.domain.ServiceInteractor;
import se.dravavia.utforarapp.domain.VerificationMethod;
import se.dravavia.utforarapp.fragments.base.PersonWithCameraPresenterImpl;
import se.dravavia.utforarapp.managers.btle.BeaconManager;
import se.dravavia.utforarapp.managers.login.LoginManager;
import se.dravavia.utforarapp.managers.login.Session;
import se.dravavia.utforarapp.managers.navigator.Navigator;
import se.dravavia.utforarapp.managers.push.AlarmHandler;
import se.dravavia.utforarapp.managers.push.AlarmReceiverManager;
import se.dravavia.utforarapp.mvp.presenters.AlarmPresenter;
import se.dravavia.utforarapp.mvp.views.AlarmView;
import se.dravavia.utforarapp.network.RestDataDownloader;
import se.dravavia.utforarapp.network.callbacks.ColleaguesInfoCallback;
import se.dravavia.utforarapp.tesrest.model.actiondata.gethistory.VisitStatusType;
import se.dravavia.utforarapp.tesrest.model.actiondata.login.ExternalAppConfiguration;
import se.dravavia.utforarapp.tesrest.model.generaldata.PatientScheduleDto;
import se.dravavia.utforarapp.utils.CalendarUtil;
import se.dravavia.utforarapp.utils.LocationUtil;
import se.dravavia.utforarapp.utils.MainThread;
import se.dravavia.utforarapp.utils.NFCUtil;
import se.dravavia.utforarapp.utils.StringUtil;
import se.dravavia.utforarapp.utils.externalapp.ExternalApplication;
import se.dravavia.utforarapp.views.dialogs.AlarmReasonDialog;
import se.dravavia.utforarapp.views.models.ReasonListItem;
import se.dravavia.utforarapp.views.models.ServiceList;

import timber.log.Timber;

public class AlarmPresenterImpl extends PersonWithCameraPresenterImpl<AlarmView> implements AlarmPresenter {

    /**
     * The schedule window runs from one hour before now to 24 hours after it; at 10:00 it covers
     * 09:00 today to 10:00 tomorrow.
     */
    private static final int SCHEDULE_START_HOURS = -1;
    private static final int SCHEDULE_END_HOURS = 24;
    /**
     * Delay in milliseconds (80 seconds) for Handler.postDelayed, after which TimeoutRunnable
     * swaps the waiting-for-call dialog for an error dialog.
     */
    private static final int ALARM_PROGRESS_TIMEOUT = 80 * 1000;

    private final CheckPermission mPerm;
    private final MainThread mMainThread;
    private final AlarmInteractor mAlarmInteractor;
    private final ServiceInteractor mServiceInteractor;
    private final CheckFeature mFeature;
    private final BeaconManager mBeaconManager;
    private final Handler mTimeoutHandler;
    private final PresenceInteractor mPresenceInteractor;
    private final Session mSession;
    private final RestDataDownloader mRestDataDownloader;
    private final AlarmHandler mAlarmHandler;
    private final ReminderManager mReminderManager;
    private final AlarmReceiverManager mAlarmReceiverManager;
    private final LoginManager mLoginManager;
    private final ApplicationSettings mApplicationSettings;
    private final Context mContext;
    private final TelephonyManager mTelephonyManager;
    private final PhoneCallListener mPhoneListener;

    /**
     * Set by init and dereferenced without checks by almost every other method, so init has to be
     * the first call.
     */
    private Alarm mAlarm;
    /**
     * Holds the alarm id while a callback started by doCallback is pending; the IDLE branch of
     * PhoneCallListener reports it and then clears it.
     */
    private String mCallingAlarmNr;
    private Disposable mAssistanceSub;
    private Disposable mSendBackSub;
    private Disposable mColleagueSub;
    private Disposable mAlarmForwardSub;
    /**
     * Re-runs initAlarmForward whenever the AlarmForward rows queried for this alarm change; it is
     * added in subscribe and removed in unsubscribe.
     */
    private RealmChangeListener<RealmResults<AlarmForward>> mRealmChangeListener;
    private RealmResults<AlarmForward> mAlarmForwardList;
    /**
     * True from RINGING or OFFHOOK until the next IDLE, so IDLE reports a call end only after a
     * call actually happened.
     */
    private boolean mPhoneCallInProgress;
    private ProgressDialog mWaitingForCallDialog;
    private Disposable mGetPatientScheduleDisposable;
    /**
     * Set when a non-IPACS voice alarm starts waiting for the incoming call; a RINGING state only
     * closes dialogs while this is set.
     */
    private boolean mWaitingForCall;
    /**
     * subscribe sets exactly one of these two, depending on whether AlarmPeek is enabled.
     */
    private Disposable mAlarmSubscriber;
    private Disposable mAlarmRevokeSubscriber;

    @Inject
    public AlarmPresenterImpl(Navigator navigator,
                              CheckPermission checkPermission,
                              TelephonyManager telephonyManager,
                              AlarmInteractor alarmInteractor,
                              MainThread mainThread,
                              ServiceInteractor serviceInteractor,
                              DataManager dataManager,
                              CheckFeature checkFeature,
                              BeaconManager beaconManager,
                              PresenceInteractor presenceInteractor,
                              LoginManager loginManager,
                              Session session,
                              RestDataDownloader restDataDownloader,
                              AlarmHandler alarmHandler,
                              ReminderManager reminderManger,
                              AlarmReceiverManager alarmReceiverManager,
                              Context context,
                              ApplicationSettings applicationSettings) {
        super(navigator, dataManager, restDataDownloader, checkPermission);
        mPerm = checkPermission;
        mAlarmInteractor = alarmInteractor;
        mMainThread = mainThread;
        mServiceInteractor = serviceInteractor;
        mFeature = checkFeature;
        mBeaconManager = beaconManager;

        mAlarmReceiverManager = alarmReceiverManager;
        // A Handler built with no looper binds to the constructing thread's looper, so
        // TimeoutRunnable runs on that thread.
        mTimeoutHandler = new Handler();
        mPresenceInteractor = presenceInteractor;

        // Registered once, and released when the view is detached. The call state drives
        // mPhoneCallInProgress and the cancelling of the voice alarm timeout.
        mTelephonyManager = telephonyManager;
        mPhoneListener = new PhoneCallListener();
        telephonyManager.listen(mPhoneListener, PhoneStateListener.LISTEN_CALL_STATE);
        mSession = session;
        mRestDataDownloader = restDataDownloader;
        mAlarmHandler = alarmHandler;
        mReminderManager = reminderManger;
        mLoginManager = loginManager;
        // Holding the application context instead of the given one keeps the presenter from
        // retaining a shorter-lived context.
        mContext = context.getApplicationContext();
        mApplicationSettings = applicationSettings;
    }

    @Override
    public void init(String alarmId) {
        // Without AlarmPeek, an alarm that is already Assigned is handled at once; with AlarmPeek,
        // the Flowable in subscribe does the same when the status turns Assigned.
        mAlarm = mAlarmInteractor.getAlarm(alarmId);

        if (!mFeature.hasFeature(Dm80Feature.AlarmPeek) && mAlarm.getStatus() == AlarmStatus.Assigned) {
            handleAfterAssign();
        }

        // The second line of person info is the SSN when ShowSSN is enabled and the alarm code
        // otherwise.
        if (mFeature.hasFeature(Dm80Feature.ShowSSN)) {
            mView.showPersonInfo(mAlarm.getPersonNameOrCode(), mAlarm.getSSN());
        } else {
            mView.showPersonInfo(mAlarm.getPersonNameOrCode(), mAlarm.getCode());
        }

        Person p = mAlarm.getPerson();

        // Person-dependent parts are shown only when the alarm has a person; otherwise the person
        // info stays non-clickable.
        if (p != null) {
            personInit(p);

            // The camera needs both the camera-view permission flag held by the base class and a
            // person flagged as having a camera.
            if (mHasAlarmCameraViewPermission && p.isHasCamera()){
                mView.showCamera();
            }

            if (!TextUtils.isEmpty(p.getAddress())) {
                mView.displayHomeAddress(p.getAddress());
            }

            mView.enablePersonInfoClick();
        } else {
            mView.disablePersonInfoClick();
        }

        if (LocationUtil.INSTANCE.isValidGeoPosition(mAlarm.getGeoCoordinates())) {
            mView.showOutdoorPosition(mAlarm.getGeoCoordinates());
        }

        if (TextUtils.isEmpty(mAlarm.getTypeDescription())) {
            mView.showDefaultAlarmType();
        } else {
            mView.showAlarmType(mAlarm.getTypeDescription());
        }

        if (!StringUtil.isNullOrEmpty(mAlarm.getIndoorPositionName())) {
            mView.showIndoorPosition(mAlarm);
        }

        // The accept state appears only with AlarmPeek and when the interactor allows it; the
        // three state checks below are independent, so any combination may show.
        if (mFeature.hasFeature(Dm80Feature.AlarmPeek)) {
            if (mAlarmInteractor.useAcceptState()) {
                mView.showAcceptState();
            }
        }

        if (mAlarmInteractor.usePresenceState(mAlarm)) {
            mView.showPresenceState();
        }
        if (mAlarmInteractor.useReasonState(mAlarm)) {
            mView.showReasonState();
        }
        if (mAlarmInteractor.useActionState(mAlarm)) {
            mView.showActionState();
        }

        // getSchedule reads getPerson().getID() without a null check, so it is called only when a
        // person exists.
        if(mAlarm.getPerson() != null) {
            getSchedule();
        }

        List<ExternalAppConfiguration> externalAppConfigurations = mSession.getExternalAppConfigurations();
        if(externalAppConfigurations != null && !externalAppConfigurations.isEmpty()){
            ((AlarmView)mView).addLaunchAppButtonItems(externalAppConfigurations);
        }

        mView.applyHeaderColor(mAlarm.getColor());

        // Called last, so the view shows the state reached after all setup; an already
        // acknowledged alarm closes the screen here.
        showNextAlarmState();
    }

    /**
     * True when the session has at least one external app configuration.
     */
    private boolean showExternalAppConfigButtons() {
        List<ExternalAppConfiguration> externalAppConfigurations = mSession.getExternalAppConfigurations();
        return externalAppConfigurations != null && externalAppConfigurations.isEmpty() == false;
    }

    /**
     * Decides which action buttons show and whether the button row shows at all; for a forwarded
     * alarm it returns without changing any button. Later checks override earlier ones. For
     * example, with AlarmPeek on an Unhandled alarm the row is first suppressed, but additional
     * information or external app configurations switch it back on, because they are checked
     * afterwards.
     */
    private void showAlarmActionButtonsIfNeeded(boolean isForwarding) {
        if (isForwarding) return;

        boolean showAlarmActionButtons = false;

        if (mFeature.hasFeature(Dm80Feature.Assistance) && !String.valueOf(34).equals(mAlarm.getType())) {
            mView.showAssistanceButton(true);
            showAlarmActionButtons = true;
        }

        // Send back and forward are offered only until presence has been registered on the alarm;
        // after that they are hidden explicitly.
        boolean noPresenceYet = (mAlarm.getTimePresence() == null);

        if (mFeature.hasFeature(Dm80Feature.AlarmSendBack) && noPresenceYet) {
            mView.showSendBackButton(true);
            showAlarmActionButtons = true;
        } else {
            mView.showSendBackButton(false);
        }

        if (mFeature.hasFeature(Dm80Feature.AlarmForward) && noPresenceYet) {
            mView.showForwardButton(true);
            showAlarmActionButtons = true;
        } else {
            mView.showForwardButton(false);
        }

        if (mFeature.hasFeature(Dm80Feature.AlarmPeek) && mAlarm.getStatus() == AlarmStatus.Unhandled) {
            showAlarmActionButtons = false;
        }

        if (showExternalAppConfigButtons()) {
            showAlarmActionButtons = true;
        }

        if (!StringUtil.isNullOrEmpty(mAlarm.getAdditionalInformation())) {
            mView.showAdditionalInformationButton(true);
            showAlarmActionButtons = true;
        }

        mView.showAlarmActionButtons(showAlarmActionButtons);
    }

    /**
     * Marks the alarm as monitored. An IPACS voice alarm with a callback number then either asks
     * the user first or calls straight away, and one without a number gets nothing more. Any other
     * voice alarm starts the waiting-for-call timeout and fetches the waiting dialog.
     */
    private void handleAfterAssign() {
        mAlarmInteractor.setMonitored(mAlarm);

        if (mAlarm.isIPACS() && mAlarm.isVoiceAlarm()) {
            if (!TextUtils.isEmpty(mAlarm.getCallbackNumber())) {
                if (mFeature.hasFeature(Dm80Feature.DisplayDoCallbackDialog)) {
                    mView.showDoCallbackDialog();
                } else {
                    doCallback();
                }
            }
        } else if (mAlarm.isVoiceAlarm()) {
            // Clearing pending callbacks first keeps at most one timeout queued, since this method
            // runs from both init and the AlarmPeek subscription.
            mTimeoutHandler.removeCallbacksAndMessages(null);
            mTimeoutHandler.postDelayed(new TimeoutRunnable(this), ALARM_PROGRESS_TIMEOUT);
            mWaitingForCall = true;
            mWaitingForCallDialog = mView.getWaitingForCallDialog();
        }
    }

    @Override
    public void doCallback() {
        // Recording the alarm id lets PhoneCallListener tell the interactor when this callback
        // call ends.
        mCallingAlarmNr = mAlarm.getID();
        mNavigator.startCallActivity(mAlarm.getCallbackNumber());
    }

    /**
     * Builds the launch intent from the configuration and adds the session identifier, the
     * national id and the person's SSN (null when the alarm has no person). An error is shown only
     * when no launch intent exists; if adding the extras yields no intent, nothing is launched and
     * no error appears.
     */
    @Override
    public void onExternalAppClicked(Context context, ExternalAppConfiguration externalAppConfig) {
        ExternalApplication externalApp = new ExternalApplication(externalAppConfig);
        Optional<Intent> launchIntent = externalApp.getApplicationIntent();
        if(launchIntent.isPresent()) {
            Intent intent = launchIntent.get();
            Person person = mAlarm.getPerson();
            String socialSecurityNumber = person != null ? person.getSSN() : null;

            Optional<Intent> withDataIntent = externalApp.addExtraDataToIntent(intent, mSession.getIdentifier(), mSession.getNatianalId(), socialSecurityNumber);
            withDataIntent.ifPresent(dataIntent -> externalApp.launchExternalApp(context, dataIntent, externalAppConfig.name));
        } else {
            mView.displayExternalAppError();
        }
    }

    @Override
    public void refreshAlarmPositions() {
        updateIndoorPosition(mAlarm);
        updateOutdoorPosition(mAlarm);
    }

    /**
     * The presence reminder starts only when the feature is enabled and this alarm uses the
     * presence state.
     */
    private void sendAcceptAlarmAndRunReminder() {
        mAlarmInteractor.acceptAlarm(mAlarm);
        if (mFeature.hasFeature(Dm80Feature.PresenceReminder)) {
            if (mAlarmInteractor.usePresenceState(mAlarm)) {
                mReminderManager.startDoPresenceReminder(mAlarm.getID());
            }
        }
    }

    private void getSchedule() {
        Date now = new Date();
        Date from = CalendarUtil.addHours(now, SCHEDULE_START_HOURS);
        Date to = CalendarUtil.addHours(now, SCHEDULE_END_HOURS);

        // The disposable is kept so detachView can cancel the request; a failure is only logged.
        mGetPatientScheduleDisposable = mRestDataDownloader.getPatientSchedule(mAlarm.getPerson().getID(), from, to)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(visits -> {
                    // The result can arrive after the view is detached, and is then dropped.
                    if (mView == null) return;
                    List<PatientScheduleDto> plannedVisited = new ArrayList<>();
                    for (PatientScheduleDto visit : visits) {
                        // Only Planned visits are kept; calling equals on the constant also
                        // returns false for a visit with a null status.
                        if (VisitStatusType.Planned.equals(visit.getStatus())) {
                            plannedVisited.add(visit);
                        }
                    }
                    mView.showHasSchedule(plannedVisited);
                }, error -> Timber.e("Failed to get schedule", error));
    }

    /**
     * An acknowledged alarm closes the screen, and any paused presence is handed back to the
     * presence interactor. Otherwise, while a view is attached, it shows the next state computed
     * by the interactor.
     */
    private void showNextAlarmState() {
        if (mAlarm.getState() == AlarmState.ACKNOWLEDGE) {
            mView.leaveView();
            Presence pausedPresence = mPresenceInteractor.getPausedPresence();
            if (pausedPresence != null) {
                mPresenceInteractor.handlePresencePause(pausedPresence, 0);
            }
        } else if(mView != null){
            mView.showAlarmState(mAlarmInteractor.getNextAlarmState(mAlarm));
        }
    }

    @Override
    public void onActionClick() {
        List<ServiceList> serviceLists = mServiceInteractor.getServices();
        mView.showActionSelection(serviceLists);
    }

    /**
     * True when either the primary or the secondary RFID is non-empty; a null person gives false.
     * A person with an empty primary RFID and a set secondary one counts as having one.
     */
    private boolean hasValidRFID(Person person) {
        boolean hasValidRFID = false;
        if (person != null) {
            boolean isPrimaryRFIDValid = !StringUtil.isNullOrEmpty(person.getRFID());
            boolean isSecondaryRFIDValid = !StringUtil.isNullOrEmpty(person.getRFIDSecond());

            if (isPrimaryRFIDValid || isSecondaryRFIDValid) {
                hasValidRFID = true;
            }
        }
        return hasValidRFID;
    }

    @Override
    public void onAcknowledgeClick() {
        // When the session requires RFID signing and the person has an RFID, the view is asked to
        // show the scan error instead of acknowledging; every other case acknowledges with no
        // verification and no tag.
        boolean hasRfidRequirements = mSession.isSignAlarmRfid();
        if (hasRfidRequirements) {
            boolean hasValidRFID  = hasValidRFID(mPerson);
            if (hasValidRFID) {
                mView.showErrorOnScanRFID();
            } else {
                acknowledgeAlarm(VerificationMethod.None, null);
            }
        } else {
            acknowledgeAlarm(VerificationMethod.None, null);
        }
    }

    /**
     * Stores the acknowledgement with the current time and the given method. Presence then starts
     * from the tag only when the alarm does not itself require presence, a tag was scanned and
     * RFID signing is on. Otherwise the presence indicator stops and the screen advances, which
     * closes it once the state is ACKNOWLEDGE.
     */
    private void acknowledgeAlarm(VerificationMethod verificationMethod, String tagId) {
        mAlarmInteractor.setAcknowledged(mAlarm, new Date(), verificationMethod);

        if (mAlarm == null) return;

        if (!mAlarm.isRequiresPresence() && tagId != null && mSession.isSignAlarmRfid()) {
            acknowledgeAlarmAndStartPresence(tagId);
        } else if (mView != null) {
            mView.indicatePresenceStop();
            showNextAlarmState();
        }
    }

    private void acknowledgeAlarmAndStartPresence(String tagId) {
        // An unknown tag does nothing; for a known person the screen closes first, and presence
        // starts only if that person has an RFID.
        Person person = mPresenceInteractor.getPersonWithNFC(tagId);

        if (person != null) {
            mView.leaveView();
            boolean hasValidRFID = hasValidRFID(person);

            if (hasValidRFID) {
                mView.showPresenceStarted(person.getName());
                mPresenceInteractor.postPresenceStart(person, tagId, VerificationMethod.RFID);
            }
        }
    }

    /**
     * Opens the reason dialog. An empty reason id keeps the dialog open and shows a message;
     * choosing a reason stores it and advances the state. Choosing or cancelling clears the
     * navigator's dialog reference.
     */
    @Override
    public void onReasonClick() {
        List<ReasonListItem> parameterList = getAlarmReasons();

        mNavigator.showAlarmReasonDialog(parameterList, new AlarmReasonDialog.AlarmReasonDialogCallback() {
            @Override
            public void onAlarmReasonSelected(String reasonId, String reasonName) {
                if (!TextUtils.isEmpty(reasonId)) {
                    mAlarmInteractor.setReason(mAlarm, reasonId, reasonName);
                    showNextAlarmState();
                    mNavigator.setAlarmReasonDialog(null);
                } else {
                    mView.showMustSelectAlarmReason();
                }
            }

            @Override
            public void onCancel() {
                mNavigator.setAlarmReasonDialog(null);
            }
        });
    }

    /**
     * Wraps each reason Parameter from the interactor in a ReasonListItem, keeping their order.
     */
    private List<ReasonListItem> getAlarmReasons() {
        List<ReasonListItem> reasonListItems = new LinkedList<>();
        List<Parameter> alarmReasons = mAlarmInteractor.getAlarmReasons();
        for (Parameter i : alarmReasons) {
            reasonListItems.add(new ReasonListItem(i));
        }
        return reasonListItems;
    }

    @Override
    public void onPresenceClick() {
        // In PNC mode presence is verified directly without a tag; otherwise the user scans, and
        // the tag arrives through onNfcTagScanned.
        if(mApplicationSettings.isPncMode()){
            verifyPresence(VerificationMethod.None, null);
        }else{
            mView.showScanRFID();
        }
    }

    @Override
    public void onAcceptClick() {
        // A Revoked alarm shows who it went to. Otherwise the alarm manager is restarted if
        // needed, the alarm is removed from it and the alarm is accepted.
        if (mAlarm.getStatus() == AlarmStatus.Revoked) {
            mView.showAssignedToSomeoneElse(mAlarm.getResponsePerson());
        } else {
            mLoginManager.restartAlarmManagerIfNeeded();
            mView.revokeFromAlarmManager(mAlarm.getID());
            sendAcceptAlarmAndRunReminder();
        }
    }

    /**
     * Branches on the state before any change. In ACCEPT with presence state in use, presence is
     * registered. In the interactor's pre-acknowledge state, the alarm is acknowledged with the
     * tag. Any other state is left untouched.
     */
    private void verifyPresence(VerificationMethod verificationMethod, String tagId) {
        AlarmState previousState = mAlarm.getState();

        if (mAlarmInteractor.usePresenceState(mAlarm) && previousState == AlarmState.ACCEPT) {
            setPresence(verificationMethod);
        } else if (previousState == mAlarmInteractor.getPreAknowledgeState(mAlarm)) {
            acknowledgeAlarm(verificationMethod, tagId);
        }
    }

    private void setPresence(VerificationMethod verificationMethod) {
        Presence ongoingPresence = mPresenceInteractor.getOngoingPresence();

        // Any presence already running is paused before this alarm's presence is recorded.
        if (ongoingPresence != null) {
            mPresenceInteractor.handlePresencePause(ongoingPresence, 3);
        }

        mAlarmInteractor.setPresence(mAlarm, new Date(), verificationMethod);
        if (mFeature.hasFeature(Dm80Feature.FinishPresenceReminder)) {
            mReminderManager.runFinishPresenceReminder(null, mAlarm.getID());
        }

        showNextAlarmState();

        // The buttons are refreshed because send back and forward depend on the alarm's presence
        // time.
        if (mView != null) {
            mView.indicatePresenceStart();
            showAlarmActionButtonsIfNeeded(false);
        }
    }

    @Override
    public void onNfcTagScanned(String tagId) {
        // Scanning is allowed only when this alarm already has presence time or the interactor
        // allows another presence; otherwise the view reports that no extra presence can start.
        if (mAlarm.getTimePresence() != null || mPresenceInteractor.allowOtherPresence()) {
            Person person = mPresenceInteractor.getPersonWithNFC(tagId);
            if (mFeature.hasFeature(Dm80Feature.Presence)) {
                // With both Presence and ManageAlarmFromPresence, the tag selects a person and not
                // just this alarm. Every incoming alarm of that person is accepted, and this alarm
                // is saved as AcceptedByPresence before the screen closes. An unknown tag is
                // ignored.
                if (mFeature.hasFeature(Dm80Feature.ManageAlarmFromPresence)) {
                    if (person != null) {
                        acceptAlarmByPresence(person, mContext);
                        // Presence is started only when shouldStartAndHandlePresence allows it and
                        // the person has an RFID; then the battery scan is triggered and the
                        // started message is shown.
                        if (shouldStartAndHandlePresence(tagId)) {
                            boolean hasValidRFID = hasValidRFID(person);

                            if (hasValidRFID) {
                                mDataManager.saveAlarmStatus(mAlarm, AlarmStatus.AcceptedByPresence);
                                mPresenceInteractor.postPresenceStart(person, tagId, VerificationMethod.RFID);
                                mBeaconManager.triggerBatteryScan();
                                mNavigator.goBack();
                                if (mView != null) {
                                    mView.showPresenceStarted(person.getName());
                                }
                            }
                        } else {
                            mDataManager.saveAlarmStatus(mAlarm, AlarmStatus.AcceptedByPresence);
                            mNavigator.goBack();
                        }
                    }
                } else {
                    // With Presence but without ManageAlarmFromPresence, a tag that does not match
                    // the alarm's person is ignored silently.
                    if (NFCUtil.isMatchingTag(mAlarm.getPerson(), tagId)) {
                        verifyPresenceIfMatchingTag(tagId);
                    }
                }
            } else {
                // Without the Presence feature, a tag that does not match the alarm's person
                // produces the mismatch error.
                if (NFCUtil.isMatchingTag(mAlarm.getPerson(), tagId)) {
                   verifyPresenceIfMatchingTag(tagId);
                } else {
                   showNoMatchingTagError();
                }
            }
        } else {
            if (mView != null) {
                mView.showNoExtraPresenceCanStart();
            }
        }
    }

    /**
     * Triggers a beacon battery scan after every presence verification done from a matching tag.
     */
    private void verifyPresenceIfMatchingTag(String tagId) {
        verifyPresence(VerificationMethod.RFID, tagId);
        mBeaconManager.triggerBatteryScan();
    }

    private void showNoMatchingTagError() {
        if (mView != null) {
            mView.showNotMatchingTagError();
        }
    }

    /**
     * Restarts the alarm manager if needed, then accepts the person's incoming alarms and cancels
     * the revoke timer of each accepted alarm, so none of them is revoked later.
     */
    private void acceptAlarmByPresence(Person person, Context context) {
        mLoginManager.restartAlarmManagerIfNeeded();

        RealmResults<Alarm> alarms = mAlarmInteractor.acceptIncomingAlarms(person.getID());
        for (Alarm alarm : alarms) {
            mAlarmReceiverManager.cancelRevokeTimer(context, alarm.getID());
        }
    }

    /**
     * Closing the service list leaves the alarm unchanged.
     */
    @Override
    public void onCancelServiceListClick() {
    }

    @Override
    public void onActionsSelected(List<Service> selectedServices) {
        // Stores the chosen services on the alarm, then moves the screen to the next state.
        mAlarmInteractor.setActions(mAlarm, selectedServices);
        showNextAlarmState();
    }

    @Override
    public void onAssistanceClick() {
        // No observeOn is applied here. Each emitted item shows the success toast, completion is
        // only logged, and an error toast appears only while a view is attached. The disposable is
        // released in unsubscribe.
        mAssistanceSub = mAlarmInteractor.sendAssistanceAlarm(mAlarm)
                .doOnComplete(() ->
                        Timber.i("Assistance alarm was received by the server")
                )
                .doOnNext(aVoid -> mView.showSuccessToast(R.string.assistance_request_sent))
                .doOnError(throwable -> {
                    if (mView == null) return;
                    mView.showAssistanceFailedToast();
                    Timber.e(throwable, "Failed assistance alarm: ");
                })
                .subscribe();
    }

    @Override
    public void onSendBackClick() {
        // Send back calls sendAlarmForward with no colleague. On success the alarm is stored as
        // Revoked, removed from the alarm manager and the screen closes; failures are only logged.
        mSendBackSub = mAlarmInteractor.sendAlarmForward(mAlarm)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> {
                    if (mView == null) return;
                    mDataManager.saveAlarmStatus(mAlarm, AlarmStatus.Revoked);
                    mView.revokeFromAlarmManager(mAlarm.getID());
                    mView.leaveView();
                    mView.showSuccessToast(R.string.send_back_alarm);
                }, throwable -> Timber.e(throwable, "Failed send back alarm: "));
    }

    @Override
    public void onForwardClick() {
        // Fetches colleague data first. On success, the forward dialog is built on the data
        // manager thread from the stored colleague list, queried with the current user's personnel
        // id. A failure shows an error, and an empty result shows nothing.
        mColleagueSub = mRestDataDownloader.getColleaguesInfo(new ColleaguesInfoCallback() {
            @Override
            public void onColleaguesInfoDownloaded() {
                mDataManager.runOnDataManagerThread(() -> mView.showForwardDialog(mDataManager.getColleaguesInfoList(mSession.getPersonnelId())));
            }

            @Override
            public void onColleaguesInfoFailed() {
                mView.showColleagueDownloadFail();
            }

            @Override
            public void onColleaguesInfoEmpty() {

            }
        });
    }

    @Override
    public void onMoreInformationClick() {
        mNavigator.showAlert(R.string.more_info, mAlarm.getAdditionalInformation(), R.string.no_more_information);
    }

    @Override
    public void doForward(ColleagueInfo colleagueInfo) {
        // The forward alarm timer is revoked before the request is sent. On success an
        // AlarmForward row is stored, which initAlarmForward looks up through getForwardedAlarm to
        // show the alarm as forwarded.
        mAlarmHandler.revokeForwardAlarmTimer(mAlarm);
        mAlarmForwardSub = mAlarmInteractor.sendAlarmForward(mAlarm, colleagueInfo.getPersonnelCode(), colleagueInfo.getName())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        aVoid -> mDataManager.storeAlarmForward(new AlarmForward(mAlarm.getID(), colleagueInfo.getPersonnelCode())),
                        throwable -> {
                            if (mView != null) {
                                mView.showAlarmErrorDialog();
                            }
                        }
                );
    }

    /**
     * Releases what subscribe set up. mAlarmForwardList is used without a null check, so subscribe
     * must have run first. Removing every change listener on the alarm also drops the position
     * listener.
     */
    @Override
    public void unsubscribe() {
        super.unsubscribe();
        mAlarmForwardList.removeChangeListener(mRealmChangeListener);
        if (mAlarmForwardSub != null) {
            mAlarmForwardSub.dispose();
        }
        if (mAssistanceSub != null) {
            mAssistanceSub.dispose();
        }
        if (mSendBackSub != null) {
            mSendBackSub.dispose();
        }
        if (mColleagueSub != null) {
            mColleagueSub.dispose();
        }
        if (mAlarmSubscriber != null) {
            mAlarmSubscriber.dispose();
        }
        if (mAlarmRevokeSubscriber != null) {
            mAlarmRevokeSubscriber.dispose();
        }
        mAlarm.removeAllChangeListeners();
    }

    private void addOnAlarmChangeListener() {
        // Indoor changes take precedence: when both flags are set in one notification, only the
        // indoor position is updated.
        mAlarm.addChangeListener((RealmChangeListener<Alarm>) alarm -> {
            if (alarm.isIndoorPositionChanged()) {
                updateIndoorPosition(alarm);
            } else if (alarm.isOutdoorPositionChanged()) {
                updateOutdoorPosition(alarm);
            }
        });
    }

    /**
     * Updates the view, then saves through the data manager that the new indoor position was
     * handled.
     */
    private void updateIndoorPosition(Alarm alarm) {
        mView.updateIndoorPosition(alarm);
        mDataManager.saveIndoorPositionUpdated(alarm);
    }

    /**
     * Updates the view, then saves through the data manager that the new outdoor position was
     * handled.
     */
    private void updateOutdoorPosition(Alarm alarm) {
        mView.updateOutdoorPosition(alarm);
        mDataManager.saveOutdoorPositionUpdated(alarm);
    }

    /**
     * Registers the position listener and the forward listener, then watches the alarm's status.
     * With AlarmPeek, an Assigned status runs the post-assign handling, sets the accept state and
     * refreshes the screen. A Revoked status closes the screen, and a Completed status only stops
     * watching. Without AlarmPeek, only Revoked is watched.
     */
    @Override
    public void subscribe() {
        addOnAlarmChangeListener();
        // Runs once directly so the forwarding state is correct before any Realm change arrives.
        initAlarmForward();
        mAlarmForwardList = mDataManager.getAlarmIdRealmQuery(mAlarm.getID()).findAll();
        mRealmChangeListener = alarmForwards -> initAlarmForward();
        mAlarmForwardList.addChangeListener(mRealmChangeListener);

        if (mFeature.hasFeature(Dm80Feature.AlarmPeek)) {
            mAlarmSubscriber = mAlarm.<Alarm>asFlowable()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            alarm -> {
                                if (mView == null) return;

                                AlarmStatus newStatus = alarm.getStatus();

                                if (newStatus == AlarmStatus.Assigned) {
                                    // The earlier timeout is dropped before handleAfterAssign
                                    // possibly starts a new one.
                                    mTimeoutHandler.removeCallbacksAndMessages(null);
                                    handleAfterAssign();
                                    mAlarmInteractor.setAccept(mAlarm);
                                    showNextAlarmState();
                                    showAlarmActionButtonsIfNeeded(false);
                                    mView.showRequestedAlarmAssigned();
                                    // Each terminal status disposes its subscription, so the
                                    // handling runs at most once per subscribe.
                                    mAlarmSubscriber.dispose();
                                } else if (newStatus == AlarmStatus.Revoked) {
                                    onAlarmRevoked();
                                    mAlarmSubscriber.dispose();
                                } else if (newStatus == AlarmStatus.Completed) {
                                    mAlarmSubscriber.dispose();
                                }
                            },
                            error -> Timber.e("Failed to get alarm", error));
        } else {
            mAlarmRevokeSubscriber = mAlarm.<Alarm>asFlowable()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            alarm -> {
                                if (mView == null) return;

                                AlarmStatus newStatus = alarm.getStatus();

                                if (newStatus == AlarmStatus.Revoked) {
                                    onAlarmRevoked();
                                    mAlarmRevokeSubscriber.dispose();
                                }
                            });
        }
    }

    private void onAlarmRevoked() {
        // Cancelling the timeout keeps its error dialog from appearing after the screen has
        // closed.
        mTimeoutHandler.removeCallbacksAndMessages(null);
        mView.dismissDialog();
        mView.leaveView();
    }

    @Override
    public void detachView() {
        // Cancels the schedule request and unregisters the phone listener with LISTEN_NONE. Open
        // dialogs are dismissed before the base class detaches.
        if (mGetPatientScheduleDisposable != null) {
            mGetPatientScheduleDisposable.dispose();
        }
        mTelephonyManager.listen(mPhoneListener, PhoneStateListener.LISTEN_NONE);
        mView.dismissDialog();
        super.detachView();
    }

    /**
     * A revoked alarm closes the screen. Otherwise the forwarding indicator follows whether an
     * AlarmForward row exists, and the action buttons are left untouched once forwarded.
     */
    private void initAlarmForward() {
        if (mAlarm.getStatus() == AlarmStatus.Revoked) {
            mView.leaveView();
        } else {
            AlarmForward forwardedAlarm = mDataManager.getForwardedAlarm(mAlarm.getID());
            mView.showForwarding(forwardedAlarm != null);
            showAlarmActionButtonsIfNeeded(forwardedAlarm != null);
        }
    }

    /**
     * Returns true when no presence is running. With a running presence and a non-null tag, every
     * branch ends in false. With a null tag, the running presence is paused and true is returned
     * only if nothing is paused, no alarm has presence and Presence is enabled.
     */
    private boolean shouldStartAndHandlePresence(String tagId) {
        Presence ongoingPresence = mPresenceInteractor.getOngoingPresence();
        Presence pausedPresence = mPresenceInteractor.getPausedPresence();

        if (ongoingPresence == null) {
            return true;
        } else if (tagId != null) {
            if (mPresenceInteractor.allowOtherPresence() && !ongoingPresence.getTagId().equals(tagId)) {
                return false;
            }
        } else {
            if (pausedPresence == null && mPresenceInteractor.alarmWithPresenceCount() == 0 && mFeature.hasFeature(Dm80Feature.Presence)) {
                mPresenceInteractor.handlePresencePause(ongoingPresence, 3);
                return true;
            }
        }
        return false;
    }

    /**
     * RINGING while waiting for the voice call closes the dialogs and cancels the timeout. OFFHOOK
     * cancels the timeout too. On IDLE, a pending callback is reported only if a call happened
     * since the last IDLE. For example, doCallback, then OFFHOOK, then IDLE posts notifyCallEnded
     * with the stored id.
     */
    private class PhoneCallListener extends PhoneStateListener {

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            if (TelephonyManager.CALL_STATE_RINGING == state) {
                mPhoneCallInProgress = true;

                if (mWaitingForCall && mView != null) {
                    mView.dismissDialog();
                    if (mWaitingForCallDialog != null) {
                        mWaitingForCallDialog.dismiss();
                        mTimeoutHandler.removeCallbacksAndMessages(null);
                    }
                }
            }

            if (TelephonyManager.CALL_STATE_OFFHOOK == state) {
                mPhoneCallInProgress = true;
                mTimeoutHandler.removeCallbacksAndMessages(null);
            }

            if (state == TelephonyManager.CALL_STATE_IDLE) {
                if (!TextUtils.isEmpty(mCallingAlarmNr)) {
                    if (mPhoneCallInProgress) {
                        // The callback id is cleared inside the posted task, after the interactor
                        // has been notified on the main thread.
                        mMainThread.post(() -> {
                            mAlarmInteractor.notifyCallEnded(mCallingAlarmNr);
                            mCallingAlarmNr = null;
                        });
                    }
                }
                // Reset on every IDLE so the next IDLE reports only after a new call.
                mPhoneCallInProgress = false;
            }
        }
    }

    /**
     * Kept static and holding only a weak reference, so a pending 80-second message does not keep
     * the presenter alive. It does nothing if the presenter has been collected or the view is
     * detached.
     */
    private static final class TimeoutRunnable implements Runnable {

        private final WeakReference<AlarmPresenterImpl> mParentRef;

        TimeoutRunnable(AlarmPresenterImpl parent) {
            mParentRef = new WeakReference<>(parent);
        }

        @Override
        public void run() {
            AlarmPresenterImpl parent = mParentRef.get();

            if (parent != null && parent.mView != null) {
                parent.mView.dismissDialog();
                parent.mView.showAlarmErrorDialog();
                if (parent.mWaitingForCallDialog != null) {
                    parent.mWaitingForCallDialog.dismiss();
                }
            }
        }
    }
}
