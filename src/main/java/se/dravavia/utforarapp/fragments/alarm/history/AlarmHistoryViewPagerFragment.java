/*
 * Hosts two tabs in a ViewPager, alarm history at index 0 and the alarm log at index 1, with a
 * SlidingTabLayout showing their titles. The pager adapter builds the tab fragments and records
 * the log tab's fragment in fragmentToShow. The page-change listener reads that field and asks the
 * log fragment to fetch its log each time the log tab is selected. Every page change also hides
 * the keyboard.
 */
package se.dravavia.utforarapp.fragments.alarm.history;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.legacy.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.di.fragment.FragmentComponent;
import se.dravavia.utforarapp.fragments.alarm.log.AlarmLogFragment;
import se.dravavia.utforarapp.fragments.base.SessionFragment;
import se.dravavia.utforarapp.mvp.presenters.AlarmLogInfoPresenter;
import se.dravavia.utforarapp.mvp.views.AlarmLogInfoView;
import se.dravavia.utforarapp.views.widgets.SlidingTabLayout;

public class AlarmHistoryViewPagerFragment extends SessionFragment<AlarmLogInfoPresenter, AlarmLogInfoView> implements AlarmLogInfoView {

    private SectionsPagerAdapter mSectionsPagerAdapter;
    private ViewPager mViewPager;
    private SlidingTabLayout mSlidingTabLayout;
    private static final int TAB_ALARM_HISTORY = 0;
    private static final int TAB_ALARM_LOG = 1;
    /**
     * Holds the fragment getItem created last, or the log tab fragment the pager instantiated
     * last. onPageSelected checks it is an AlarmLogFragment
     * before fetching the log.
     */
    Fragment fragmentToShow;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is created in onCreate with the child fragment manager, so the tab fragments
        // belong to this fragment. bindView attaches it to the pager later.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getChildFragmentManager());
    }

    @Override
    protected void inject(FragmentComponent component) {
        component.inject(this);
    }

    @Override
    protected int layoutToInflate() {
        return R.layout.fragment_alarm_view_pager;
    }

    @Override
    protected void bindView(View view, Bundle savedInstanceState) {
        mViewPager = (ViewPager) view.findViewById(R.id.view_pager);
        mViewPager.setAdapter(mSectionsPagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                hideKeyboard();

                // The instanceof check matters because getItem(0) stores the history fragment in
                // the same field. On first layout the pager instantiates tab 0 and then tab 1, so
                // instantiateItem leaves the log fragment in the field before the log tab can be
                // selected.
                if (position == TAB_ALARM_LOG && fragmentToShow != null && fragmentToShow instanceof AlarmLogFragment) {
                    ((AlarmLogFragment) fragmentToShow).fetchAlarmLog();
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The screen always opens on the history tab.
        mViewPager.setCurrentItem(TAB_ALARM_HISTORY);
        mSlidingTabLayout = (SlidingTabLayout) view.findViewById(R.id.sliding_tab);
        mSlidingTabLayout.setSelectedIndicatorColors(ContextCompat.getColor(getActivity(), R.color.action_bar_blue));
        mSlidingTabLayout.setFittingChildren(true);
        // The pager gets its adapter before it is handed to the tab strip, which reads the page
        // count and titles from that adapter.
        mSlidingTabLayout.setViewPager(mViewPager);
    }

    @Override
    public String viewName() {
        return "AlarmLogInfoFragment";
    }


    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Fixed at two pages to match TAB_ALARM_HISTORY and TAB_ALARM_LOG. For any other
            // index, getItem returns null and getPageTitle returns an empty string.
            return 2;
        }

        @Override
        public Fragment getItem(int position) {
            // Cleared first so an unknown index returns null instead of the fragment built
            // previously.
            fragmentToShow = null;
            switch (position) {
                case TAB_ALARM_HISTORY:
                    fragmentToShow = new AlarmHistoryFragment();
                    break;
                case TAB_ALARM_LOG:
                    fragmentToShow = new AlarmLogFragment();
                    break;
            }

            return fragmentToShow;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The pager may reuse a restored fragment without calling getItem.
            Object item = super.instantiateItem(container, position);
            if (position == TAB_ALARM_LOG) {
                // Records the log fragment whether getItem created it or the fragment manager
                // restored it. This lets onPageSelected reach it after a restore as well.
                fragmentToShow = (Fragment) item;
            }
            return item;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String title = "";
            switch (position) {
                case TAB_ALARM_HISTORY:
                    title = getString(R.string.my_alarm);
                    break;
                case TAB_ALARM_LOG:
                    title = getString(R.string.alarm_log);
                    break;
            }
            return title;
        }
    }
}
