/*
 * Shows a two-tab pager and an ongoing-actions bar. The first tab is a person list. The second tab
 * is either a timeline or a lock history, chosen from the user's permissions. onCreate builds the
 * adapter and both candidate second-tab fragments, and bindView wires the pager, tabs and click
 * handlers to the presenter. The presenter pushes ongoing alarm and LSS state back through the
 * ViewPagerView callbacks. The two second-tab fields are shared with the inner adapter, which
 * points them at restored instances so auto-scroll and title checks reach the fragment actually on
 * screen.
 */
package se.dravavia.utforarapp.fragments.main;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.legacy.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import se.dravavia.android.network.incoming.responses.login.Module;
import se.dravavia.android.network.incoming.responses.login.Role;
import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.di.fragment.FragmentComponent;
import se.dravavia.utforarapp.fragments.base.BaseFragment;
import se.dravavia.utforarapp.fragments.base.SessionFragment;
import se.dravavia.utforarapp.fragments.lock.history.LockHistoryFragment;
import se.dravavia.utforarapp.fragments.main.personlist.PersonListFragment;
import se.dravavia.utforarapp.fragments.main.timeline.GeneralTimeLineFragment;
import se.dravavia.utforarapp.fragments.main.timeline.TimelineFragment;
import se.dravavia.utforarapp.mvp.presenters.ViewPagerPresenter;
import se.dravavia.utforarapp.mvp.views.ViewPagerView;
import se.dravavia.utforarapp.views.widgets.SlidingTabLayout;

public class ViewPagerFragment extends SessionFragment<ViewPagerPresenter, ViewPagerView> implements ViewPagerView {
    private View mOngoingActionsView;

    private TextView mOngoingAlarms;
    private TextView mOngoingPresence;

    private View mOngoingLss;

    /**
     * Only the one picked by getFragmentToShow is handed to the pager for the second tab; both are
     * kept so later calls reach the same instance.
     */
    private TimelineFragment mTimelineFragment;
    private LockHistoryFragment mLockHistoryFragment;

    // States for tabs
    private static final int TAB_PERSON_LIST = 0;
    private static final int TAB_TIMELINE = 1; // Could also be lock history

    // Widgets
    private ViewPager mViewPager;
    private SlidingTabLayout mSlidingTabLayout;

    private SectionsPagerAdapter mSectionsPagerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter uses the child fragment manager, so page fragments belong to this fragment
        // and are restored along with it.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getChildFragmentManager());

        // Both fragments are created once so the same instances are reused
        // when the second tab is displayed in the pager
        mTimelineFragment = GeneralTimeLineFragment.newInstance(false);
        mTimelineFragment.setTimeline(true);

        mLockHistoryFragment = new LockHistoryFragment();
        mLockHistoryFragment.setTimeline(true);
    }

    @Override
    public String viewName() {
        return "View Pager";
    }

    @Override
    protected void inject(FragmentComponent component) {
        component.inject(this);
    }

    @Override
    protected int layoutToInflate() {
        return R.layout.fragment_view_pager;
    }

    @Override
    protected void bindView(View view, Bundle savedInstanceState) {
        mViewPager = view.findViewById(R.id.view_pager);
        mViewPager.setAdapter(mSectionsPagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Set analytics screen name
                setAnalyticsScreen(position);

                // Auto-scroll applies only when the second tab holds the timeline; when lock
                // history is there, the timeline instance is not on screen.
                if (position == TAB_TIMELINE && shouldShowTimelineFragment()) {
                    mTimelineFragment.doAutoScroll();
                }
                // Runs on every page change, so a keyboard opened on one page does not stay up
                // over the next.
                hideKeyboard();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mOngoingLss = view.findViewById(R.id.ongoing_lss_shift);
        mOngoingLss.setOnClickListener(v -> mPresenter.onOngoingLssClick());

        mOngoingActionsView = view.findViewById(R.id.layout_ongoing);
        mOngoingAlarms = view.findViewById(R.id.alarms);
        mOngoingPresence = view.findViewById(R.id.presences);

        // The presence counter stays hidden; showOngoingAlarms fills only the alarm text, and
        // nothing in this class makes the presence view visible.
        mOngoingPresence.setVisibility(View.GONE);

        mOngoingActionsView.setOnClickListener(v -> mPresenter.onDisplayOngoingActionsList());

        // Users with the Planning module open on the second tab; everyone else stays on the
        // pager's default page 0, the person list.
        if (mPerm.checkPermission(Module.Planning)) {
            mViewPager.setCurrentItem(TAB_TIMELINE);
        }

        mSlidingTabLayout = view.findViewById(R.id.sliding_tab);
        mSlidingTabLayout.setSelectedIndicatorColors(ContextCompat.getColor(getActivity(), R.color.action_bar_blue));
        mSlidingTabLayout.setFittingChildren(true);
        // The tab strip takes its labels from the adapter's getPageTitle, so the second tab's
        // label follows the same permission check as its content.
        mSlidingTabLayout.setViewPager(mViewPager);
    }

    /**
     * Looks up the page fragment through getItem only to read its viewName. For position 0 that
     * yields a fresh, unattached PersonListFragment, and for position 1 the stored fragment the
     * permissions select.
     */
    private void setAnalyticsScreen(int position) {
        BaseFragment fragment = (BaseFragment) mSectionsPagerAdapter.getItem(position);
        mAnalytics.setScreen(fragment.viewName());
    }

    /**
     * Returns false; screen names are reported per page instead, by setAnalyticsScreen from
     * onPageSelected and onResume.
     */
    @Override
    protected boolean shouldTrackAsScreen() {
        return false;
    }

    @Override
    public void showOngoingAlarms(int availableAlarms) {
        mOngoingActionsView.setVisibility(View.VISIBLE);
        // Makes the bar visible and picks the noun by count, so 1 gives R.string.alarm and 3 gives
        // R.string.alarms, both formatted into R.string.ongoing_with_count.
        mOngoingAlarms.setText(
                getString(R.string.ongoing_with_count,
                        availableAlarms,
                        getString((availableAlarms == 1) ? R.string.alarm : R.string.alarms)));
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPageSelected isn't called when resuming, so the screen name
        // for the current page is set here
        setAnalyticsScreen(mViewPager.getCurrentItem());
        // Re-reads ongoing alarm and LSS state from the presenter each time the fragment returns
        // to the foreground.
        mPresenter.updateOngoing();
    }

    @Override
    public void hideOngoingAlarms() {
        mOngoingActionsView.setVisibility(View.GONE);
    }

    @Override
    public void showOngoingLss(boolean shouldShow) {
        mOngoingLss.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
    }

    /**
     * @return The fragment that should be displayed in the pager depending on the users permissions
     */
    public Fragment getFragmentToShow() {
        // Defaults to lock history and switches to the timeline only when
        // shouldShowTimelineFragment holds; the stored instances are returned, never new ones.
        Fragment fragment = mLockHistoryFragment;
        if (shouldShowTimelineFragment()) {
            fragment = mTimelineFragment;
        }

        return fragment;
    }

    /**
     * Requires one module and one role: Planning or ActionReg, together with Performer or
     * RegisterRfid. For example, Planning with neither role gives false, so the second tab shows
     * lock history.
     */
    private boolean shouldShowTimelineFragment() {
        return (mPerm.checkPermission(Module.Planning) || mPerm.checkPermission(Module.ActionReg)) &&
                (mPerm.checkPermission(Role.Performer) || mPerm.checkPermission(Role.RegisterRfid));
    }

    /**
     * Maps the two pager positions to fragments and titles; position 1 is decided on each call by
     * the current permissions.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {
        public SectionsPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After recreation the pager reuses restored fragments, so keep the fields pointing at them
            Object item = super.instantiateItem(container, position);
            if (item instanceof LockHistoryFragment) {
                mLockHistoryFragment = (LockHistoryFragment) item;
            } else if (item instanceof TimelineFragment) {
                mTimelineFragment = (TimelineFragment) item;
            }
            return item;
        }

        @Override
        public Fragment getItem(int position) {
            // Only positions 0 and 1 are matched, which covers every page because getCount returns
            // 2; any other position would return null.
            Fragment fragment = null;

            switch (position) {
                case TAB_PERSON_LIST:
                    fragment = new PersonListFragment();
                    break;
                case TAB_TIMELINE:
                    fragment = getFragmentToShow();
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String title = "";
            switch (position) {
                case TAB_PERSON_LIST:
                    title = getString(R.string.tab_person);
                    break;
                case TAB_TIMELINE:
                    // Compares by identity with the stored timeline instance, so the label matches
                    // whatever getItem placed on this tab.
                    if (getFragmentToShow() == mTimelineFragment) {
                        title = getString(R.string.tab_timeline);
                    } else {
                        title = getString(R.string.lock_history);
                    }
                    break;
            }
            return title;
        }
    }
}
