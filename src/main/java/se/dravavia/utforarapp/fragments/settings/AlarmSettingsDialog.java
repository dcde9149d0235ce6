/*
 * Builds a dialog for one AlarmSound entirely in its constructor. It inflates the layout, fills
 * the check boxes, volume bar and silent-hour fields from the entry, and wires their listeners.
 * Tapping the signal starts the ringtone picker on the hosting activity, so the result goes to
 * that activity, which passes the chosen title back through showAlarmSignalSelected. Save checks
 * the silent-hour times, closes the dialog and reports the values to the listener.
 */
package se.dravavia.utforarapp.fragments.settings;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.activities.AlarmSoundSettingActivity;
import se.dravavia.utforarapp.data.models.AlarmSound;
import se.dravavia.utforarapp.utils.CalendarUtil;
import se.dravavia.utforarapp.views.helpers.TESDialog;
import se.dravavia.utforarapp.views.helpers.TESToast;

/**
 * Edits how one alarm priority sounds: sound on or off, signal, volume, vibration and silent
 * hours. The signal is picked with the system ringtone picker, whose result reaches the hosting
 * activity and comes back through showAlarmSignalSelected. Cancelling closes the activity too.
 */
public class AlarmSettingsDialog extends TESDialog {

    /**
     * Called at most once for each tap on save that passes the silent-hours check, after the
     * dialog has been dismissed.
     */
    public interface AlarmSettingsListener {
        /**
         * Silent hours are "HH:mm" texts; they are empty when silent hours were never set.
         */
        void onSave(boolean playAlarmSound, boolean silentHoursEnabled, String silentStart,
                    String silentEnd, boolean vibrate, int volume);
    }

    /**
     * mSignal is kept so the picker's result can be shown later; mFrom and mTo are read when save
     * is pressed.
     */
    private final TextView mSignal;
    private final TextView mFrom;
    private final TextView mTo;

    public AlarmSettingsDialog(Activity activity, TESToast toast, AlarmSound alarmSound, AlarmSettingsListener listener) {
        super(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_alarm_settings, getContentViewGroup(), false);
        CheckBox playSound = view.findViewById(R.id.play_sound);
        CheckBox vibrate = view.findViewById(R.id.vibrate);
        CheckBox silentHours = view.findViewById(R.id.silent_hours_enabled);
        View silentHoursTimes = view.findViewById(R.id.silent_hours);
        SeekBar volume = view.findViewById(R.id.volume);
        mSignal = view.findViewById(R.id.alarm_signal);
        mFrom = view.findViewById(R.id.from_time);
        mTo = view.findViewById(R.id.to_time);

        playSound.setChecked(alarmSound.isSound());
        vibrate.setChecked(alarmSound.isVibration());
        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // The stored volume is on the ring stream's scale, as the server DTOs convert it.
        volume.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_RING));
        // A SeekBar clamps progress to its range, so a stored volume above this device's ring
        // maximum shows as the maximum: with a maximum of 7, a stored 10 shows as 7.
        volume.setProgress(alarmSound.getVolume());

        silentHours.setChecked(alarmSound.isSilentHoursEnabled());
        // Silent-hour times are shown or hidden to follow the check box, but hiding them leaves
        // their text in place.
        silentHoursTimes.setVisibility(alarmSound.isSilentHoursEnabled() ? View.VISIBLE : View.GONE);
        silentHours.setOnCheckedChangeListener((button, checked) ->
                silentHoursTimes.setVisibility(checked ? View.VISIBLE : View.GONE));
        setupTimeField(activity, mFrom, CalendarUtil.getFormatTime(alarmSound.getStartOff()));
        setupTimeField(activity, mTo, CalendarUtil.getFormatTime(alarmSound.getEndOff()));

        mSignal.setOnClickListener(v -> {
            Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
            // The flags are OR-ed so the picker lists both alarm and ringtone sounds.
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_ALARM | RingtoneManager.TYPE_RINGTONE);
            // With a stored sound, the picker opens with that sound already chosen.
            if (alarmSound.getUri() != null) {
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, Uri.parse(alarmSound.getUri()));
            }
            // The result arrives in the activity's onActivityResult under this request code, not
            // in the dialog.
            activity.startActivityForResult(intent, AlarmSoundSettingActivity.SOUND_REQUEST_CODE);
        });

        // The priority number is put into the title text.
        setTitle(activity.getString(R.string.alarm_sound_priority, alarmSound.getPriority()));
        setContent(view);
        showCancelButton(activity::finish);
        setPrimaryButton(R.string.save, v -> {
            String from = mFrom.getText().toString();
            String to = mTo.getText().toString();
            // Times are required only while silent hours are checked. If either is empty, a toast
            // is shown and the dialog stays open, with the listener not called.
            if (silentHours.isChecked() && (TextUtils.isEmpty(from) || TextUtils.isEmpty(to))) {
                toast.error(R.string.alarm_silent_hours_missing);
                return;
            }
            // Dismissing comes before onSave, so the listener sees the dialog already closed.
            dismiss();
            // Both time texts are passed even when silent hours are off, and they may then be
            // empty.
            listener.onSave(playSound.isChecked(), silentHours.isChecked(), from, to,
                    vibrate.isChecked(), volume.getProgress());
        }, false);
    }

    /**
     * The picker opens at the field's time, or 22:00 when it is empty, in 24-hour mode.
     */
    private void setupTimeField(Context context, TextView field, String time) {
        // The hint shows whenever the field is empty, for example when no silent hour was stored.
        field.setText(time);
        field.setHint("--:--");
        field.setOnClickListener(v -> {
            String current = field.getText().toString();
            int hour = 22;
            int minute = 0;
            // A text such as "07:30" opens the picker at 7 and 30; any text without a colon falls
            // back to 22:00.
            if (current.contains(":")) {
                String[] hhmm = current.split(":");
                hour = Integer.parseInt(hhmm[0]);
                minute = Integer.parseInt(hhmm[1]);
            }
            // The picked time is zero-padded, so 7:05 becomes "07:05". This keeps the text in the
            // form the colon parse above reads back.
            new TimePickerDialog(context, (picker, hourOfDay, min) ->
                    field.setText(String.format("%02d:%02d", hourOfDay, min)), hour, minute, true).show();
        });
    }

    /**
     * Called by the host once the ringtone picker returns a sound; it changes only the shown
     * title.
     */
    public void showAlarmSignalSelected(String title) {
        mSignal.setText(title);
    }
}
