/*
 * Declares the presenter calls for a LockSettingsView, which init sets up with person, name and
 * lock id strings. They cover calibration, renaming, a blacklist of codes, an installation type
 * passed as an int, and fetching the lock secret. Lock, unlock and configuration update calls also
 * appear; updates carry a LockConfiguration object, and item clicks pass a LockDevice.
 */
package se.dravavia.utforarapp.mvp.presenters;

import se.dravavia.utforarapp.managers.lock.LockDevice;
import se.dravavia.utforarapp.managers.lock.configuration.LockConfiguration;
import se.dravavia.utforarapp.mvp.views.LockSettingsView;

public interface LockSettingsPresenter extends Presenter<LockSettingsView> {
    void init(String person, String name, String lockId);

    void onRunCalibration();

    void onSaveLockName(String name);

    void onSaveLockConfig();

    void onAddToBlackList(String selectedCode);

    void onClearBlackList();

    void onSetInstallationType(int i);

    void fetchLockSecret();

    void onSettingsLockClick();

    void onSettingsUnlockClick();

    void onSettingsUpdateClick(LockConfiguration configuration);

    void onLockItemClick(LockDevice lockDevice);

    void onScanCancel();

    void onSettingsUpdated(LockConfiguration configuration);
}
