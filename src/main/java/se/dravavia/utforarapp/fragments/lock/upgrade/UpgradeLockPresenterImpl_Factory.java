/*
 * Supplies UpgradeLockPresenterImpl to dependency injection from four providers, one per
 * constructor argument. The providers are stored as given and read only when get() runs, so each
 * presenter receives whatever instances the providers return at that moment.
 */
package se.dravavia.utforarapp.fragments.lock.upgrade;

import dagger.internal.Factory;

import javax.inject.Provider;

import se.dravavia.utforarapp.data.DataManager;
import se.dravavia.utforarapp.managers.lock.LockManager;
import se.dravavia.utforarapp.managers.lock.LockScanner;
import se.dravavia.utforarapp.managers.navigator.Navigator;

/**
 * Builds a new UpgradeLockPresenterImpl on every get().
 */
public final class UpgradeLockPresenterImpl_Factory implements Factory<UpgradeLockPresenterImpl> {
  private final Provider<LockManager> lockManagerProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<LockScanner> lockScannerProvider;

  private final Provider<Navigator> navigatorProvider;

  public UpgradeLockPresenterImpl_Factory(
      Provider<LockManager> lockManagerProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<LockScanner> lockScannerProvider,
      Provider<Navigator> navigatorProvider) {
    this.lockManagerProvider = lockManagerProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.lockScannerProvider = lockScannerProvider;
    this.navigatorProvider = navigatorProvider;
  }

  /**
   * Provider values are fetched in constructor parameter order: lock manager, data manager,
   * scanner, navigator.
   */
  @Override
  public UpgradeLockPresenterImpl get() {
    return new UpgradeLockPresenterImpl(
        lockManagerProvider.get(),
        dataManagerProvider.get(),
        lockScannerProvider.get(),
        navigatorProvider.get());
  }

  /**
   * Static entry point that only wraps the providers; no dependency is resolved until get().
   */
  public static Factory<UpgradeLockPresenterImpl> create(
      Provider<LockManager> lockManagerProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<LockScanner> lockScannerProvider,
      Provider<Navigator> navigatorProvider) {
    return new UpgradeLockPresenterImpl_Factory(
        lockManagerProvider, dataManagerProvider, lockScannerProvider, navigatorProvider);
  }
}
