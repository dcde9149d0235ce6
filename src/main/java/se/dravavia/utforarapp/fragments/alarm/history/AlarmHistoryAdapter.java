/*
 * Binds Alarm objects into rows of the list_item_alarm_history layout for both the history list
 * and the busy alarm list. The ViewHolderAdapter base calls createViewHolder to look up a row's
 * child views once, then updateView to fill them for each item. The ViewHolder fields are the only
 * state passed between those two steps.
 */
package se.dravavia.utforarapp.fragments.alarm.history;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import se.dravavia.android.network.dtos.AlarmStatus;
import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.data.models.Alarm;
import se.dravavia.utforarapp.utils.CalendarUtil;
import se.dravavia.utforarapp.views.adapters.ViewHolderAdapter;

/**
 * Adapter used to show Alarm history/busy alarm.
 */
public class AlarmHistoryAdapter extends ViewHolderAdapter<Alarm, AlarmHistoryAdapter.ViewHolder> {

    public AlarmHistoryAdapter(Context context) {
        super(context, R.layout.list_item_alarm_history);
    }

    @Override
    protected void updateView(Alarm alarm, ViewHolder holder, int position) {
        // Spaces in the formatted acknowledgement time become line breaks, so a time with one
        // space between its parts shows on two lines. A value with no space stays on one line.
        String time = CalendarUtil.getFormattedTime(alarm.getTimeAcknowledged()).replace(" ", "\n");
        holder.time.setText(time);
        holder.title.setText(alarm.getTypeDescription());

        // When getPersonNameOrCode returns the same string as the code, no person name is shown
        // and the subtitle is just "(code)". Otherwise it reads "name (code)". equals is called on
        // the returned value, so it must not be null here.
        if (alarm.getPersonNameOrCode().equals(alarm.getCode())) {
            holder.subtitle.setText(String.format("(%s)", alarm.getCode()));
        } else {
            holder.subtitle.setText(String.format("%s (%s)", alarm.getPersonName(), alarm.getCode()));
        }

        // The info icon is hidden when either the status is Rejected or the isRejected flag is
        // set, and shown otherwise. Both branches set visibility because a reused row may still
        // carry the previous alarm's setting.
        if (alarm.getStatus().equals(AlarmStatus.Rejected) || alarm.isRejected()) {
            holder.infoImage.setVisibility(View.GONE);
        } else {
            holder.infoImage.setVisibility(View.VISIBLE);
        }

        // Only CompletedByTimeout shows a text in the status view; other statuses clear it.
        if (alarm.getStatus().equals(AlarmStatus.CompletedByTimeout)) {
            holder.status.setText(R.string.alarm_completed_by_timeout);
        } else {
            holder.status.setText("");
        }
    }

    @Override
    protected ViewHolder createViewHolder(View convertView) {
        // Each child view is looked up once per inflated row, so updateView can use the cached
        // references without calling findViewById again.
        ViewHolder holder = new ViewHolder();
        holder.time = (TextView) convertView.findViewById(R.id.time);
        holder.title = (TextView) convertView.findViewById(R.id.alarm_type);
        holder.subtitle = (TextView) convertView.findViewById(R.id.name);
        holder.status = (TextView) convertView.findViewById(R.id.alarm_status);
        holder.infoImage = (ImageView) convertView.findViewById(R.id.info);
        return holder;
    }

    /**
     * Per-row cache of the five views that updateView fills.
     */
    public static class ViewHolder {
        TextView time;
        TextView title;
        TextView subtitle;
        TextView status;
        ImageView infoImage;
    }
}
