/*
 * Drives the LSS work shift screen over a LssWorkShift loaded through LssWorkShiftInteractor. init
 * loads the shift and sets up the person, then either toggles time measuring for a tag-opened
 * screen or just draws the state. Start, stop, tag scans and shift edits all change the shift
 * through the interactor and then redraw. updateView picks one of four layouts from isDone, the
 * start time and the stop time. Finishing first checks that no two shifts overlap, then hands the
 * shift to the interactor.
 */
package se.dravavia.utforarapp.fragments.lss.activity;

import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import se.dravavia.utforarapp.data.DataManager;
import se.dravavia.utforarapp.data.models.LssShift;
import se.dravavia.utforarapp.data.models.Parameter;
import se.dravavia.utforarapp.data.realm.LssWorkShift;
import se.dravavia.utforarapp.domain.LssWorkShiftInteractor;
import se.dravavia.utforarapp.domain.VerificationMethod;
import se.dravavia.utforarapp.fragments.base.PersonPresenterImpl;
import se.dravavia.utforarapp.managers.login.Session;
import se.dravavia.utforarapp.managers.navigator.Navigator;
import se.dravavia.utforarapp.mvp.presenters.LssWorkShiftPresenter;
import se.dravavia.utforarapp.mvp.views.LssWorkShiftView;
import se.dravavia.utforarapp.utils.CalendarUtil;
import se.dravavia.utforarapp.utils.NFCUtil;

import timber.log.Timber;

/**
 * One LSS work shift: its time is started and stopped (by button or by the person's tag), the
 * worked time is then split into shifts that can be edited, added and removed, and finishing sends
 * the shift. A finished shift opened from the history is shown read-only.
 */
public class LssWorkShiftPresenterImpl extends PersonPresenterImpl<LssWorkShiftView> implements LssWorkShiftPresenter {

    private final LssWorkShiftInteractor mInteractor;

    private LssWorkShift mWorkShift;

    @Inject
    public LssWorkShiftPresenterImpl(LssWorkShiftInteractor interactor, Navigator navigator,
                                     DataManager dataManager, Session session) {
        super(navigator, dataManager);
        mInteractor = interactor;
    }

    /**
     * @param workShiftId   the shift to show
     * @param autoStartStop true when the screen was opened by scanning the person's tag: the tag
     *                      counts as a start, or as a stop once started
     */
    @Override
    public void init(String workShiftId, boolean autoStartStop) {
        mWorkShift = mInteractor.getShift(workShiftId);
        // An unknown id is only logged: the person is not set up and nothing is drawn.
        if (mWorkShift == null) {
            Timber.w("No LSS work shift %s", workShiftId);
            return;
        }
        personInit(mWorkShift.getPerson());
        // A done shift opened by tag is only shown, never restarted.
        if (autoStartStop && !mWorkShift.isDone()) {
            startOrStop(VerificationMethod.RFID);
        } else {
            updateView();
        }
    }

    private void updateView() {
        // The order of the checks matters: a done shift has both times yet must show read-only, so
        // isDone is tested before start and stop.
        if (mWorkShift.isDone()) {
            mView.hideOngoing();
            mView.hideStartStop();
            mView.hideFinishButton();
            mView.hideEditIcon();
            mView.showTimeStarted(mWorkShift.getStart());
            mView.showTimeStopped(mWorkShift.getStop());
            mView.showShifts(mInteractor.getShifts(mWorkShift));
        } else if (mWorkShift.getStart() == null) {
            mView.hideOngoing();
            mView.disableStop();
            mView.hideFinishButton();
        } else if (mWorkShift.getStop() == null) {
            mView.showOngoing();
            mView.showTimeStarted(mWorkShift.getStart());
            mView.disableStart();
            mView.enableStop();
            mView.hideFinishButton();
        } else {
            mView.hideOngoing();
            mView.showTimeStarted(mWorkShift.getStart());
            mView.showTimeStopped(mWorkShift.getStop());
            mView.hideStartStop();
            mView.showShifts(mInteractor.getShifts(mWorkShift));
            mView.showAddShift();
            mView.showFinishButton();
        }
    }

    private void startOrStop(VerificationMethod verification) {
        // Once a start is recorded, every further toggle is a stop, and stop itself rejects a
        // second stop.
        if (mWorkShift.getStart() == null) {
            start(verification);
        } else {
            stop(verification);
        }
    }

    private void start(VerificationMethod verification) {
        if (mWorkShift.isDone()) {
            mView.workShiftStopped();
            return;
        }
        // A second start press keeps the first start time and only redraws.
        if (mWorkShift.getStart() == null) {
            mInteractor.startShift(mWorkShift, CalendarUtil.getTime(), verification);
            mView.showTimeMeasuringStarted();
        }
        updateView();
    }

    private void stop(VerificationMethod verification) {
        if (mWorkShift.isDone()) {
            mView.workShiftStopped();
            return;
        }
        // A stop before any start is ignored, with no message and no redraw.
        if (mWorkShift.getStart() == null) {
            return;
        }
        if (mWorkShift.getStop() != null) {
            mView.showAlreadyStopped();
            return;
        }
        try {
            mInteractor.stopShift(mWorkShift, CalendarUtil.getTime(), verification);
            mView.showTimeMeasuringStopped();
        } catch (IllegalArgumentException e) {
            // The device clock is behind the start time.
            mView.showNegativeTimeError();
        }
        // The view is redrawn after an error too, so it shows the shift as still running.
        updateView();
    }

    @Override
    public void onStartClick() {
        start(VerificationMethod.None);
    }

    @Override
    public void onStopClick() {
        stop(VerificationMethod.None);
    }

    @Override
    public void onNfcTagScanned(String rawId) {
        // Tags are ignored on an unknown or done shift, so a finished entry opened from the
        // history cannot be changed by a scan.
        if (mWorkShift == null || mWorkShift.isDone()) {
            return;
        }
        if (NFCUtil.isMatchingTag(mWorkShift.getPerson(), rawId)) {
            startOrStop(VerificationMethod.RFID);
        } else {
            mView.showNfcTagNotMatching();
        }
    }

    /**
     * Only a stopped shift whose parts do not overlap can be finished.
     */
    @Override
    public void onFinishShift() {
        // A shift that is still running, or already finished, cannot be finished.
        if (mWorkShift.getStop() == null || mWorkShift.isDone()) {
            return;
        }
        if (hasOverlap(mInteractor.getShifts(mWorkShift))) {
            mView.showShiftOverlapError();
            return;
        }
        mInteractor.finishShift(mWorkShift);
        mView.showFinished();
    }

    /**
     * Compares each unordered pair once, so n shifts take n(n-1)/2 checks; for three shifts these
     * are the pairs (0,1), (0,2) and (1,2). An empty or single list never overlaps. Only
     * shiftOverlaps decides, so touching ends count as an overlap only if that method says so.
     */
    static boolean hasOverlap(List<LssShift> shifts) {
        for (int i = 0; i < shifts.size(); i++) {
            for (int j = i + 1; j < shifts.size(); j++) {
                if (shifts.get(i).shiftOverlaps(shifts.get(j))) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onLssShiftClick(LssShift shift, boolean newShift) {
        if (mWorkShift.isDone()) {
            return;
        }
        mView.showEditLssShift(mWorkShift, shift, mInteractor.getWorkTypes(), newShift);
    }

    /**
     * A new shift starts as the first work type, where the latest shift ends.
     */
    @Override
    public void onAddShift() {
        List<Parameter> workTypes = mInteractor.getWorkTypes();
        if (workTypes.isEmpty() || mWorkShift.isDone()) {
            return;
        }
        LssShift shift = mInteractor.createNewShift(mWorkShift, workTypes.get(0));
        // When the interactor leaves the start unset, the new shift is given the whole worked
        // time, from start to stop.
        if (shift.getFrom() == null) {
            shift.setFrom(mWorkShift.getStart());
            shift.setTo(mWorkShift.getStop());
        }
        // Passed as true so the edit view can hand it back to onSaveShift and on to updateShift.
        onLssShiftClick(shift, true);
    }

    @Override
    public void onSaveShift(LssShift shift, String typeId, String type, Date from, Date to, boolean newShift) {
        // Only an end before the start is refused, and equal times give a zero-length shift. For
        // example, 10:00 to 09:30 is rejected, while 10:00 to 10:00 is saved.
        if (to.before(from)) {
            mView.showNegativeTimeError();
            return;
        }
        mInteractor.updateShift(mWorkShift, shift, typeId, type, from, to, newShift);
        mView.showShifts(mInteractor.getShifts(mWorkShift));
    }

    /**
     * The worked time must keep at least one shift.
     */
    @Override
    public void onRemoveShift(LssShift shift) {
        // The count is taken from the shift's stored list; when one shift is left, removal is
        // refused.
        if (mWorkShift.getShifts().size() <= 1) {
            mView.showDeleteShiftNotPossible();
            return;
        }
        mInteractor.removeShift(shift);
        mView.showShifts(mInteractor.getShifts(mWorkShift));
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unsubscribe() {
    }
}
