/*
 * Hosts the alarm screens: on creation it checks the alarm permission, routes NFC launch intents,
 * and picks either one alarm's detail fragment or the alarm list from the intent extras. An
 * emergency intent opens one dialog per alarm id, and later intents are routed by resolveIntent.
 * The screen is lit over the keyguard on resume and on each resolved intent. A single disposable
 * timer, restarted by the list fragment's resume and interaction callbacks, later clears those
 * flags. A screen-off receiver cancels the timer and clears the flags at once.
 */
package se.dravavia.utforarapp.activities;

import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.text.TextUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import se.dravavia.android.network.incoming.responses.login.Module;
import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.activities.base.DrawerActivity;
import se.dravavia.utforarapp.data.models.Alarm;
import se.dravavia.utforarapp.fragments.alarm.AlarmFragment;
import se.dravavia.utforarapp.fragments.alarm.list.AlarmListFragment;
import se.dravavia.utforarapp.views.dialogs.EmergencyDialog;

import timber.log.Timber;

public class AlarmActivity extends DrawerActivity implements AlarmListFragment.FragmentListener {

    /**
     * Delay in seconds before the wake flags are cleared after the alarm list resumes.
     */
    public static final int NEW_ALARM_TIMER = 10;
    /**
     * Delay in seconds used after the user interacts with the alarm list, so the screen stays lit
     * longer while it is in use.
     */
    public static final int ALARM_INTERACTION_TIMER = 120;

    public static final String ALARM_IDS = "alarm_ids";
    public static final String FINISH_ACTIVITY = "finish_activity";
    public static final String ALARM_BADGE_CLICKED = "alarm_badge_clicked";
    public static final String EMERGENCY = "emergency";

    /**
     * Fragment last passed to setActiveFragment; it decides whether the drawer is enabled.
     */
    private Fragment mActiveFragment;
    /**
     * Fragment last installed as the default; the emergency dialog's dismiss listener checks it to
     * refresh the list.
     */
    private Fragment mFragmentToShow;
    /**
     * Pending clear-flags timer; at most one is kept, and each new timer disposes the previous
     * one.
     */
    private Disposable disposable;

    /**
     * Guards unregistering in onDestroy, because onCreate can finish and return before the
     * receiver is registered.
     */
    private boolean isReceiverRegistered=false;

    /**
     * Keeps track of the active fragment. The drawer is only enabled when the alarm list
     * is shown and alarm is the only permitted module.
     */
    public void setActiveFragment(Fragment fragment) {
        mActiveFragment = fragment;
        if (mPerm.checkOnlyPermission(Module.Alarm) && mActiveFragment instanceof AlarmListFragment )
            setDisableDrawer(false);
        else setDisableDrawer(true);
    }

    @Override
    protected boolean lockScreenEnabled() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the alarm permission the activity finishes before any receiver or fragment is
        // set up.
        if (mPerm.checkPermissionAlarm()) {
            handleNfc();
        } else {
            finish();
            return;
        }
        //when the alarm activity handles the alarm the user is able to lower the alarm volume
        setVolumeControlStream(AudioManager.STREAM_ALARM);

        // The ids are removed after the emergency dialogs are built, so the check below finds no
        // ids and the list fragment is shown instead of a single alarm.
        if(getIntent().getBooleanExtra(AlarmActivity.EMERGENCY, false)){
            showEmergencyDialog(getIntent());
            getIntent().removeExtra(ALARM_IDS);
        }

        String[] alarmIdArray = getIntent().getStringArrayExtra(ALARM_IDS);
        // Exactly one non-empty id opens that alarm directly, for example ["a1"]; null, two or
        // more ids, or [""] fall back to the list.
        if(alarmIdArray!=null && alarmIdArray.length==1 && !TextUtils.isEmpty(alarmIdArray[0]))
            mFragmentToShow = AlarmFragment.newInstance(alarmIdArray[0], getIntent().getBooleanExtra(FINISH_ACTIVITY, false));
        else {
            mFragmentToShow = new AlarmListFragment();
            ((AlarmListFragment)mFragmentToShow).setFragmentListener(this);
        }

        // Only screen-off broadcasts are registered, so onReceive sees only that action.
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        registerReceiver(mScreenStateReceiver, filter);
        isReceiverRegistered=true;
        putDefaultFragment(mFragmentToShow);
        setActiveFragment(mFragmentToShow);
    }

    private void handleNfc(){
        Intent intent = getIntent();
        if(intent != null && intent.getAction()!=null) {
            switch (intent.getAction()) {
                case NfcAdapter.ACTION_TAG_DISCOVERED:
                case NfcAdapter.ACTION_NDEF_DISCOVERED:
                case NfcAdapter.ACTION_TECH_DISCOVERED:
                    resolveNFCIntent(intent);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing here stops a delayed clearAllFlags from firing after the activity is gone.
        if (disposable != null) {
            disposable.dispose();
        }
        if (isReceiverRegistered)
            unregisterReceiver(mScreenStateReceiver);
    }

    @SuppressWarnings("FieldCanBeLocal")
    private BroadcastReceiver mScreenStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                // Turning the screen off makes a pending delayed clear unnecessary, so it is
                // cancelled and the flags are cleared immediately.
                case Intent.ACTION_SCREEN_OFF: {
                    Timber.i("Screen is off for AlarmActivity");
                    if (disposable != null) {
                        disposable.dispose();
                    }
                    clearAllFlags();
                }
            }
        }
    };

    /**
     * Clear possible flags used to light up the screen.
     */
    private void clearFlagsAfterDelayInSec(int delayInSec) {
        // Restarting rather than adding a timer means the latest call wins: a 10 s clear followed
        // by an interaction becomes a single 120 s clear.
        if (disposable != null) {
            disposable.dispose();
        }

        // The delay runs on the main thread scheduler, so clearAllFlags executes on the UI thread.
        disposable = Observable.just(true)
                .delay(delayInSec, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> clearAllFlags());
    }

    @Override
    protected void onResumeWithSession() {
        super.onResumeWithSession();
        overrideKeyguardAndLightUpScreen();
    }

    @Override
    public void resolveIntent(Intent intent) {
        // The screen is lit for every incoming intent before it is routed: emergency dialogs
        // first, then chat notifications to the base class, then everything else to showAlarm.
        boolean isEmergency = intent.getBooleanExtra(EMERGENCY, false);
        overrideKeyguardAndLightUpScreen();

        if (isEmergency){
            showEmergencyDialog(intent);
        } else if (intent.getBooleanExtra("NOTIFICATION_NEW_CHAT_MESSAGE", false)){
            super.resolveIntent(intent);
        } else {
            showAlarm(intent);
        }
    }

    @Override
    public String toString() {
        return "Alarm Activity";
    }

    private void showEmergencyDialog(Intent intent){
        String[] alarmIdArray = intent.getStringArrayExtra(ALARM_IDS);

        if(alarmIdArray!=null) {
            // One dialog is built and shown for each id, so several emergency alarms stack several
            // dialogs.
            for (String alarmId : alarmIdArray) {
                Alarm alarm = mDataManager.getAlarm(alarmId);

                overrideKeyguardAndLightUpScreen();
                EmergencyDialog emergencyDialog = new EmergencyDialog(alarm, this, mComponent.soundManager(), mComponent.restDataPoster(), mComponent.alarmInteractor(), mFeature);
                // Dismissing any dialog refreshes the list, when the list is the current default
                // fragment, so the handled alarm's new state shows.
                emergencyDialog.setOnDismissListener(dialog -> {
                    if (mFragmentToShow instanceof AlarmListFragment)
                        ((AlarmListFragment) mFragmentToShow).refreshList();
                });
                emergencyDialog.show();
            }
        }
    }

    private void showAlarm(Intent intent){
        boolean badgeClicked = intent.getBooleanExtra(ALARM_BADGE_CLICKED, false);
        Fragment topFragment = getFragmentManager().findFragmentById(R.id.fragment_container);
        AlarmListFragment alarmListFragment = new AlarmListFragment();
        alarmListFragment.setFragmentListener(this);

        // A badge click clears the whole back stack and shows a fresh list, but only when some
        // fragment is already displayed.
        if (badgeClicked){
            if (topFragment != null) {
                while(getFragmentManager().popBackStackImmediate()){}
                putDefaultFragment(alarmListFragment);
            }
        } else if (!(topFragment instanceof AlarmListFragment) && !(topFragment instanceof AlarmFragment)){
            while(getFragmentManager().popBackStackImmediate()){}
            putDefaultFragment(alarmListFragment);
        }
    }

    private void putDefaultFragment(Fragment fragment){
        // Keeps mFragmentToShow in step with the displayed default fragment so later checks of it
        // stay accurate.
        mFragmentToShow = fragment;
        setDefaultFragment(fragment);
    }

    @Override
    public void onAlarmListFragmentResume() {
        clearFlagsAfterDelayInSec(NEW_ALARM_TIMER);
    }

    @Override
    public void onAlarmListInteraction() {
        clearFlagsAfterDelayInSec(ALARM_INTERACTION_TIMER);
    }
}
