/*
 * Supplies BtLockUpgradeCommunicator instances through Dagger's Factory interface. Each get() call
 * pulls a value from each of the four providers and passes them to the constructor in its
 * parameter order, so every call yields a new communicator. create is a static shorthand for the
 * constructor.
 */
package se.dravavia.utforarapp.managers.lock.communicators.btlock;

import dagger.internal.Factory;

import javax.inject.Provider;

import se.dravavia.utforarapp.data.DataManager;
import se.dravavia.utforarapp.managers.login.Session;
import se.dravavia.utforarapp.network.RestDataDownloader;
import se.dravavia.utforarapp.network.RestDataPoster;

public final class BtLockUpgradeCommunicator_Factory implements Factory<BtLockUpgradeCommunicator> {
  /**
   * Providers are stored unresolved and only queried inside get(), not when the factory is built.
   */
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<RestDataPoster> restDataPosterProvider;

  private final Provider<RestDataDownloader> restDataDownloaderProvider;

  private final Provider<Session> sessionProvider;

  public BtLockUpgradeCommunicator_Factory(
      Provider<DataManager> dataManagerProvider,
      Provider<RestDataPoster> restDataPosterProvider,
      Provider<RestDataDownloader> restDataDownloaderProvider,
      Provider<Session> sessionProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.restDataPosterProvider = restDataPosterProvider;
    this.restDataDownloaderProvider = restDataDownloaderProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public BtLockUpgradeCommunicator get() {
    // Argument order must match the constructor: data manager, poster, downloader, then session.
    return new BtLockUpgradeCommunicator(
        dataManagerProvider.get(),
        restDataPosterProvider.get(),
        restDataDownloaderProvider.get(),
        sessionProvider.get());
  }

  public static Factory<BtLockUpgradeCommunicator> create(
      Provider<DataManager> dataManagerProvider,
      Provider<RestDataPoster> restDataPosterProvider,
      Provider<RestDataDownloader> restDataDownloaderProvider,
      Provider<Session> sessionProvider) {
    return new BtLockUpgradeCommunicator_Factory(dataManagerProvider, restDataPosterProvider, restDataDownloaderProvider, sessionProvider);
  }
}
