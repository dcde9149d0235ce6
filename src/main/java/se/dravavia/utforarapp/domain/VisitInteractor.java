/*
 * Carries out visit steps: start, cancel or reject, stop and undo. Each step is written to the
 * local DataManager and sent to the server through RestDataPoster. Starting and cancelling also
 * call WorkShiftInteractor to auto-start a work shift, and starting first checks the user's action
 * permission for the visit's department. The class also reads the parameter lists offered as visit
 * names and exception reasons.
 */
package se.dravavia.utforarapp.domain;

import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import se.dravavia.android.network.incoming.responses.login.Module;
import se.dravavia.utforarapp.data.DataManager;
import se.dravavia.utforarapp.data.models.Parameter;
import se.dravavia.utforarapp.data.models.Visit;
import se.dravavia.utforarapp.network.RestDataPoster;
import se.dravavia.utforarapp.utils.Precondition;

public class VisitInteractor {
    public static final String VISIT_PARTIAL_EXCEPTION_GUID = "8050EC19-FCF2-4BD7-840A-C005C890753D";

    private CheckPermission mPerm;
    private DataManager mDataManager;
    private WorkShiftInteractor mWorkShiftInteractor;
    private final RestDataPoster mRestDataPoster;

    @Inject
    public VisitInteractor(CheckPermission perm, DataManager dataManager, WorkShiftInteractor workShiftInteractor,
                           RestDataPoster restDataPoster) {
        mPerm = perm;
        mDataManager = dataManager;
        mWorkShiftInteractor = workShiftInteractor;
        mRestDataPoster = restDataPoster;
    }

    public void startVisit(Visit visit, VerificationMethod verificationMethod) {
        // A visit may start only once and needs ActionReg permission in its department. Both
        // checks come before any work shift or visit start is saved.
        Precondition.isTrue(mPerm.checkPermissionDept(Module.ActionReg, visit.getDepartment()), "permission");
        Precondition.isNull(visit.getStartDate(), "visit start");

        mWorkShiftInteractor.onAutoStartWorkShift();
        mDataManager.saveVisitStart(visit, new Date(), Precondition.checkNotNull(verificationMethod, "verification method"));

        mRestDataPoster.postStartVisit(visit);
    }

    /**
     * A visit that never started gets a start time of now with no verification, so a cancelled
     * visit still has a start before its exception and done state are saved. The reject flag
     * decides which server call reports it.
     */
    public void cancelVisit(Visit visit, Parameter parameter, boolean reject) {
        Precondition.checkNotNull(parameter, "reason");
        if (!visit.isVisitStarted()) {
            mDataManager.saveVisitStart(visit, new Date(), VerificationMethod.None);
        }
        mWorkShiftInteractor.onAutoStartWorkShift();
        mDataManager.saveVisitException(visit, parameter);
        mDataManager.saveVisitDone(visit);
        if (reject) {
            mRestDataPoster.postVisitReject(visit);
        } else {
            mRestDataPoster.postVisitCancel(visit);
        }
    }

    public void stopVisit(Visit visit, VerificationMethod verificationMethod, Date visitEndDate) {
        // The visit needs at least one action before it can stop. The end date comes from the
        // caller and is not read from the clock.
        Precondition.notEmpty(visit.getActions(), "actions");
        mDataManager.saveVisitEnd(visit, visitEndDate, Precondition.checkNotNull(verificationMethod, "verification method"));
        mDataManager.saveVisitDone(visit);

        mRestDataPoster.postDoneVisit(visit);
    }

    public void saveVisitName(Visit visit, String visitName) {
        mDataManager.saveVisitName(visit, visitName);
    }

    public List<Parameter> getVisitNames() {
        return mDataManager.getTesList("VISIT_NAME");
    }

    /**
     * Both exception lists pass the same fixed guid to getTesList as the second argument.
     */
    public List<Parameter> getVisitExceptMissed() {
        return mDataManager.getTesList("VISITEXCEPT_MISSED", VISIT_PARTIAL_EXCEPTION_GUID);
    }

    public List<Parameter> getVisitExceptCancel() {
        return mDataManager.getTesList("VISITEXCEPT_CANCEL", VISIT_PARTIAL_EXCEPTION_GUID);
    }

    public Visit getVisit(String visitId) {
        return mDataManager.getVisit(visitId);
    }

    public void undoVisit(Visit visit) {
        // The server is told first, while the visit is still held locally and unchanged.
        mRestDataPoster.postUndoVisit(visit);
        mDataManager.deleteOrUndoVisit(visit);
    }
}
