/*
 * Adapts the shared person list adapter for this screen: the first superclass flag is always true,
 * the one-flag constructor always shows locks, and each row gets a right-arrow icon.
 */
package se.dravavia.utforarapp.fragments.main.personlist;

import android.content.Context;

import se.dravavia.utforarapp.R;

public class PersonListAdapter extends se.dravavia.utforarapp.views.adapters.PersonListAdapter {


    public PersonListAdapter(Context context, boolean showCamera) {
        super(context, true, true, showCamera);
    }

    public PersonListAdapter(Context context, boolean showLocks, boolean showCamera) {
        super(context, true, showLocks, showCamera);
    }

    @Override
    protected int getIconResource() {
        return R.drawable.ic_list_arrow_right;
    }
}
