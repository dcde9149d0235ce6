/*
 * Builds and drives the side navigation drawer of a DrawerActivity: a header with user and
 * department info, rows filtered by session, permissions, features and settings, and a footer with
 * settings and logout. init must run after the activity's layout is set and before
 * setDrawerDisabled, onBackPressed or updateToolbarStyle, since those use the layout, list and
 * toggle it creates. Fragment back-stack changes lock or unlock the drawer and swap the drawer
 * icon for an up arrow; the up arrow and the back key share onUpClick to pop a fragment or leave
 * the activity.
 */
package se.dravavia.utforarapp.views.drawer;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import se.dravavia.android.network.incoming.responses.login.Module;
import se.dravavia.android.network.incoming.responses.login.Role;
import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.TESApp;
import se.dravavia.utforarapp.activities.LssActivity;
import se.dravavia.utforarapp.activities.base.DrawerActivity;
import se.dravavia.utforarapp.activities.delegates.ModuleNavigationDelegate;
import se.dravavia.utforarapp.background.services.BeaconService;
import se.dravavia.utforarapp.data.ApplicationSettings;
import se.dravavia.utforarapp.di.app.TESComponent;
import se.dravavia.utforarapp.domain.CheckFeature;
import se.dravavia.utforarapp.domain.CheckPermission;
import se.dravavia.utforarapp.domain.Dm80Feature;
import se.dravavia.utforarapp.fragments.activity.ActivityFragment;
import se.dravavia.utforarapp.fragments.alarm.AlarmFragment;
import se.dravavia.utforarapp.fragments.alarm.history.AlarmHistoryFragment;
import se.dravavia.utforarapp.fragments.alarm.history.AlarmHistoryViewPagerFragment;
import se.dravavia.utforarapp.fragments.colleauges.ColleaguesListFragment;
import se.dravavia.utforarapp.fragments.lock.history.LockHistoryFragment;
import se.dravavia.utforarapp.fragments.lss.history.LssShiftHistoryFragment;
import se.dravavia.utforarapp.fragments.main.personlist.PersonListFragment;
import se.dravavia.utforarapp.fragments.main.timeline.CompletedVisitTimeLineFragment;
import se.dravavia.utforarapp.fragments.main.timeline.GeneralTimeLineFragment;
import se.dravavia.utforarapp.fragments.message.MessageListFragment;
import se.dravavia.utforarapp.fragments.presence.PresenceHistoryFragment;
import se.dravavia.utforarapp.fragments.workshift.WorkShiftFragment;
import se.dravavia.utforarapp.managers.login.Session;
import se.dravavia.utforarapp.network.RestDataPoster;
import se.dravavia.utforarapp.views.helpers.TESToast;

import timber.log.Timber;

public class DrawerMenu {
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private ActionBarDrawerToggle mDrawerToggle;

    /**
     * Kept in a field so the same listener instance is registered with the fragment manager in
     * init.
     */
    private FragmentManager.OnBackStackChangedListener mOnBackStackChangedListener = () -> setActionBarArrowDependingOnFragmentsBackStack();
    /**
     * When true the drawer stays locked closed even at the root of the back stack.
     */
    private boolean mDrawerDisabled;
    private DrawerActivity mActivity;
    private Session mSession;
    private CheckFeature mFeature;
    private ModuleNavigationDelegate mNavigationDelegate;
    private DrawerMenuOnClickListener mClickListener;
    private CheckPermission mPerm;

    private ApplicationSettings mApplicationSettings;
    private DrawerListViewAdapter mAdapter;
    /**
     * These two are filled by component.inject in the constructor, not by constructor arguments.
     */
    @Inject TESToast mTesToast;
    @Inject RestDataPoster mRestDataPoster;

    public DrawerMenu(DrawerActivity drawerActivity, CheckPermission perm, Session session, CheckFeature feature, ModuleNavigationDelegate navigationDelegate, ApplicationSettings applicationSettings) {
        mActivity = drawerActivity;
        mSession = session;
        mFeature = feature;
        mNavigationDelegate = navigationDelegate;
        // The activity also receives the footer's settings and logout clicks.
        mClickListener = drawerActivity;
        mPerm = perm;
        mApplicationSettings = applicationSettings;
        // The application context is cast to TESApp; any other application class throws
        // ClassCastException here.
        TESApp app = (TESApp) drawerActivity.getApplicationContext();
        TESComponent component = app.component();
        component.inject(this);
    }

    /**
     * Needs init to have run, since the toggle and layout are null before it. A later back-stack
     * change recomputes the lock from this flag and the stack depth.
     */
    public void setDrawerDisabled(boolean drawerDisabled) {
        mDrawerDisabled = drawerDisabled;
        mDrawerToggle.setDrawerIndicatorEnabled(!drawerDisabled);
        if (mDrawerDisabled)
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        else
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    public void init(boolean hasMultipleDepartments) {
        mDrawerLayout = (DrawerLayout) mActivity.findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) mActivity.findViewById(R.id.left_drawer_list);

        final LayoutInflater inflater = mActivity.getLayoutInflater();

        // The header is added before initDrawerItems sets the adapter and shifts every adapter
        // position by one.
        initHeader(inflater, hasMultipleDepartments);

        initDrawerItems();

        initFooter(inflater);

        Toolbar toolbar = (Toolbar) mActivity.findViewById(R.id.toolbar);

        // The two 0 arguments leave the open and close accessibility descriptions unset. Opening
        // the drawer hides the soft keyboard before the toggle's own handling.
        mDrawerToggle = new ActionBarDrawerToggle(mActivity, mDrawerLayout, toolbar, 0, 0) {
            @Override
            public void onDrawerOpened(View drawerView) {
                mActivity.hideKeyboard();
                super.onDrawerOpened(drawerView);
            }
        };
        // When the drawer indicator is disabled the toolbar shows an up arrow, and its clicks go
        // to onUpClick instead of toggling the drawer.
        mDrawerToggle.setToolbarNavigationClickListener(view -> onUpClick());

        // The toggle receives drawer open, close and slide events so its icon follows the drawer.
        mDrawerLayout.setDrawerListener(mDrawerToggle);

        mActivity.getFragmentManager().addOnBackStackChangedListener(mOnBackStackChangedListener);

        // Aligns the toolbar indicator with the drawer's current state after setup.
        mDrawerToggle.syncState();
    }

    /**
     * Rebuilds all rows from the current session, permissions and settings; before init mAdapter
     * is null, so the call does nothing.
     */
    public void updateDrawerItems() {
        //Update the row with current list values
        if (mAdapter != null) {
            mAdapter.clear();
            mAdapter.addAll(createRowItems());
            mAdapter.notifyDataSetChanged();
        }
    }

    private void initDrawerItems() {
        mAdapter = new DrawerListViewAdapter(mActivity, createRowItems());
        mDrawerList.setAdapter(mAdapter);
        // Positions are offset by one because of the header view
        mDrawerList.setOnItemClickListener((parent, view, position, id) ->
                selectDrawerItem(mAdapter.getItem(position - 1), position - 1));
        mDrawerList.setItemsCanFocus(true);
    }

    private void initHeader(LayoutInflater inflater, boolean hasMultipleDepartments) {
        // Inflated with the list as parent for layout params but not attached; adding it as not
        // selectable keeps header taps out of the item click listener.
        final ViewGroup header = (ViewGroup) inflater.inflate(R.layout.drawer_header_list_view, mDrawerList, false);

        mDrawerList.addHeaderView(header, null, false);

        // With several departments the whole header closes the drawer and opens department
        // selection; otherwise the change-department view is hidden and the header gets no click
        // handler.
        if (hasMultipleDepartments)
            header.setOnClickListener(view -> {
                mDrawerLayout.closeDrawer(mDrawerList);
                mActivity.onSelectDepartmentClick();
            });
        else
            header.findViewById(R.id.change_department).setVisibility(View.GONE);

        TextView username = (TextView) header.findViewById(R.id.drawer_header_username);
        // Falls back to the session identifier when the name is null or empty.
        username.setText(TextUtils.isEmpty(mSession.getName()) ? mSession.getIdentifier() : mSession.getName());

        TextView team = (TextView) header.findViewById(R.id.drawer_header_team);
        team.setText(mSession.getDepartmentName());

        // Alarm departments are listed one per line only with the feature on, alarm permission
        // granted and isDm80Only false. The same variable is reused, first for the label, then for
        // the groups text.
        if (mFeature.hasFeature(Dm80Feature.AlarmDepartmentsSelection) && mPerm.checkPermissionAlarm() && !mSession.isDm80Only()) {
            TextView alarmGroups = (TextView) header.findViewById(R.id.drawer_header_alarm);
            alarmGroups.setVisibility(View.VISIBLE);
            alarmGroups = (TextView) header.findViewById(R.id.drawer_header_alarm_groups);
            final String string = TextUtils.join("\n", mSession.getAlarmDepartment());
            alarmGroups.setText(string);
            alarmGroups.setVisibility(View.VISIBLE);
        }
    }

    private void initFooter(LayoutInflater inflater) {
        ViewGroup footer = (ViewGroup) inflater.inflate(R.layout.drawer_footer_list_view, mDrawerList, false);

        // The footer is not selectable, so settings and logout are handled only by their own click
        // listeners.
        mDrawerList.addFooterView(footer, null, false);

        View settings = footer.findViewById(R.id.drawer_footer_settings);
        settings.setOnClickListener(view -> mClickListener.onSettingsClick());

        View logout = footer.findViewById(R.id.drawer_footer_logout);
        logout.setOnClickListener(view -> mClickListener.onLogoutClick());
    }

    /**
     * The order of the checks below is the order of the rows in the drawer. Each row carries a
     * fragment class, an intent or a runnable, and selectDrawerItem acts on whichever is set.
     */
    private List<DrawerRowItem> createRowItems() {
        List<DrawerRowItem> drawerRowItems = new ArrayList<>();

        if (!mSession.isDm80Only())
            drawerRowItems.add(new DrawerRowItem(R.drawable.ic_message, R.string.messages_title, MessageListFragment.class));

        // The schedule row needs checkPermissionAny to accept Planning while checkPermission
        // rejects both ActionReg and Planning.
        if (mPerm.checkPermissionAny(Module.Planning) && !mPerm.checkPermission(Module.ActionReg) && !mPerm.checkPermission(Module.Planning))
            drawerRowItems.add(new DrawerRowItem(R.drawable.ic_calendar_future, R.string.my_schedule, GeneralTimeLineFragment.class));

        if (mPerm.checkPermissionAny(Module.Planning) && mFeature.hasFeature(Dm80Feature.SeparateDoneVisit)) {
            Class<CompletedVisitTimeLineFragment> fragmentClass = CompletedVisitTimeLineFragment.class;
            Bundle args = new Bundle();
            // This row is given an empty argument Bundle.
            drawerRowItems.add(new DrawerRowItem(R.drawable.ic_calendar_future, R.string.tab_finish_visit, fragmentClass, args));
        }

        if (mPerm.checkPermissionOnlyAlarm() && !mSession.isDm80Only()) {
            Bundle args = new Bundle();
            // The person list opened from the drawer is told to show its title.
            args.putBoolean("show_title", true);
            drawerRowItems.add(new DrawerRowItem(R.drawable.ic_service_users, R.string.tab_person, PersonListFragment.class, args));
        }

        if (mPerm.checkPermissionAlarm()) {
            DrawerRowItem alarmHistory = new DrawerRowItem(R.drawable.ic_larm_history, R.string.alarm_history, AlarmHistoryFragment.class);

            // Outside PNC mode with ShowAlarmLog on, the plain alarm history row is replaced by
            // the view-pager version with the same icon and text.
            if (!mApplicationSettings.isPncMode() && mFeature.hasFeature(Dm80Feature.ShowAlarmLog))
                alarmHistory = new DrawerRowItem(R.drawable.ic_larm_history, R.string.alarm_history, AlarmHistoryViewPagerFragment.class);

            drawerRowItems.add(alarmHistory);
        }

        if (mPerm.checkPermission(Module.ActionReg)) {
            drawerRowItems.add(new DrawerRowItem(R.drawable.ic_add, R.string.personnel_activity, ActivityFragment.class));

            // Time stamping is nested under ActionReg and also needs the Performer role and the
            // TimeStamp feature.
            if (mPerm.checkPermission(Role.Performer) && mFeature.hasFeature(Dm80Feature.TimeStamp)) {
                drawerRowItems.add(new DrawerRowItem(R.drawable.ic_timer, R.string.time_stamping, WorkShiftFragment.class));
            }
        }

        // Lock history appears only when Lock is granted together with some other permission.
        if (mPerm.checkPermission(Module.Lock) && mPerm.hasOtherPermissionsThan(Module.Lock))
            drawerRowItems.add(new DrawerRowItem(R.drawable.ic_lock_history, R.string.lock_history, LockHistoryFragment.class));

        if (mPerm.checkPermission(Module.LSS) && mPerm.checkPermission(Role.LSSPerformer)) {
            // The row that starts LssActivity is left out while already inside it; the intent asks
            // the new activity to disable its drawer. The LSS history row is added in both cases.
            if (!(mActivity instanceof LssActivity)) {
                final Intent intent = new Intent(mActivity, LssActivity.class);
                intent.putExtra("disable_drawer", true);
                drawerRowItems.add(new DrawerRowItem(R.drawable.ic_assistance, R.string.drawer_lss, intent));
            }

            drawerRowItems.add(new DrawerRowItem(R.drawable.ic_lss_history, R.string.lss_history, LssShiftHistoryFragment.class));
        }

        if (!mApplicationSettings.isPncMode() && mFeature.hasFeature(Dm80Feature.Colleagues)) {
            drawerRowItems.add(new DrawerRowItem(R.drawable.ic_users, R.string.my_colleagues, ColleaguesListFragment.class));
        }

        if (mFeature.hasFeature(Dm80Feature.Presence)) {
            drawerRowItems.add(new DrawerRowItem(R.drawable.ic_presence_history, R.string.presence_history, PresenceHistoryFragment.class));
        }

        if (mPerm.checkPermissionAlarm() && mFeature.hasFeature(Dm80Feature.Assistance)) {
            // Runs when tapped instead of opening a screen: asks the activity to send an
            // assistance request through the beacon service, does nothing on success and shows an
            // error toast on failure.
            Runnable assistanceFragment = new Runnable() {
                @Override
                public void run() {
                    mActivity.startAssistanceWithBeacon(new BeaconService.OnAlarmSentListener() {
                        @Override
                        public void onAlarmSent() {
                        }

                        @Override
                        public void onAlarmFail() {
                            mTesToast.error(R.string.assistance_request_failed);
                        }
                    });
                }
            };

            drawerRowItems.add(new DrawerRowItem(R.drawable.ic_alarm_sound, R.string.assistance_alarm, assistanceFragment));
        }

        return drawerRowItems;
    }

    /**
     * Checks the intent first, then the fragment, then the runnable, so a row must carry at least
     * one of them. Only intent and fragment rows are marked checked in the list.
     */
    private void selectDrawerItem(DrawerRowItem item, int position) {
        if (item.getIntent() != null) {
            Timber.i("Getting intent from Drawer %s", item.getIntent().toString());
            mActivity.startActivity(item.getIntent());
            mDrawerList.setItemChecked(position, true);
        } else if (item.getFragment() != null) {
            mActivity.showFragment(item.getFragment());
            mDrawerList.setItemChecked(position, true);
        } else
            item.getRunnable().run();

        // The drawer closes after any of the three actions.
        mDrawerLayout.closeDrawer(mDrawerList);
    }

    /**
     * The drawer is usable only with an empty back stack and the drawer not disabled. For example,
     * after one fragment is pushed the count is 1, so the drawer locks closed and the up arrow
     * replaces the drawer icon.
     */
    private void setActionBarArrowDependingOnFragmentsBackStack() {
        int backStackEntryCount = mActivity.getFragmentManager().getBackStackEntryCount();
        //Locks the drawer if it is lockable
        if (!mDrawerDisabled && backStackEntryCount == 0) {
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            mDrawerToggle.setDrawerIndicatorEnabled(true);
        } else {
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            mDrawerToggle.setDrawerIndicatorEnabled(false);
        }
        // The toolbar style is refreshed after every back-stack change.
        updateToolbarStyle();
    }

    /**
     * With entries on the back stack one is popped. At the root, a disabled drawer in the task's
     * root activity starts the main activity, since finishing would leave the task empty;
     * otherwise the activity finishes. Without braces, the first else belongs to the inner if and
     * the second to the outer one.
     */
    private void onUpClick() {
        final int count = mActivity.getFragmentManager().getBackStackEntryCount();

        //Return to main if back stack is 0
        if (count == 0)
            if (mDrawerDisabled && mActivity.isTaskRoot())
                mNavigationDelegate.startMainActivity(mActivity);
            else
                mActivity.finish();
        else
            mActivity.getFragmentManager().popBackStack();
    }

    /**
     * Back closes an open drawer first; otherwise it behaves like the up arrow.
     */
    public void onBackPressed() {
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START))
            mDrawerLayout.closeDrawers();
        else onUpClick();
    }

    /**
     * Keeps the current style while the active fragment's class is exactly AlarmFragment, since
     * subclasses fail the equals check. For every other fragment, or none, it applies the back
     * icon and the blue status bar.
     */
    public void updateToolbarStyle() {
        final Fragment activeFragment = mActivity.getFragmentManager().findFragmentById(R.id.fragment_container);

        boolean isAlarm = false;

        if (activeFragment != null) {
            isAlarm = activeFragment.getClass().equals(AlarmFragment.class);
        }

        if (!isAlarm)
            updateToolbarStyle(R.drawable.ic_ab_back, R.color.action_bar_blue);
    }

    /**
     * FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for setStatusBarColor to take effect; the
     * colour is resolved from the resource ID against the activity.
     */
    public void updateToolbarStyle(int iconResId, int colorResId) {
        mDrawerToggle.setHomeAsUpIndicator(iconResId);
        final Window window = mActivity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(mActivity, colorResId));
    }

    public interface DrawerMenuOnClickListener {
        void onSettingsClick();

        void onLogoutClick();
    }
}
