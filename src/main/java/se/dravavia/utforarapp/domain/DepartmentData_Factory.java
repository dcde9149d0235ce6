/*
 * Dagger factory that builds DepartmentData from providers for RestDataDownloader, DataManager and
 * TimeLineDataInteractor, in the constructor's parameter order. It keeps only the providers and
 * builds nothing until get is called. The static create method wraps the three providers in a new
 * factory. Any sharing of one DepartmentData under its application scope has to come from whatever
 * holds this factory.
 */
package se.dravavia.utforarapp.domain;

import dagger.internal.Factory;

import javax.inject.Provider;

import se.dravavia.utforarapp.data.DataManager;
import se.dravavia.utforarapp.network.RestDataDownloader;

public final class DepartmentData_Factory implements Factory<DepartmentData> {
  private final Provider<RestDataDownloader> restDataDownloaderProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<TimeLineDataInteractor> timeLineDataInteractorProvider;

  public DepartmentData_Factory(Provider<RestDataDownloader> restDataDownloaderProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<TimeLineDataInteractor> timeLineDataInteractorProvider) {
    this.restDataDownloaderProvider = restDataDownloaderProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.timeLineDataInteractorProvider = timeLineDataInteractorProvider;
  }

  @Override
  public DepartmentData get() {
    // Each call asks all three providers again and returns a new DepartmentData built from them.
    return new DepartmentData(restDataDownloaderProvider.get(), dataManagerProvider.get(),
        timeLineDataInteractorProvider.get());
  }

  public static Factory<DepartmentData> create(
      Provider<RestDataDownloader> restDataDownloaderProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<TimeLineDataInteractor> timeLineDataInteractorProvider) {
    // Argument order must match the constructor: downloader, data manager, then timeline
    // interactor.
    return new DepartmentData_Factory(restDataDownloaderProvider, dataManagerProvider,
        timeLineDataInteractorProvider);
  }
}
