/*
 * Reads presence history from DataManager and pushes it to the view as soon as the view is
 * attached. subscribe and unsubscribe do nothing, so takeView is the only point where data is
 * read.
 */
package se.dravavia.utforarapp.fragments.presence;

import javax.inject.Inject;

import se.dravavia.utforarapp.data.DataManager;
import se.dravavia.utforarapp.mvp.presenters.PresenceHistoryPresenter;
import se.dravavia.utforarapp.mvp.views.PresenceHistoryView;

public class PresenceHistoryPresenterImpl implements PresenceHistoryPresenter {

  private PresenceHistoryView mView;

  private DataManager mDataManager;

  @Inject
  public PresenceHistoryPresenterImpl(DataManager dataManager) {
    this.mDataManager = dataManager;
  }

  @Override
  public void takeView(PresenceHistoryView view) {
    mView = view;
    // The history is fetched from DataManager on every attach; this presenter keeps no copy of it.
    mView.showItems(mDataManager.getPresenceHistory());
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
