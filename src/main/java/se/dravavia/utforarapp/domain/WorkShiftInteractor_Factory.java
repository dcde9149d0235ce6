/*
 * Builds WorkShiftInteractor objects for Dagger from three held providers: a DataManager, a
 * CheckFeature and a RestDataPoster. Each get call asks every provider again and constructs a new
 * interactor, so whether these dependencies are shared between interactors is decided by the
 * providers' scoping.
 */
package se.dravavia.utforarapp.domain;

import dagger.internal.Factory;

import javax.inject.Provider;

import se.dravavia.utforarapp.data.DataManager;
import se.dravavia.utforarapp.network.RestDataPoster;

public final class WorkShiftInteractor_Factory implements Factory<WorkShiftInteractor> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<CheckFeature> featureProvider;

  private final Provider<RestDataPoster> restDataPosterProvider;

  public WorkShiftInteractor_Factory(
      Provider<DataManager> dataManagerProvider,
      Provider<CheckFeature> featureProvider,
      Provider<RestDataPoster> restDataPosterProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.featureProvider = featureProvider;
    this.restDataPosterProvider = restDataPosterProvider;
  }

  @Override
  public WorkShiftInteractor get() {
    return new WorkShiftInteractor(
        dataManagerProvider.get(), featureProvider.get(), restDataPosterProvider.get());
  }

  /**
   * Only wraps the providers; nothing is resolved until get is called.
   */
  public static Factory<WorkShiftInteractor> create(
      Provider<DataManager> dataManagerProvider,
      Provider<CheckFeature> featureProvider,
      Provider<RestDataPoster> restDataPosterProvider) {
    return new WorkShiftInteractor_Factory(
        dataManagerProvider, featureProvider, restDataPosterProvider);
  }
}
