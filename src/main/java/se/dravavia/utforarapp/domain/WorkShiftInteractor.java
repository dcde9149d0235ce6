package se.dravavia.utforarapp.domain;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.realm.RealmResults;

import java.util.Date;

import javax.inject.Inject;

import se.dravavia.utforarapp.data.DataManager;
import se.dravavia.utforarapp.data.models.WorkShift;
import se.dravavia.utforarapp.network.RestDataPoster;
import se.dravavia.utforarapp.utils.Precondition;

/**
 * Starts and stops work shifts. Each change is saved locally first and then posted to the server.
 */
public class WorkShiftInteractor {
    private DataManager mDataManager;
    private CheckFeature mFeature;
    private final RestDataPoster mRestDataPoster;

    @Inject
    public WorkShiftInteractor(DataManager dataManager, CheckFeature feature, RestDataPoster restDataPoster) {
        mDataManager = dataManager;
        mFeature = feature;

        mRestDataPoster = restDataPoster;
    }

    /**
     * If the AutoPunchClock feature is enabled and there is no ongoing WorkShift one needs to be started.
     */
    public void onAutoStartWorkShift() {
        if (mFeature.hasFeature(TesFeature.AutoPunchClock)) {
            if (!hasOngoingWorkShift()) {
                startNewWorkShift();
            }
        }
    }

    /**
     * Stops the work shift and communicates with the server.
     */
    public void stopWorkShift(WorkShift workShift) {
        // The stop time is the current device time. There is no check that this shift is still
        // ongoing.
        mDataManager.saveWorkShiftStopDate(workShift, new Date());
        mRestDataPoster.postWorkStop(workShift);
    }

    /**
     * Starts a new work shift if none is ongoing and communicates with the server.
     */
    public WorkShift startWorkShift() {
        // When Precondition.isFalse yields false, no shift is started and null is returned, so
        // callers must handle null.
        if (Precondition.isFalse(hasOngoingWorkShift(), "ongoing work shift")) {
            return startNewWorkShift();
        }
        return null;
    }

    /**
     * The shift is created locally first so that the post carries the stored shift.
     */
    private WorkShift startNewWorkShift() {
        WorkShift workShift = mDataManager.startNewWorkShift();
        mRestDataPoster.postWorkStart(workShift);
        return workShift;
    }

    private boolean hasOngoingWorkShift() {
        return mDataManager.getOngoingWorkshift() != null;
    }

    public Flowable<RealmResults<WorkShift>> getWorkShifts() {
        // Emissions are delivered on the main thread.
        return mDataManager.getWorkshifts().observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns a ongoing workshift, can be null.
     */
    public WorkShift getOngoingWorkShift() {
        return mDataManager.getOngoingWorkshift();
    }

}
