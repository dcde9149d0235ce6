/*
 * Supplies LockSettingsPresenterImpl instances for dependency injection. It holds one Provider per
 * constructor argument, and on each request it pulls a current value from every provider and
 * passes them to the presenter's constructor. Whether those values are shared or fresh is decided
 * by the providers, not by this factory.
 */
package se.dravavia.utforarapp.fragments.lock.settings;

import dagger.internal.Factory;

import javax.inject.Provider;

import se.dravavia.utforarapp.data.DataManager;
import se.dravavia.utforarapp.managers.lock.LockManager;
import se.dravavia.utforarapp.managers.lock.LockScanner;
import se.dravavia.utforarapp.network.RestDataDownloader;
import se.dravavia.utforarapp.network.RestDataPoster;

public final class LockSettingsPresenterImpl_Factory implements Factory<LockSettingsPresenterImpl> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<RestDataPoster> restDataPosterProvider;

  private final Provider<LockScanner> lockScannerProvider;

  private final Provider<LockManager> lockManagerProvider;

  private final Provider<RestDataDownloader> restDataDownloaderProvider;

  public LockSettingsPresenterImpl_Factory(
      Provider<DataManager> dataManagerProvider,
      Provider<RestDataPoster> restDataPosterProvider,
      Provider<LockScanner> lockScannerProvider,
      Provider<LockManager> lockManagerProvider,
      Provider<RestDataDownloader> restDataDownloaderProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.restDataPosterProvider = restDataPosterProvider;
    this.lockScannerProvider = lockScannerProvider;
    this.lockManagerProvider = lockManagerProvider;
    this.restDataDownloaderProvider = restDataDownloaderProvider;
  }

  /**
   * Each call builds a new presenter and asks every provider again, so an unscoped provider gives
   * this presenter its own instance.
   */
  @Override
  public LockSettingsPresenterImpl get() {
    return new LockSettingsPresenterImpl(
        dataManagerProvider.get(),
        restDataPosterProvider.get(),
        lockScannerProvider.get(),
        lockManagerProvider.get(),
        restDataDownloaderProvider.get());
  }

  /**
   * Static entry point that wraps the five providers without reading them; nothing is resolved
   * until get() is called.
   */
  public static Factory<LockSettingsPresenterImpl> create(
      Provider<DataManager> dataManagerProvider,
      Provider<RestDataPoster> restDataPosterProvider,
      Provider<LockScanner> lockScannerProvider,
      Provider<LockManager> lockManagerProvider,
      Provider<RestDataDownloader> restDataDownloaderProvider) {
    return new LockSettingsPresenterImpl_Factory(
        dataManagerProvider,
        restDataPosterProvider,
        lockScannerProvider,
        lockManagerProvider,
        restDataDownloaderProvider);
  }
}
