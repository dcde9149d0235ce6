/*
 * Drives WorkShiftView from WorkShiftInteractor. subscribe pushes each emitted list of shifts to
 * the view and starts a one-minute timer, and both go through updateState, which reads the ongoing
 * shift and sets the buttons and the running time from it. The view is held between takeView and
 * detachView, and every use of it checks for null, so events that arrive with no view are dropped.
 */
package se.dravavia.utforarapp.fragments.workshift;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import se.dravavia.utforarapp.data.models.WorkShift;
import se.dravavia.utforarapp.domain.WorkShiftInteractor;
import se.dravavia.utforarapp.mvp.presenters.WorkShiftPresenter;
import se.dravavia.utforarapp.mvp.views.WorkShiftView;
import se.dravavia.utforarapp.utils.CalendarUtil;

/**
 * Time stamping: starts and stops the user's work shift and shows the shifts so far. While a shift
 * runs, its length is shown and refreshed every minute.
 */
public class WorkShiftPresenterImpl implements WorkShiftPresenter {

    private final WorkShiftInteractor mInteractor;
    /**
     * Holds both subscriptions so unsubscribe can end them together; clear() leaves the container
     * usable for the next subscribe.
     */
    private final CompositeDisposable mSubscriptions = new CompositeDisposable();

    private WorkShiftView mView;

    @Inject
    public WorkShiftPresenterImpl(WorkShiftInteractor interactor) {
        mInteractor = interactor;
    }

    @Override
    public void subscribe() {
        mSubscriptions.add(mInteractor.getWorkShifts().subscribe(workShifts -> {
            if (mView != null) {
                mView.showWorkShiftHistory(workShifts);
                updateState();
            }
        }));
        // The interval emits on the main thread, and its first tick comes a minute after
        // subscribe, so takeView and each list emission also refresh the state.
        mSubscriptions.add(Flowable.interval(1, TimeUnit.MINUTES, AndroidSchedulers.mainThread())
                .subscribe(tick -> updateState()));
    }

    @Override
    public void unsubscribe() {
        mSubscriptions.clear();
    }

    /**
     * Only one shift runs at a time: start is offered without a running shift, stop with one.
     */
    void updateState() {
        if (mView == null) {
            return;
        }
        WorkShift ongoing = mInteractor.getOngoingWorkShift();
        if (ongoing == null) {
            mView.enableStart();
            mView.disableStop();
            mView.hideOngoingTime();
        } else {
            mView.disableStart();
            mView.enableStop();
            Date start = ongoing.getStartDate();
            // Clamped at zero, so a start later than the clock shows 0 h 0 min instead of negative
            // numbers; 125 minutes shows as 2 h 5 min.
            int minutes = Math.max(0, CalendarUtil.minutesBetween(start, CalendarUtil.getTime()));
            mView.showOngoingTime(start, minutes / 60, minutes % 60);
        }
    }

    @Override
    public void onStartClick() {
        // A repeated click cannot start a second shift; the state is refreshed either way so the
        // buttons match the interactor.
        if (mInteractor.getOngoingWorkShift() == null) {
            mInteractor.startWorkShift();
        }
        updateState();
    }

    @Override
    public void onStopClick() {
        WorkShift ongoing = mInteractor.getOngoingWorkShift();
        if (ongoing != null) {
            mInteractor.stopWorkShift(ongoing);
        }
        updateState();
    }

    @Override
    public void takeView(WorkShiftView view) {
        // Refreshing at once shows the right buttons before the next list emission or timer tick.
        mView = view;
        updateState();
    }

    @Override
    public void detachView() {
        mView = null;
    }
}
