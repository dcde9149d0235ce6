/*
 * Runs the lock installer screen's logic: it loads the person named in init, gives that person's
 * locks to the view, and turns row and dialog actions into dialogs, a server unregister call or
 * navigation to the lock settings screen. Clicks on update, unregister and add only ask the view
 * to show a dialog. The real work runs when the view calls back with the user's confirmation. init
 * must run first, because unregisterLock, onCreateLock and showLockSettings read the mPerson it
 * sets.
 */
package se.dravavia.utforarapp.fragments.lock.install;

import javax.inject.Inject;

import se.dravavia.utforarapp.data.DataManager;
import se.dravavia.utforarapp.data.models.LockInfo;
import se.dravavia.utforarapp.fragments.base.PersonPresenterImpl;
import se.dravavia.utforarapp.managers.lock.LockScanner;
import se.dravavia.utforarapp.managers.navigator.Navigator;
import se.dravavia.utforarapp.mvp.presenters.LockInstallerPresenter;
import se.dravavia.utforarapp.mvp.views.LockInstallerView;
import se.dravavia.utforarapp.network.RestDataPoster;
import se.dravavia.utforarapp.utils.BluetoothChecker;

public class LockInstallerPresenterImpl extends PersonPresenterImpl<LockInstallerView> implements LockInstallerPresenter
{
    private LockScanner mLockScanner;
    private RestDataPoster mRestDataPoster;
    private final BluetoothChecker mBluetoothChecker;

    @Inject
    public LockInstallerPresenterImpl(DataManager dataManager,
                                      RestDataPoster restDataPoster,
                                      Navigator navigator,
                                      LockScanner scanner,
                                      BluetoothChecker bluetoothChecker)
    {
        super(navigator, dataManager);
        mLockScanner = scanner;
        mRestDataPoster = restDataPoster;
        mBluetoothChecker = bluetoothChecker;
    }

    @Override
    public void onUpdateClick(LockInfo item)
    {
        mView.showAdminModeDialog(item);
    }

    @Override
    public void onUnregisterClick(LockInfo item)
    {
        mView.showConfirmUnregisterDialog(item);
    }

    @Override
    public void onAddClick()
    {
        mView.showAddLockDialog();
    }

    @Override
    public void init(String personID)
    {
        mPerson = mDataManager.getPerson(personID);
        mView.showLocks(mPerson.getLocks());
        personInit(mPerson);
        mBluetoothChecker.canUseBluetooth();
    }

    @Override
    public void onScanCancel()
    {
        mLockScanner.stopScan();
    }

    @Override
    public void subscribe()
    {
        // don't have implementation, no need to subscribe
    }

    @Override
    public void unsubscribe()
    {
        // don't have implementation, no need to unsubscribe
    }

    @Override
    public void unregisterLock(LockInfo item)
    {
        // The server request, local removal, confirmation message and list refresh run in this
        // order in one call; the refreshed list is read from mPerson after the removal.
        mRestDataPoster.postUnregisterLock(item.getDeviceAddress(), mPerson.getID());
        mDataManager.removeLock(item);
        mView.showLockUnregistered();
        mView.showLocks(mPerson.getLocks());
    }

    @Override
    public void onCreateLock(String lockName)
    {
        // The scanning progress is shown before navigating; if the user cancels it, onScanCancel
        // stops the scanner.
        mView.showScanningForAdminLock();
        // Passes null for the device address, where showLockSettings passes an existing lock's
        // address; the name typed in the dialog takes the place of a lock description.
        mNavigator.navigateToLockSettings(null, lockName, mPerson.getID());
    }

    @Override
    public void showLockSettings(LockInfo item)
    {
        mNavigator.navigateToLockSettings(item.getDeviceAddress(), item.getDescription(), mPerson.getID());
    }
}
