/*
 * Routes the user from a person to the right visit screen for one activity. showVisitForPerson
 * reads the person's ongoing and upcoming visits from DataManager. It then uses CheckPermission to
 * choose between opening a visit, showing a selection dialog, starting an unplanned visit, or
 * going to the lock or person info screen. Every path that opens a visit ends in showVisit, which
 * packs the visit id and lock data into an Intent for VisitActivity. Unplanned visits are created
 * in DataManager first so there is an id to pass.
 */
package se.dravavia.utforarapp.activities.delegates;

import android.content.Intent;
import android.text.TextUtils;

import java.util.List;

import javax.inject.Inject;

import se.dravavia.android.network.incoming.responses.login.Module;
import se.dravavia.android.network.incoming.responses.login.Role;
import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.activities.VisitActivity;
import se.dravavia.utforarapp.activities.base.BaseActivity;
import se.dravavia.utforarapp.data.DataManager;
import se.dravavia.utforarapp.data.models.ScheduleVisit;
import se.dravavia.utforarapp.data.models.Visit;
import se.dravavia.utforarapp.di.activity.ActivityScope;
import se.dravavia.utforarapp.domain.CheckPermission;
import se.dravavia.utforarapp.managers.navigator.Navigator;
import se.dravavia.utforarapp.views.adapters.VisitSelectionAdapter;
import se.dravavia.utforarapp.views.helpers.TESDialog;

@ActivityScope
public class VisitNavigationDelegate {

    private BaseActivity mActivity;
    private DataManager mDataManager;
    private Navigator mNavigator;
    private CheckPermission mCheckPermission;

    @Inject
    public VisitNavigationDelegate(BaseActivity activity, DataManager dataManager, Navigator navigator,
                                   CheckPermission checkPermission) {
        mActivity = activity;
        mDataManager = dataManager;
        mNavigator = navigator;
        mCheckPermission = checkPermission;
    }

    public void showVisitForPerson(String personID, boolean autoStartStop, boolean showStopDialog,
                                   String lockActionPerf) {
        // Show the ongoing visit if there is one, otherwise let the user pick an upcoming visit,
        // start an unplanned visit or fall back to the lock or person info screens.

        Visit ongoingVisit = mDataManager.getOngoingVisit(personID);

        // An ongoing visit takes priority over everything else, so a person with one never sees
        // the selection dialog; showStopDialog becomes the visit screen's auto_start_stop flag.
        if (ongoingVisit != null) {
            showVisit(ongoingVisit.getID(), showStopDialog, lockActionPerf);
        } else {
            List<ScheduleVisit> upcomingVisits = mDataManager.getUpcomingVisits(personID);

            // The checks run top to bottom: upcoming visits, then action registration, then lock.
            // For example, a user with no upcoming visits, without ActionReg but with Lock, lands
            // on the lock screen; with neither permission the user lands on person info.
            if (upcomingVisits.size() > 0) {
                createAndShowVisitSelectionDialog(personID, upcomingVisits, autoStartStop, lockActionPerf);
            } else if (mCheckPermission.checkPermission(Module.ActionReg)) {
                // Action registration alone does not let the user create a visit; without the
                // Performer role the user only gets the person info screen.
                if (mCheckPermission.checkPermission(Role.Performer)) {
                    showNewUnplannedVisit(personID, autoStartStop, lockActionPerf);
                } else {
                    mNavigator.navigateToPersonInfo(personID);
                }
            } else if (mCheckPermission.checkPermission(Module.Lock)) {
                mNavigator.startLockActivityForPerson(personID);
            } else {
                mNavigator.navigateToPersonInfo(personID);
            }
        }
    }

    /**
     * Opens the ongoing visit with auto_start_stop set to true so the visit screen can offer to
     * stop it; without an ongoing visit the call does nothing.
     */
    public void askToStopOngoingVisit(String personID, String lockActionPerf) {
        Visit visit = mDataManager.getOngoingVisit(personID);

        if (visit != null) {
            showVisit(visit.getID(), true, lockActionPerf);
        }
    }

    private void showNewUnplannedVisit(String personID, boolean autoStartStop, String lockAcitionPerf) {
        Visit visit = mDataManager.createVisit(personID);
        showVisit(visit.getID(), autoStartStop, lockAcitionPerf);
    }

    public void showVisit(String visitID, boolean autoStartStop, String lockActionPerf) {
        Intent i = new Intent(mActivity, VisitActivity.class);
        i.putExtra("visit_id", visitID);
        i.putExtra("auto_start_stop", autoStartStop);
        // The lock value is sent twice: as the raw string under lock_address and, on the next
        // line, as a flag that is true only for a non-null, non-empty value.
        i.putExtra("lock_address", lockActionPerf);
        i.putExtra("lock_action_perf", !TextUtils.isEmpty(lockActionPerf));
        // With SINGLE_TOP, if VisitActivity is already on top it receives this Intent through
        // onNewIntent instead of a second copy being stacked.
        i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        mActivity.startActivity(i);
    }

    private void createAndShowVisitSelectionDialog(final String personId, List<ScheduleVisit> items,
                                                   final boolean autoStartStop, final String lockActionPerf) {
        final VisitSelectionAdapter adapter = new VisitSelectionAdapter(mActivity, items);

        final TESDialog dialog = new TESDialog(mActivity);
        // autoStartStop picks both this title and the primary button text below, so the dialog
        // reads as starting a visit or only opening one.
        dialog.setTitle(autoStartStop ? R.string.start_visit_title : R.string.open_visit_title)
                .showCancelButton()
                .setList(adapter, (parent, view, position, id) -> {
                    dialog.dismiss();
                    ScheduleVisit visit = adapter.getItem(position);
                    showVisit(visit.getVisitID(), autoStartStop, lockActionPerf);
                });

        // Here the unplanned-visit button requires only Module.ActionReg; unlike
        // showVisitForPerson, Role.Performer is not checked.
        if (mCheckPermission.checkPermission(Module.ActionReg)) {
            dialog.setPrimaryButton(autoStartStop ? R.string.start_unplanned : R.string.new_unplanned,
                    v -> showNewUnplannedVisit(personId, autoStartStop, lockActionPerf));
        }

        dialog.show();
    }


    public Navigator getNavigator() {
        return mNavigator;
    }
}
