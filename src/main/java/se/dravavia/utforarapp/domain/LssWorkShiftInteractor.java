/*
 * Records an LSS work shift's start and stop. After the stop, it splits the stopped interval into
 * typed LssShift entries taken from the person's planned schedule, and fills the uncovered edges
 * with the default work type. Start and finish are saved through DataManager and then posted
 * through RestDataPoster, while the stop and all shift edits are saved locally only. The expected
 * order is getNewOrOngoingShift, startShift, stopShift, optional edits through createNewShift,
 * updateShift or removeShift, and finally finishShift. Work types are the "WORKTYPELIST"
 * parameters, and the default type is the first one whose value is "1.0".
 */
package se.dravavia.utforarapp.domain;

import io.realm.Sort;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

import se.dravavia.utforarapp.data.DataManager;
import se.dravavia.utforarapp.data.models.LssPlannedShift;
import se.dravavia.utforarapp.data.models.LssShift;
import se.dravavia.utforarapp.data.models.Parameter;
import se.dravavia.utforarapp.data.realm.LssWorkShift;
import se.dravavia.utforarapp.managers.login.Session;
import se.dravavia.utforarapp.network.RestDataPoster;
import se.dravavia.utforarapp.utils.CalendarUtil;
import se.dravavia.utforarapp.utils.Precondition;

public class LssWorkShiftInteractor {

    private DataManager mDataManager;
    private Session mSession;
    private final RestDataPoster mRestDataPoster;

    @Inject
    public LssWorkShiftInteractor(DataManager dataManager, Session session, RestDataPoster restDataPoster) {
        this.mDataManager = dataManager;
        this.mSession = session;
        this.mRestDataPoster = restDataPoster;
    }

    /**
     * Returns the person's ongoing work shift when DataManager finds one, otherwise creates one
     * tagged with the session's department, so repeated calls while a shift is open yield the same
     * shift.
     */
    public LssWorkShift getNewOrOngoingShift(String personId) {
        LssWorkShift lssShift = mDataManager.getOngoingLssWorkShift(personId);

        if (lssShift == null) {
            lssShift = mDataManager.createNewLssWorkShift(personId, mSession.getDepartmentGuid());
        }
        return lssShift;
    }

    public void startShift(LssWorkShift workShift, Date startDate, VerificationMethod verificationMethod) {
        // The start is saved locally before the shift is posted to the server.
        mDataManager.saveLssWorkShiftStart(workShift, startDate, verificationMethod);
        mRestDataPoster.postLssShiftStart(workShift);
    }

    public void stopShift(LssWorkShift shift, Date stopDate, VerificationMethod verificationMethod) {
        // A stop equal to the start passes, since only a negative compareTo result is rejected.
        if (stopDate.compareTo(shift.getStart()) < 0) {
            throw new IllegalArgumentException("Cannot stop shift before start");
        }

        mDataManager.saveLssWorkShiftStop(shift, stopDate, verificationMethod);

        // Planned shifts are consulted only when the person has a schedule. Without one, the check
        // below fills the whole interval with a single default shift.
        if (shift.getPerson().getLssSchedule().size() > 0) {
            addPlannedShifts(shift);
        }

        // Runs after the planned shifts are added, so the default shift covering start to stop is
        // added only when the work shift still has no shifts at all.
        if (shift.getShifts().size() == 0) {
            addDefaultShift(shift);
        }
    }

    /**
     * Query, clip and build, trim short edges, then persist the resulting list in one addLssShift
     * call.
     */
    private void addPlannedShifts(LssWorkShift workShift) {
        List<LssPlannedShift> plannedShifts = getPlannedShifts(workShift);
        List<LssShift> shifts = createShifts(workShift, plannedShifts);
        filterGracePeriod(shifts);
        mDataManager.addLssShift(workShift, shifts);
    }

    /**
     * With no planned shifts, one default shift spans the whole work shift. Otherwise each planned
     * shift with a known work type is clipped to the work shift, and default shifts fill any
     * leading or trailing uncovered time. Example: work 08:00–17:00 with planned 09:00–12:00 and
     * 13:00–18:00 yields a default 08:00–09:00, then 09:00–12:00, then 13:00–17:00; the
     * 12:00–13:00 gap between planned shifts is not filled.
     */
    private List<LssShift> createShifts(LssWorkShift workShift, List<LssPlannedShift> plannedShifts) {
        List<LssShift> shifts = new ArrayList<>();

        if (plannedShifts.isEmpty()) {
            shifts.add(createDefaultShift(workShift.getStart(), workShift.getStop()));

        } else {
            // The seeds are deliberately reversed (earliest starts at stop, latest at start) so
            // that the first kept planned shift moves both values.
            Date startTimeForFirstPlannedShift = workShift.getStop();
            Date endTimeForLastPlannedShift = workShift.getStart();

            for (LssPlannedShift plannedShift : plannedShifts) {
                Parameter parameter = getWorkType(plannedShift.getType());
                // A planned shift whose type is not in WORKTYPELIST is skipped and does not move
                // the earliest or latest values.
                if (parameter == null) {
                    continue;
                }

                LssShift shift = new LssShift(plannedShift.getFrom(), plannedShift.getTo(),
                        parameter.getId(), parameter.getText());

                // The extremes are tracked from the unclipped planned dates, so a planned shift
                // starting before the work shift keeps the earliest value at or before start, and
                // no leading default is added.
                if (shift.getFrom().compareTo(startTimeForFirstPlannedShift) < 0) {
                    startTimeForFirstPlannedShift = shift.getFrom();
                }

                if (shift.getTo().compareTo(endTimeForLastPlannedShift) > 0) {
                    endTimeForLastPlannedShift = shift.getTo();
                }

                if (shift.getFrom().compareTo(workShift.getStart()) < 0) {
                    shift.setFrom(workShift.getStart());
                }
                if (shift.getTo().compareTo(workShift.getStop()) > 0) {
                    shift.setTo(workShift.getStop());
                }

                // Shifts that end up zero or negative in length after clipping are dropped, for
                // example a planned shift ending exactly at the work shift's start.
                if ((shift.getTo().getTime() - shift.getFrom().getTime()) > 0) {
                    shifts.add(shift);
                }
            }

            // Leading gap: between the work shift's start and the earliest planned start.
            if (startTimeForFirstPlannedShift.after(workShift.getStart())) {
                shifts.add(0, createDefaultShift(workShift.getStart(), startTimeForFirstPlannedShift));
            }

            // The second test fails only when the seeds were never moved, meaning no planned shift
            // had a known type. In that case the leading default above already covers start to
            // stop, and a trailing one would duplicate it.
            if (endTimeForLastPlannedShift.before(workShift.getStop())
                    && !startTimeForFirstPlannedShift.after(endTimeForLastPlannedShift)) {
                shifts.add(createDefaultShift(endTimeForLastPlannedShift, workShift.getStop()));
            }
        }
        return shifts;
    }

    /**
     * Realm query for planned shifts that start inside the work shift, end inside it, or span it
     * entirely, sorted by From ascending. The between bounds are inclusive, so edge-touching
     * entries come back and are removed later by the length check in createShifts.
     */
    private List<LssPlannedShift> getPlannedShifts(LssWorkShift workShift) {
        return workShift.getPerson().getLssSchedule()
                .where()
                .between("From", workShift.getStart(), workShift.getStop())
                .or()
                .between("To", workShift.getStart(), workShift.getStop())
                .or()
                .beginGroup()
                    .lessThan("From", workShift.getStart())
                    .greaterThan("To", workShift.getStop())
                .endGroup()
                .findAllSorted("From");
    }

    /**
     * With at least two shifts, drops the first and/or last one if it lasts no longer than the
     * session grace period, whatever its type. Example: a grace period of 5 minutes gives 300000
     * ms, so a leading 08:00–08:04 (240000 ms) is removed. Both ends are captured before any
     * removal, so removing the first does not change which shift counts as last. With exactly two
     * short shifts, both are removed.
     */
    private void filterGracePeriod(List<LssShift> shifts) {
        if (shifts.size() >= 2) {
            // The session grace period is in minutes and is converted to milliseconds here.
            int gracePeriodMillis = mSession.getLssGracePeriod()*60*1000;
            Parameter defaultWorkType = getDefaultWorkType();
            // Filtering is skipped entirely when no default work type is configured; the value
            // itself is not used otherwise.
            if (defaultWorkType != null) {
                LssShift firstShift = shifts.get(0);
                LssShift lastShift = shifts.get(shifts.size()-1);

                if (firstShift.getTo().getTime() - firstShift.getFrom().getTime() <= gracePeriodMillis) {
                    shifts.remove(firstShift);
                }

                if (lastShift.getTo().getTime() - lastShift.getFrom().getTime() <= gracePeriodMillis) {
                    shifts.remove(lastShift);
                }
            }
        }
    }

    /**
     * Saves nothing when no default work type exists, because createDefaultShift then returns
     * null.
     */
    private void addDefaultShift(LssWorkShift shift) {
        LssShift lssShift = createDefaultShift(shift.getStart(), shift.getStop());

        if (lssShift != null) {
            mDataManager.addLssShift(shift, lssShift);
        }
    }

    /**
     * Returns null when no WORKTYPELIST entry has the value "1.0". The type's text is looked up
     * again by its id.
     */
    private LssShift createDefaultShift(Date from, Date to) {
        LssShift shift = null;
        Parameter workType = getDefaultWorkType();

        if (workType != null) {
            shift = new LssShift(from, to, workType.getId(),
                    getWorkType(workType.getId()).getText());
        }

        return shift;
    }

    public List<Parameter> getWorkTypes() {
        return mDataManager.getTesList("WORKTYPELIST");
    }

    public Parameter getWorkType(String workTypeId) {
        return mDataManager.getParameter("WORKTYPELIST", workTypeId);
    }

    /**
     * Returns the first work type, in list order, whose value is exactly "1.0", or null if there
     * is none.
     */
    private Parameter getDefaultWorkType() {
        for (Parameter p : getWorkTypes()) {
            if ("1.0".equals(p.getValue())) {
                return p;
            }
        }
        return null;
    }

    public void finishShift(LssWorkShift lssShift) {
        // Marks the shift done locally before posting it to the server.
        mDataManager.saveLssWorkShiftDone(lssShift, true);
        mRestDataPoster.postLssShiftDone(lssShift);
    }

    public LssWorkShift getShift(String shiftId) {
        return mDataManager.getLssWorkShift(shiftId);
    }

    /**
     * Builds an unsaved shift of the given work type. If the work shift already has shifts, both
     * from and to are set to the end of the latest-starting one, giving a zero-length shift for
     * the user to widen. Otherwise from and to are left unset. Precondition.isTrue rejects any
     * parameter whose type is not "WORKTYPELIST".
     */
    public LssShift createNewShift(LssWorkShift workShift, Parameter parameter) {
        Precondition.isTrue(parameter.getType().equals("WORKTYPELIST"), "most be work type");

        LssShift unsavedShift = new LssShift();
        unsavedShift.setTypeId(parameter.getId());
        unsavedShift.setType(parameter.getText());

        // Sorted by from descending, so index 0 is the shift that starts last.
        List<LssShift> shifts = workShift.getShifts().where().findAllSorted("from", Sort.DESCENDING);

        if (shifts.size() > 0) {
            LssShift lastShift = shifts.get(0);
            unsavedShift.setFrom(lastShift.getTo());
            unsavedShift.setTo(lastShift.getTo());
        }

        return unsavedShift;
    }

    /**
     * A shift not yet in the work shift, such as one from createNewShift, is added first, then its
     * fields are saved. Neighbouring shifts are adjusted only when newShift is true.
     */
    public void updateShift(LssWorkShift workShift, LssShift shift, String typeId, String type,
                            Date from, Date to, boolean newShift) {
        if (!workShift.getShifts().contains(shift)) {
            // The instance returned by addLssShift replaces the unsaved one, so the save and the
            // equality check in onShiftModified use that returned instance.
            shift = mDataManager.addLssShift(workShift, shift);
        }

        mDataManager.saveLssShift(shift, typeId, type, from, to);
        if (newShift) {
            onShiftModified(workShift, shift);
        }
    }

    /**
     * Adjusts the other shifts of the work shift around the changed shift: overlapped shifts get their
     * from/to dates trimmed, a shift containing the changed one is split, and shifts that are covered
     * or become empty are removed.
     *
     * @param workShift a LssWorkShift
     * @param changed the shift that changed
     */
    private void onShiftModified(LssWorkShift workShift, LssShift changed) {
        // Split-off parts are collected here and added only after the loop, so the list being
        // iterated is not grown during the pass.
        List<LssShift> newShifts = new LinkedList<>();

        // The size is re-read on every pass because removals shrink the list.
        for (int i = 0; i < workShift.getShifts().size(); i++) {
            LssShift shift = workShift.getShifts().get(i);

            // If we hit the shift, skip to next one
            if (shift.equals(changed)) {
                continue;
            }

            // Shift changed starts whithin shift
            if (CalendarUtil.isDateWithinPeriod(changed.getFrom(),
                    shift.getFrom(), shift.getTo())) {

                // The changed shift lies wholly inside this one, so the part after changed's end
                // becomes a new shift of the same type. Example: shift 08–12 with changed 09–10
                // gives a new 10–12, and the shift is trimmed to 08–09 just below.
                if (CalendarUtil.isDateWithinPeriod(changed.getTo(),
                        shift.getFrom(), shift.getTo())) {
                    LssShift newShift = new LssShift();
                    newShift.setType(shift.getType());
                    newShift.setTypeId(shift.getTypeId());
                    newShift.setFrom(changed.getTo());
                    newShift.setTo(shift.getTo());
                    newShifts.add(newShift);
                }

                // Whenever changed starts inside this shift, this shift is cut to end where
                // changed begins.
                mDataManager.saveLssShiftTo(shift, changed.getFrom());
            }

            // Shift changed ends within shift, unless created shift with equal from/to dates
            if (changed.getFrom().getTime() != changed.getTo().getTime() &&
                    CalendarUtil.isDateWithinPeriod(changed.getTo(),
                    shift.getFrom(), shift.getTo())) {
                mDataManager.saveLssShiftFrom(shift, changed.getTo());
            }

            // Shift completly encapsulated by changed, or left empty
            if (CalendarUtil.isDateWithinPeriodExclusive(shift.getFrom(),
                    changed.getFrom(), changed.getTo())
                    || shift.getFrom().getTime() >= shift.getTo().getTime()) {
                mDataManager.removeLssShift(shift);
                // Stepping back keeps the index on the element that moved into the removed slot.
                i--;
            }
        }

        Iterator<LssShift> it = newShifts.iterator();

        while (it.hasNext() ) {
            LssShift shift = it.next();
            // Drops zero-length splits. Example: shift 08–12 with changed 10–12 produces a split
            // of 12–12.
            if (shift.getFrom().equals(shift.getTo())) {
                it.remove();
            }
        }

        for (LssShift newShift : newShifts) {
            mDataManager.addLssShift(workShift, newShift);
        }
    }

    public List<LssShift> getShifts(LssWorkShift lssShift) {
        // Returns the shifts ordered by start time, earliest first.
        return lssShift.getShifts().where().findAllSorted("from");
    }

    public void removeShift(LssShift shift) {
        // Deletes the shift without adjusting its neighbours.
        mDataManager.removeLssShift(shift);
    }
}
