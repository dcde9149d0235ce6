package se.dravavia.utforarapp.background.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import javax.inject.Inject;

import se.dravavia.utforarapp.TESApp;
import se.dravavia.utforarapp.managers.btle.BeaconManager;

import timber.log.Timber;

/**
 * Class that listens on broadcasts from the android AlarmManager to trigger the minibeacon
 * battery status scanning.
 */
public class BeaconBatteryReceiver extends BroadcastReceiver {

    @Inject
    BeaconManager mBeaconManager;

    @Override
    public void onReceive(final Context context, Intent intent) {
        // Fields are injected on every broadcast because the system creates a fresh receiver
        // instance each time, so mBeaconManager is null before this call.
        TESApp app = (TESApp) context.getApplicationContext();
        app.component().inject(this);

        Timber.i("Receive MiniBeacon_ battery status scan alarm.");

        mBeaconManager.triggerBatteryScan();
    }

}
