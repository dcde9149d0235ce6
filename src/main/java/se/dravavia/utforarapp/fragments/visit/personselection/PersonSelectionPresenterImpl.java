/*
 * Lets the user choose the persons of a visit. takeView must come before init, because init loads
 * the visit by id and immediately shows the department's persons, the visit's current persons and
 * the inactive ones in the view. onSaveClick stores the chosen list on the visit loaded by init
 * and goes back, and cancel only goes back.
 */
package se.dravavia.utforarapp.fragments.visit.personselection;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import se.dravavia.utforarapp.data.DataManager;
import se.dravavia.utforarapp.data.models.Person;
import se.dravavia.utforarapp.data.models.Visit;
import se.dravavia.utforarapp.managers.navigator.Navigator;
import se.dravavia.utforarapp.mvp.presenters.PersonSelectionPresenter;
import se.dravavia.utforarapp.mvp.views.PersonSelectionView;

import timber.log.Timber;

/**
 * Picks the persons of a (grouped) visit among the department's persons. Saving replaces the
 * visit's persons with the chosen ones.
 */
public class PersonSelectionPresenterImpl implements PersonSelectionPresenter {

    private final DataManager mDataManager;
    private final Navigator mNavigator;

    private PersonSelectionView mView;
    /**
     * Set by init and used by onSaveClick, so saving needs init to have found the visit.
     */
    private Visit mVisit;

    @Inject
    public PersonSelectionPresenterImpl(DataManager dataManager, Navigator navigator) {
        mDataManager = dataManager;
        mNavigator = navigator;
    }

    @Override
    public void init(String visitId) {
        mVisit = mDataManager.getVisit(visitId);
        if (mVisit == null) {
            Timber.w("No visit %s to select persons for", visitId);
            // An unknown visit id leaves the screen at once, before the view is given anything to
            // show.
            mNavigator.goBack();
            return;
        }
        // The view keeps its own selection list, so it gets a copy of the visit's persons.
        mView.showPersons(mDataManager.getPersonList(), new ArrayList<>(mVisit.getPersons()), mDataManager.getInactives());
    }

    @Override
    public void onSaveClick(List<Person> persons) {
        // The chosen persons are copied into a new list before saving, so later changes to the
        // view's list don't reach the saved one.
        mDataManager.saveVisitPersons(mVisit, new ArrayList<>(persons));
        mNavigator.goBack();
    }

    @Override
    public void onCancelClick() {
        // Cancelling saves nothing; the visit keeps the persons it had.
        mNavigator.goBack();
    }

    @Override
    public void takeView(PersonSelectionView view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unsubscribe() {
    }
}
