package se.dravavia.utforarapp.background.services;

import android.app.IntentService;
import android.content.Intent;

import javax.inject.Inject;

import se.dravavia.android.network.dtos.AlarmStatus;
import se.dravavia.utforarapp.TESApp;
import se.dravavia.utforarapp.background.receivers.AlarmRevokeReceiver;
import se.dravavia.utforarapp.data.DataManager;
import se.dravavia.utforarapp.data.models.Alarm;
import se.dravavia.utforarapp.managers.AlarmSoundManager;
import se.dravavia.utforarapp.managers.login.Session;
import se.dravavia.utforarapp.managers.push.AlarmReceiverManager;

import timber.log.Timber;

/**
 * A service that updates the status of the given alarm and removes any revoke requests.
 * This will stop playing the sound of the alarm.
 */
public class AlarmRevokeService extends IntentService {

    /**
     * Seconds subtracted from the revoke timeout, which is also in seconds.
     */
    private static final long BUFFER_TIME = 5L;
    @Inject
    DataManager mDataManager;
    @Inject
    AlarmReceiverManager mAlarmReceiverManager;
    @Inject
    AlarmSoundManager mAlarmSoundManager;
    @Inject
    Session mSession;

    public AlarmRevokeService() {
        super("AlarmRevokeService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        TESApp.injector().inject(this);

        final String alarmNr = intent.getExtras().getString("AlarmNumber");
        Timber.d("Handle alarm revoke intent for alarm = %s",  alarmNr);

        mDataManager.runOnDataManagerThread(() -> {
            try {
                if (mSession.hasSession() && mDataManager.isUsable()) {
                    Alarm alarm = mDataManager.getAlarm(alarmNr);

                    // Make sure the alarm is still revokable before doing the revoke
                    if(alarm != null && alarmIsRevokable(alarm)) {
                        mDataManager.saveAlarmStatus(alarm, AlarmStatus.Revoked);
                        mAlarmReceiverManager.removeRevokeRequest(alarmNr);
                        // Stop playing the sound
                        mAlarmSoundManager.stopPlaying(alarm.getID());
                    }
                }
            } finally {
                AlarmRevokeReceiver.completeWakefulIntent(intent);
            }
        });
    }

    /**
     * True once the time since receipt reaches the timeout minus BUFFER_TIME. Example: timeout 30
     * s, received at t, revokable from t + 25000 ms. A timeout under 5 s gives a negative
     * threshold, met as soon as the receive time has passed.
     */
    private boolean alarmIsRevokable(Alarm alarm) {
        // Allow the revoke up to 5 seconds before the revoke timeout has passed
        return (System.currentTimeMillis() - alarm.getTimeReceived().getTime()) >= ((alarm.getRevokeTimeout() - BUFFER_TIME) * 1000L);
    }

}
