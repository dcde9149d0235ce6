/*
 * When a forward timer fires, this receiver removes the forwarded alarm whose number arrives in
 * the intent. It then shows a toast naming the colleague the alarm had been forwarded to. The
 * toast and the DataManager come straight from the application component, not from field
 * injection.
 */
package se.dravavia.utforarapp.background.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.TESApp;
import se.dravavia.utforarapp.data.DataManager;
import se.dravavia.utforarapp.data.models.ColleagueInfo;
import se.dravavia.utforarapp.views.helpers.TESToast;

/**
 * Class that listens on broadcasts from the android AlarmManager to trigger when a timer for
 * revoking a forwarded alarm has expired.
 */
public class ForwardAlarmRevokeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        String alarmId = intent.getStringExtra("AlarmNumber");

        TESToast toast = ((TESApp) context.getApplicationContext()).component().toast();
        DataManager dataManager = ((TESApp) context.getApplicationContext()).component().dataManager();

        // Nothing happens if the data layer is not usable or if no colleague is stored for this
        // alarm. A repeated or stale timer therefore has no effect.
        if (dataManager.isUsable()) {
            ColleagueInfo colleague = dataManager.getForwardedAlarmColleague(alarmId);
            if (colleague != null) {
                dataManager.removeForwardedAlarm(alarmId);
                toast.info(R.string.alarm_forward_timeout, colleague.getName());
            }
        }
    }

}
