/*
 * init builds mLocks from the data manager, hands it to the view and starts a scan filtered to the
 * LockInfo of each keychain entry. Every scanner change runs onDeviceListChanged, which matches
 * the scanner's in-range list against mLocks by device address and pushes the result, while a
 * main-thread timeout shows the out-of-range message if nothing was found within SEARCH_TIMEOUT.
 * Choosing a row looks up a device, closes the keychain and hands the action to LockActionDelegate
 * with a follow-up that opens the person's visit. The scan and timeout run from init until
 * onCancelledClick or detachView; subscribe and unsubscribe do nothing.
 */
package se.dravavia.utforarapp.fragments.lock.scan;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import se.dravavia.utforarapp.activities.delegates.LockActionDelegate;
import se.dravavia.utforarapp.activities.delegates.VisitNavigationDelegate;
import se.dravavia.utforarapp.data.DataManager;
import se.dravavia.utforarapp.data.models.LockInfo;
import se.dravavia.utforarapp.data.models.Person;
import se.dravavia.utforarapp.managers.lock.LockDevice;
import se.dravavia.utforarapp.managers.lock.LockScanner;
import se.dravavia.utforarapp.mvp.presenters.KeychainPresenter;
import se.dravavia.utforarapp.mvp.views.KeychainView;
import se.dravavia.utforarapp.views.models.KeyChainLock;

import timber.log.Timber;

/**
 * The keychain: the locks with keys of one person, or of every person of the department when no
 * person is given. It scans for them, offers the ones in range and locks or unlocks the chosen
 * one. An unlock opens the person's visit to start it, a lock the ongoing visit to stop it.
 */
public class KeychainPresenterImpl implements KeychainPresenter {

    /**
     * Two full rounds of the scanner's ACE and BT alternation.
     */
    static final long SEARCH_TIMEOUT = 16000;

    private final LockScanner mLockScanner;
    private final LockActionDelegate mLockActionDelegate;
    private final VisitNavigationDelegate mVisitNavigation;
    private final DataManager mDataManager;
    /**
     * The timeout is posted on the main looper, so it runs on the main thread and calls the view
     * there.
     */
    private final Handler mMainThread;

    private KeychainView mView;
    private List<KeyChainLock> mLocks = new ArrayList<>();
    /**
     * Reset by every startScan and set by the first non-empty in-range result; while it is true
     * the timeout leaves the view alone.
     */
    private boolean mFoundAny;

    private final Runnable mSearchTimeout = () -> {
        if (mView != null && !mFoundAny) {
            mView.hideLoadingSpinner();
            mView.showLockOutOfRange();
        }
    };

    @Inject
    public KeychainPresenterImpl(LockScanner lockScanner, LockActionDelegate lockActionDelegate,
                                 VisitNavigationDelegate visitNavigation, DataManager dataManager) {
        mLockScanner = lockScanner;
        mLockActionDelegate = lockActionDelegate;
        mVisitNavigation = visitNavigation;
        mDataManager = dataManager;
        mMainThread = new Handler(Looper.getMainLooper());
    }

    @Override
    public void init(String personId) {
        // A fresh list on every init, so a second init keeps no entries from the first.
        mLocks = new ArrayList<>();
        if (personId != null) {
            Person person = mDataManager.getPerson(personId);
            // An unknown person leaves the list empty; the view still gets the empty list and a
            // scan still starts.
            if (person != null) {
                addLocks(person);
            }
        } else {
            for (Person person : mDataManager.getPersonsWithLocks()) {
                addLocks(person);
            }
        }
        mView.setLockFilter(mLocks);
        startScan();
    }

    private void addLocks(Person person) {
        for (LockInfo lock : mDataManager.getLocksWithTBDN(person)) {
            KeyChainLock keyChainLock = new KeyChainLock(person, lock);
            // Entries equal by KeyChainLock equality are skipped, so the same entry is listed once
            // even if the data manager returns it twice.
            if (!mLocks.contains(keyChainLock)) {
                mLocks.add(keyChainLock);
            }
        }
    }

    private void startScan() {
        mFoundAny = false;
        mView.showLoadingSpinner();
        // Removing before posting keeps one pending timeout: with 16000 ms, pressing search again
        // 10 s after the first start moves the message to 26 s instead of adding a second one.
        mMainThread.removeCallbacks(mSearchTimeout);
        mMainThread.postDelayed(mSearchTimeout, SEARCH_TIMEOUT);

        List<LockInfo> filter = new ArrayList<>();
        for (KeyChainLock lock : mLocks) {
            filter.add(lock.mLockInfo);
        }
        mLockScanner.startScan(this::onDeviceListChanged, filter);
    }

    private void onDeviceListChanged() {
        // A scanner callback can still arrive after detachView has cleared the view; it is
        // dropped.
        if (mView == null) {
            return;
        }
        List<KeyChainLock> inRange = locksInRange(mLockScanner.getLocksInRange());
        // The spinner is hidden only once something is in range, but the list is pushed even when
        // empty, so rows lose their in-range state.
        if (!inRange.isEmpty()) {
            mFoundAny = true;
            mView.hideLoadingSpinner();
        }
        mView.showLocksInRange(inRange);
    }

    /**
     * The keychain locks whose lock the scanner has in range, in keychain order.
     */
    List<KeyChainLock> locksInRange(List<LockInfo> scanned) {
        List<KeyChainLock> inRange = new ArrayList<>();
        // The loop holds the scanned list's monitor, so a writer that synchronizes on the same
        // list cannot change it mid-loop.
        synchronized (scanned) {
            for (KeyChainLock lock : mLocks) {
                for (LockInfo info : scanned) {
                    if (info.isValid() && lock.mLockInfo.isValid()
                            && info.getDeviceAddress() != null
                            && info.getDeviceAddress().equals(lock.mLockInfo.getDeviceAddress())) {
                        inRange.add(lock);
                        // The break keeps each keychain entry at most once, however many scanned
                        // entries share its address; the result follows mLocks order.
                        break;
                    }
                }
            }
        }
        return inRange;
    }

    @Override
    public void onSearchAgainClick() {
        mLockScanner.stopScan();
        startScan();
    }

    @Override
    public void onCancelledClick() {
        stopScan();
        if (mView != null) {
            mView.leaveView();
        }
    }

    @Override
    public void onLockLock(KeyChainLock lock) {
        LockDevice device = takeLockDevice(lock);
        if (device != null) {
            String personId = lock.mPerson.getID();
            String address = lock.mLockInfo.getDeviceAddress();
            mLockActionDelegate.lock(lock.mPerson, device, lock.mLockInfo,
                    () -> mVisitNavigation.askToStopOngoingVisit(personId, address));
        }
    }

    @Override
    public void onLockUnlock(KeyChainLock lock) {
        LockDevice device = takeLockDevice(lock);
        if (device != null) {
            String personId = lock.mPerson.getID();
            String address = lock.mLockInfo.getDeviceAddress();
            mLockActionDelegate.unlock(lock.mPerson, device, lock.mLockInfo, () -> {
                // Only a person with an ongoing or planned visit is taken on to the visit.
                if (mDataManager.getOngoingVisit(personId) != null
                        || !mDataManager.getUpcomingVisits(personId).isEmpty()) {
                    mVisitNavigation.showVisitForPerson(personId, true, false, address);
                }
            });
        }
    }

    /**
     * Stops the scan and closes the keychain; the lock action then runs in its own progress dialog.
     */
    private LockDevice takeLockDevice(KeyChainLock lock) {
        LockDevice device = mLockScanner.getLockDevice(lock.mLockInfo);
        if (device == null && lock.mLockInfo.getDeviceType() <= 4 && lock.mLockInfo.getDeviceAddress() != null) {
            device = mLockScanner.createLockDevice(lock.mLockInfo, lock.mLockInfo.getDeviceAddress());
        }
        // The keychain closes before the null check, so a lock that cannot be reached still ends
        // the scan and dismisses the dialog, leaving only the warning in the log.
        onCancelledClick();
        if (device == null) {
            Timber.w("Keychain lock %s no longer in range", lock.mLockInfo.getDeviceAddress());
        }
        return device;
    }

    private void stopScan() {
        mMainThread.removeCallbacks(mSearchTimeout);
        mLockScanner.stopScan();
    }

    @Override
    public void takeView(KeychainView view) {
        mView = view;
    }

    @Override
    public void detachView() {
        // Stopping here also cancels the pending timeout, so it never runs against a detached
        // view.
        stopScan();
        mView = null;
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unsubscribe() {
    }
}
