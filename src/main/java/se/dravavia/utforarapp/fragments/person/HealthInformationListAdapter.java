/*
 * Shows health-information entries as rows of a name and a value. The constructor hands the row
 * layout and the item list to ViewHolderAdapter. createViewHolder looks up the two text views of a
 * row once and keeps them in a ViewHolder, and updateView then writes one item's name and value
 * into those kept views.
 */
package se.dravavia.utforarapp.fragments.person;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.views.adapters.ViewHolderAdapter;
import se.dravavia.utforarapp.views.models.HealthInformationListItem;

public class HealthInformationListAdapter extends ViewHolderAdapter<HealthInformationListItem, HealthInformationListAdapter.ViewHolder> {
    public HealthInformationListAdapter(Context context, List<HealthInformationListItem> keyWordListItems) {
        super(context, R.layout.list_item_healtinformation, keyWordListItems);
    }

    @Override
    protected void updateView(HealthInformationListItem healthInformationKeyWord, ViewHolder holder, int position) {
        holder.title.setText(healthInformationKeyWord.getName());
        holder.value.setText(healthInformationKeyWord.getValue());
    }

    @Override
    protected ViewHolder createViewHolder(View parentView) {
        ViewHolder holder = new ViewHolder();
        holder.title = parentView.findViewById(R.id.key_word_title);
        holder.value = parentView.findViewById(R.id.key_word_value);
        return holder;
    }

    /**
     * Holds the looked-up title and value views, so updateView only sets text and does no view
     * lookup of its own.
     */
    public class ViewHolder {
        TextView title;
        TextView value;
    }
}
