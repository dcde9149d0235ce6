/*
 * Shows persons from a Realm result and a plain List, with a third List holding those already
 * selected.
 */
package se.dravavia.utforarapp.mvp.views;

import io.realm.RealmResults;

import java.util.List;

import se.dravavia.utforarapp.data.models.Person;

public interface PersonSelectionView extends View
{
	void showPersons(RealmResults<Person> realmResults, List<Person> persons, List<Person> selected);
}
