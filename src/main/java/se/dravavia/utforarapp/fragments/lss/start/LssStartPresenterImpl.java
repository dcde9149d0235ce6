/*
 * Drives the LSS start screen: takeView shows loading and attaches to the ongoing department-data
 * update, and a pull-to-refresh starts a new update. Both feed a RefreshCallback that hides the
 * spinners, lists the persons or reports an error. Person taps and NFC scans go through
 * goToLssShift, which picks the shift screen or person info by role and refuses to open another
 * person's shift while one is ongoing. mView is read by most methods, so takeView must come first;
 * unsubscribe disposes both subscriptions.
 */
package se.dravavia.utforarapp.fragments.lss.start;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.realm.RealmResults;

import javax.inject.Inject;

import se.dravavia.android.network.incoming.responses.login.Role;
import se.dravavia.utforarapp.data.DataManager;
import se.dravavia.utforarapp.data.models.Person;
import se.dravavia.utforarapp.data.realm.LssWorkShift;
import se.dravavia.utforarapp.domain.CheckPermission;
import se.dravavia.utforarapp.domain.DepartmentData;
import se.dravavia.utforarapp.domain.LssWorkShiftInteractor;
import se.dravavia.utforarapp.managers.login.Session;
import se.dravavia.utforarapp.managers.navigator.Navigator;
import se.dravavia.utforarapp.mvp.presenters.LssStartPresenter;
import se.dravavia.utforarapp.mvp.views.LssStartView;

import timber.log.Timber;

public class LssStartPresenterImpl implements LssStartPresenter {

    private final Navigator mNavigator;
    private final CheckPermission mPerm;

    private final DepartmentData mDeptData;
    /**
     * Initial-load subscription, kept apart from mRefreshReqSub so each can be disposed
     * separately.
     */
    private DisposableObserver mDeptDataSub;
    private DisposableObserver mRefreshReqSub;
    private final LssWorkShiftInteractor mLssInteractor;

    private final DataManager mDataManager;

    private final Session mSession;
    private LssStartView mView;

    /**
     * True from init until the first onComplete or onError; it suppresses the refresh-success
     * message and chooses the department-data error over the refresh error.
     */
    private boolean mInitialLoad;

    @Inject
    public LssStartPresenterImpl(DataManager dataManager, DepartmentData deptData,
                                 Navigator navigator, LssWorkShiftInteractor interactor, Session session, CheckPermission perm) {
        mDataManager = dataManager;
        mDeptData = deptData;
        mNavigator = navigator;
        mLssInteractor = interactor;
        mSession = session;
        mPerm = perm;
    }
    
    @Override
    public void subscribe() {

    }

    @Override
    public void onPersonClick(Person person) {
        goToLssShift(person, false);
    }

    @Override
    public void onNfcTagScanned(String id) {
        // A null result means the tag is not linked to a person in this department.
        Person p = mDataManager.getPersonByRfidInDepartment(id);
        if (p == null) {
            mView.nfcTagNotFound();
        } else {
            goToLssShift(p, true);
        }
    }

    @Override
    public void checkOngoingShift() {
        LssWorkShift ongoingShift = mDataManager.getOngoingLssWorkShift();
        mView.showOngoingNotification(ongoingShift != null);
    }

    @Override
    public void onOngoingShiftClicked() {
        LssWorkShift shift = mDataManager.getOngoingLssWorkShift();
        // Passing the ongoing shift's own person makes the same-person check in goToLssShift pass.
        goToLssShift(shift.getPerson(), false);
    }

    @Override
    public void removeUnstartedShift() {
        LssWorkShift lssWorkShift = mDataManager.getUnstartedLssWorkShift();

        // Removed only while the shift has no start time.
        if (lssWorkShift != null && lssWorkShift.getStart() == null) {
            Timber.w("Removed unstarted lss work shift");
            mDataManager.removeLssWorkShift(lssWorkShift);
        }
    }

    @Override
    public void onRefreshRequested() {
        // Disposing the previous request stops an older refresh from also reporting to the view.
        if (mRefreshReqSub != null) {
            mRefreshReqSub.dispose();
        }
        mRefreshReqSub = new RefreshCallback();

        // Observed on the main thread because the callback updates views.
        mDeptData
                .updateDepartmentData(mSession.getDepartmentGuid())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(mRefreshReqSub);
    }


    /**
     * LSSPerformer is checked first: if a shift is ongoing for someone else, a warning is shown
     * (the RFID variant when the call came from a scan); otherwise the person's new or ongoing
     * shift is opened with autoStartStop. Without that role, RegisterRfid leads to person info,
     * and with neither role nothing happens.
     */
    private void goToLssShift(Person p, boolean autoStartStop) {
        if (mPerm.checkPermission(Role.LSSPerformer)) {
            LssWorkShift shift = mDataManager.getOngoingLssWorkShift();
            if (shift != null && !shift.getPerson().equals(p)) {
                if(autoStartStop){
                    mView.warningNotSamePersonRFID();
                } else {
                    mView.warningNotSamePerson();
                }
            } else {
                LssWorkShift workShift = mLssInteractor.getNewOrOngoingShift(p.getID());
                mNavigator.navigateToOngoingLss(workShift.getId(),autoStartStop);
            }
        } else if (mPerm.checkPermission(Role.RegisterRfid)) {
            mNavigator.navigateToPersonInfo(p.getID());
        }
    }

    @Override
    public void takeView(LssStartView view) {
        mView = view;
        init();
    }

    private void init() {
        // Loading is shown before subscribing, so the first callback always has a loading view to
        // hide.
        mView.showLoading();
        mInitialLoad = true;
        if (mDeptDataSub != null) {
            mDeptDataSub.dispose();
        }
        mDeptDataSub = new RefreshCallback();
        mDeptData.attachToOngoingUpdate(mSession.getDepartmentGuid()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(mDeptDataSub);
    }

    @Override
    public void detachView() {
        // Only clears the view; subscriptions keep running until unsubscribe.
        mView = null;
    }

    @Override
    public void unsubscribe() {
        if (mDeptDataSub != null) {
            mDeptDataSub.dispose();
        }
        if (mRefreshReqSub != null) {
            mRefreshReqSub.dispose();
        }

    }

    private RealmResults<Person> getPersons() {
        return mDataManager.getPersonList();
    }

    private class RefreshCallback extends DisposableObserver {

        @Override
        public void onComplete() {
            mView.hideRefresh();
            mView.hideLoading();
            // Cleared before showPersons, so onNext calls from later refreshes report success.
            mInitialLoad = false;
            mView.showPersons(getPersons(), mDataManager.getInactives());
        }

        @Override
        public void onError(Throwable e) {
            mView.hideRefresh();
            mView.hideLoading();
            // A failure during the first load gives the department-data error; one after a
            // pull-to-refresh gives the refresh error.
            if (!mInitialLoad) {
                mView.showRefreshFailed();
            } else {
                mView.showFailedFetchingDepartmentData();
            }
            mInitialLoad = false;
        }

        @Override
        public void onNext(Object o) {
            // Each value emitted after the first load shows a success message; values during the
            // initial load show nothing.
            if (!mInitialLoad)
                mView.showRefreshSuccess();
        }
    }
}
