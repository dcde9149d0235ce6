/*
 * Dagger Factory for RestDataSaver that keeps providers for its two dependencies and asks them for
 * a RealmFactory and a NotificationManager each time an instance is built. The static create
 * method builds the factory from those providers, and get is what the injector calls.
 */
package se.dravavia.utforarapp.network;

import dagger.internal.Factory;

import javax.inject.Provider;

import se.dravavia.utforarapp.data.realm.RealmFactory;
import se.dravavia.utforarapp.managers.NotificationManager;

public final class RestDataSaver_Factory implements Factory<RestDataSaver> {
  private final Provider<RealmFactory> realmFactoryProvider;

  private final Provider<NotificationManager> notificationManagerProvider;

  public RestDataSaver_Factory(
      Provider<RealmFactory> realmFactoryProvider,
      Provider<NotificationManager> notificationManagerProvider) {
    this.realmFactoryProvider = realmFactoryProvider;
    this.notificationManagerProvider = notificationManagerProvider;
  }

  @Override
  public RestDataSaver get() {
    // Every get call builds a new RestDataSaver with values fetched from the providers at that
    // moment.
    return new RestDataSaver(realmFactoryProvider.get(), notificationManagerProvider.get());
  }

  public static Factory<RestDataSaver> create(
      Provider<RealmFactory> realmFactoryProvider,
      Provider<NotificationManager> notificationManagerProvider) {
    return new RestDataSaver_Factory(realmFactoryProvider, notificationManagerProvider);
  }
}
