/*
 * Base presenter for person screens: it holds the current person and an attached PersonView, and
 * turns clicks into Navigator calls using the person's ID. personInit needs an attached view.
 * onKeychainClicked uses mPerson without a null check, so it relies on personInit having run,
 * while onPersonInfoClick ignores clicks until a person is set.
 */
package se.dravavia.utforarapp.fragments.base;

import se.dravavia.utforarapp.data.DataManager;
import se.dravavia.utforarapp.data.models.Department;
import se.dravavia.utforarapp.data.models.Person;
import se.dravavia.utforarapp.managers.navigator.Navigator;
import se.dravavia.utforarapp.mvp.presenters.PersonPresenter;
import se.dravavia.utforarapp.mvp.views.PersonView;

/**
 * {@link PersonPresenter} base.
 */
public abstract class PersonPresenterImpl<T extends PersonView> implements PersonPresenter<T> {
    public final Navigator mNavigator;
    protected final DataManager mDataManager;

    protected Person mPerson;
    protected T mView;

    protected PersonPresenterImpl(Navigator navigator, DataManager dataManager) {
        mNavigator = navigator;
        mDataManager = dataManager;
    }

    @Override
    public void onKeychainClicked() {
        mNavigator.showKeychainDialog(mPerson.getID());
    }

    @Override
    public void onPersonInfoClick() {
        if (mPerson != null) {
            mNavigator.navigateToPersonInfo(mPerson.getID());
        }
    }

    @Override
    public void takeView(T view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    protected void personInit(Person person) {
        mPerson = person;
        mView.showPersonName(person.getName(), isInactive());

        // The keychain is offered only when the data manager returns at least one lock for this
        // person.
        if (mDataManager.getLocksWithTBDN(mPerson).size() > 0) {
            mView.showKeychain();
        }
    }

    protected final boolean isInactiveInDepartment(Department dept) {
        // A null department counts as active. Otherwise contains on the department's inactive list
        // decides.
        return dept != null && dept.getInactives().contains(mPerson);
    }

    protected boolean isInactive() {
        Department dept = mDataManager.getCurrentDepartment();
        return isInactiveInDepartment(dept);
    }
}
