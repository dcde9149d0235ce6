/*
 * Builds LockManager instances for Dagger from nine Providers, one for each constructor
 * dependency. create stores the Providers in a new factory, and each get call then builds a fresh
 * LockManager. Seven dependencies are resolved at that point, while the two ACE Providers are
 * handed through for LockManager's constructor to resolve. The factory keeps no LockManager, so
 * reuse of one instance has to come from whatever wraps this factory.
 */
package se.dravavia.utforarapp.managers.lock;

import dagger.internal.Factory;

import javax.inject.Provider;

import se.dravavia.utforarapp.managers.lock.communicators.acelock.AceLockCommunicator;
import se.dravavia.utforarapp.managers.lock.communicators.acelock.AceLockSettingsCommunicator;
import se.dravavia.utforarapp.managers.lock.communicators.acelock.AceLockUpgradeCommunicator;
import se.dravavia.utforarapp.managers.lock.communicators.btlock.BtLockCommunicator;
import se.dravavia.utforarapp.managers.lock.communicators.btlock.BtLockSettingsCommunicator;
import se.dravavia.utforarapp.managers.lock.communicators.btlock.BtLockUpgradeCommunicator;
import se.dravavia.utforarapp.managers.lock.communicators.gearlock.GearLockCommunicator;
import se.dravavia.utforarapp.managers.lock.communicators.gearlock.GearLockSettingsCommunicator;
import se.dravavia.utforarapp.utils.BluetoothChecker;

public final class LockManager_Factory implements Factory<LockManager> {
  /**
   * Providers are kept unresolved, so no dependency is created until get is called.
   */
  private final Provider<AceLockCommunicator> aceLockCommunicatorProvider;
  private final Provider<BtLockCommunicator> btLockCommunicatorProvider;
  private final Provider<AceLockSettingsCommunicator> aceLockSettingsCommunicatorProvider;
  private final Provider<BtLockSettingsCommunicator> btLockSettingsCommunicatorProvider;
  private final Provider<BluetoothChecker> bluetoothCheckerProvider;
  private final Provider<AceLockUpgradeCommunicator> aceLockUpgradeCommunicatorProvider;
  private final Provider<BtLockUpgradeCommunicator> btLockUpgradeCommunicatorProvider;
  private final Provider<GearLockCommunicator> gearLockCommunicatorProvider;
  private final Provider<GearLockSettingsCommunicator> gearLockSettingsCommunicatorProvider;

  /**
   * Only stores the Providers, in the same order as LockManager's constructor parameters; no
   * Provider is called here.
   */
  public LockManager_Factory(
      Provider<AceLockCommunicator> aceLockCommunicatorProvider,
      Provider<BtLockCommunicator> btLockCommunicatorProvider,
      Provider<AceLockSettingsCommunicator> aceLockSettingsCommunicatorProvider,
      Provider<BtLockSettingsCommunicator> btLockSettingsCommunicatorProvider,
      Provider<BluetoothChecker> bluetoothCheckerProvider,
      Provider<AceLockUpgradeCommunicator> aceLockUpgradeCommunicatorProvider,
      Provider<BtLockUpgradeCommunicator> btLockUpgradeCommunicatorProvider,
      Provider<GearLockCommunicator> gearLockCommunicatorProvider,
      Provider<GearLockSettingsCommunicator> gearLockSettingsCommunicatorProvider) {
    this.aceLockCommunicatorProvider = aceLockCommunicatorProvider;
    this.btLockCommunicatorProvider = btLockCommunicatorProvider;
    this.aceLockSettingsCommunicatorProvider = aceLockSettingsCommunicatorProvider;
    this.btLockSettingsCommunicatorProvider = btLockSettingsCommunicatorProvider;
    this.bluetoothCheckerProvider = bluetoothCheckerProvider;
    this.aceLockUpgradeCommunicatorProvider = aceLockUpgradeCommunicatorProvider;
    this.btLockUpgradeCommunicatorProvider = btLockUpgradeCommunicatorProvider;
    this.gearLockCommunicatorProvider = gearLockCommunicatorProvider;
    this.gearLockSettingsCommunicatorProvider = gearLockSettingsCommunicatorProvider;
  }

  @Override
  public LockManager get() {
    // The two ACE Providers are passed as Providers because LockManager's constructor takes them
    // that way and calls get itself; the other seven are resolved here, once per LockManager
    // built.
    return new LockManager(
        aceLockCommunicatorProvider,
        btLockCommunicatorProvider.get(),
        aceLockSettingsCommunicatorProvider,
        btLockSettingsCommunicatorProvider.get(),
        bluetoothCheckerProvider.get(),
        aceLockUpgradeCommunicatorProvider.get(),
        btLockUpgradeCommunicatorProvider.get(),
        gearLockCommunicatorProvider.get(),
        gearLockSettingsCommunicatorProvider.get());
  }

  /**
   * Static entry point equal to calling the constructor; it returns the result typed as
   * Factory<LockManager>, so callers see only get.
   */
  public static Factory<LockManager> create(
      Provider<AceLockCommunicator> aceLockCommunicatorProvider,
      Provider<BtLockCommunicator> btLockCommunicatorProvider,
      Provider<AceLockSettingsCommunicator> aceLockSettingsCommunicatorProvider,
      Provider<BtLockSettingsCommunicator> btLockSettingsCommunicatorProvider,
      Provider<BluetoothChecker> bluetoothCheckerProvider,
      Provider<AceLockUpgradeCommunicator> aceLockUpgradeCommunicatorProvider,
      Provider<BtLockUpgradeCommunicator> btLockUpgradeCommunicatorProvider,
      Provider<GearLockCommunicator> gearLockCommunicatorProvider,
      Provider<GearLockSettingsCommunicator> gearLockSettingsCommunicatorProvider) {
    return new LockManager_Factory(
        aceLockCommunicatorProvider,
        btLockCommunicatorProvider,
        aceLockSettingsCommunicatorProvider,
        btLockSettingsCommunicatorProvider,
        bluetoothCheckerProvider,
        aceLockUpgradeCommunicatorProvider,
        btLockUpgradeCommunicatorProvider,
        gearLockCommunicatorProvider,
        gearLockSettingsCommunicatorProvider);
  }
}
