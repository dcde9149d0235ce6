/*
 * Shows a settings dialog for the alarm sound of the priority given in the intent, with no visible
 * activity window behind it. If the ringer is silent it shows only a notice and finishes when that
 * notice is dismissed. The dialog can launch a ringtone picker, whose result returns through
 * onActivityResult and is kept until saving. The dialog's save callback stores sound, silent hours
 * and volume locally, posts the sound remotely and closes the activity.
 */
package se.dravavia.utforarapp.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;

import java.util.Calendar;

import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.activities.base.LockScreenActivity;
import se.dravavia.utforarapp.data.models.AlarmSound;
import se.dravavia.utforarapp.fragments.settings.AlarmSettingsDialog;
import se.dravavia.utforarapp.utils.CalendarUtil;
import se.dravavia.utforarapp.views.helpers.TESDialog;

public class AlarmSoundSettingActivity extends LockScreenActivity {

    public static final String ALARM_PRIORITY = "alarm_prio";
    /**
     * Request code that onActivityResult matches to recognise the ringtone picker's result.
     */
    public static final int SOUND_REQUEST_CODE = 4;
    private AlarmSound mAlarmSound;
    private AlarmSettingsDialog mDialog;
    /**
     * Picked ringtone and its title; both stay null until the picker returns OK, and a null URI
     * skips saving a sound signal.
     */
    private Uri mUri;
    private String mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // -1 marks a missing priority; then no dialog is shown at all.
        int alarmPrio = getIntent().getIntExtra(ALARM_PRIORITY, -1);

        if (alarmPrio != -1) {
            setVisible(false);
            mAlarmSound = mDataManager.getAlarmSound(alarmPrio);
            AudioManager audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
            // In silent mode the settings cannot be heard, so only a notice is shown and closing
            // it finishes the activity.
            if(audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT){
                new TESDialog(this)
                        .setContent(R.string.remove_silent_mode)
                        .setCancelButton(R.string.close)
                        .setDismissListener(dialogInterface -> finish())
                        .show();

            }else {
                // The lambda forwards the dialog's values in order, so the dialog's first value
                // arrives as the play-sound flag, and the loaded mAlarmSound is the sound that is
                // saved.
                mDialog = new AlarmSettingsDialog(this, mToast, mAlarmSound, (alarmSound, silentHoursEnabled, silentStart, silentEnd, vibrateWhenSilent, volume) ->
                        onUpdateAlarmSound(mAlarmSound, alarmSound, silentHoursEnabled, silentStart, silentEnd, vibrateWhenSilent, volume));
                mDialog.show();
            }
        }
    }

    @Override
    public String toString() {
        return "Alarm Sound Setting Activity";
    }

    private void onUpdateAlarmSound(AlarmSound alarmSound, boolean playAlarmSound, boolean silentHours, String silentStart, String silentEnd, boolean vibrate, int volume){
        mDataManager.saveAlarmSound(alarmSound, playAlarmSound, silentHours, vibrate);
        // The signal is stored only when a ringtone was picked while this activity was open.
        if (mUri != null)
            mDataManager.saveAlarmSoundSignal(mAlarmSound, mTitle, mUri.toString());
        if (silentHours){
            // The start and end strings are turned into Calendars so that Date values can be
            // stored for the silent period.
            Calendar start = CalendarUtil.getCalendarForQuietTime(silentStart);
            Calendar end = CalendarUtil.getCalendarForQuietTime(silentEnd);
            mDataManager.saveSilentHours(alarmSound, start.getTime(), end.getTime());
        }
        mDataManager.setAlarmVolume(alarmSound, volume);
        // The remote save runs after all local saves, then the activity closes.
        mComponent.restDataPoster().saveAlarmSoundRemotely(alarmSound);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SOUND_REQUEST_CODE && resultCode == Activity.RESULT_OK){
            mUri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
            // The ringtone's display title is read from the picked URI and shown in the open
            // dialog.
            mTitle = RingtoneManager.getRingtone(this, mUri).getTitle(this);
            mDialog.showAlarmSignalSelected(mTitle);
        }
    }

    @Override
    protected boolean lockScreenEnabled() {
        return false;
    }

}
