/*
 * Lists a person's relatives in rows inflated from list_item_person_info_relatives. The
 * ViewHolderAdapter base calls createViewHolder to look up a row's views, and updateView to fill
 * them for each RelativeListItem. Tapping a row is forwarded to the CallButtonClickListener given
 * to the constructor.
 */
package se.dravavia.utforarapp.fragments.person;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.views.adapters.ViewHolderAdapter;
import se.dravavia.utforarapp.views.models.RelativeListItem;

@SuppressWarnings("PackageVisibleField")
public class RelativeListAdapter extends ViewHolderAdapter<RelativeListItem, RelativeListAdapter.ViewHolder> {

    private CallButtonClickListener mListener;

    @Override
    protected void updateView(final RelativeListItem relative, ViewHolder holder, int position) {
        // The relative's name goes into the subtitle view and the relation kind into the title
        // view.
        holder.subtitle.setText(relative.name);
        holder.title.setText(relative.kind);
        // INVISIBLE rather than GONE keeps the call button's space, so rows keep the same layout
        // whether or not the relative has a number.
        if (relative.hasAnyNumber()) {
            holder.callButton.setVisibility(View.VISIBLE);
        } else {
            holder.callButton.setVisibility(View.INVISIBLE);
        }
        // The handler is set on the row wrapper rather than on the call button. A rebound row gets
        // a new lambda bound to its current relative, replacing the old one.
        holder.listItem.setOnClickListener(v -> mListener.onCallClick(relative));
    }

    @Override
    protected ViewHolder createViewHolder(View v) {
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.listItem = v.findViewById(R.id.item_wrapper);
        viewHolder.subtitle = (TextView) v.findViewById(R.id.subtitle);
        viewHolder.title = (TextView) v.findViewById(R.id.title);
        viewHolder.callButton = v.findViewById(R.id.call_button);
        return viewHolder;
    }

    public class ViewHolder {
        @SuppressWarnings("PackageVisibleField")
        View listItem;
        @SuppressWarnings("PackageVisibleField")
        TextView subtitle;
        @SuppressWarnings("PackageVisibleField")
        TextView title;
        @SuppressWarnings("PackageVisibleField")
        View callButton;
    }

    /**
     * The listener must not be null, because the row click handler calls it directly.
     */
    public RelativeListAdapter(Context context, CallButtonClickListener callListener) {
        super(context, R.layout.list_item_person_info_relatives);
        this.mListener = callListener;
    }

    public interface CallButtonClickListener {
        void onCallClick(RelativeListItem relativeListItem);
    }
}
