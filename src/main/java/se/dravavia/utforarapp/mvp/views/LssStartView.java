/*
 * Shows the starting list of persons, refresh and loading states, an ongoing-notification toggle,
 * and warnings when a tag or person does not match.
 */
package se.dravavia.utforarapp.mvp.views;

import io.realm.RealmResults;

import java.util.List;

import se.dravavia.utforarapp.data.models.Person;

public interface LssStartView extends View
{
	void showRefreshSuccess();
	void showRefreshFailed();
	void hideRefresh();
	void showFailedFetchingDepartmentData();
	void hideLoading();
	void showLoading();
	void showOngoingNotification(boolean show);
	/**
	 * Takes both a Realm query result and a plain List of persons.
	 */
	void showPersons(RealmResults<Person> realmResults, List<Person> persons);
	void nfcTagNotFound();
	void warningNotSamePerson();
	void warningNotSamePersonRFID();
}
