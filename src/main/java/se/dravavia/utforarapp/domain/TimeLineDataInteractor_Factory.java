/*
 * Dagger Factory for TimeLineDataInteractor. Each get call resolves the downloader provider and
 * builds a new interactor; the application scope is kept by whatever wraps this factory.
 */
package se.dravavia.utforarapp.domain;

import dagger.internal.Factory;

import javax.inject.Provider;

import se.dravavia.utforarapp.network.RestDataDownloader;

public final class TimeLineDataInteractor_Factory implements Factory<TimeLineDataInteractor> {
  private final Provider<RestDataDownloader> restDataDownloaderProvider;

  public TimeLineDataInteractor_Factory(
      Provider<RestDataDownloader> restDataDownloaderProvider) {
    this.restDataDownloaderProvider = restDataDownloaderProvider;
  }

  @Override
  public TimeLineDataInteractor get() {
    return new TimeLineDataInteractor(restDataDownloaderProvider.get());
  }

  public static Factory<TimeLineDataInteractor> create(
      Provider<RestDataDownloader> restDataDownloaderProvider) {
    return new TimeLineDataInteractor_Factory(restDataDownloaderProvider);
  }
}
