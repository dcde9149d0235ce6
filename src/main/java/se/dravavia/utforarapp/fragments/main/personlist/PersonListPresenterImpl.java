/*
 * Drives a department's person list. It combines a Realm person query, chosen by the current lock
 * filter and the user's permissions, with the inactive records and pushes both to the view on the
 * main thread. It also keeps a battery-warning banner and lock-driven redraws live, and routes
 * taps to visits, person info or the lock screen by module and role. takeView is expected before
 * subscribe, because the subscription callbacks use mView without null checks. unsubscribe expects
 * subscribe to have run. Department-data results go through RefreshCallback, which uses
 * mInitialLoad to tell a failed first load from a failed later refresh.
 */
package se.dravavia.utforarapp.fragments.main.personlist;

import android.util.Pair;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.realm.RealmResults;

import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

import se.dravavia.android.network.incoming.responses.login.Module;
import se.dravavia.android.network.incoming.responses.login.Role;
import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.activities.delegates.VisitNavigationDelegate;
import se.dravavia.utforarapp.data.DataManager;
import se.dravavia.utforarapp.data.models.LockInfo;
import se.dravavia.utforarapp.data.models.Person;
import se.dravavia.utforarapp.domain.CheckDeviceSettings;
import se.dravavia.utforarapp.domain.CheckFeature;
import se.dravavia.utforarapp.domain.CheckPermission;
import se.dravavia.utforarapp.domain.DepartmentData;
import se.dravavia.utforarapp.domain.DeviceSetting;
import se.dravavia.utforarapp.domain.Dm80Feature;
import se.dravavia.utforarapp.managers.login.Session;
import se.dravavia.utforarapp.managers.navigator.Navigator;
import se.dravavia.utforarapp.mvp.presenters.PersonListPresenter;
import se.dravavia.utforarapp.mvp.views.PersonListView;
import se.dravavia.utforarapp.utils.MainThread;
import se.dravavia.utforarapp.views.models.LockFilterListItem;

import timber.log.Timber;

public class PersonListPresenterImpl implements PersonListPresenter {

    private final MainThread mMainThread;
    private Navigator mNavigator;
    private DataManager mDataManager;
    private Session mSession;
    private CheckPermission mPerm;
    private VisitNavigationDelegate mVisitNavigationDelegate;
    private DepartmentData mDeptData;
    /**
     * mDeptDataSub follows an update attached to in subscribe; mRefreshRequestSub follows a
     * refresh started by onRefreshRequested.
     */
    private DisposableObserver mDeptDataSub, mRefreshRequestSub;
    /**
     * Read only when the person query is built in getPersonInfos, so changing it means
     * resubscribing.
     */
    private LockFilterListItem.LockFilter mFilter = LockFilterListItem.LockFilter.ALL;
    private PersonListView mView;
    /**
     * Set in takeView and cleared by the first RefreshCallback completion or error, whichever
     * comes first.
     */
    private boolean mInitialLoad;
    private Disposable mCriticalLocksSubscription, mSubscription, mLockSubscription;
    private CheckFeature mFeature;
    private CheckDeviceSettings mCheckDeviceSettings;

    @Inject
    public PersonListPresenterImpl(
            MainThread mainThread,
            Navigator navigator,
            DataManager dataManager,
            Session session,
            CheckPermission perm,
            VisitNavigationDelegate visitNavigationDelegate,
            DepartmentData deptData,
            CheckFeature feature,
            CheckDeviceSettings checkDeviceSettings) {
        this.mMainThread = mainThread;
        mNavigator = navigator;
        mDataManager = dataManager;
        mSession = session;
        mPerm = perm;
        mVisitNavigationDelegate = visitNavigationDelegate;
        mDeptData = deptData;
        mFeature = feature;
        mCheckDeviceSettings = checkDeviceSettings;
    }

    @Override
    public void onGroupedVisitClick() {
        // The grouped visit is created in storage first, and its ID is what gets opened.
        mVisitNavigationDelegate.showVisit(mDataManager.createGroupedVisit().getID(), false, null);
    }

    @Override
    public void onPersonClick(Person person) {
        final String personId = person.getID();

        // With the action registration or planning module, Performer opens a visit and
        // RegisterRfid opens person info. A user with neither role gets no navigation. Without
        // those modules, Lock users go toward the lock screen and everyone else goes to person
        // info.
        if (mPerm.checkPermission(Module.ActionReg)
                || mPerm.checkPermission(Module.Planning)) {
            if (mPerm.checkPermission(Role.Performer)) {
                mVisitNavigationDelegate.showVisitForPerson(personId, false, false, null);
            } else if (mPerm.checkPermission(Role.RegisterRfid)) {
                mNavigator.navigateToPersonInfo(personId);
            }
        } else {
            if (mPerm.checkPermission(Module.Lock)) {
                // First check if we're on airplane mode and warn the user if we are
                if (mCheckDeviceSettings.isOnAirPlaneMode()) {
                    mCheckDeviceSettings.showAirplaneModeWarning();
                } else {
                    // Check if we need location enabled
                    mCheckDeviceSettings.requestDeviceSettingStatus(
                            DeviceSetting.LOCATION,
                            isEnabled -> {
                                if (isEnabled) {
                                    mNavigator.startLockActivityForPerson(personId);
                                }
                            });
                }
            } else {
                mNavigator.navigateToPersonInfo(personId);
            }
        }
    }

    @Override
    public void onFilterSelection(LockFilterListItem.LockFilter filter) {
        mFilter = filter;
        // The filter is applied at query time, so the person subscription is rebuilt rather than
        // updated.
        subscribeToPersons();
    }

    @Override
    public void onRefreshRequested() {
        // RefreshCallback reports this refresh's success or failure to the view.
        mRefreshRequestSub = new RefreshCallback();

        // Start by updating the alarm department data if possible
        if (mSession.getAlarmDepartmentID() != null) {
            mDeptData.updateAlarmDepartmentData(mSession.getAlarmDepartmentID());
        }

        // Start updating the list of people for the department
        mDeptData
                .updateDepartmentData(mSession.getDepartmentGuid())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(mRefreshRequestSub);
    }

    @Override
    public void takeView(PersonListView view) {
        mView = view;
        mView.showLoading();
        // Marks the first load so that a failure shows the fetch-failed message instead of the
        // refresh-failed one.
        mInitialLoad = true;
        if (mPerm.checkPermission(Module.Lock)) {
            mView.showLockFilter(getLockFilters());
        }

        // The joint visit entry needs both the module and the Performer role.
        if (mPerm.checkPermission(Module.ActionReg)
                && mPerm.checkPermission(Role.Performer)) {
            mView.showJointVisit();
        }
    }

    private void subscribeToPersons() {
        if (mSubscription != null) {
            mSubscription.dispose();
        }

        // The sort order is read once per subscription; a feature change applies on the next
        // resubscribe.
        final boolean orderByLastName = mFeature.hasFeature(Dm80Feature.OrderCustomersByLastName);

        // combineLatest emits once both Realm results have emitted, then again whenever either
        // changes, always pairing the latest persons with the latest inactives.
        mSubscription = Flowable.combineLatest(
                getPersonInfos(orderByLastName).asFlowable(),
                mDataManager.getInactives().where().findAll().asFlowable(),

                Pair::new)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(p -> {
                    mView.showPersons(p.first, p.second, orderByLastName);

                    // Filter entries are rebuilt on each emission so their counts follow the data.
                    if (mPerm.checkPermission(Module.Lock)) {
                        mView.showLockFilter(getLockFilters());
                    }
                });
    }

    private RealmResults<LockInfo> getLockInfos() {
        return mDataManager.getAllLocks();
    }

    private void subscribeToLocks() {
        if (mLockSubscription != null) {
            mLockSubscription.dispose();
        }

        // Each change in the lock results only asks the view to redraw; the emitted results
        // themselves are unused.
        mLockSubscription = getLockInfos()
                .asFlowable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(l -> {
                    mView.update();
                });
    }

    @Override
    public void detachView() {
        // Running subscriptions are not disposed here; unsubscribe does that.
        mView = null;
    }

    @Override
    public void unsubscribe() {
        // These three are dereferenced directly, so subscribe must have been called first.
        mCriticalLocksSubscription.dispose();
        mSubscription.dispose();
        mLockSubscription.dispose();

        if (mDeptDataSub != null) {
            mDeptDataSub.dispose();
        }
        if (mRefreshRequestSub != null) {
            mRefreshRequestSub.dispose();
        }
    }

    @Override
    public void subscribe() {
        if (mDeptDataSub != null) {
            mDeptDataSub.dispose();
        }
        // Attaches to a department update that may already be in progress instead of starting one,
        // so a recreated view still gets its completion or error.
        mDeptDataSub = new RefreshCallback();
        mDeptData
                .attachToOngoingUpdate(mSession.getDepartmentGuid())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(mDeptDataSub);

        if (mCriticalLocksSubscription != null) {
            mCriticalLocksSubscription.dispose();
        }
        // Not-yet-loaded async results are filtered out so their empty size does not hide the
        // warning before real data arrives.
        mCriticalLocksSubscription = mDataManager.getPersonsWithBatteryWarningLocks()
                .asFlowable()
                .filter(RealmResults::isLoaded)
                .subscribe(data -> {
                    if (data.size() > 0) {
                        mView.showCriticalWarning();
                    } else {
                        mView.hideCriticalWarning();
                    }
                });

        subscribeToPersons();
        subscribeToLocks();

    }

    private RealmResults<Person> getPersonInfos(boolean orderByLastName) {
        // Each filter maps to one DataManager query that takes the same sort flag.
        switch (mFilter) {
            case CRITICAL:
                return mDataManager.getPersonsWithBatteryWarningLocks(orderByLastName);

            case NO_LOCK:
                return mDataManager.getPersonsWithoutLocks(orderByLastName);

            case GATE:
                return mDataManager.getPersonsWithGate(orderByLastName);

            case ALL:
            default:
                // A user whose only module is Lock and who lacks LockInstall sees only persons
                // with locks under ALL. Any other user sees the full list.
                if (mPerm.checkOnlyPermission(Module.Lock) && !mPerm.checkPermission(Role.LockInstall)) {
                    return mDataManager.getPersonsWithLocks(orderByLastName);
                } else {
                    return mDataManager.getPersonList(orderByLastName);
                }
        }
    }

    private List<LockFilterListItem> getLockFilters() {
        final List<LockFilterListItem> items = new LinkedList<>();

        items.add(new LockFilterListItem(
                LockFilterListItem.LockFilter.ALL,
                -1,
                R.string.item_all));

        // Stays 0 when the NO_LOCK entry is hidden.
        long numberWithoutLock = 0;
        // Show this filter for lock installers or users with more than the lock module
        final boolean showNoLocks = mPerm.checkPermission(Role.LockInstall)
                || !mPerm.checkOnlyPermission(Module.Lock);

        if (showNoLocks) {
            numberWithoutLock = mDataManager.getPersonsWithoutLocksCount();
        }

        if (showNoLocks) {
            items.add(new LockFilterListItem(
                    LockFilterListItem.LockFilter.NO_LOCK,
                    R.drawable.ic_dropmenu_block,
                    R.string.item_no_lock,
                    numberWithoutLock));
        }

        // Counts are queried synchronously each time the list is built, which happens on every
        // person emission.
        final long countBatteryWarning = mDataManager.getPersonsWithBatteryWarningLocksCount();

        items.add(new LockFilterListItem(
                LockFilterListItem.LockFilter.CRITICAL,
                R.drawable.ic_dropdown_warning,
                R.string.item_battery_warning,
                countBatteryWarning));

        final long gateCount = mDataManager.getPersonsWithGateCount();

        items.add(new LockFilterListItem(
                LockFilterListItem.LockFilter.GATE,
                R.drawable.ic_dropdown_gate,
                R.string.item_gate_lock,
                gateCount
        ));

        return items;
    }

    /**
     * One observer type serves both the attached update and explicit refreshes; its callbacks run
     * on the main thread through observeOn.
     */
    private class RefreshCallback extends DisposableObserver {

        @Override
        public void onComplete() {
            if (mView != null) {
                mView.hideRefresh();
                mView.hideLoading();
            }

            // Cleared even with no view attached, so any later failure counts as a refresh
            // failure.
            mInitialLoad = false;
        }

        @Override
        public void onError(Throwable e) {
            Timber.d(e);

            if (mView != null) {
                mView.hideRefresh();
                mView.hideLoading();

                // A failure during the first load means there is no data to show, so it gets its
                // own message.
                if (!mInitialLoad) {
                    mView.showRefreshFailed();
                } else {
                    mView.showFailedFetchingDepartmentData();
                }
            }
            mInitialLoad = false;
        }

        @Override
        public void onNext(Object value) {
            // During the first load a value shows nothing; the loading state ends in onComplete.
            if (!mInitialLoad && mView != null) {
                mView.showRefreshSuccess();
            }
        }
    }
}
