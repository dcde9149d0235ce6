/*
 * Presents a mixed list of ongoing presences and alarms, and handles starting and finishing
 * presences from NFC tag scans. subscribe and each finish rebuild the list through
 * getOngoingActions and push it to the attached view, together with the session's external app
 * configurations. A tag scan resolves the person, then shouldStartAndHandlePresence either
 * finishes a matching presence, shows a message, or allows a start. When a start is allowed, the
 * scan can first accept or acknowledge the person's alarms, then startPresence runs and a battery
 * scan is triggered. takeView must precede subscribe and tag scans, because those paths
 * dereference mView without a null check.
 */
package se.dravavia.utforarapp.fragments.ongoingactions;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

import se.dravavia.utforarapp.ReminderManager;
import se.dravavia.utforarapp.data.models.Alarm;
import se.dravavia.utforarapp.data.models.Parameter;
import se.dravavia.utforarapp.data.models.Person;
import se.dravavia.utforarapp.data.models.Presence;
import se.dravavia.utforarapp.domain.AlarmInteractor;
import se.dravavia.utforarapp.domain.CheckFeature;
import se.dravavia.utforarapp.domain.Dm80Feature;
import se.dravavia.utforarapp.domain.PresenceInteractor;
import se.dravavia.utforarapp.domain.VerificationMethod;
import se.dravavia.utforarapp.managers.btle.BeaconManager;
import se.dravavia.utforarapp.managers.login.LoginManager;
import se.dravavia.utforarapp.managers.login.Session;
import se.dravavia.utforarapp.managers.navigator.Navigator;
import se.dravavia.utforarapp.managers.push.AlarmReceiverManager;
import se.dravavia.utforarapp.views.dialogs.AlarmReasonDialog;
import se.dravavia.utforarapp.views.models.ReasonListItem;

public class OngoingActionsListPresenterImpl implements OngoingActionsListPresenter {
    private final Navigator mNavigator;
    private final CheckFeature mFeature;
    private final AlarmInteractor mAlarmInteractor;
    private final PresenceInteractor mPresenceInteractor;
    private final LoginManager mLoginManager;
    private final AlarmReceiverManager mAlarmReceiverManager;
    private final BeaconManager mBeaconManager;
    private final ReminderManager mReminderManager;
    private final Session mSession;
    /**
     * Bound to the main looper so a reason picked in the dialog is applied on the main thread.
     */
    private final Handler mMainThread;
    private OngoingActionListView mView;

    /**
     * Defaults to false, which leaves presences out of the list and makes navigateToAlarm receive
     * true.
     */
    private boolean mIncludePresence;

    @Inject
    public OngoingActionsListPresenterImpl(Navigator navigator,
                                           AlarmInteractor alarmInteractor, CheckFeature feature,
                                           PresenceInteractor presenceInteractor,
                                           LoginManager loginManager,
                                           AlarmReceiverManager alarmReceiverManager,
                                           BeaconManager beaconManager,
                                           ReminderManager reminderManager,
                                           Session session) {
        mNavigator = navigator;
        mFeature = feature;
        mAlarmInteractor = alarmInteractor;
        mPresenceInteractor = presenceInteractor;
        mMainThread = new Handler(Looper.getMainLooper());
        mLoginManager = loginManager;
        mAlarmReceiverManager = alarmReceiverManager;
        mBeaconManager = beaconManager;
        mReminderManager = reminderManager;
        mSession = session;
    }

    @Override
    public void takeView(OngoingActionListView view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    @Override
    public void unsubscribe() {

    }

    @Override
    public void subscribe() {
        // The list is rebuilt from the interactors on every call, not cached.
        List<Object> ongoing = getOngoingActions();

        mView.showItems(ongoing, mSession.getExternalAppConfigurations());
        mView.refreshActionList();
    }

    /**
     * Order is ongoing presences, then the paused presence, then ongoing alarms. The list is empty
     * when none exist, and the view must tell the element types apart.
     */
    private List<Object> getOngoingActions() {
        List<Object> ongoingActions = new ArrayList<>();

        if (mIncludePresence) {
            // Get active presence
            List<Presence> presences = mPresenceInteractor.getOngoingPresences();

            if (!presences.isEmpty()) {
                ongoingActions.addAll(presences);
            }

            //Get possibly paused presence
            Presence pausedPresence = mPresenceInteractor.getPausedPresence();

            if (pausedPresence != null) {
                ongoingActions.add(pausedPresence);
            }
        }

        List<Alarm> alarms = mAlarmInteractor.getOngoingAlarms();

        if (!alarms.isEmpty()) {
            ongoingActions.addAll(alarms);
        }

        return ongoingActions;
    }

    @Override
    public void finishPresence(final Presence presence, VerificationMethod verificationMethod) {
        // A reason is asked for only if the PresenceReason feature is on or this person needs
        // alarm reasons, and at least one reason exists. With zero reasons the presence finishes
        // with a null reason.
        if ((mFeature.hasFeature(Dm80Feature.PresenceReason) || mAlarmInteractor.shouldAskAlarmReasons(presence.getPersonId())) &&
                getAlarmReasons().size() > 0) {
            showReason(presence, verificationMethod.name());
        } else {
            handleFinishPresence(presence, null, verificationMethod.name());
        }
    }

    @Override
    public void onOngoingAlarmItemClick(Alarm alarm) {
        // The second argument is the inverse of mIncludePresence.
        mNavigator.navigateToAlarm(alarm.getID(), !mIncludePresence);
    }

    @Override
    public void onNfcTagScanned(Context context, String selectedTag) {
        Person person = mPresenceInteractor.getPersonWithNFC(selectedTag);
        if (person != null) {
            // A false result means the presence was already finished or a message was shown, so
            // nothing is started.
            if (shouldStartAndHandlePresence(person, selectedTag)) {
                if (mFeature.hasFeature(Dm80Feature.ManageAlarmFromPresence)) {
                    // Restart the alarm manager, then accept incoming and acknowledge outgoing alarms for this person.
                    mLoginManager.restartAlarmManagerIfNeeded();

                    // Each accepted incoming alarm also has its revoke timer cancelled.
                    RealmResults<Alarm> incomingAlarms = mAlarmInteractor.acceptIncomingAlarms(person.getID());
                    for (Alarm alarm : incomingAlarms) {
                        mAlarmReceiverManager.cancelRevokeTimer(context, alarm.getID());
                    }

                    RealmResults<Alarm> outgoingAlarms = mAlarmInteractor.acknowledgeOutgoingAlarms(person.getID());
                    for (Alarm alarm : outgoingAlarms) {
                        // Each acknowledged outgoing alarm is stamped with the current time and
                        // RFID as the method.
                        mAlarmInteractor.setAcknowledged(alarm, new Date(), VerificationMethod.RFID);
                    }
                }

                startPresence(person, selectedTag);

                // Force a battery scan
                mBeaconManager.triggerBatteryScan();
            }
        }
    }

    @Override
    public void setIncludePresence(boolean includePresence) {
        mIncludePresence = includePresence;
    }

    /**
     * The presence interactor gets the reason only when PresenceReason is on, while alarm
     * finishing gets the raw reason. For example, with PresenceReason off but the person needing
     * reasons, the dialog still shows, the presence finishes with null, and alarms get the chosen
     * GUID.
     */
    private void handleFinishPresence(Presence presence, String reason, String verificationMethod) {
        String alarmReason = null;
        if (mFeature.hasFeature(Dm80Feature.PresenceReason)) {
            alarmReason = reason;
        }
        mPresenceInteractor.finishPresence(presence, alarmReason, verificationMethod);

        if (mFeature.hasFeature(Dm80Feature.ManageAlarmFromPresence)) {
            mAlarmInteractor.finishStartedAlarmsByPresence(presence.getPersonId(), reason);

        }

        if (mView != null) {
            mView.showPresenceFinished(presence.getPresence());
         }

        // After finishing, any paused presence is passed to handlePresencePause with 0. Pausing an
        // ongoing presence for a new start passes 3.
        Presence pausedPresence = mPresenceInteractor.getPausedPresence();
        if (pausedPresence != null) {
            mPresenceInteractor.handlePresencePause(pausedPresence, 0);
        }

        // Rebuilt after the pause handling so the list reflects both changes.
        if (mView != null) {
            mView.showItems(getOngoingActions(), mSession.getExternalAppConfigurations());
            mView.refreshActionList();
        }
    }

    /**
     * Wraps each Parameter in a ReasonListItem and returns an empty list when there are no
     * reasons. It is also called from finishPresence just to test the size.
     */
    private List<ReasonListItem> getAlarmReasons() {
        List<ReasonListItem> reasonListItems = new LinkedList<>();
        List<Parameter> alarmReasons = mAlarmInteractor.getAlarmReasons();
        for (Parameter parameter : alarmReasons) {
            reasonListItems.add(new ReasonListItem(parameter));
        }

        return reasonListItems;
    }

    private void showReason(final Presence presence, final String verificationMethod) {
        List<ReasonListItem> parameterList = getAlarmReasons();
        mNavigator.showAlarmReasonDialog(
                parameterList,
                new AlarmReasonDialog.AlarmReasonDialogCallback() {
                    @Override
                    public void onAlarmReasonSelected(String alarmReasonGuid, String reason) {
                        // An empty or null GUID is ignored, and the navigator's dialog reference
                        // is then left unchanged.
                        if (!TextUtils.isEmpty(alarmReasonGuid)) {

                            // The finish and the view updates run on the main looper whatever
                            // thread delivers the callback. The dialog reference is cleared only
                            // after the finish.
                            mMainThread.post(() -> {
                                handleFinishPresence(presence, alarmReasonGuid, verificationMethod);
                                mNavigator.setAlarmReasonDialog(null);
                            });
                        }
                    }

                    @Override
                    public void onCancel() {
                        mNavigator.setAlarmReasonDialog(null);
                    }
                }
        );
    }

    /**
     * Branches are tested in order. The result is true only when no presence is ongoing, or when
     * the ongoing one is paused because nothing was already paused and alarmWithPresenceCount is
     * zero. Every other branch returns false, and an ongoing presence blocked by those two
     * conditions returns false with no message.
     */
    private boolean shouldStartAndHandlePresence(Person person, String tagId) {
        Presence ongoingPresence = mPresenceInteractor.getOngoingPresence();
        Presence pausedPresence = mPresenceInteractor.getPausedPresence();
        Alarm ongoingAlarm = mAlarmInteractor.findOngoingAlarmPresence(person.getAlarmCode());

        if (TextUtils.isEmpty(person.getAlarmCode())) {
            mView.showNoAlarmCodeAssociatedWithThisUser();
        } else if (ongoingAlarm != null) { // We have an active alarm
            mNavigator.navigateToAlarm(ongoingAlarm.getID(), false);
            mView.showEndPresenceInAlarm();
        } else if (pausedPresence != null && pausedPresence.getTagId().equals(tagId)) {
            if (ongoingPresence == null) {
                finishPresence(pausedPresence, VerificationMethod.RFID);
            } else {
                mView.showPresenceAlreadyStarted(pausedPresence.getPresence(), ongoingPresence.getPresence());
            }
        } else if (ongoingPresence != null && ongoingPresence.getTagId().equals(tagId)) {
            finishPresence(ongoingPresence, VerificationMethod.RFID);
        } else if (!mPresenceInteractor.allowOtherPresence()) {
            mView.showNoExtraPresenceCanStart();
        } else {
            if (ongoingPresence == null) {
                return true;
            }
            // Pause the ongoing presence so a new one can start
            if (pausedPresence == null && mPresenceInteractor.alarmWithPresenceCount() == 0L) {
                mPresenceInteractor.handlePresencePause(ongoingPresence, 3);
                return true;
            }
        }

        return false;
    }

    /**
     * The start is redirected to the alarm when one is ongoing, it uses presence state, and
     * ManageAlarmFromPresence is off. Otherwise the start is posted, and its returned id feeds the
     * optional finish reminder.
     */
    private void startPresence(Person person, String selectedTag) {
        Alarm ongoingAlarm = mAlarmInteractor.findOngoingAlarm(person.getAlarmCode());
        if (ongoingAlarm != null && mAlarmInteractor.usePresenceState(ongoingAlarm) && !mFeature.hasFeature(Dm80Feature.ManageAlarmFromPresence)) {
            mNavigator.navigateToAlarm(ongoingAlarm.getID(), false);
            mView.showStartAlarmPresenceInfo();
        } else {
            mView.showPresenceStarted(person.getName());
            String presenceId = mPresenceInteractor.postPresenceStart(person, selectedTag, VerificationMethod.RFID);

            if (mFeature.hasFeature(Dm80Feature.FinishPresenceReminder)) {
                mReminderManager.runFinishPresenceReminder(presenceId, null);
            }
        }
    }
}
