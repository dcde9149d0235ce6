/*
 * Declares the presenter calls for a PersonListView: Person clicks, a grouped-visit click,
 * refresh, and filtering by a LockFilterListItem.LockFilter value.
 */
package se.dravavia.utforarapp.mvp.presenters;

import se.dravavia.utforarapp.data.models.Person;
import se.dravavia.utforarapp.mvp.views.PersonListView;
import se.dravavia.utforarapp.views.models.LockFilterListItem;

public interface PersonListPresenter extends Presenter<PersonListView> {
    void onPersonClick(Person person);

    void onFilterSelection(LockFilterListItem.LockFilter filter);

    void onGroupedVisitClick();
    void onRefreshRequested();
}
