/*
 * Declares the presenter calls for a PersonSelectionView, set up with a group string; save
 * receives the chosen Person list, and cancel takes no arguments.
 */
package se.dravavia.utforarapp.mvp.presenters;

import java.util.List;

import se.dravavia.utforarapp.data.models.Person;
import se.dravavia.utforarapp.mvp.views.PersonSelectionView;

public interface PersonSelectionPresenter extends Presenter<PersonSelectionView> {
    void init(String group);

    void onSaveClick(List<Person> people);

    void onCancelClick();
}
