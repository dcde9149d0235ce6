/*
 * Reacts to each pushed batch of alarms. Stored Unhandled alarms whose ID is missing from the
 * batch are marked Revoked, silenced and have their revoke timer cancelled. Alarms whose step
 * changed are silenced, and then the batch is saved. Each alarm that has no revoke timer yet gets
 * one plus a sound notification. Finally it either opens AlarmActivity or posts a notification,
 * based on priority 0, department check-in, the phone-call flag and whether the app is visible or
 * the phone is locked. A PhoneStateListener registered in the constructor keeps that call flag
 * current.
 */
package se.dravavia.utforarapp.managers.push;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import io.reactivex.Observable;
import io.realm.RealmQuery;

import java.util.List;

import javax.inject.Inject;

import se.dravavia.android.network.dtos.AlarmStatus;
import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.activities.AlarmActivity;
import se.dravavia.utforarapp.data.DataManager;
import se.dravavia.utforarapp.data.models.Alarm;
import se.dravavia.utforarapp.di.app.ApplicationScope;
import se.dravavia.utforarapp.domain.CheckPermission;
import se.dravavia.utforarapp.managers.AlarmActivityLifecycleManager;
import se.dravavia.utforarapp.managers.AlarmSoundManager;
import se.dravavia.utforarapp.managers.NotificationManager;
import se.dravavia.utforarapp.managers.login.Session;
import se.dravavia.utforarapp.network.PhoneInfo;
import se.dravavia.utforarapp.network.RestDataSaver;
import se.dravavia.utforarapp.tesrest.model.generaldata.AlarmDto;

/**
 * Application-scoped, so the call flag and the listener registered in the constructor are shared
 * by every caller that receives this instance from that component.
 */
@ApplicationScope
public class AlarmHandlerImpl implements AlarmHandler {

    private final DataManager mDataManager;
    private final RestDataSaver mDataSaver;
    private final AlarmReceiverManager mAlarmReceiverManager;
    private final AlarmSoundManager mAlarmSoundManager;
    private final Context mContext;
    private final CheckPermission mCheckPermission;
    private final AlarmActivityLifecycleManager mAlarmActivityLifecycleManager;
    private final Session mSession;
    private final NotificationManager mNotManager;
    private final PhoneInfo mInfo;

    /**
     * In seconds, because AlarmReceiverManager multiplies the timeout by 1000 to get milliseconds;
     * 60 becomes a 60000 ms delay.
     */
    private static final int DEFAULT_REVOKE_TIMEOUT = 60;

    /**
     * Written only by PhoneCallListener and read by showAlarms; it stays false until the first
     * call-state callback arrives.
     */
    private boolean mPhoneCallInProgress;


    @Inject
    public AlarmHandlerImpl(DataManager dataManager,
                            RestDataSaver dataSaver,
                            AlarmReceiverManager alarmReceiverManager,
                            AlarmSoundManager alarmSoundManager,
                            Context context,
                            CheckPermission checkPermission,
                            AlarmActivityLifecycleManager alarmActivityLifecycleManager,
                            Session session,
                            NotificationManager notificationManager,
                            PhoneInfo info) {

        mDataManager = dataManager;
        mDataSaver = dataSaver;
        mAlarmReceiverManager = alarmReceiverManager;
        mAlarmSoundManager = alarmSoundManager;
        mContext = context;
        mCheckPermission = checkPermission;
        mAlarmActivityLifecycleManager = alarmActivityLifecycleManager;
        mSession = session;
        mNotManager = notificationManager;
        mInfo = info;

        // Registers for call-state changes when the object is built, so the flag tracks calls for
        // as long as the listener stays registered.
        TelephonyManager telephonyManager = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
        telephonyManager.listen(new PhoneCallListener(), PhoneStateListener.LISTEN_CALL_STATE);

    }

    @Override
    public void newAlarmsReceived(List<? extends AlarmDto> alarms, String dm80uuid) {
        // First revoke meaning we cancel any alarms that are revoked and then act on the new ones.
        revokeRemovedAlarms(alarms);
        actOnNewAlarms(alarms, dm80uuid);
    }

    @Override
    public void revokeForwardAlarmTimer(Alarm alarm){
        // Schedules a broadcast to ForwardAlarmRevokeReceiver after the alarm's own revoke
        // timeout; this timer is not recorded, so cancelRevokeTimer does not affect it.
        mAlarmReceiverManager.activateRevokeAlarmForwardTimer(mContext, alarm);
    }

    private void actOnNewAlarms(List<? extends AlarmDto> alarms, String dm80uuid){
        // Must run before saveAlarm, because it compares the stored step with the incoming one;
        // once the batch is saved the two would match and no change would be seen.
        checkStepChange(alarms);
        mDataSaver.saveAlarm(alarms, dm80uuid);
        // An empty batch still revokes all stored Unhandled alarms and is still saved, but it
        // starts no timers, sounds or activity.
        if (alarms.size() > 0) {
            notifyAboutNewAlarms(alarms);
        }
    }

    /**
     * Step 0 is skipped. For example, with a stored step of 1 and an incoming step of 2, the sound
     * is stopped and the timer is cancelled. Cancelling drops the map entry, so
     * activateRevokeTimer later returns true and the alarm sounds again for the new step.
     */
    private void checkStepChange( List<? extends AlarmDto> alarms){

        for (AlarmDto alarm : alarms) {
            if(alarm.currentStep != 0){
                String alarmId = alarm.alarmId;
                Alarm currentAlarm = mDataManager.getAlarm(alarmId);
                if(currentAlarm != null && currentAlarm.getCurrentStep() != alarm.currentStep){
                    mAlarmSoundManager.stopPlaying(currentAlarm.getID());
                    mAlarmReceiverManager.cancelRevokeTimer(mContext, currentAlarm.getID());
                }
            }
        }

    }

    /**
     * Cancelling is harmless when no timer is recorded for the alarm, because AlarmReceiverManager
     * then does nothing.
     */
    private void revokeRemovedAlarms(List<? extends AlarmDto> alarms) {
        List<Alarm> revokedAlarms = findRevokedAlarms(alarms);
        for (Alarm alarm : revokedAlarms) {
            // Only need timers etc if alarm has not previously been handled
            mDataManager.saveAlarmStatus(alarm, AlarmStatus.Revoked);
            mAlarmSoundManager.stopPlaying(alarm.getID());
            mAlarmReceiverManager.cancelRevokeTimer(mContext, alarm.getID());
        }
    }

    /**
     * Each notEqualTo is added to the same query and combined with AND. For example, with stored
     * Unhandled A, B and C and a batch of [B], the result is A and C. An empty batch returns every
     * Unhandled alarm.
     */
    private List<Alarm> findRevokedAlarms(List<? extends AlarmDto> alarms) {
        // blockingGet returns at once because fromIterable over a list emits synchronously.
        List<String> currentActiveAlarmIds = Observable.fromIterable(alarms).map(x -> x.alarmId).toList().blockingGet();
        RealmQuery<Alarm> query = mDataManager.getAlarms(AlarmStatus.Unhandled).where();
        for (String id : currentActiveAlarmIds) {
            query.notEqualTo("ID", id);
        }
        return query.findAll();
    }

    /**
     * The defaults are written into the DTOs themselves, so showAlarms never unboxes a null
     * priority and a missing priority is never treated as 0.
     */
    private void notifyAboutNewAlarms(List<? extends AlarmDto> newAlarms) {
        for (AlarmDto alarm : newAlarms) {

            // Set default values if the fields are missing.
            if (alarm.priority == null) alarm.priority = 4;
            if (alarm.revokeTimeout == null) alarm.revokeTimeout = DEFAULT_REVOKE_TIMEOUT;

            // Returns false when a timer is already recorded for this alarm ID, so an alarm that
            // is pushed again does not sound twice.
            boolean didActivate = mAlarmReceiverManager.activateRevokeTimer(mContext, alarm.alarmId, alarm.revokeTimeout);
            if (didActivate) {
                // No revoke timer was active for this alarm yet, so notify.
                mAlarmSoundManager.notifyAlarm(alarm.priority, alarm.alarmId, alarm.voiceAlarm);
            }
        }
        // Runs for the whole batch, even when no alarm triggered a sound above.
        showAlarms(newAlarms);
    }

    /**
     * For example, with priorities [2, 0, 0] and IDs [a, b, c], the activity gets [b, c] with
     * emergency true. Without any priority 0, it needs a non-empty department GUID and no ongoing
     * call, and then it opens with no IDs and emergency false.
     */
    private void showAlarms(List<? extends AlarmDto> alarms) {
        List<String> emergencyIdList = Observable.fromIterable(alarms).filter(x -> x.priority == 0).map(x -> x.alarmId).toList().blockingGet();
        // Start alarm activity if any of the new alarms are prio 0
        if (emergencyIdList.size() > 0) {
            showAlarmActivity(emergencyIdList, true);
        }
        // Otherwise only show alarms when checked in to a department and not in a phone call.
        else if (!mSession.getDepartmentGuid().isEmpty() && !mPhoneCallInProgress)
            showAlarmActivity(null, false);
    }


    /**
     * Builds the AlarmActivity intent with its extras. On Q and later, when the app is not
     * visible, or before Q, when the phone is locked, the intent goes out inside a notification;
     * otherwise it is started through the lifecycle manager.
     */
    private void showAlarmActivity(List<String> alarmIds, boolean emergency) {
        Intent intent = new Intent(mContext, AlarmActivity.class);
        intent.putExtra("emergency", emergency);
        if (alarmIds != null) {
            String[] ids = new String[alarmIds.size()];
            ids = alarmIds.toArray(ids);
            intent.putExtra("alarm_ids", ids);
        }

        // The drawer is disabled whenever the alarm-only permission check fails.
        if(!mCheckPermission.checkPermissionOnlyAlarm())
            intent.putExtra("disable_drawer", true);

        // if app or screen is visible show otherwise create a notification
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !mAlarmSoundManager.isAppVisible())
                ||(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && mInfo.isPhoneLocked()) ){
            // NEW_TASK is needed because the intent is launched from a non-activity Context.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

            mNotManager.sendAlarmNotification(mNotManager.getNotificationBuilder(intent,
                    mContext.getString(R.string.alarm),
                    false,
                    true));
        }
        else  mAlarmActivityLifecycleManager.startActivity(intent);
    }

    /**
     * RINGING and OFFHOOK both count as a call in progress and IDLE clears it; any other state
     * leaves the flag unchanged.
     */
    private class PhoneCallListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            if (TelephonyManager.CALL_STATE_RINGING == state) {
                mPhoneCallInProgress = true;
            }

            if (TelephonyManager.CALL_STATE_OFFHOOK == state) {
                mPhoneCallInProgress = true;
            }

            if (state == TelephonyManager.CALL_STATE_IDLE) {
                mPhoneCallInProgress = false;
            }
        }
    }

}
