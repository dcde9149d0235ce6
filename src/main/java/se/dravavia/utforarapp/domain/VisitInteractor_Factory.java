/*
 * Dagger Factory that builds VisitInteractor from Providers for its four constructor arguments, in
 * the constructor's order. Each get call asks every provider for its current value and constructs
 * a new interactor. The WorkShiftInteractor it receives is whatever that provider yields at that
 * moment.
 */
package se.dravavia.utforarapp.domain;

import dagger.internal.Factory;

import javax.inject.Provider;

import se.dravavia.utforarapp.data.DataManager;
import se.dravavia.utforarapp.network.RestDataPoster;

public final class VisitInteractor_Factory implements Factory<VisitInteractor> {
  /**
   * Providers are kept instead of values, so each dependency is resolved anew on every get call.
   */
  private final Provider<CheckPermission> permProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<WorkShiftInteractor> workShiftInteractorProvider;

  private final Provider<RestDataPoster> restDataPosterProvider;

  public VisitInteractor_Factory(
      Provider<CheckPermission> permProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<WorkShiftInteractor> workShiftInteractorProvider,
      Provider<RestDataPoster> restDataPosterProvider) {
    this.permProvider = permProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.workShiftInteractorProvider = workShiftInteractorProvider;
    this.restDataPosterProvider = restDataPosterProvider;
  }

  @Override
  public VisitInteractor get() {
    return new VisitInteractor(
        permProvider.get(),
        dataManagerProvider.get(),
        workShiftInteractorProvider.get(),
        restDataPosterProvider.get());
  }

  /**
   * Same result as the constructor, returned as the Factory interface.
   */
  public static Factory<VisitInteractor> create(
      Provider<CheckPermission> permProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<WorkShiftInteractor> workShiftInteractorProvider,
      Provider<RestDataPoster> restDataPosterProvider) {
    return new VisitInteractor_Factory(
        permProvider, dataManagerProvider, workShiftInteractorProvider, restDataPosterProvider);
  }
}
