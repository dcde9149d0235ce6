/*
 * Schedules or cancels a repeating alarm that starts RequestMessageService. Each intent carries a
 * boolean under EXTRA_START: true sets an inexact, device-waking alarm every 15 minutes, and false
 * cancels it. Both paths build an identical PendingIntent, which lets cancel match the alarm
 * created earlier.
 */
package se.dravavia.utforarapp.background.services;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class TimerService extends IntentService {

    public static final String EXTRA_START = "START";

    private AlarmManager mAlarmManager;
    private Context mContext;


    public TimerService() {
        super("TimerService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        mContext = getApplicationContext();

        mAlarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);

        Bundle extras = intent.getExtras();

        // A missing EXTRA_START key reads as false, so such an intent cancels the alarm.
        boolean start = extras.getBoolean(EXTRA_START);

        if (start)  {
            // 1000 * 60 * 15 = 900000 ms, a 15-minute repeat interval.
            createAlarm(RequestMessageService.class, 1000L * 60L * 15L);

        } else {
            mAlarmManager.cancel(getPendingIntent(RequestMessageService.class));
        }


    }

    private void createAlarm(Class<?> cls, long interval) {
        PendingIntent pendingIntent = getPendingIntent(cls);
        // A trigger time of 0 on the elapsed-realtime clock is already past, so the first run is
        // due at once. Later runs follow at roughly the interval, since inexact alarms may be
        // batched.
        mAlarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, 0, interval, pendingIntent);
    }

    private PendingIntent getPendingIntent(Class<?> cls) {
        Intent intent = new Intent(mContext, cls);
        // Request code 0 and the same target class give the same PendingIntent identity on every
        // call. FLAG_UPDATE_CURRENT reuses that identity instead of creating a second one.
        return PendingIntent.getService(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
