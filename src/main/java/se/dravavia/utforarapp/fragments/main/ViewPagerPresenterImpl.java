/*
 * Feeds the ongoing-actions bar of a ViewPagerView. It watches ongoing alarms and presences, reads
 * alarm and LSS work-shift state from the DataManager, and forwards bar clicks to the Navigator.
 * takeView and detachView set the single view reference, and every update checks it for null.
 * unsubscribe disposes the subscription that subscribe stores, so subscribe has to run first.
 */
package se.dravavia.utforarapp.fragments.main;

import android.util.Pair;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

import se.dravavia.android.network.dtos.AlarmStatus;
import se.dravavia.utforarapp.data.DataManager;
import se.dravavia.utforarapp.data.realm.LssWorkShift;
import se.dravavia.utforarapp.domain.AlarmInteractor;
import se.dravavia.utforarapp.domain.PresenceInteractor;
import se.dravavia.utforarapp.managers.navigator.Navigator;
import se.dravavia.utforarapp.mvp.presenters.ViewPagerPresenter;
import se.dravavia.utforarapp.mvp.views.ViewPagerView;

import timber.log.Timber;

public class ViewPagerPresenterImpl implements ViewPagerPresenter {
    private final DataManager mDataManager;
    private final Navigator mNavigator;

    private Disposable mOngoingSubscriber;

    private final AlarmInteractor mAlarmInteractor;
    private final PresenceInteractor mPresenceInteractor;

    private ViewPagerView mView;

    @Inject
    public ViewPagerPresenterImpl(DataManager dataManager, Navigator navigator, AlarmInteractor alarmInteractor, PresenceInteractor presenceInteractor) {
        mDataManager = dataManager;
        mNavigator = navigator;
        mAlarmInteractor = alarmInteractor;
        mPresenceInteractor = presenceInteractor;
    }

    @Override
    public void takeView(ViewPagerView view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    @Override
    public void unsubscribe() {
        mOngoingSubscriber.dispose();
    }


    @Override
    public void subscribe() {
        // combineLatest emits once both sources have emitted, then again whenever either changes,
        // each time pairing the latest alarm and presence lists.
        mOngoingSubscriber = Flowable.combineLatest(
                mAlarmInteractor.getOngoingAlarms().asFlowable(),
                mPresenceInteractor.getOngoingPresences().asFlowable(),
                (alarms, presence) -> new Pair<>(alarms, presence))
                .subscribe(pair -> {
                    int availableAlarms = pair.first.size();
                    // A paused presence counts as one more, so no ongoing presences plus a paused
                    // one gives 1.
                    int availablePresence = pair.second.size() + ((mPresenceInteractor.getPausedPresence() != null) ? 1 : 0);

                    // The stream only chooses between hiding and refreshing; the displayed count
                    // comes from updateOngoing. For example, 0 alarms and 1 paused presence calls
                    // updateOngoing, which hides the bar again if the DataManager returns no
                    // Monitored or Assigned alarms.
                    if (availableAlarms <= 0 && availablePresence <= 0) {
                        if (mView != null) {
                            mView.hideOngoingAlarms();
                        }
                    } else {
                        updateOngoing();
                    }
                }, Timber::e);
    }

    @Override
    public void onDisplayOngoingActionsList() {
        mNavigator.showOngoingActionsList(false);
    }

    @Override
    public void updateOngoing() {
        // Nothing is read or shown while the DataManager reports it is not usable, so the view
        // keeps its previous state.
        if (mDataManager.isUsable()) {
            // This count of alarms returned for the Monitored and Assigned statuses, not the
            // stream's list, is what the view shows.
            int availableAlarms = mDataManager.getAlarms(AlarmStatus.Monitored, AlarmStatus.Assigned).size();
            refreshOngoingAlarms(availableAlarms);

            refreshOngoingLss();
        }
    }

    @Override
    public void onOngoingLssClick() {
        mNavigator.navigateToLssActivity();
    }

    private void refreshOngoingLss() {
        if (mDataManager.isUsable()) {
            LssWorkShift lssWorkShift = mDataManager.getOngoingLssWorkShift();
            if (mView != null) {
                // The LSS marker is shown exactly when an ongoing work shift is returned.
                mView.showOngoingLss(lssWorkShift != null);
            }
        }
    }

    private void refreshOngoingAlarms(int availableAlarms) {
        if (mView != null) {
            if (availableAlarms > 0) {
                mView.showOngoingAlarms(availableAlarms);
            } else {
                mView.hideOngoingAlarms();
            }
        }
    }
}
