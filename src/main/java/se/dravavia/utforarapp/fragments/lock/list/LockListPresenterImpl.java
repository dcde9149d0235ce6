package se.dravavia.utforarapp.fragments.lock.list;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import se.dravavia.android.network.incoming.responses.login.Role;
import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.activities.delegates.LockActionDelegate;
import se.dravavia.utforarapp.data.DataManager;
import se.dravavia.utforarapp.data.models.LockInfo;
import se.dravavia.utforarapp.data.models.Person;
import se.dravavia.utforarapp.domain.CheckPermission;
import se.dravavia.utforarapp.fragments.base.PersonPresenterImpl;
import se.dravavia.utforarapp.managers.lock.LockDevice;
import se.dravavia.utforarapp.managers.lock.LockScanner;
import se.dravavia.utforarapp.managers.navigator.Navigator;
import se.dravavia.utforarapp.mvp.presenters.LockListPresenter;
import se.dravavia.utforarapp.mvp.views.LockListView;

import timber.log.Timber;

/**
 * Lists one person's locks and locks or unlocks the ones in range. While subscribed it scans for
 * the person's locks and tells the view which of them are in range.
 */
public class LockListPresenterImpl extends PersonPresenterImpl<LockListView> implements LockListPresenter {

    private final LockScanner mLockScanner;
    private final LockActionDelegate mLockActionDelegate;
    private final CheckPermission mPerm;

    private List<LockInfo> mLocks = new ArrayList<>();

    @Inject
    public LockListPresenterImpl(DataManager dataManager, Navigator navigator, LockScanner lockScanner,
                                 LockActionDelegate lockActionDelegate, CheckPermission perm) {
        super(navigator, dataManager);
        mLockScanner = lockScanner;
        mLockActionDelegate = lockActionDelegate;
        mPerm = perm;
    }

    @Override
    public void init(String personId) {
        Person person = mDataManager.getPerson(personId);
        if (person == null) {
            mView.error(R.string.person_not_found);
            mView.leaveView();
            return;
        }
        personInit(person);
        mLocks = new ArrayList<>(person.getLocks());
        mView.showLocks(mLocks);
        // Installers may go on to the lock settings of this person.
        if (mPerm.checkPermission(Role.LockInstall)) {
            mView.showSettingsButton();
        }
    }

    @Override
    public void subscribe() {
        if (!mLocks.isEmpty()) {
            mLockScanner.startScan(() -> {
                if (mView != null) {
                    mView.updateLocksInRange(filterLocksInRange(mLockScanner.getLocksInRange()));
                }
            }, mLocks);
        }
    }

    @Override
    public void unsubscribe() {
        mLockScanner.stopScan();
    }

    /**
     * The scanner's list may hold locks of other screens' scans; only this person's locks are kept,
     * in the order the person's list has them.
     */
    List<LockInfo> filterLocksInRange(List<LockInfo> locksInRange) {
        List<LockInfo> inRange = new ArrayList<>();
        for (LockInfo lock : mLocks) {
            if (lock.isValid() && containsAddress(locksInRange, lock.getDeviceAddress())) {
                inRange.add(lock);
            }
        }
        return inRange;
    }

    private static boolean containsAddress(List<LockInfo> locks, String deviceAddress) {
        synchronized (locks) {
            for (LockInfo lock : locks) {
                if (lock.isValid() && deviceAddress != null && deviceAddress.equals(lock.getDeviceAddress())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onSettingsClick() {
        mNavigator.navigateToLockSettingsList(mPerson.getID());
    }

    /**
     * Run when the screen comes back: locks may have been unregistered meanwhile. Without any lock
     * left there is nothing to show.
     */
    @Override
    public void onCheckLockExists() {
        if (mPerson == null) {
            return;
        }
        if (!mPerson.isValid() || mPerson.getLocks().isEmpty()) {
            mView.error(R.string.lock_missing);
            mView.leaveView();
            return;
        }
        mLocks = new ArrayList<>(mPerson.getLocks());
        mView.showLocks(mLocks);
    }

    @Override
    public void onUnlockClick(LockInfo lock) {
        LockDevice device = findLockDevice(lock);
        if (device == null) {
            mView.showLockNotInRange();
            return;
        }
        Timber.i("Unlocking %s", lock.getDeviceAddress());
        mLockActionDelegate.unlock(mPerson, device, lock, () -> mNavigator.showLockUpgradeDialog(lock));
    }

    @Override
    public void onLockClick(LockInfo lock) {
        LockDevice device = findLockDevice(lock);
        if (device == null) {
            mView.showLockNotInRange();
            return;
        }
        Timber.i("Locking %s", lock.getDeviceAddress());
        mLockActionDelegate.lock(mPerson, device, lock, () -> { });
    }

    /**
     * A scanned device first; Bluetooth locks (device types up to 4) can also be reached by their
     * stored address without having been seen in the scan.
     */
    private LockDevice findLockDevice(LockInfo lock) {
        LockDevice device = mLockScanner.getLockDevice(lock);
        if (device == null && lock.getDeviceType() <= 4 && lock.getDeviceAddress() != null) {
            device = mLockScanner.createLockDevice(lock, lock.getDeviceAddress());
        }
        return device;
    }
}
