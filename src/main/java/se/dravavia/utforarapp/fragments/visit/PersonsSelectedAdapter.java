/*
 * List adapter for selected persons that reuses the person list adapter with three false options
 * and swaps in its own row icon.
 */
package se.dravavia.utforarapp.fragments.visit;

import android.content.Context;

import io.realm.RealmResults;

import java.util.List;

import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.data.models.Person;
import se.dravavia.utforarapp.views.adapters.PersonListAdapter;

public class PersonsSelectedAdapter extends PersonListAdapter{
    public PersonsSelectedAdapter(final Context context,
                                  final RealmResults<Person> objects,
                                  final List<Person> inactives) {
        super(context, objects, inactives, false, false, false);
    }

    @Override
    protected int getIconResource() {
        // Every row shows this info icon instead of the base adapter's default.
        return R.drawable.ic_list_info_light_alt;
    }
}
