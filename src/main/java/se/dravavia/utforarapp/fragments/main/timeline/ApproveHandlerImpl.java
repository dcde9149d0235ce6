/*
 * Keeps a four-state approval mode and a set of selected visit ids. The mode starts from a check
 * that needs both the visit-approval feature and pending visits to approve. approve() then moves
 * it from APPROVE_POSSIBLE to APPROVAL_ONGOING, and on to SIGNING_ONGOING once at least one visit
 * is picked. sign() validates the password, sends the picked ids to the server while blocking on
 * the reply, and hands the approved guids to the data manager. getApproveMode() reruns the
 * feature-and-data check on every call, so the mode can fall to NO_APPROVE or rise to
 * APPROVE_POSSIBLE between calls. The selection set is cleared only when visits are sent, so
 * cancel() keeps it.
 */
package se.dravavia.utforarapp.fragments.main.timeline;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import se.dravavia.utforarapp.TESApp;
import se.dravavia.utforarapp.data.ApplicationSettings;
import se.dravavia.utforarapp.data.DataManager;
import se.dravavia.utforarapp.domain.CheckFeature;
import se.dravavia.utforarapp.domain.TesFeature;
import se.dravavia.utforarapp.managers.login.Session;
import se.dravavia.utforarapp.tesrest.actionhandler.actions.ApproveVisitsAction;
import se.dravavia.utforarapp.tesrest.model.actiondata.approve.ApproveVisitReceivedData;
import se.dravavia.utforarapp.tesrest.model.actiondata.approve.ApproveVisitSentData;
import se.dravavia.utforarapp.tesrest.model.actiondata.approve.ApproveVisitVisitsReceivedData;
import se.dravavia.utforarapp.utils.ActionUtil;

public class ApproveHandlerImpl implements ApproveHandler {
    /**
     * Starts at NO_APPROVE and is raised in the constructor only when shouldShowApprove() holds.
     */
    private ApproveMode mApproveMode = ApproveMode.NO_APPROVE;
    /**
     * Holds each visit id at most once, since it is a set; entrySelected() toggles ids in and out
     * while approval is ongoing.
     */
    private Set<String> mSelectedItemIds = new HashSet<>();
    private final Session mSession;
    private final DataManager mDataManager;
    private final CheckFeature mCheckFeature;
    private final ApplicationSettings mApplicationSettings;

    @Inject
    public ApproveHandlerImpl(Session session, DataManager dataManager, CheckFeature checkFeature, ApplicationSettings applicationSettings) {
        mSession = session;
        mDataManager = dataManager;
        mCheckFeature = checkFeature;
        mApplicationSettings = applicationSettings;

        if(shouldShowApprove()) {
            mApproveMode = ApproveMode.APPROVE_POSSIBLE;
        }
    }

    @Override
    public boolean entrySelected(String id) {
        // Taps change the selection only while approval is ongoing; true tells the caller the tap
        // was used for selecting, and false leaves it to be handled some other way.
        if(mApproveMode == ApproveMode.APPROVAL_ONGOING) {
            addOrRemoveVisitToApprove(id);
            return true;
        }
        return false;
    }

    @Override
    public void cancel() {
        // From NO_APPROVE or APPROVE_POSSIBLE this does nothing.
        if(mApproveMode == ApproveMode.APPROVAL_ONGOING || mApproveMode == ApproveMode.SIGNING_ONGOING) {
            mApproveMode = ApproveMode.APPROVE_POSSIBLE;
        }
    }

    @Override
    public void approve() {
        if(mApproveMode == ApproveMode.APPROVAL_ONGOING) {
            // With nothing picked, the mode stays APPROVAL_ONGOING; with, say, two ids picked it
            // moves to SIGNING_ONGOING.
            if(mSelectedItemIds.size() > 0) {
                mApproveMode = ApproveMode.SIGNING_ONGOING;
            }
        } else if(mApproveMode == ApproveMode.APPROVE_POSSIBLE) {
            mApproveMode = ApproveMode.APPROVAL_ONGOING;
        }
    }

    @Override
    public boolean sign(String password) {
        // On a failed validation nothing is sent and the selection is kept.
        if(mSession.validate(password, mApplicationSettings.isFederatedAuth())) {
            approveVisits();
            return true;
        }
        return false;
    }

    @Override
    public void setApproveOngoing() {
        mApproveMode = ApproveMode.APPROVAL_ONGOING;

    }

    @Override
    public boolean isSelectedId(String id) {
        return mSelectedItemIds.contains(id);
    }

    @Override
    public ApproveMode getApproveMode() {
        // Re-derives the mode on each call: NO_APPROVE turns into APPROVE_POSSIBLE once the check
        // passes, and any other mode drops to NO_APPROVE when it fails.
        switch (mApproveMode) {
            case NO_APPROVE:
                if(shouldShowApprove()) {
                    mApproveMode = ApproveMode.APPROVE_POSSIBLE;
                }
                break;
            case APPROVE_POSSIBLE:
            case APPROVAL_ONGOING:
            case SIGNING_ONGOING:
                if(!shouldShowApprove()) {
                    mApproveMode = ApproveMode.NO_APPROVE;
                }
                break;
        }
        return mApproveMode;
    }

    private void addOrRemoveVisitToApprove(String id) {
        // remove() returns true only if the id was present, so a first tap on "a" adds it and a
        // second tap removes it.
        if (!mSelectedItemIds.remove(id)) {
            mSelectedItemIds.add(id);
        }
    }

    private void approveVisits() {
        // Copies before clearing, so the list that is sent is not emptied by the clear on the next
        // line.
        List<String> visitsToApprove = new ArrayList<>(mSelectedItemIds);
        mSelectedItemIds.clear();
        sendApproveChosenVisits(visitsToApprove);
    }

    private void sendApproveChosenVisits(List<String> visitIdsToApprove) {
        ApproveVisitsAction approveVisitsAction = new ApproveVisitsAction();

        ApproveVisitSentData approveVisitSentData = new ApproveVisitSentData(
                mSession.getPersonnelId(),
                new Date(), visitIdsToApprove);
        approveVisitsAction.setApproveVisitSentData(approveVisitSentData);

        try {
            // Blocks the calling thread until the server answers, then keeps only the visits
            // marked approved and collects their guids.
            List<String> guidList = TESApp.getRestComponent().getServerHandler().addAction(approveVisitsAction, mSession.getDepartmentGuid())
                    .flatMap((ApproveVisitReceivedData response) -> Observable.fromIterable(response.visits))
                    .filter((ApproveVisitVisitsReceivedData visit) -> visit.approved)
                    .map(visit -> visit.visitGuid)
                    .toList()
                    .blockingGet();
            saveChosenVisits(guidList);
            if(shouldShowApprove()) {
                mApproveMode = ApproveMode.APPROVE_POSSIBLE;
            } else {
                mApproveMode = ApproveMode.NO_APPROVE;
            }
        } catch (Exception throwable) {
            // On any failure the error is reported through ActionUtil and the mode is left as it
            // was.
            ActionUtil.errorWhenExecutingAction(approveVisitsAction, throwable);
        }
    }

    private void saveChosenVisits(List<String> visitsToApprove) {
        // The database write is posted to the data manager's own thread rather than run here.
        mDataManager.runOnDataManagerThread(() -> mDataManager.approveVisits(visitsToApprove));
    }

    private boolean shouldShowApprove() {
        // Approval is offered only when the feature is enabled and the data manager still has
        // visits to approve.
        return mCheckFeature.hasFeature(TesFeature.VisitApproval) && mDataManager.hasVisitsToApprove();
    }

    @Override
    public boolean dataBaseUsable() {
        // Needs both a live session and a usable data manager.
        return mSession.hasSession() && mDataManager.isUsable();
    }
}
