/*
 * Binds LockHistory records to list rows. Each row shows a person's name or else the location,
 * plus a description, date, time and a result line. The result line is built by filling the
 * event's text template with a succeeded or failed word. Failed entries also get an error line,
 * found by looking up the device result code first and, only when that is unknown, the app's own
 * fail code from LockActionFailCode.
 */
package se.dravavia.utforarapp.fragments.lock.history;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.data.models.LockHistory;
import se.dravavia.utforarapp.managers.lock.LockActionFailCode;
import se.dravavia.utforarapp.utils.CalendarUtil;
import se.dravavia.utforarapp.utils.StringUtil;
import se.dravavia.utforarapp.views.adapters.ViewHolderAdapter;

public class LockHistoryAdapter extends ViewHolderAdapter<LockHistory, LockHistoryAdapter.ViewHolder> {
    private Context mContext;

    public LockHistoryAdapter(Context context) {
        super(context, R.layout.list_item_lock_history);
        mContext = context;
    }

    /**
     * Sets the views for the provided view holder to the data provided in the history item.
     * Sets time, date & formats success or failure message received from locking
     *
     * @param history item
     * @param viewHolder instance
     * @param position in list
     */
    @Override
    protected void updateView(LockHistory history, ViewHolder viewHolder, int position) {

        // A linked person wins over the location. The location falls back to a placeholder when it
        // is null or empty.
        if (history.getPerson() != null) {
            viewHolder.title.setText(history.getPerson().getName());
        } else {
            viewHolder.title.setText(TextUtils.isEmpty(history.getLocation()) ? mContext.getString(R.string.location_missing) : history.getLocation());
        }

        String historyInfo = StringUtil.capitalize(history.getLockDesc());
        viewHolder.info.setText(historyInfo);
        viewHolder.date.setText(CalendarUtil.getDayAndMonthString(history.getDate()));
        viewHolder.time.setText(CalendarUtil.getFormatTime(history.getDate()));

        // The event text is used as a format template. An unknown event code gives an empty
        // template, so the result line stays empty whatever the outcome.
        String result = lockEventString(history.getEvent());

        // Only a result of 0 counts as success. Every other value, including negatives, is shown
        // as a failure in the warning color.
        if (history.getResult() == 0) {
            result = String.format(result, mContext.getString(R.string.lock_op_succeeded));
            //revert color & visibility in case of view being reused
            viewHolder.result.setTextColor(ContextCompat.getColor(getContext(), R.color.text_default));
            viewHolder.errorCode.setVisibility(View.GONE);
        } else {
            int stringResId = getErrorCodeStringId(history);
            result = String.format(result, mContext.getString(R.string.lock_op_failed));
            // setText takes the string resource ID here, not text.
            viewHolder.errorCode.setText(stringResId);
            viewHolder.errorCode.setVisibility(View.VISIBLE);
            viewHolder.result.setTextColor(ContextCompat.getColor(getContext(), R.color.text_warning));
        }
        viewHolder.result.setText(result);

    }

    /**
     * Map status code coming from locking device to resource ID.
     */
    private int getErrorCodeStringId(LockHistory lockHistory) {
        int stringResId = getLockResultStringId(lockHistory);

        // If no stringResId was found from getLockResultStringId
        // the error that occurred was generated within the app
        if (stringResId == -1) {
            // The stored fail code is used as an ordinal: a value of n picks the constant declared
            // at position n, counting from 0. A value outside the enum's range throws
            // ArrayIndexOutOfBoundsException.
            LockActionFailCode lockActionFailCode = LockActionFailCode.values()[lockHistory.getLockActionFailCode()];
            stringResId = getLockActionFailCodeStringId(lockActionFailCode);
        }

        return stringResId;
    }

    /**
     * Only four constants have their own message; any other constant shows the generic
     * unknown-status text.
     */
    private int getLockActionFailCodeStringId(LockActionFailCode lockActionFailCode) {
        switch (lockActionFailCode) {
            case CONNECTION_FAILED:
                return R.string.lock_action_status_code_connection_failed;
            case TIMED_OUT:
                return R.string.lock_action_status_code_timed_out;
            case INVALID_KEYS:
                return R.string.lock_action_status_code_invalid_keys;
            case EXPIRED_KEYS:
                return R.string.lock_action_status_code_expired_keys;
            default:
                return R.string.lock_action_status_code_unknown;
        }
    }

    /**
     * Map status code coming from locking device to resource ID.
     */
    private int getLockResultStringId(LockHistory lockHistory) {
        // Device codes 1 to 12 each map to a message; for example, code 4 gives the lost-pressure
        // text. Codes 0, negatives and anything above 12 return -1, which is not a valid resource
        // ID and tells the caller to fall back to the app fail code.
        switch (lockHistory.getLockResultCode()) {
            case 1:
                return R.string.lock_message_app_locking_status_engage_failed;
            case 2:
                return R.string.lock_message_app_locking_status_disengage_failed;
            case 3:
                return R.string.lock_message_app_locking_status_execute_failed;
            case 4:
                return R.string.lock_message_app_locking_status_lost_pressure;
            case 5:
                return R.string.lock_message_app_locking_status_bad_request;
            case 6:
                return R.string.lock_message_app_locking_status_battery_dead;
            case 7:
                return R.string.lock_message_app_locking_status_missing_cog;
            case 8:
                return R.string.lock_message_app_locking_status_secure_lock_failed;
            case 9:
                return R.string.lock_message_app_locking_status_calibration_failed;
            case 10:
                return R.string.lock_message_app_locking_status_info_lock_open;
            case 11:
                return R.string.lock_message_app_locking_status_door_open;
            case 12:
                return R.string.lock_message_app_locking_status_invalid_parameters;
            default:
                // No stringResId found for this errorCode
                // (the code might be generated within the app)
                return -1;
        }
    }

    /**
     * Event 0 is unlock, 1 is lock and 2 is battery change. Other codes give an empty string
     * rather than throwing.
     */
    private String lockEventString(short eventCode) {
        switch (eventCode) {
            case 0:
                return mContext.getString(R.string.lock_event_unlock);
            case 1:
                return mContext.getString(R.string.lock_event_lock);
            case 2:
                return mContext.getString(R.string.lock_event_batt_change);
        }

        return "";
    }

    @Override
    protected ViewHolder createViewHolder(View view) {
        // Collects the row's six text views into a holder, so updateView can set them without
        // searching the layout again.
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.title = (TextView) view.findViewById(R.id.name);
        viewHolder.result = (TextView) view.findViewById(R.id.lock_result);
        viewHolder.errorCode = (TextView) view.findViewById(R.id.error_code);
        viewHolder.date = (TextView) view.findViewById(R.id.date);
        viewHolder.time = (TextView) view.findViewById(R.id.time);
        viewHolder.info = (TextView) view.findViewById(R.id.lock_type);
        return viewHolder;
    }

    /**
     * Plain holder for one row's views. Its fields are package-private and are filled only by
     * createViewHolder.
     */
    public static class ViewHolder {
        TextView title;
        TextView info;
        TextView date;
        TextView time;
        TextView result;
        TextView errorCode;
    }
}
