package se.dravavia.utforarapp.fragments.alarm.log;

import dagger.internal.Factory;

import javax.inject.Provider;

import se.dravavia.utforarapp.data.DataManager;
import se.dravavia.utforarapp.network.RestDataDownloader;
import se.dravavia.utforarapp.utils.MainThread;

/**
 * Builds a new AlarmLogPresenterImpl on every get(), with fresh values from each provider.
 */
public final class AlarmLogPresenterImpl_Factory implements Factory<AlarmLogPresenterImpl> {
  private final Provider<RestDataDownloader> restDataDownloaderProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<MainThread> mainThreadProvider;

  public AlarmLogPresenterImpl_Factory(
      Provider<RestDataDownloader> restDataDownloaderProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<MainThread> mainThreadProvider) {
    this.restDataDownloaderProvider = restDataDownloaderProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.mainThreadProvider = mainThreadProvider;
  }

  @Override
  public AlarmLogPresenterImpl get() {
    // Arguments follow the constructor order: downloader, data manager, main thread.
    return new AlarmLogPresenterImpl(
        restDataDownloaderProvider.get(), dataManagerProvider.get(), mainThreadProvider.get());
  }

  /**
   * Same as calling the constructor, with providers in the same order.
   */
  public static Factory<AlarmLogPresenterImpl> create(
      Provider<RestDataDownloader> restDataDownloaderProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<MainThread> mainThreadProvider) {
    return new AlarmLogPresenterImpl_Factory(
        restDataDownloaderProvider, dataManagerProvider, mainThreadProvider);
  }
}
