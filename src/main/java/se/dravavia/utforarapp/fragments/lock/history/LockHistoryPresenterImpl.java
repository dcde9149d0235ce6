/*
 * Loads the lock history from DataManager when subscribed and hands each emitted list to the
 * attached view on the main thread, logging errors with Timber. takeView must come before the
 * first emission, and subscribe before unsubscribe.
 */
package se.dravavia.utforarapp.fragments.lock.history;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

import se.dravavia.utforarapp.data.DataManager;
import se.dravavia.utforarapp.mvp.presenters.LockHistoryPresenter;
import se.dravavia.utforarapp.mvp.views.LockHistoryView;

import timber.log.Timber;

public class LockHistoryPresenterImpl implements LockHistoryPresenter {

    private Disposable mSubscriber;
    private DataManager mDataManager;
    private LockHistoryView mView;

    @Inject
    public LockHistoryPresenterImpl(DataManager dataManager) {
        this.mDataManager = dataManager;
    }

    @Override
    public void takeView(LockHistoryView view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    @Override
    public void unsubscribe() {
        // Throws a NullPointerException if subscribe has not been called, because mSubscriber is
        // only set there.
        mSubscriber.dispose();
    }

    @Override
    public void subscribe() {

        mSubscriber = mDataManager.getLockHistory()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(lockHistories -> mView.showItems(lockHistories), Timber::e);
    }
}
