/*
 * Drives the alarm list screen. It streams incoming alarms and a combined count of ongoing alarms
 * and presences into the view, turns an alarm tap into an accept request guarded by a 20 s
 * timeout, and handles NFC tag scans that start, pause or finish a person's presence. takeView
 * must run before subscribe or any event method, since most paths call mView without a null check,
 * and subscribe must run before unsubscribe. Many branches depend on CheckFeature flags, chiefly
 * AlarmPeek, PresenceReason, ManageAlarmFromPresence and the two reminder features.
 */
package se.dravavia.utforarapp.fragments.alarm.list;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.realm.RealmResults;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

import se.dravavia.android.network.dtos.AlarmStatus;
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
import se.dravavia.utforarapp.managers.AlarmSoundManager;
import se.dravavia.utforarapp.managers.btle.BeaconManager;
import se.dravavia.utforarapp.managers.device.DeviceManager;
import se.dravavia.utforarapp.managers.login.LoginManager;
import se.dravavia.utforarapp.managers.navigator.Navigator;
import se.dravavia.utforarapp.managers.push.AlarmReceiverManager;
import se.dravavia.utforarapp.mvp.presenters.AlarmListPresenter;
import se.dravavia.utforarapp.mvp.views.AlarmListView;
import se.dravavia.utforarapp.views.dialogs.AlarmReasonDialog;
import se.dravavia.utforarapp.views.models.ReasonListItem;

import timber.log.Timber;

public class AlarmListPresenterImpl implements AlarmListPresenter {

	/**
	 * Milliseconds (20 s) the list waits after an accept request before TimeoutRunnable shows an
	 * error and completes the alarm by timeout.
	 */
	public static final int ALARM_PROGRESS_TIMEOUT = 20000;


	/**
	 * Null between detachView and the next takeView; only showNoMatchingTagError,
	 * handleFinishPresence and TimeoutRunnable check for that.
	 */
	private AlarmListView mView;
	private final Navigator mNavigator;
	private final DeviceManager mDeviceManager;
	private AlarmSoundManager mAlarmSoundManager;
	private AlarmInteractor mAlarmInteractor;
	private final PresenceInteractor mPresenceInteractor;
	private final CheckFeature mFeature;

	private BeaconManager mBeaconManager;
	private Disposable mAlarmListSubscriber;
	/**
	 * Watches the one alarm being accepted; each new tap disposes the old subscription before
	 * replacing it, so at most one is live.
	 */
	private Disposable mAlarmSubscriber;
	private Disposable mOngoingSubscriber;
	private final AlarmReceiverManager mAlarmReceiverManager;
	/**
	 * new Handler() binds to the looper of the constructing thread, so the presenter must be built
	 * on a thread that has one; each accept clears this handler before posting, so it holds at
	 * most the one pending timeout.
	 */
	private Handler mTimeoutHandler;
	private LoginManager mLoginManager;
	/**
	 * Always posts to the main looper, whatever thread calls it; used to run the result of the
	 * reason dialog.
	 */
	private Handler mMainThread;
	private ReminderManager mReminderManager;


	@Inject
	public AlarmListPresenterImpl(Navigator navigator, AlarmSoundManager alarmSoundManager,
                                  DeviceManager deviceManager, AlarmInteractor alarmInteractor,
                                  PresenceInteractor presenceInteractor, CheckFeature feature,
                                  AlarmReceiverManager alarmReceiverManager,
                                  BeaconManager beaconManager,
                                  LoginManager loginManager,
                                  ReminderManager reminderManager) {
		mNavigator = navigator;
		mAlarmSoundManager = alarmSoundManager;
		mDeviceManager = deviceManager;
		mAlarmInteractor = alarmInteractor;
		mPresenceInteractor = presenceInteractor;
		mFeature = feature;
		mBeaconManager = beaconManager;
		mMainThread = new Handler(Looper.getMainLooper());
		mAlarmReceiverManager = alarmReceiverManager;
		mTimeoutHandler = new Handler();
		mLoginManager = loginManager;
		mReminderManager = reminderManager;
	}


	@Override
	public void takeView(AlarmListView view) {
		mView = view;
	}

	@Override
	public void detachView() {
		Timber.wtf("ALARM LIST DETACHED!!");
		// Dismisses any progress shown by showRequestingAlarm before the view reference is
		// dropped; needs an attached view.
		mView.dismissProgressDialog();
		mView = null;

	}

	@Override
	public void unsubscribe() {
		// The two list subscriptions are disposed without null checks, so subscribe must have run
		// first; mAlarmSubscriber exists only after an alarm was tapped.
		mAlarmListSubscriber.dispose();
		mOngoingSubscriber.dispose();
		if (mAlarmSubscriber != null)
			mAlarmSubscriber.dispose();
	}

	@Override
	public void subscribe() {
		// The filter drops Realm results whose query has not finished loading, so the view never
		// gets a partial list; delivery is on the main thread.
		mAlarmListSubscriber = mAlarmInteractor.getIncomingAlarms().asFlowable()
				.filter(RealmResults::isLoaded)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(alarms -> mView.showIncomingAlarms(alarms));

		// combineLatest emits only after both the ongoing-alarm and ongoing-presence streams have
		// produced once, then again on each change of either.
		mOngoingSubscriber = Flowable.combineLatest(
				mAlarmInteractor.getOngoingAlarms().asFlowable(),
				mPresenceInteractor.getOngoingPresences().asFlowable(),
				Pair::new
		).subscribe(pair -> {
            final int alarmSize = pair.first.size();
            // A paused presence is read separately and counted as one extra, e.g. 2 ongoing
            // presences plus a paused one give presenceSize 3.
            final int presenceSize = pair.second.size() + (mPresenceInteractor.getPausedPresence() != null ? 1 : 0);

            // The banner shows if either count is nonzero, e.g. 0 alarms and only a paused
            // presence still gives (0, 1) and shows it.
            if (alarmSize > 0 || presenceSize > 0) {
                mView.showOngoingAlarmsAndPresences(alarmSize, presenceSize);
            } else {
                mView.hideOngoingAlarms();
            }
        });
	}


	@Override
	public void onIncomingAlarmItemClick(Alarm alarm, Context context) {
		// The sound stops on every tap, even when offline or when AlarmPeek only opens the alarm.
		mAlarmSoundManager.stopPlaying(alarm.getID());

		if (mDeviceManager.hasInternetConnection()) {
			// Without AlarmPeek the tap accepts the alarm directly and waits for its status; with
			// AlarmPeek it only opens the alarm screen.
			if (!mFeature.hasFeature(Dm80Feature.AlarmPeek)) {
				mLoginManager.restartAlarmManagerIfNeeded();
				mAlarmReceiverManager.cancelRevokeTimer(context, alarm.getID());
				mAlarmInteractor.setAccept(alarm);
				mAlarmInteractor.acceptAlarm(alarm);

				if (mFeature.hasFeature(Dm80Feature.PresenceReminder) && mAlarmInteractor.usePresenceState(alarm)) {
					mReminderManager.startDoPresenceReminder(alarm.getID());
				}

				// Clears any earlier timeout so only this alarm's 20 s timer is pending; if no
				// Assigned or Revoked status arrives in time, TimeoutRunnable takes over.
				mTimeoutHandler.removeCallbacksAndMessages(null);
				mTimeoutHandler.postDelayed(new TimeoutRunnable(this, alarm), ALARM_PROGRESS_TIMEOUT);

				// Drops the subscription of a previously tapped alarm so its status changes no
				// longer drive navigation or cancel this timeout.
				if (mAlarmSubscriber != null)
					mAlarmSubscriber.dispose();
				mAlarmSubscriber = alarm.<Alarm>asFlowable()
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(new AlarmSubscriber());

				mView.showRequestingAlarm();
			} else {
				mNavigator.navigateToAlarm(alarm.getID(), false);
			}
		} else {
			mView.showMissingServerConnectionDialog();
		}
	}

	@Override
	public void onAlarmRejected(Alarm alarm, Context context) {
		mAlarmSoundManager.stopPlaying(alarm.getID());

		mAlarmReceiverManager.cancelRevokeTimer(context, alarm.getID());
		// Rejects with the current time and no verification; unlike accept, no connection check or
		// timeout is involved.
		mAlarmInteractor.rejectAlarm(alarm, new Date(), VerificationMethod.None);
	}

	@Override
	public void onAlarmSwiped(Alarm alarm, boolean swiped) {
		mAlarmSoundManager.stopPlaying(alarm.getID());
		mAlarmInteractor.setSwiped(alarm, swiped);
	}

	@Override
	public void onNfcTagScanned(Context context, String tagId) {
		// Unknown tags only show an error; a known person goes through the checks in
		// shouldStartAndHandlePresence.
		Person person = mPresenceInteractor.getPersonWithNFC(tagId);
		if (person != null) {
			// That check may itself finish a presence or show a message and return false; only
			// true leads to starting a new presence.
			if (shouldStartAndHandlePresence(person, tagId)) {
				if (mFeature.hasFeature(Dm80Feature.ManageAlarmFromPresence)) {
					mLoginManager.restartAlarmManagerIfNeeded();
					// With ManageAlarmFromPresence the person's incoming alarms are accepted
					// first, and each accepted alarm gets its sound and revoke timer stopped as a
					// tap would.
					RealmResults<Alarm> alarms = mAlarmInteractor.acceptIncomingAlarms(person.getID());
					for (Alarm alarm: alarms) {
						mAlarmSoundManager.stopPlaying(alarm.getID());
						mAlarmReceiverManager.cancelRevokeTimer(context, alarm.getID());
					}
				}

				startPresence(person, tagId);
				mBeaconManager.triggerBatteryScan();
			}
		} else {
			showNoMatchingTagError();
		}
	}

	private void showNoMatchingTagError() {
		if (mView != null) {
			mView.showNotMatchingTagError();
		}
	}

	@Override
	public void finishPresence(Presence presence, VerificationMethod verificationMethod) {
		// A reason is asked when PresenceReason is on or the interactor requires reasons for this
		// person, and only if at least one reason exists; otherwise the presence finishes at once
		// with a null reason.
		if (mFeature.hasFeature(Dm80Feature.PresenceReason) ||
				mAlarmInteractor.shouldAskAlarmReasons(presence.getPersonId())) {
			if (getAlarmReasons().size() > 0) {
				showReason(presence, verificationMethod.name());
			} else {
				handleFinishPresence(presence, null, verificationMethod.name());
			}
		} else {
			handleFinishPresence(presence, null, verificationMethod.name());
		}
	}

	@Override
	public void displayOngoinActionslist() {
		mNavigator.showOngoingActionsList(true);
	}


	// PRIVATES -------------------------------------------------------------------------------------

	private void handleFinishPresence(Presence presence, String reason, String verificationMethod) {
		// The presence gets the reason only under PresenceReason, while started alarms get it
		// under ManageAlarmFromPresence; e.g. with only ManageAlarmFromPresence on, the alarms
		// receive the chosen reason and the presence receives null.
		String presenceReason = null;
		if (mFeature.hasFeature(Dm80Feature.PresenceReason)) {
			presenceReason = reason;
		}

		mPresenceInteractor.finishPresence(presence, presenceReason, verificationMethod);
		if (mFeature.hasFeature(Dm80Feature.ManageAlarmFromPresence)) {
			mAlarmInteractor.finishStartedAlarmsByPresence(presence.getPersonId(), reason);
		}
		if (mView != null) {
			mView.showPresenceFinished(presence.getPresence());
		}

		// check if there were others "paused" presence and then start it
		Presence pausedPresence = mPresenceInteractor.getPausedPresence();
		// After a presence ends, any paused presence is passed to handlePresencePause with 0,
		// while pausing in shouldStartAndHandlePresence passes 3.
		if (pausedPresence != null) {
			mPresenceInteractor.handlePresencePause(pausedPresence, 0);
		}
	}

	private void showReason(Presence presence, String verificationMethod) {
		List<ReasonListItem> parameterList = getAlarmReasons();
		// An empty reason id finishes nothing, so the presence stays open; in every case the
		// navigator's dialog reference is cleared.
		mNavigator.showAlarmReasonDialog(parameterList, new AlarmReasonDialog.AlarmReasonDialogCallback() {
			@Override
			public void onAlarmReasonSelected(String reasonId, String reasonName) {
				if (!TextUtils.isEmpty(reasonId)) {
					// Posted to the main looper so the finish runs there rather than inline in the
					// dialog callback.
					mMainThread.post(() -> handleFinishPresence(presence, reasonId, verificationMethod));
				}
				mNavigator.setAlarmReasonDialog(null);
			}

			@Override
			public void onCancel() {
				mNavigator.setAlarmReasonDialog(null);
			}
		});
	}

	private List<ReasonListItem> getAlarmReasons() {
		// Wraps each reason Parameter in a ReasonListItem in interactor order; an empty list means
		// finishPresence skips the dialog.
		List<ReasonListItem> reasonListItems = new LinkedList<>();
		List<Parameter> alarmReasons = mAlarmInteractor.getAlarmReasons();
		for (Parameter i: alarmReasons) {
			reasonListItems.add(new ReasonListItem(i));
		}
		return reasonListItems;
	}

	/**
	 * The checks run in a fixed order and the first match wins: no alarm code, an ongoing alarm
	 * with presence for that code, the tag matching the paused presence, the tag matching the
	 * ongoing one, then whether another presence is allowed. Only the last branch can return true.
	 */
	private boolean shouldStartAndHandlePresence(Person person, String tagId) {
		Presence ongoingPresence = mPresenceInteractor.getOngoingPresence();
		Presence pausedPresence = mPresenceInteractor.getPausedPresence();
		Alarm alarm = mAlarmInteractor.findOngoingAlarmPresence(person.getAlarmCode());

		if (TextUtils.isEmpty(person.getAlarmCode())) {
			mView.showNoAlarmCodeAssociatedWithThisUser();
		} else if (alarm != null) { // navigate to that alarm and show alert describing to user to end presence from alarm
			mNavigator.navigateToAlarm(alarm.getID(), false);
			mView.showEndPresenceInAlarm();
		} else if (pausedPresence != null && pausedPresence.getTagId().equals(tagId)) {
			if (ongoingPresence == null) { // no other ongoing so we can finish the paused one
				finishPresence(pausedPresence, VerificationMethod.RFID);
			} else {
				mView.showPresenceAlreadyStarted(pausedPresence.getPresence(), ongoingPresence.getPresence());
			}
		} else if (ongoingPresence != null && ongoingPresence.getTagId().equals(tagId)) {
			finishPresence(ongoingPresence, VerificationMethod.RFID);
		} else if (!mPresenceInteractor.allowOtherPresence()) {
			mView.showNoExtraPresenceCanStart();
		} else {
			// With nothing ongoing a new presence starts outright; with one ongoing it starts only
			// if nothing is paused and no alarm has a presence, after pausing the ongoing one.
			// E.g. one ongoing plus one paused returns false with no message.
			if (ongoingPresence == null) {
				return true;
			} else if (pausedPresence == null && mPresenceInteractor.alarmWithPresenceCount() == 0) {
				mPresenceInteractor.handlePresencePause(ongoingPresence, 3);

				return true;
			}
		}

		return false;
	}

	private void startPresence(Person person, String tagId) {
		Alarm ongoingAlarm = mAlarmInteractor.findOngoingAlarm(person.getAlarmCode());
		// If the person's ongoing alarm uses presence state and ManageAlarmFromPresence is off,
		// the user is sent to that alarm instead of starting a presence.
		if (ongoingAlarm != null && mAlarmInteractor.usePresenceState(ongoingAlarm) && !mFeature.hasFeature(Dm80Feature.ManageAlarmFromPresence)) {
			mNavigator.navigateToAlarm(ongoingAlarm.getID(), false);
			mView.showStartAlarmPresenceInfo();
		} else {
			mView.showPresenceStarted(person.getName());
			if (mFeature.hasFeature(Dm80Feature.ManageAlarmFromPresence)) {
				mAlarmInteractor.acceptMonitoredAlarmsByPresence(person.getID());
			}
			// The new presence id is what the finish reminder is keyed on when
			// FinishPresenceReminder is on.
			String presenceId = mPresenceInteractor.postPresenceStart(person, tagId, VerificationMethod.RFID);

			if (mFeature.hasFeature(Dm80Feature.FinishPresenceReminder)) {
				mReminderManager.runFinishPresenceReminder(presenceId, null);
			}
		}
	}


	// INNER CLASS ----------------------------------------------------------------------------------

	private static final class TimeoutRunnable implements Runnable {
		/**
		 * Weak references keep the delayed callback from holding the presenter or alarm; if the
		 * presenter is gone nothing runs, and if only the alarm is gone the error dialog still
		 * shows.
		 */
		private final WeakReference<AlarmListPresenterImpl> mParentRef;
		private final WeakReference<Alarm> mAlarmRef;

		TimeoutRunnable(AlarmListPresenterImpl parent, Alarm alarm) {
			mParentRef = new WeakReference<>(parent);
			mAlarmRef = new WeakReference<>(alarm);
		}

		@Override
		public void run() {
			AlarmListPresenterImpl parent = mParentRef.get();
			Alarm alarm = mAlarmRef.get();
			if (parent != null) {
				if (parent.mView != null) {
					parent.mView.showAlarmErrorDialog();
				}

				if (alarm != null && parent.mAlarmInteractor != null)
					parent.mAlarmInteractor.completeAlarmByTimeout(alarm, new Date(), VerificationMethod.None);
			}
		}
	}

	/**
	 * Handles status changes of the tapped alarm: Assigned opens it, cancels the timeout and
	 * confirms; Revoked cancels the timeout and names the responder; CompletedByTimeout only stops
	 * listening; other statuses keep waiting. Each of those three calls unsubscribe(), which also
	 * disposes both list streams, so subscribe must run again for the list to update.
	 */
	private class AlarmSubscriber implements Consumer<Alarm> {
		@Override
		public void accept(Alarm alarm) throws Exception {
			AlarmStatus newStatus = alarm.getStatus();
			if (newStatus == AlarmStatus.Assigned) {
				mNavigator.navigateToAlarm(alarm.getID(), false);
				mTimeoutHandler.removeCallbacksAndMessages(null);
				mView.showRequestedAlarmAssigned();
				unsubscribe();
			} else if (newStatus == AlarmStatus.Revoked) {
				mTimeoutHandler.removeCallbacksAndMessages(null);
				mView.showAssignedToSomeoneElse(alarm.getResponsePerson());
				unsubscribe();
			} else if (newStatus == AlarmStatus.CompletedByTimeout) {
				unsubscribe();
			}
		}
	}

}
