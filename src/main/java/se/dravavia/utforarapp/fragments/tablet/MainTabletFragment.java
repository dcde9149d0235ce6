/*
 * Tablet home screen that puts a colleagues list in the left container of its layout and an alarm
 * list in the right one. Dependencies are injected through the fragment component, and the generic
 * types pair the fragment with MainTabletPresenter.
 */
package se.dravavia.utforarapp.fragments.tablet;

import android.app.Fragment;
import android.os.Bundle;
import android.view.View;

import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.di.fragment.FragmentComponent;
import se.dravavia.utforarapp.fragments.alarm.list.AlarmListFragment;
import se.dravavia.utforarapp.fragments.base.SessionFragment;
import se.dravavia.utforarapp.fragments.colleauges.ColleaguesListFragment;

public class MainTabletFragment extends SessionFragment<MainTabletPresenter, MainTabletView> implements MainTabletView {

    @Override
    protected void inject(FragmentComponent component) {
        component.inject(this);
    }

    @Override
    protected int layoutToInflate() {
        return R.layout.fragment_main_tablet;
    }

    @Override
    protected void bindView(View view, Bundle savedInstanceState) {
        ColleaguesListFragment colleaguesListFragment = new ColleaguesListFragment();
        AlarmListFragment alarmListFragment = new AlarmListFragment();

        // Each call commits its own replace transaction, so binding again swaps in new list
        // instances instead of stacking them.
        setFragment(R.id.tablet_left_container, colleaguesListFragment);
        setFragment(R.id.tablet_right_container, alarmListFragment);
    }

    @Override
    public String viewName() {
        return null;
    }

    public void setFragment(int fragment_container, Fragment frag)
    {
        getFragmentManager().beginTransaction()
                .replace(fragment_container, frag)
                .commit();
    }
}
