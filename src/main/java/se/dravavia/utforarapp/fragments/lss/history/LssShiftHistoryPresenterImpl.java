/*
 * Loads the finished LSS shifts from the data manager and hands them to the view as soon as the
 * view is attached. A picked shift is opened by passing only its id to the navigator. subscribe
 * and unsubscribe do nothing, so the list is not reloaded while the view stays attached.
 */
package se.dravavia.utforarapp.fragments.lss.history;

import javax.inject.Inject;

import se.dravavia.utforarapp.data.DataManager;
import se.dravavia.utforarapp.data.realm.LssWorkShift;
import se.dravavia.utforarapp.managers.navigator.Navigator;
import se.dravavia.utforarapp.mvp.presenters.LssShiftHistoryPresenter;
import se.dravavia.utforarapp.mvp.views.LssShiftHistoryView;

/**
 * The finished LSS work shifts, latest first. A picked shift opens read-only in the shift screen.
 */
public class LssShiftHistoryPresenterImpl implements LssShiftHistoryPresenter {

    private final DataManager mDataManager;
    private final Navigator mNavigator;

    private LssShiftHistoryView mView;

    @Inject
    public LssShiftHistoryPresenterImpl(DataManager dataManager, Navigator navigator) {
        mDataManager = dataManager;
        mNavigator = navigator;
    }

    @Override
    public void takeView(LssShiftHistoryView view) {
        mView = view;
        // The list is read once for each takeView, so a view attached again gets a fresh read.
        mView.showItems(mDataManager.getLssShiftHistory());
    }

    @Override
    public void showLssShift(LssWorkShift lssWorkShift) {
        // Only the shift's id goes to the navigator, not the shift object.
        mNavigator.navigateToOngoingLss(lssWorkShift.getId(), false);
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
