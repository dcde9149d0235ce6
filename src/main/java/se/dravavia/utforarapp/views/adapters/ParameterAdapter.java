/*
 * Shows Parameter items as a list with one line of text per row, on top of the shared view-holder
 * adapter. Each holder looks up its text view once when the row is inflated, and updateView only
 * fills in the item's text.
 */
package se.dravavia.utforarapp.views.adapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.data.models.Parameter;

public class ParameterAdapter extends ViewHolderAdapter<Parameter, ParameterAdapter.ViewHolder> {

    public ParameterAdapter(Context context, List<Parameter> objects) {
        super(context, R.layout.list_item_tesitem, objects);
    }

    @Override
    protected void updateView(Parameter item, ViewHolder viewHolder, int position) {
        viewHolder.text.setText(item.getText());
    }

    @Override
    protected ViewHolder createViewHolder(View view) {
        ViewHolder h = new ViewHolder();
        h.text = (TextView) view.findViewById(R.id.text);
        return h;
    }


    /**
     * A non-static inner class, so each holder also keeps a reference to its enclosing adapter.
     */
    public class ViewHolder {
        TextView text;

    }
}
