/*
 * Supplies BtLockCommunicator instances for dependency injection. Each get call pulls a
 * DataManager, RestDataPoster, RestDataDownloader and Session from its providers and passes them,
 * in that order, to the injected constructor, so every call builds a new communicator. The static
 * create method only wraps the four providers in a new factory.
 */
package se.dravavia.utforarapp.managers.lock.communicators.btlock;

import dagger.internal.Factory;

import javax.inject.Provider;

import se.dravavia.utforarapp.data.DataManager;
import se.dravavia.utforarapp.managers.login.Session;
import se.dravavia.utforarapp.network.RestDataDownloader;
import se.dravavia.utforarapp.network.RestDataPoster;

public final class BtLockCommunicator_Factory implements Factory<BtLockCommunicator> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<RestDataPoster> restDataPosterProvider;

  private final Provider<RestDataDownloader> restDataDownloaderProvider;

  private final Provider<Session> sessionProvider;

  public BtLockCommunicator_Factory(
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
  public BtLockCommunicator get() {
    // Providers are asked at call time rather than once at construction, so each communicator gets
    // whatever the providers return at that moment.
    return new BtLockCommunicator(
        dataManagerProvider.get(),
        restDataPosterProvider.get(),
        restDataDownloaderProvider.get(),
        sessionProvider.get());
  }

  public static Factory<BtLockCommunicator> create(
      Provider<DataManager> dataManagerProvider,
      Provider<RestDataPoster> restDataPosterProvider,
      Provider<RestDataDownloader> restDataDownloaderProvider,
      Provider<Session> sessionProvider) {
    return new BtLockCommunicator_Factory(
        dataManagerProvider, restDataPosterProvider, restDataDownloaderProvider, sessionProvider);
  }
}
