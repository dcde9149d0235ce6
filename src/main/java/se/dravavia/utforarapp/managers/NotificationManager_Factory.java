/*
 * Dagger factory that builds a new NotificationManager on each get(), taking all five dependencies
 * from their providers at that moment and passing them in constructor order. Every instance it
 * builds runs the full constructor again, including channel creation on Android O and later. The
 * static create method returns the same kind of factory and adds no caching, so any sharing of
 * instances has to come from whatever holds the factory.
 */
package se.dravavia.utforarapp.managers;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import se.dravavia.utforarapp.data.DataManager;
import se.dravavia.utforarapp.domain.CheckPermission;
import se.dravavia.utforarapp.network.PhoneInfo;

public final class NotificationManager_Factory implements Factory<NotificationManager> {
  private final Provider<Context> contextProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<android.app.NotificationManager> notificationManagerProvider;

  private final Provider<CheckPermission> checkPermissionProvider;

  private final Provider<PhoneInfo> infoProvider;

  public NotificationManager_Factory(Provider<Context> contextProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<android.app.NotificationManager> notificationManagerProvider,
      Provider<CheckPermission> checkPermissionProvider, Provider<PhoneInfo> infoProvider) {
    this.contextProvider = contextProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.notificationManagerProvider = notificationManagerProvider;
    this.checkPermissionProvider = checkPermissionProvider;
    this.infoProvider = infoProvider;
  }

  @Override
  public NotificationManager get() {
    // Argument order must match the constructor: context, data manager, system notification
    // manager, permission check and phone info.
    return new NotificationManager(contextProvider.get(), dataManagerProvider.get(), notificationManagerProvider.get(), checkPermissionProvider.get(), infoProvider.get());
  }

  /**
   * Static equivalent of the constructor; the returned factory still builds a new manager on every
   * get().
   */
  public static Factory<NotificationManager> create(Provider<Context> contextProvider, Provider<DataManager> dataManagerProvider, Provider<android.app.NotificationManager> notificationManagerProvider, Provider<CheckPermission> checkPermissionProvider, Provider<PhoneInfo> infoProvider) {
    return new NotificationManager_Factory(contextProvider, dataManagerProvider, notificationManagerProvider, checkPermissionProvider, infoProvider);
  }
}
