package se.dravavia.utforarapp.activities;

import android.os.Bundle;

import se.dravavia.utforarapp.activities.base.DrawerActivity;
import se.dravavia.utforarapp.data.realm.LssWorkShift;
import se.dravavia.utforarapp.fragments.lss.activity.LssWorkShiftFragment;
import se.dravavia.utforarapp.fragments.lss.start.LssStartFragment;

/**
 * This activity only shows one fragment subset, the LSS part of the app.
 */
public class LssActivity extends DrawerActivity {

	@Override
	protected void onCreate(Bundle savedInstance) {
		super.onCreate(savedInstance);
		setDefaultFragment();
	}

    @Override
    public String toString() {
        return "LSS Activity";
    }

    /**
     * If there is an ongoing shift and the drawer is disabled, a LssWorkShiftFragment is shown
     * for it, otherwise the LSS start fragment is shown.
     */
    private void setDefaultFragment() {
        LssWorkShift lssWorkShift = mDataManager.getOngoingLssWorkShift();
        // An ongoing shift is reopened only when the drawer is disabled. With the drawer enabled,
        // the start fragment is always shown.
        if (lssWorkShift != null && mDrawerDisabled) {
                setDefaultFragment(LssWorkShiftFragment.newInstance(lssWorkShift.getId(), false));
        } else {
            setDefaultFragment(new LssStartFragment());
        }
    }

    /**
     * With the drawer disabled, this activity is the whole LSS flow, so it finishes. Otherwise it
     * pops back to the previous fragment.
     */
    public void onLssFinished(){
        if (mDrawerDisabled) {
            finish();
        } else {
            getFragmentManager().popBackStackImmediate();
        }
    }

}
