/*
 * Shows a list of ReasonListItem rows using the list_item_reason layout, with each row displaying
 * the item's Name and a check mark mirroring isChecked().
 */
package se.dravavia.utforarapp.fragments.alarm;

import android.content.Context;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import java.util.List;

import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.views.adapters.ViewHolderAdapter;
import se.dravavia.utforarapp.views.models.ReasonListItem;

public class AlarmReasonAdapter extends ViewHolderAdapter<ReasonListItem, AlarmReasonAdapter.ViewHolder> {

    public AlarmReasonAdapter(Context context, List<ReasonListItem> objects) {
        super(context, R.layout.list_item_reason, objects);
    }

    @Override
    protected ViewHolder createViewHolder(View v) {
        ViewHolder holder = new ViewHolder();
        holder.name = (TextView) v.findViewById(R.id.reason_list_text);
        holder.checked = (CheckedTextView) v.findViewById(R.id.reason_dialog_check);
        return holder;
    }

    @Override
    protected void updateView(ReasonListItem item, ViewHolder holder, int position) {
        holder.name.setText(item.Name);
        holder.checked.setChecked(item.isChecked());
    }

    /**
     * Holds the cached row views; its fields are package-private so only this package touches
     * them.
     */
    public static class ViewHolder {
        TextView name;
        CheckedTextView checked;
    }
}
