/*
 * Shows presence history in rows inflated from list_item_presence_history, with one Presence per
 * row. createViewHolder finds the time and presence text views, and updateView fills them with the
 * presence text and its formatted time.
 */
package se.dravavia.utforarapp.fragments.presence;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.data.models.Presence;
import se.dravavia.utforarapp.utils.CalendarUtil;
import se.dravavia.utforarapp.views.adapters.ViewHolderAdapter;

@SuppressWarnings("PackageVisibleField")
public class PresenceHistoryAdapter extends ViewHolderAdapter<Presence, PresenceHistoryAdapter.ViewHolder> {

    @SuppressWarnings("PackageVisibleField")
    public static class ViewHolder {
        TextView time;
        TextView name;
    }

    @Override
    protected void updateView(Presence presence, ViewHolder holder, int position) {

        // Every space in the formatted time becomes a line break; for example "A B" shows A above
        // B, and a value with two spaces would take three lines.
        String time = CalendarUtil.getFormattedTime(presence.getPresenceTime()).replace(" ", "\n"); //Make the string go to two rows

        holder.name.setText(presence.getPresence());
        holder.time.setText(time);
    }

    @Override
    protected ViewHolder createViewHolder(View v) {
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.time = (TextView) v.findViewById(R.id.time);
        viewHolder.name = (TextView) v.findViewById(R.id.presence);
        return viewHolder;
    }

    /**
     * The base class is given the context and row layout; this adapter keeps no other state.
     */
    public PresenceHistoryAdapter(Context context) {
        super(context, R.layout.list_item_presence_history);
    }
}
