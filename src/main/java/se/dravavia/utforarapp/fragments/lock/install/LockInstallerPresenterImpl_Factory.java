/*
 * Builds a LockInstallerPresenterImpl for Dagger from five providers, one for each constructor
 * argument. The providers are stored once. Every get call asks each provider again and constructs
 * a new presenter, so two calls return two distinct presenter objects, and any sharing must come
 * from a scope outside this class.
 */
package se.dravavia.utforarapp.fragments.lock.install;

import dagger.internal.Factory;

import javax.inject.Provider;

import se.dravavia.utforarapp.data.DataManager;
import se.dravavia.utforarapp.managers.lock.LockScanner;
import se.dravavia.utforarapp.managers.navigator.Navigator;
import se.dravavia.utforarapp.network.RestDataPoster;
import se.dravavia.utforarapp.utils.BluetoothChecker;

public final class LockInstallerPresenterImpl_Factory
    implements Factory<LockInstallerPresenterImpl> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<RestDataPoster> restDataPosterProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<LockScanner> lockScannerProvider;

  private final Provider<BluetoothChecker> bluetoothCheckerProvider;

  public LockInstallerPresenterImpl_Factory(
      Provider<DataManager> dataManagerProvider,
      Provider<RestDataPoster> restDataPosterProvider,
      Provider<Navigator> navigatorProvider,
      Provider<LockScanner> lockScannerProvider,
      Provider<BluetoothChecker> bluetoothCheckerProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.restDataPosterProvider = restDataPosterProvider;
    this.navigatorProvider = navigatorProvider;
    this.lockScannerProvider = lockScannerProvider;
    this.bluetoothCheckerProvider = bluetoothCheckerProvider;
  }

  @Override
  public LockInstallerPresenterImpl get() {
    // The argument order must match the presenter's constructor: DataManager, RestDataPoster,
    // Navigator, LockScanner, BluetoothChecker; swapping two providers of different types would
    // not compile, but the order here is what binds each value.
    return new LockInstallerPresenterImpl(
        dataManagerProvider.get(),
        restDataPosterProvider.get(),
        navigatorProvider.get(),
        lockScannerProvider.get(),
        bluetoothCheckerProvider.get());
  }

  /**
   * Static equivalent of the constructor, taking the providers in the same order.
   */
  public static Factory<LockInstallerPresenterImpl> create(
      Provider<DataManager> dataManagerProvider,
      Provider<RestDataPoster> restDataPosterProvider,
      Provider<Navigator> navigatorProvider,
      Provider<LockScanner> lockScannerProvider,
      Provider<BluetoothChecker> bluetoothCheckerProvider) {
    return new LockInstallerPresenterImpl_Factory(
        dataManagerProvider, restDataPosterProvider, navigatorProvider, lockScannerProvider, bluetoothCheckerProvider);
  }
}
