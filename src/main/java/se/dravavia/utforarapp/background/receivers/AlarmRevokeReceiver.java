package se.dravavia.utforarapp.background.receivers;

import android.content.Context;
import android.content.Intent;

import androidx.legacy.content.WakefulBroadcastReceiver;

import se.dravavia.utforarapp.background.services.AlarmRevokeService;

/**
 * A BroadcastReceiver for scheduling work that needs to be done for making a push notification
 * revocable. Grabs the alarm number from the intent and puts it in a new intent for
 * {@link AlarmRevokeService}.
 */
public class AlarmRevokeReceiver extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Extract data from the intent.
        String alarmNumber = intent.getExtras().getString("AlarmNumber");
        // Passes the alarm number on under the same "AlarmNumber" key that AlarmRevokeService
        // reads; startWakefulService holds a wake lock until the service calls
        // completeWakefulIntent.
        Intent tmpIntent = new Intent(context, AlarmRevokeService.class);
        tmpIntent.putExtra("AlarmNumber", alarmNumber);
        startWakefulService(context, tmpIntent);
    }

}
