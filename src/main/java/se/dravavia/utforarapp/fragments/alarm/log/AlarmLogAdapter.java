package se.dravavia.utforarapp.fragments.alarm.log;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.data.models.AlarmLogEntry;
import se.dravavia.utforarapp.utils.CalendarUtil;

/**
 * Adapter for the alarm log list. It keeps the list it is given as is, and a null list means no
 * rows.
 */
public class AlarmLogAdapter extends RecyclerView.Adapter<AlarmLogAdapter.ViewHolder> {
    private final Context mContext;
    private List<AlarmLogEntry> mAlarmLogEntryList;

    public AlarmLogAdapter(Context context) {
        mContext = context;
    }

    @Override
    public AlarmLogAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the custom layout
        View contactView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_larm_log, parent, false);

        // Return a new holder instance
        ViewHolder viewHolder = new ViewHolder(contactView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(AlarmLogAdapter.ViewHolder holder, int position) {

        // Only reached when the list is non-null, because getItemCount reports 0 rows for a null
        // list.
        AlarmLogEntry alarmLogEntry = mAlarmLogEntryList.get(position);

        TextView answeredOrReceiveTimeTextView = holder.answeredOrReceiveTime;
        holder.name.setText(alarmLogEntry.getCareTaker());
        holder.alarmCode.setText(alarmLogEntry.getAlarmCode());

        // Holders are recycled, so VISIBLE must be set again in the else branch. Otherwise a row
        // that had no type would leave its holder hidden for the next row. A null or empty type
        // hides the view.
        if (TextUtils.isEmpty(alarmLogEntry.getAlarmType())) {
            holder.alarmType.setVisibility(View.GONE);
        } else {
            holder.alarmType.setVisibility(View.VISIBLE);
            holder.alarmType.setText(alarmLogEntry.getAlarmType());
        }

        // A handled alarm shows its response time and responder in green. An unhandled one shows
        // its received time and a red "not responded" text.
        if (alarmLogEntry.isAlarmHandled()) {
            answeredOrReceiveTimeTextView.setText(CalendarUtil.getFormattedTime(alarmLogEntry.getAlarmRespondedTime()));
            holder.respondedBy.setText(mContext.getString(R.string.assigned_to_someone_else, alarmLogEntry.getAlarmRespondedName()));
            holder.respondedBy.setTextColor(ContextCompat.getColor(mContext, R.color.button_green_color_pressed));
        } else {
            answeredOrReceiveTimeTextView.setText(CalendarUtil.getFormattedTime(alarmLogEntry.getAlarmReceivedTime()));
            holder.respondedBy.setText(mContext.getString(R.string.alam_not_responded));
            holder.respondedBy.setTextColor(ContextCompat.getColor(mContext, R.color.button_red_color_pressed));
        }

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView answeredOrReceiveTime;
        TextView name;
        TextView alarmCode;
        TextView respondedBy;
        TextView alarmType;

        public ViewHolder(View itemView) {
            super(itemView);

            answeredOrReceiveTime = itemView.findViewById(R.id.answered_time);

            name = itemView.findViewById(R.id.caretaker);
            alarmCode = itemView.findViewById(R.id.larm_code);
            respondedBy = itemView.findViewById(R.id.responded_by);
            alarmType = itemView.findViewById(R.id.larm_type);
        }
    }

    /**
     * Dropping the list makes the count 0. The notify call lets observers, such as the fragment's
     * empty-view check, react.
     */
    public void clear() {
        mAlarmLogEntryList = null;
        notifyDataSetChanged();
    }

    public void setList(List<AlarmLogEntry> alarmLogEntries) {
        mAlarmLogEntryList = alarmLogEntries;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        if (mAlarmLogEntryList != null) {
            return mAlarmLogEntryList.size();
        } else {
            return 0;
        }
    }

}
