/*
 * Binds drawer menu rows, each a title and an icon taken from a DrawerRowItem, into the
 * drawer_list_item layout. The two overrides supply the ViewHolderAdapter base with the view
 * lookup for a new row and the binding step for each item.
 */
package se.dravavia.utforarapp.views.drawer;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.views.adapters.ViewHolderAdapter;

public class DrawerListViewAdapter extends ViewHolderAdapter<DrawerRowItem, DrawerListViewAdapter.ViewHolder> {
    public DrawerListViewAdapter(Context context, List<DrawerRowItem> drawerItems) {
        super(context, R.layout.drawer_list_item, drawerItems);
    }

    @Override
    protected void updateView(DrawerRowItem item, DrawerListViewAdapter.ViewHolder viewHolder, int position) {
        // Both values are applied on every bind, so a recycled row never keeps the previous item's
        // title or icon.
        viewHolder.title.setText(item.getTitle());
        viewHolder.image.setImageResource(item.getImageId());
    }

    @Override
    protected ViewHolder createViewHolder(View row) {
        ViewHolder viewHolder = new ViewHolder();
        // Looks up the title and icon once per inflated row; updateView reuses these references.
        viewHolder.title = (TextView) row.findViewById(R.id.title);
        viewHolder.image = (ImageView) row.findViewById(R.id.icon);

        return viewHolder;
    }

    /**
     * The ViewHolder is used to keep references to the views that are re-used so they don't get
     * inflated on every call to getView.
     */
    public static class ViewHolder {
        TextView title;
        ImageView image;
    }
}
