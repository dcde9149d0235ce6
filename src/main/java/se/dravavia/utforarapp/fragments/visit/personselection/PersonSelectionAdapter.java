/*
 * Shows the selectable persons as a list and marks those in the shared selected list with a check
 * icon. The selected list is held by reference, so changes the caller makes to it appear on the
 * next refresh of the row views.
 */
package se.dravavia.utforarapp.fragments.visit.personselection;

import android.app.Activity;
import android.view.View;

import io.realm.RealmResults;

import java.util.List;

import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.data.models.Person;
import se.dravavia.utforarapp.views.adapters.PersonListAdapter;

public class PersonSelectionAdapter extends PersonListAdapter {

    private List<Person> mSelectedPersons;

    public PersonSelectionAdapter(Activity activity, RealmResults<Person> persons, List<Person> selectedPersons, List<Person> inactives, boolean camera) {
        super(activity, persons, inactives, true, true, camera);
        mSelectedPersons = selectedPersons;
    }

    @Override
    protected void updateView(Person item, ViewHolder viewHolder, int position) {
        super.updateView(item, viewHolder, position);
        // The icon is hidden with INVISIBLE rather than GONE, so checked and unchecked rows keep
        // the same layout. It is set in both branches because row views are reused.
        if (mSelectedPersons.contains(item)) {
            viewHolder.icon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.icon.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected int getIconResource() {
        return R.drawable.ic_list_check;
    }
}
