/*
 * Supplies MessageInteractor instances for dependency injection. The factory keeps one provider
 * for each of the seven collaborators: data manager, REST poster, session, server handler, Realm
 * factory, notification manager and device manager. Each call to get() asks every provider for its
 * current value and passes them to the interactor constructor, so the factory itself caches
 * nothing.
 */
package se.dravavia.utforarapp.domain;

import dagger.internal.Factory;

import javax.inject.Provider;

import se.dravavia.utforarapp.data.DataManager;
import se.dravavia.utforarapp.data.realm.RealmFactory;
import se.dravavia.utforarapp.managers.NotificationManager;
import se.dravavia.utforarapp.managers.device.DeviceManager;
import se.dravavia.utforarapp.managers.login.Session;
import se.dravavia.utforarapp.network.RestDataPoster;
import se.dravavia.utforarapp.tesrest.ServerHandler;

public final class MessageInteractor_Factory implements Factory<MessageInteractor> {
  private final Provider<DataManager> dataManagerProvider;
  private final Provider<RestDataPoster> restDataPosterProvider;
  private final Provider<Session> sessionProvider;
  private final Provider<ServerHandler> serverHandlerProvider;
  private final Provider<RealmFactory> realmFactoryProvider;
  private final Provider<NotificationManager> notificationManagerProvider;
  private final Provider<DeviceManager> deviceManagerProvider;

  /**
   * Stores the seven providers without calling them. They are read only when get() runs.
   */
  public MessageInteractor_Factory(
      Provider<DataManager> dataManagerProvider,
      Provider<RestDataPoster> restDataPosterProvider,
      Provider<Session> sessionProvider,
      Provider<ServerHandler> serverHandlerProvider,
      Provider<RealmFactory> realmFactoryProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<DeviceManager> deviceManagerProvider) {  
    this.dataManagerProvider = dataManagerProvider;
    this.restDataPosterProvider = restDataPosterProvider;
    this.sessionProvider = sessionProvider;
    this.serverHandlerProvider = serverHandlerProvider;
    this.realmFactoryProvider = realmFactoryProvider;
    this.notificationManagerProvider = notificationManagerProvider;
    this.deviceManagerProvider = deviceManagerProvider;
  }

  @Override
  public MessageInteractor get() {  
    // The arguments are in the exact order of MessageInteractor's constructor parameters.
    // Reordering either list without the other would pass the wrong collaborator.
    return new MessageInteractor(dataManagerProvider.get(), restDataPosterProvider.get(), sessionProvider.get(), serverHandlerProvider.get(), realmFactoryProvider.get(), notificationManagerProvider.get(), deviceManagerProvider.get());
  }

  /**
   * Static builder equivalent to calling the constructor with the same providers.
   */
  public static Factory<MessageInteractor> create(
      Provider<DataManager> dataManagerProvider,
      Provider<RestDataPoster> restDataPosterProvider,
      Provider<Session> sessionProvider,
      Provider<ServerHandler> serverHandlerProvider,
      Provider<RealmFactory> realmFactoryProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<DeviceManager> deviceManagerProvider) {  
    return new MessageInteractor_Factory(dataManagerProvider, restDataPosterProvider, sessionProvider, serverHandlerProvider, realmFactoryProvider, notificationManagerProvider, deviceManagerProvider);
  }
}
