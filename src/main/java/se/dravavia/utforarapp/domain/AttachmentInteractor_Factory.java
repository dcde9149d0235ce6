/*
 * Builds AttachmentInteractor from three providers: data manager, server handler and session. On
 * every get() call it asks each provider for a value and passes them in constructor order. The
 * static create method is a shortcut for the constructor.
 */
package se.dravavia.utforarapp.domain;

import dagger.internal.Factory;

import javax.inject.Provider;

import se.dravavia.utforarapp.data.DataManager;
import se.dravavia.utforarapp.managers.login.Session;
import se.dravavia.utforarapp.tesrest.ServerHandler;

public final class AttachmentInteractor_Factory implements Factory<AttachmentInteractor> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<ServerHandler> serverHandlerProvider;

  private final Provider<Session> sessionProvider;

  public AttachmentInteractor_Factory(
      Provider<DataManager> dataManagerProvider,
      Provider<ServerHandler> serverHandlerProvider,
      Provider<Session> sessionProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.serverHandlerProvider = serverHandlerProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public AttachmentInteractor get() {
    // A new AttachmentInteractor is built on each call, so any sharing comes from the providers.
    return new AttachmentInteractor(
        dataManagerProvider.get(), serverHandlerProvider.get(), sessionProvider.get());
  }

  public static Factory<AttachmentInteractor> create(
      Provider<DataManager> dataManagerProvider,
      Provider<ServerHandler> serverHandlerProvider,
      Provider<Session> sessionProvider) {
    return new AttachmentInteractor_Factory(
        dataManagerProvider, serverHandlerProvider, sessionProvider);
  }
}
