/*
 * Reacts to clock or time zone changes made while automatic time is off. It flags each ongoing
 * visit, and any ongoing LSS work shift, as time-changed. The flagging is posted to the
 * DataManager's own thread, and the receiver returns without waiting for it to finish.
 */
package se.dravavia.utforarapp.background.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import java.util.List;

import se.dravavia.utforarapp.TESApp;
import se.dravavia.utforarapp.data.DataManager;
import se.dravavia.utforarapp.data.models.Visit;
import se.dravavia.utforarapp.data.realm.LssWorkShift;

import timber.log.Timber;

public class TimeChangedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if (Intent.ACTION_TIME_CHANGED.equals(action) || Intent.ACTION_TIMEZONE_CHANGED.equals(action)) {
            // AUTO_TIME falls back to 0 when the setting cannot be found, so a missing setting
            // counts as manual time. Only a value of exactly 1 skips the flagging.
            if (Settings.Global.getInt(context.getContentResolver(), Settings.Global.AUTO_TIME, 0) != 1) {
                Timber.w("Time change detected with action %s and auto time is off", action);

                DataManager dataManager = TESApp.staticComponent().dataManager();
                dataManager.runOnDataManagerThread(() -> {

                    // Usability is checked on the data thread itself, right before the reads and
                    // writes it guards.
                    if (dataManager.isUsable()) {
                        List<Visit> visits = dataManager.getOngoingVisits();
                        for (int i = 0; i < visits.size(); i++) {
                            dataManager.setTimeChanged(visits.get(i), true);
                        }

                        LssWorkShift workShift = dataManager.getOngoingLssWorkShift();
                        if (workShift != null) {
                            dataManager.setLssTimeChanged(workShift, true);
                        }
                    }
                });


            }
        }
    }
}
