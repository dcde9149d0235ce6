/*
 * Supplies LssWorkShiftInteractor instances for dependency injection. Each call to get() pulls the
 * current data manager, session and REST poster from their providers and constructs a new
 * interactor, so no instance is cached here.
 */
package se.dravavia.utforarapp.domain;

import dagger.internal.Factory;

import javax.inject.Provider;

import se.dravavia.utforarapp.data.DataManager;
import se.dravavia.utforarapp.managers.login.Session;
import se.dravavia.utforarapp.network.RestDataPoster;

public final class LssWorkShiftInteractor_Factory implements Factory<LssWorkShiftInteractor> {
  private final Provider<DataManager> dataManagerProvider;
  private final Provider<Session> sessionProvider;
  private final Provider<RestDataPoster> restDataPosterProvider;

  public LssWorkShiftInteractor_Factory(
      Provider<DataManager> dataManagerProvider,
      Provider<Session> sessionProvider,
      Provider<RestDataPoster> restDataPosterProvider) {  
    this.dataManagerProvider = dataManagerProvider;
    this.sessionProvider = sessionProvider;
    this.restDataPosterProvider = restDataPosterProvider;
  }

  @Override
  public LssWorkShiftInteractor get() {  
    // The provider values are passed in the same order as the interactor constructor's parameters.
    return new LssWorkShiftInteractor(dataManagerProvider.get(), sessionProvider.get(), restDataPosterProvider.get());
  }

  /**
   * Static entry point for building the factory; it is equivalent to calling the constructor.
   */
  public static Factory<LssWorkShiftInteractor> create(
      Provider<DataManager> dataManagerProvider,
      Provider<Session> sessionProvider,
      Provider<RestDataPoster> restDataPosterProvider) {  
    return new LssWorkShiftInteractor_Factory(dataManagerProvider, sessionProvider, restDataPosterProvider);
  }
}
