/*
 * Shows the person list with refresh and loading states, a lock filter, a joint-visit entry, and a
 * critical warning that can be shown or hidden.
 */
package se.dravavia.utforarapp.mvp.views;

import io.realm.RealmResults;

import java.util.List;

import se.dravavia.utforarapp.data.models.Person;
import se.dravavia.utforarapp.views.models.LockFilterListItem;

public interface PersonListView extends View
{
	void showRefreshSuccess();
	void showRefreshFailed();
	void showFailedFetchingDepartmentData();
	void hideRefresh();
	void hideLoading();
	void showLoading();
	void update();
	/**
	 * Besides the Realm result and the plain List, a flag says whether all departments are shown.
	 */
	void showPersons(RealmResults<Person> realmResults, List<Person> persons, boolean showAllDepartments);
	void showLockFilter(List<LockFilterListItem> lockFilterListItems);

	void showJointVisit();

	void showCriticalWarning();

	void hideCriticalWarning();
}
