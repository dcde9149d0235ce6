/*
 * A bound or started service that scans for nearby Bluetooth beacons and posts their IDs,
 * distances or battery levels to the server, driven by a small state machine. Callers move it
 * between states with setStandBy, setEmergency, setAssistance, setIdle and setBattery; the scan
 * listener keeps mBeacons filled with the nearest matching beacons, and delayed runnables on
 * mHandler read that list to build the alarm or battery payload. Each runnable checks the state
 * when it fires, so a state change during the delay stops the send. Scan results and the payload
 * builders synchronize on mBeacons itself.
 */
package se.dravavia.utforarapp.background.services;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

import se.dravavia.utforarapp.TESApp;
import se.dravavia.utforarapp.domain.Dm80Feature;
import se.dravavia.utforarapp.managers.btle.Beacon;
import se.dravavia.utforarapp.managers.btle.BeaconScanManager;
import se.dravavia.utforarapp.network.RestDataPoster;
import se.dravavia.utforarapp.tesrest.model.generaldata.AssistanceAlarmWithBeaconDto;
import se.dravavia.utforarapp.tesrest.model.generaldata.beacon.AssitanceType;
import se.dravavia.utforarapp.tesrest.model.generaldata.beacon.BatteryStatusDto;
import se.dravavia.utforarapp.tesrest.model.generaldata.beacon.PersonalAlarmWithBeaconDto;

import timber.log.Timber;

public class BeaconService extends Service {

    public static final String ACTION_BATTERY = "tesapp.beacon.intent.action.BATTERY";
    /**
     * All delays are in milliseconds: an alarm first waits 3000 ms, and a battery report lets the
     * scan run for 5000 ms before sending.
     */
    public static final int ALARM_POST_DELAY_MILLIS = 3 * 1000;
    public static final int BATTERY_POST_DELAY_MILLIS = 5 * 1000;
    public static final int ALARM_SCAN_WAIT_MAX = 5;
    public static final int ALARM_SCAN_WAIT_MILLIS = 1 * 1000;
    private BeaconScanManager mBeaconScanManager;
    private List<Beacon> mBeacons = new ArrayList<>();
    private Handler mHandler = new Handler();
    /**
     * The service starts in IDLE, and setBattery acts only from IDLE, so a battery scan cannot
     * interrupt standby or an alarm.
     */
    private BeaconState mBeaconState = BeaconState.IDLE;
    private Dm80Feature mFeature;

    @Inject
    RestDataPoster mRestDataPoster;

    private final IBinder mBinder = new LocalBinder();
    private OnAlarmSentListener mListener;


    @Override
    public void onCreate() {
        super.onCreate();
        mBeaconScanManager = new BeaconScanManager(this);
        mBeaconScanManager.setListener(listener);
        TESApp.injector().inject(this);
    }

    @Override
    public void onDestroy() {
        Timber.d("BeaconService onDestroy()");
        mBeaconScanManager.stopScan();
        mBeaconScanManager = null;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Timber.d("BeaconService started");
        if (intent != null && ACTION_BATTERY.equals(intent.getAction())) {
            Timber.d("BeaconService started with action=ACTION_BATTERY");
            setBattery();
        }
        // The battery action is the only start intent that changes state; any other start just
        // logs.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Scanning starts without scheduling any send, so beacons collect in mBeacons ready for a
     * later alarm. If starting the scan throws, the error is logged and the state still stays
     * STANDBY.
     */
    public void setStandBy() {
        mBeaconState = BeaconState.STANDBY;
        try {
            mBeaconScanManager.startScan();
        } catch (Exception e) {
            Timber.e("Problem when starting beacon scanning.");
        }
    }

    /**
     * No scan is started here, so the alarm carries beacons only if a scan is already running; if
     * none are found, the alarm still goes out after the retries with an empty beacon list.
     */
    public void setEmergency() {
        mBeaconState = BeaconState.EMERGENCY;
        mHandler.postDelayed(getPostAlarmRunanble(), ALARM_POST_DELAY_MILLIS);
    }

    /**
     * setStandBy runs first so the scan is live, then its STANDBY state is overwritten with
     * ASSISTANCE before the runnable captures the state.
     */
    public void setAssistance() {
        setStandBy();
        mBeaconState = BeaconState.ASSISTANCE;
        mHandler.postDelayed(getPostAlarmRunanble(), ALARM_POST_DELAY_MILLIS);
    }

    /**
     * Pending runnables stay on the handler; they find IDLE when they fire and return without
     * sending.
     */
    public void setIdle() {
        mBeaconState = BeaconState.IDLE;
        if (mBeaconScanManager != null)
            mBeaconScanManager.stopScan();
        mBeacons.clear();
    }

    /**
     * Example: from IDLE the scan starts, and 5 s later the battery runnable reports what is in
     * mBeacons, returns to IDLE and stops scanning; from any other state the call does nothing.
     */
    public void setBattery() {
        if (this.mBeaconState == BeaconState.IDLE) {
            mBeaconState = BeaconState.BATTERY;
            try {
                mBeaconScanManager.startScan();
            } catch (Exception e) {
                Timber.e("Problem when starting beacon scanning.");
            }
            mHandler.postDelayed(getBatteryScanRunanble(), BATTERY_POST_DELAY_MILLIS);
        }
    }

    public void setListener(OnAlarmSentListener listener) {
        mListener = listener;
    }

    public void removeListener() {
        mListener = null;
    }

    public interface OnAlarmSentListener {
        void onAlarmSent();

        void onAlarmFail();
    }


    /**
     * Each scan result replaces mBeacons with the beacons nearest first, keeping only devices
     * whose name starts with "MiniBeacon"; devices without a name are dropped. The incoming list
     * is sorted in place before the lock is taken.
     */
    private BeaconScanManager.BeaconManagerListener listener = new BeaconScanManager.BeaconManagerListener() {
        @Override
        public void onInRangeBeacons(List<Beacon> beacons) {
            Collections.sort(beacons, new Comparator<Beacon>() {
                @Override
                public int compare(Beacon b1, Beacon b2) {
                    return new Double(b1.getDistance()).compareTo(new Double(b2.getDistance()));
                }
            });

            Timber.d("Beacons in range: " + beacons);


            synchronized (mBeacons) {
                mBeacons.clear();
                for (Beacon beacon : beacons) {
                    if (beacon.getDevice().getName() != null &&
                            beacon.getDevice().getName().startsWith("MiniBeacon")) {
                        mBeacons.add(beacon);
                    }
                }
            }
        }
    };

    private Runnable getPostAlarmRunanble() {
        return new Runnable() {
            private int retry = ALARM_SCAN_WAIT_MAX;
            // The state is captured when the runnable is built, and the send only happens if the
            // state at fire time is that same alarm state.
            private BeaconState originalBeaconState = mBeaconState;

            @Override
            public void run() {
                if (originalBeaconState == mBeaconState && (
                        mBeaconState == BeaconState.EMERGENCY || mBeaconState == BeaconState.ASSISTANCE)) {
                    // Wait for beacons to show up before sending, a limited number of times
                    if (mBeacons.size() == 0 && 1 <= retry) {
                        // Reposting this same instance keeps its retry count: with retry starting
                        // at 5, the runs at 3, 4, 5, 6 and 7 s each wait again, and the run at 8 s
                        // sends even if the list is still empty.
                        mHandler.postDelayed(this, ALARM_SCAN_WAIT_MILLIS);
                        retry--;
                        return;
                    }

                    sendAlarm();
                }
            }
        };
    }

    private Runnable getBatteryScanRunanble() {
        return new Runnable() {
            @Override
            public void run() {
                // A change away from BATTERY during the wait cancels the report and leaves
                // scanning to whichever state took over.
                if (mBeaconState != BeaconState.BATTERY)
                    return;

                sendBatteryStatus();
                mBeaconState = BeaconState.IDLE;
                if (mBeaconScanManager != null)
                    mBeaconScanManager.stopScan();
            }
        };
    }


    /**
     * The listener hears onAlarmSent before anything is posted, so it means the alarm was handed
     * off, not accepted; for an assistance alarm onAlarmFail may still follow.
     */
    private void sendAlarm() {
        if (mListener != null)
            mListener.onAlarmSent();

        PersonalAlarmWithBeaconDto dto = new PersonalAlarmWithBeaconDto();

        // Serial ID and distance are copied under the lock so a scan result arriving mid-copy
        // cannot change the list.
        synchronized (mBeacons) {
            Timber.i("Send emergency alarm, beacons=" + mBeacons);
            for (Beacon beacon : mBeacons) {
                PersonalAlarmWithBeaconDto.Beacon beaconDto = new PersonalAlarmWithBeaconDto.Beacon(beacon.getSerialId(), beacon.getDistance());
                dto.beacons.add(beaconDto);
            }
        }

        sendingAlarm(dto);


    }

    private void sendingAlarm(PersonalAlarmWithBeaconDto dto) {
        // An emergency leaves the service in EMERGENCY with the scan still running. An assistance
        // alarm subscribes for the result, passes a failure to the listener, and returns to IDLE
        // right after subscribing without waiting.
        if (mBeaconState == BeaconState.EMERGENCY) {
            mRestDataPoster.reportBeaconEmergencyAlarm(dto);
        } else if (mBeaconState == BeaconState.ASSISTANCE) {
            AssistanceAlarmWithBeaconDto assistanceDto = new AssistanceAlarmWithBeaconDto(dto);
            // The type is sent as the enum ordinal, so reordering the AssitanceType constants
            // changes the number the server receives.
            assistanceDto.assistanceType = AssitanceType.DEPARTMENT_ASSISTANCE.ordinal();
            mRestDataPoster.reportAssistanceAlarm(assistanceDto)
                    .subscribe(aVoid -> {
                    }, throwable -> {
                        if (mListener != null)
                            mListener.onAlarmFail();
                    });
            setIdle();
        }
    }

    /**
     * The list is posted even when no beacons were found, in which case it is empty.
     */
    private void sendBatteryStatus() {
        List<BatteryStatusDto> dtos = new ArrayList<>();
        synchronized (mBeacons) {
            Timber.i("Send battery status, beacons=" + mBeacons);
            for (Beacon beacon : mBeacons) {
                dtos.add(createBatteryStatusDto(beacon));
            }
        }

        mRestDataPoster.reportBeaconBatteryLevel(dtos);
    }

    private BatteryStatusDto createBatteryStatusDto(Beacon beacon) {
        BatteryStatusDto dto = new BatteryStatusDto();
        dto.id = beacon.getSerialId();
        dto.level = beacon.batteryLevel();

        return dto;
    }

    /**
     * Lets a client bound in the same process call the state methods directly on this instance.
     */
    public class LocalBinder extends Binder {
        public BeaconService getService() {
            return BeaconService.this;
        }
    }

    private enum BeaconState {
        IDLE,
        BATTERY,
        STANDBY,
        EMERGENCY,
        ASSISTANCE
    }
}
