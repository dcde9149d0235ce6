/*
 * Renders the lock-filter choices as list rows, each built from a LockFilterListItem's label,
 * optional icon resource and optional count. The constructor hands the row layout and item list to
 * ViewHolderAdapter. createViewHolder looks up the three row views once, and updateView fills them
 * for each item, using -1 as the marker for "no icon" or "no count".
 */
package se.dravavia.utforarapp.fragments.main.personlist;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.views.adapters.ViewHolderAdapter;
import se.dravavia.utforarapp.views.models.LockFilterListItem;

public class LockFilterAdapter extends ViewHolderAdapter<LockFilterListItem, LockFilterAdapter.ViewHolder> {

    public LockFilterAdapter(Context context, List<LockFilterListItem> persons) {
        super(context, R.layout.list_item_filter_lock, persons);
    }

    @Override
    protected void updateView(LockFilterListItem item, ViewHolder holder, int position) {
        holder.text.setText(item.Text);
        // Both branches set visibility explicitly, so a reused row showing a previous item's icon
        // is reset. INVISIBLE rather than GONE keeps the icon's space, so a row without an icon
        // keeps the same layout.
        if (item.Drawable == -1) {
            holder.icon.setVisibility(View.INVISIBLE);
        } else {
            holder.icon.setImageResource(item.Drawable);
            holder.icon.setVisibility(View.VISIBLE);
        }

        if (item.Count == -1) {
            holder.count.setVisibility(View.INVISIBLE);
        } else {
            // Formatted with the default locale, so a Count of 12 shows as "12".
            holder.count.setText(String.format("%d", item.Count));
            holder.count.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected ViewHolder createViewHolder(View view) {
        ViewHolder holder = new ViewHolder();
        holder.text = view.findViewById(R.id.text);
        holder.icon = view.findViewById(R.id.icon);
        holder.count = view.findViewById(R.id.count);
        return holder;
    }


    public class ViewHolder {
        public TextView text;
        public ImageView icon;
        public TextView count;
    }
}
