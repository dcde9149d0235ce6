/*
 * Hosts the screen for the visit whose id is in the launching intent's "visit_id" extra, with a
 * VisitFragment as the default fragment, and closes itself whenever the data manager has no such
 * visit. The showFragment override records the PERSON_ID of a shown PersonInfoFragment. That id is
 * saved with the instance state and used to reopen the same person view on recreation. New intents
 * either update the visible VisitFragment or replace it after popping the back stack. When the
 * activity is finally destroyed, a visit that was never started is soft-removed.
 */
package se.dravavia.utforarapp.activities;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;

import se.dravavia.utforarapp.activities.base.ToolbarActivity;
import se.dravavia.utforarapp.data.models.Visit;
import se.dravavia.utforarapp.fragments.person.PersonInfoFragment;
import se.dravavia.utforarapp.fragments.visit.VisitFragment;

import timber.log.Timber;

public class VisitActivity extends ToolbarActivity {

    private VisitFragment mVisitFragment;
    private String mPatientId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getVisit looks the id up on every call, so a missing or unknown id ends the activity
        // before any fragment is created.
        if (getVisit() == null) {
            finish();
        } else {
            mVisitFragment = VisitFragment.newInstance(getIntent());
            setDefaultFragment(mVisitFragment);

            // A non-null bundle means recreation; PERSON_ID is present only if a
            // PersonInfoFragment was the last shown fragment, so it is reopened above the default
            // fragment.
            if (savedInstanceState != null) {
                final String patientId = savedInstanceState.getString("PERSON_ID");
                if (patientId != null) {
                    showFragment(PersonInfoFragment.newInstance(patientId));
                }
            }
        }
    }

    @Override
    public void showFragment(final Fragment frag, final String tag) {
        super.showFragment(frag, tag);

        // Each call resets the tracked id: a PersonInfoFragment records its PERSON_ID argument and
        // any other fragment clears it.
        if (frag instanceof PersonInfoFragment) {
            mPatientId = frag.getArguments().getString("PERSON_ID");
        } else {
            mPatientId = null;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mPatientId != null) {
            outState.putString("PERSON_ID", mPatientId);
        }
    }

    @Override
    public void resolveIntent(Intent intent) {
        // When another fragment covers the visit view, one back-stack entry is popped and the
        // VisitFragment is rebuilt from the new intent; if nothing could be popped, the intent is
        // not applied.
        if (!mVisitFragment.isVisible()) {
            /*
               Pop the top Fragment off the stack and, if one was popped,
               set a new VisitFragment as default.
             */
            final FragmentManager fragmentManager = getFragmentManager();
            if (fragmentManager.popBackStackImmediate()) {
                mVisitFragment = VisitFragment.newInstance(intent);
                setDefaultFragment(mVisitFragment);
            }
        } else {
            mVisitFragment.updateFragment(intent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mDataManager.isUsable()) {
            Visit visit = getVisit();
            Timber.w("ON DESTROY");
            // isChangingConfigurations is true during a rotation, when the activity is recreated
            // for the same visit, so the unstarted visit is removed only when the activity really
            // ends.
            if (visit != null && !visit.isVisitStarted() && !isChangingConfigurations()) {
                Timber.w("Removed visit");
                mDataManager.softRemoveVisit(visit);
            }
        }
    }

    @Override
    public String toString() {
        return "Visit Activity";
    }

    @Override
    protected void onResumeWithSession() {
        super.onResumeWithSession();
        // The visit may have been removed while the activity was in the background, so the lookup
        // is repeated on resume.
        if (getVisit() == null) {
            finish();
        }
    }

    private Visit getVisit() {
        // The result may be null, which both callers treat as a reason to finish.
        final String visitId = getIntent().getStringExtra("visit_id");
        return mDataManager.getVisit(visitId);
    }
}
