/*
 * Binds each AlarmSound in a list to a row built from the list_item_alarm_sound layout. The base
 * ViewHolderAdapter calls createViewHolder to look up a row's three widgets and updateView to fill
 * them for each position. Each row shows a priority label, an icon picked from the sound and
 * vibration flags, and a silent-hours range only when it applies.
 */
package se.dravavia.utforarapp.managers.navigator;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.data.models.AlarmSound;
import se.dravavia.utforarapp.utils.CalendarUtil;
import se.dravavia.utforarapp.views.adapters.ViewHolderAdapter;

public class AlarmSoundAdapter extends ViewHolderAdapter<AlarmSound, AlarmSoundAdapter.AlarmSoundViewHolder> {

    public AlarmSoundAdapter(Context context, List<AlarmSound> alarmSounds) {
        super(context, R.layout.list_item_alarm_sound, alarmSounds);
    }

    @Override
    protected void updateView(AlarmSound alarm, AlarmSoundViewHolder holder, int position) {

        holder.priority.setText(getContext().getString(R.string.alarm_sound_priority,alarm.getPriority()));
        holder.type.setImageResource(getImageRes(alarm));

        // Silent hours are shown only for a sound alarm that has the feature enabled and a start
        // time set. Every other case hides the line with GONE, so a reused row does not keep an
        // earlier alarm's text.
        if (alarm.isSound() && alarm.isSilentHoursEnabled() && alarm.getStartOff() != null) {
            holder.silentHours.setVisibility(View.VISIBLE);
            holder.silentHours.setText(getContext().getString(R.string.silent_hours,
                    CalendarUtil.getFormatTime(alarm.getStartOff()),
                    CalendarUtil.getFormatTime(alarm.getEndOff())
            ));
        } else {
            holder.silentHours.setVisibility(View.GONE);
        }
    }

    /**
     * Maps the two flags to one of four icons: neither flag gives the off icon, both give the
     * combined icon, sound alone gives the sound icon, and vibration alone falls through to the
     * vibration icon.
     */
    private int getImageRes(AlarmSound alarm) {

        if (!alarm.isSound() && !alarm.isVibration()) {
            return R.drawable.ic_alarm_off;

        } else if (alarm.isSound() && alarm.isVibration()) {
            return R.drawable.ic_alarm_sound_vibration;

        } else if (alarm.isSound()) {
            return R.drawable.ic_alarm_sound;

        } else {
            return R.drawable.ic_alarm_vibration;
        }
    }

    @Override
    protected AlarmSoundViewHolder createViewHolder(View view) {
        AlarmSoundViewHolder holder = new AlarmSoundViewHolder();
        holder.priority = view.findViewById(R.id.alarm_priority);
        holder.silentHours = view.findViewById(R.id.alarm_silent_hours);
        holder.type = view.findViewById(R.id.alarm_type);
        return holder;
    }

    public static class AlarmSoundViewHolder {
        TextView priority;
        TextView silentHours;
        ImageView type;
    }

}
