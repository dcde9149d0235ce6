/*
 * Schedules exact wake-up broadcasts through AlarmManager. There is one revoke timer per alarm
 * number, delivered to AlarmRevokeReceiver, and untracked forward timers delivered to
 * ForwardAlarmRevokeReceiver. A map from alarm number to PendingIntent request code marks active
 * revoke timers: activateRevokeTimer adds an entry, and cancelRevokeTimer or removeRevokeRequest
 * drops it. The stored code is used to rebuild a matching PendingIntent for cancelling. All
 * request codes come from one counter that wraps at 30000.
 */
package se.dravavia.utforarapp.managers.push;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import java.util.HashMap;

import javax.inject.Inject;

import se.dravavia.utforarapp.background.receivers.AlarmRevokeReceiver;
import se.dravavia.utforarapp.background.receivers.ForwardAlarmRevokeReceiver;
import se.dravavia.utforarapp.data.models.Alarm;
import se.dravavia.utforarapp.di.app.ApplicationScope;

import timber.log.Timber;

@ApplicationScope
public class AlarmReceiverManager {

    public static final String INTENT_ALARM_NUMBER = "AlarmNumber";

    /**
     * Holds an entry only while a revoke timer is considered active; its presence is what blocks a
     * second timer for the same alarm number.
     */
    private HashMap<String, Integer>  mRevokeRequestCodes;
    /**
     * Shared by revoke and forward timers, and starts at 0.
     */
    private int                       mCurrentRequestCode;
    private AlarmManager mAlarmManager;

    // Create timers that alerts us when alarm is revoked and when to forward an alarm
    @Inject
    public AlarmReceiverManager(AlarmManager alarmManager){
        mAlarmManager = alarmManager;
        mRevokeRequestCodes = new HashMap<>();
    }

    //Creates timer and returns true if it was created and false if its already active.
    public boolean activateRevokeTimer(Context context, String alarmNumber, int revokeTimeout) {
        // A key that is already present means nothing is rescheduled, so the original deadline
        // stays in place.
        if (!mRevokeRequestCodes.containsKey(alarmNumber)) {
            Timber.d("%d , Activate revoke timer for %s, revoke time out is %d sec",
                System.currentTimeMillis(), alarmNumber, revokeTimeout);
            PendingIntent pendingIntent = getRevokeIntent(context, alarmNumber);
            // The timeout is in seconds on the elapsed-realtime clock, so 60 fires 60000 ms from
            // now, even if the device is asleep.
            mAlarmManager.setExact(
                AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + revokeTimeout * 1000,
                pendingIntent);
            return true;
        } else return false;
    }

    /**
     * The request code is not stored, so this timer cannot be looked up or cancelled through the
     * map.
     */
    public void activateRevokeAlarmForwardTimer(Context context, Alarm alarm){
            Intent intent = new Intent(context, ForwardAlarmRevokeReceiver.class);
            intent.putExtra(INTENT_ALARM_NUMBER, alarm.getID());
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, getRequestCode(), intent, 0);

            mAlarmManager.setExact(
                AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + alarm.getRevokeTimeout() * 1000L,
                pendingIntent);

    }

    public void cancelRevokeTimer(Context context, String alarmNumber){
        Timber.d("Cancel revoke timer for %s", alarmNumber);

        // The entry is removed first; a null result means no revoke timer was recorded, and the
        // method then stops.
        Integer requestCode = removeRevokeRequest(alarmNumber);
        if(requestCode != null) {
            // The rebuilt intent has the same receiver class and request code as the scheduled
            // one, which is what lets AlarmManager match and cancel it.
            PendingIntent pendingIntent = createRevokeIntent(context, requestCode, alarmNumber);
            mAlarmManager.cancel(pendingIntent);
        }
    }

    private PendingIntent getRevokeIntent(Context context, String alarmNumber){
        int requestCode = getRequestCode();
        mRevokeRequestCodes.put(alarmNumber, requestCode);
        return createRevokeIntent(context, requestCode, alarmNumber);
    }

    /**
     * For example, a counter at 29999 returns 29999 and moves to 30000; the next call resets it to
     * 0 and returns 0.
     */
    private int getRequestCode(){
        if(mCurrentRequestCode >= 30000){
            mCurrentRequestCode = 0;
        }
        return mCurrentRequestCode++;
    }

    private PendingIntent createRevokeIntent(Context context, int requestCode, String alarmNumber){
        Intent intent = new Intent(context, AlarmRevokeReceiver.class);
        intent.putExtra(INTENT_ALARM_NUMBER, alarmNumber);
        return PendingIntent.getBroadcast(context, requestCode, intent, 0);

    }

    /**
     * Removing an entry without cancelling leaves any scheduled broadcast pending, but it lets
     * activateRevokeTimer schedule the alarm number again.
     */
    public Integer removeRevokeRequest(String alarmNr) {
        return mRevokeRequestCodes.remove(alarmNr);
    }
}
