package se.dravavia.utforarapp.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * ArrayAdapter that inflates each row once and keeps a holder from createViewHolder in the view
 * tag. getView is final, so subclasses only bind data in updateView.
 */
public abstract class ViewHolderAdapter<T, Y> extends ArrayAdapter<T> {
    private int mLayoutResource;

    public ViewHolderAdapter(Context context, int layoutResource, List<T> objects) {
        super(context, layoutResource, objects);
        mLayoutResource = layoutResource;
    }

    public ViewHolderAdapter(Context context, int layoutResource) {
        super(context, layoutResource);
        mLayoutResource = layoutResource;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            // ListView only passes back a convertView of the same view type, so a recycled view
            // always has the matching layout.
            int viewType = getItemViewType(position);
            convertView = inflater.inflate(getLayoutResourceForViewType(viewType), parent, false);
            convertView.setTag(createViewHolder(convertView));
        }

        T t = getItem(position);
        // This unchecked cast holds because the tag is set from createViewHolder whenever this
        // method inflates a view.
        Y viewHolder = (Y) convertView.getTag();
        updateView(t, viewHolder, position);

        return convertView;
    }

    /**
     * Get the layout resource used for this view type.
     * @param viewType the view type, i.e. result of {@code getItemViewType}
     * @return the layout resource associated with this view type.
     * @see android.widget.BaseAdapter#getItemViewType(int)
     */
    protected int getLayoutResourceForViewType(int viewType) {
        return mLayoutResource;
    }

    /**
     * Update the view with data from the corresponding object.
     */
    protected abstract void updateView(T object, Y viewHolder, int position);

    /**
     * Create the view holder needed for the adapter.
     * @param view the inflated view
     * @return the ViewHolder
     */
    protected abstract Y createViewHolder(View view);
}
