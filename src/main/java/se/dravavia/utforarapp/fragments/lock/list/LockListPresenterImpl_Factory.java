/*
 * Dagger factory that stores one provider per constructor argument of LockListPresenterImpl and
 * reads them only in get(), passing the values in the constructor's order: data manager,
 * navigator, lock scanner, lock action delegate, permission check. Any sharing of those
 * dependencies comes from the providers' own scopes; the factory adds no caching, and create() is
 * only a static wrapper around the constructor.
 */
package se.dravavia.utforarapp.fragments.lock.list;

import dagger.internal.Factory;

import javax.inject.Provider;

import se.dravavia.utforarapp.activities.delegates.LockActionDelegate;
import se.dravavia.utforarapp.data.DataManager;
import se.dravavia.utforarapp.domain.CheckPermission;
import se.dravavia.utforarapp.managers.lock.LockScanner;
import se.dravavia.utforarapp.managers.navigator.Navigator;

/**
 * Builds a new LockListPresenterImpl on every get().
 */
public final class LockListPresenterImpl_Factory implements Factory<LockListPresenterImpl> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<LockScanner> lockScannerProvider;

  private final Provider<LockActionDelegate> lockActionDelegateProvider;

  private final Provider<CheckPermission> permProvider;

  public LockListPresenterImpl_Factory(
      Provider<DataManager> dataManagerProvider,
      Provider<Navigator> navigatorProvider,
      Provider<LockScanner> lockScannerProvider,
      Provider<LockActionDelegate> lockActionDelegateProvider,
      Provider<CheckPermission> permProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.navigatorProvider = navigatorProvider;
    this.lockScannerProvider = lockScannerProvider;
    this.lockActionDelegateProvider = lockActionDelegateProvider;
    this.permProvider = permProvider;
  }

  @Override
  public LockListPresenterImpl get() {
    // Each provider is asked once per call, so a provider with no scope hands every new presenter
    // its own instance.
    return new LockListPresenterImpl(
        dataManagerProvider.get(),
        navigatorProvider.get(),
        lockScannerProvider.get(),
        lockActionDelegateProvider.get(),
        permProvider.get());
  }

  /**
   * Returns the Factory interface type, so callers depend on nothing beyond get().
   */
  public static Factory<LockListPresenterImpl> create(
      Provider<DataManager> dataManagerProvider,
      Provider<Navigator> navigatorProvider,
      Provider<LockScanner> lockScannerProvider,
      Provider<LockActionDelegate> lockActionDelegateProvider,
      Provider<CheckPermission> permProvider) {
    return new LockListPresenterImpl_Factory(
        dataManagerProvider, navigatorProvider, lockScannerProvider, lockActionDelegateProvider, permProvider);
  }
}
