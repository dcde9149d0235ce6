/*
 * Dagger factory that keeps one provider per KeychainPresenterImpl constructor argument and, on
 * each get(), reads each of them once and passes the values in the constructor's order: lock
 * scanner, lock action delegate, visit navigation delegate, data manager. The constructor only
 * stores the providers, so none is read until get(); create() is a static wrapper around the
 * constructor.
 */
package se.dravavia.utforarapp.fragments.lock.scan;

import dagger.internal.Factory;

import javax.inject.Provider;

import se.dravavia.utforarapp.activities.delegates.LockActionDelegate;
import se.dravavia.utforarapp.activities.delegates.VisitNavigationDelegate;
import se.dravavia.utforarapp.data.DataManager;
import se.dravavia.utforarapp.managers.lock.LockScanner;

/**
 * Builds a new KeychainPresenterImpl on every get().
 */
public final class KeychainPresenterImpl_Factory implements Factory<KeychainPresenterImpl> {
  private final Provider<LockScanner> lockScannerProvider;

  private final Provider<LockActionDelegate> lockActionDelegateProvider;

  private final Provider<VisitNavigationDelegate> visitNavigationProvider;

  private final Provider<DataManager> dataManagerProvider;

  public KeychainPresenterImpl_Factory(
      Provider<LockScanner> lockScannerProvider,
      Provider<LockActionDelegate> lockActionDelegateProvider,
      Provider<VisitNavigationDelegate> visitNavigationProvider,
      Provider<DataManager> dataManagerProvider) {
    this.lockScannerProvider = lockScannerProvider;
    this.lockActionDelegateProvider = lockActionDelegateProvider;
    this.visitNavigationProvider = visitNavigationProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public KeychainPresenterImpl get() {
    // No instance is cached here, so each presenter starts with its own empty keychain list and no
    // pending timeout; its dependencies are shared only as far as the providers' scopes make them.
    return new KeychainPresenterImpl(
        lockScannerProvider.get(),
        lockActionDelegateProvider.get(),
        visitNavigationProvider.get(),
        dataManagerProvider.get());
  }

  public static Factory<KeychainPresenterImpl> create(
      Provider<LockScanner> lockScannerProvider,
      Provider<LockActionDelegate> lockActionDelegateProvider,
      Provider<VisitNavigationDelegate> visitNavigationProvider,
      Provider<DataManager> dataManagerProvider) {
    return new KeychainPresenterImpl_Factory(
        lockScannerProvider, lockActionDelegateProvider, visitNavigationProvider, dataManagerProvider);
  }
}
