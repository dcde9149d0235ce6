/*
 * Controls the periodic beacon battery check. startBatteryStatusAlarm sets a repeating wake-up
 * alarm that broadcasts to BeaconBatteryReceiver, cancelBatteryStatusAlarm removes it, and
 * triggerBatteryScan starts BeaconService directly with a battery action. The PendingIntent is
 * kept in a static field, so any instance can cancel an alarm set by another. The class also
 * provides the hex-dump helpers that Beacon uses for scan records.
 */
package se.dravavia.utforarapp.managers.btle;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import javax.inject.Inject;

import se.dravavia.utforarapp.background.receivers.BeaconBatteryReceiver;
import se.dravavia.utforarapp.background.services.BeaconService;
import se.dravavia.utforarapp.domain.CheckFeature;
import se.dravavia.utforarapp.domain.Dm80Feature;

import timber.log.Timber;

/**
 * Schedules and triggers beacon battery scans. Starting and triggering are no-ops unless
 * StaffSecurity or Assistance is enabled; cancelling always applies.
 */
public class BeaconManager {

    private final Context mContext;

    protected CheckFeature mCheckFeature;

    /**
     * Shared across instances; it is null until an alarm is started in this process.
     */
    private static PendingIntent sPendingIntent = null;

    @Inject
    public BeaconManager(Context context, CheckFeature featureManager) {
        this.mContext = context;
        this.mCheckFeature = featureManager;
    }

    public void startBatteryStatusAlarm(int minutes) {
        if (!hasFeatureNeedBeacon()) {
            Timber.i("Feature Staff Security is not activated. (start)");
            return;
        }
        Timber.i("Start MiniBeacon_ battery status scan alarm.");
        Intent alarmIntent = new Intent(mContext, BeaconBatteryReceiver.class);
        sPendingIntent = PendingIntent.getBroadcast(mContext, 0, alarmIntent, 0);

        AlarmManager alarm = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        // Converts minutes to milliseconds, so 15 gives 900000; the first broadcast comes one
        // interval from now on the elapsed-realtime clock, and WAKEUP wakes the device for it.
        int interval = minutes * 60 * 1000;
        alarm.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + interval, interval, sPendingIntent);
    }

    public void cancelBatteryStatusAlarm() {
        // Only logs: cancelling goes ahead either way, so an alarm set while the feature was on is
        // still removed.
        if (!hasFeatureNeedBeacon()) {
            Timber.i("Feature Staff Security is not activated. (cancel)");
        }
        Timber.i("Cancel MiniBeacon_ battery status scan alarm.");
        AlarmManager alarm = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        // When the field is null, FLAG_NO_CREATE returns an existing matching PendingIntent (same
        // receiver, request code 0) or null, and null leaves nothing to cancel.
        if (sPendingIntent == null) {
            Intent alarmIntent = new Intent(mContext, BeaconBatteryReceiver.class);
            sPendingIntent = PendingIntent.getBroadcast(mContext, 0, alarmIntent, PendingIntent.FLAG_NO_CREATE);
        }
        if (sPendingIntent != null) {
            alarm.cancel(sPendingIntent);
        }
    }

    public void triggerBatteryScan() {
        if (!hasFeatureNeedBeacon()) {
            Timber.i("Feature Staff Security is not activated. (trigger)");
            return;
        }
        Timber.i("Trigger MiniBeacon_ battery status scan.");
        Intent batteryIntent = new Intent(mContext, BeaconService.class);
        batteryIntent.setAction("tesapp.beacon.intent.action.BATTERY");
        mContext.startService(batteryIntent);
    }

    private boolean hasFeatureNeedBeacon() {
        return mCheckFeature.hasFeature(Dm80Feature.StaffSecurity) || mCheckFeature.hasFeature(Dm80Feature.Assistance);
    }

    public static String byteArray2hexString(byte[] byteArray) {
        // Each byte becomes index:HEX followed by two spaces, and only the final space is trimmed,
        // so {0x4C, 0x02} gives "0:4C  1:02 ". An empty array makes the delete call throw
        // StringIndexOutOfBoundsException.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < byteArray.length; i++) {
            sb.append(String.valueOf(i)+":");

            sb.append(byte2hex(byteArray[i]));
            sb.append(" ");
        }
        sb.delete(sb.length()-1,sb.length());
        return sb.toString();
    }

    public static String byte2hex(byte b) {
        // Negative bytes print as two unsigned digits (-1 gives FF), and the format adds a
        // trailing space.
        return String.format("%02X ", b);
    }

}
