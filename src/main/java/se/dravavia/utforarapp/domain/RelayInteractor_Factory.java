/*
 * Dagger Factory that builds RelayInteractor from Providers for its four constructor arguments,
 * passed in the constructor's order. Each get call asks every provider for its current value and
 * builds a new interactor. The static create only wraps the providers.
 */
package se.dravavia.utforarapp.domain;

import dagger.internal.Factory;

import javax.inject.Provider;

import se.dravavia.utforarapp.data.DataManager;
import se.dravavia.utforarapp.managers.login.Session;
import se.dravavia.utforarapp.network.RestDataPoster;
import se.dravavia.utforarapp.tesrest.ServerHandler;

public final class RelayInteractor_Factory implements Factory<RelayInteractor> {
  /**
   * Providers are held instead of values, so every get call resolves each dependency afresh.
   */
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<RestDataPoster> dataPosterProvider;

  private final Provider<ServerHandler> serverHandlerProvider;

  private final Provider<Session> sessionProvider;

  public RelayInteractor_Factory(
      Provider<DataManager> dataManagerProvider,
      Provider<RestDataPoster> dataPosterProvider,
      Provider<ServerHandler> serverHandlerProvider,
      Provider<Session> sessionProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.dataPosterProvider = dataPosterProvider;
    this.serverHandlerProvider = serverHandlerProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public RelayInteractor get() {
    return new RelayInteractor(
        dataManagerProvider.get(),
        dataPosterProvider.get(),
        serverHandlerProvider.get(),
        sessionProvider.get());
  }

  /**
   * Gives the same result as calling the constructor, returned as the Factory interface.
   */
  public static Factory<RelayInteractor> create(
      Provider<DataManager> dataManagerProvider,
      Provider<RestDataPoster> dataPosterProvider,
      Provider<ServerHandler> serverHandlerProvider,
      Provider<Session> sessionProvider) {
    return new RelayInteractor_Factory(
        dataManagerProvider, dataPosterProvider, serverHandlerProvider, sessionProvider);
  }
}
