/*
 * Supplies NotesInteractor instances for dependency injection. Each call to get() asks the data
 * manager, REST poster, server handler and session providers for their current values and passes
 * them to the NotesInteractor constructor, in the constructor's parameter order, so a new
 * interactor is built on every call.
 */
package se.dravavia.utforarapp.domain;

import dagger.internal.Factory;

import javax.inject.Provider;

import se.dravavia.utforarapp.data.DataManager;
import se.dravavia.utforarapp.managers.login.Session;
import se.dravavia.utforarapp.network.RestDataPoster;
import se.dravavia.utforarapp.tesrest.ServerHandler;

public final class NotesInteractor_Factory implements Factory<NotesInteractor> {
  private final Provider<DataManager> dataManagerProvider;
  private final Provider<RestDataPoster> restDataPosterProvider;
  private final Provider<ServerHandler> serverHandlerProvider;
  private final Provider<Session> sessionProvider;

  public NotesInteractor_Factory(
      Provider<DataManager> dataManagerProvider,
      Provider<RestDataPoster> restDataPosterProvider,
      Provider<ServerHandler> serverHandlerProvider,
      Provider<Session> sessionProvider) {  
    this.dataManagerProvider = dataManagerProvider;
    this.restDataPosterProvider = restDataPosterProvider;
    this.serverHandlerProvider = serverHandlerProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public NotesInteractor get() {  
    // The order of arguments must match NotesInteractor's constructor parameters.
    return new NotesInteractor(dataManagerProvider.get(), restDataPosterProvider.get(), serverHandlerProvider.get(), sessionProvider.get());
  }

  /**
   * Static builder equivalent to calling the constructor with the same four providers.
   */
  public static Factory<NotesInteractor> create(
      Provider<DataManager> dataManagerProvider,
      Provider<RestDataPoster> restDataPosterProvider,
      Provider<ServerHandler> serverHandlerProvider,
      Provider<Session> sessionProvider) {  
    return new NotesInteractor_Factory(dataManagerProvider, restDataPosterProvider, serverHandlerProvider, sessionProvider);
  }
}
