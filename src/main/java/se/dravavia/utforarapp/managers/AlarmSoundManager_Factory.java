/*
 * Dagger factory for AlarmSoundManager that holds one provider per constructor dependency. get
 * resolves each provider in constructor order and builds a new manager on every call. create is
 * the static entry point that wraps the five providers into a factory.
 */
package se.dravavia.utforarapp.managers;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import se.dravavia.utforarapp.data.realm.RealmFactory;
import se.dravavia.utforarapp.managers.login.Session;
import se.dravavia.utforarapp.views.helpers.TESToast;

public final class AlarmSoundManager_Factory implements Factory<AlarmSoundManager> {
  /**
   * Providers rather than instances, so each dependency is resolved only when get is called.
   */
  private final Provider<RealmFactory> realmFactoryProvider;

  private final Provider<Context> contextProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<TESToast> toastProvider;

  private final Provider<NotificationManager> notificationManagerProvider;

  public AlarmSoundManager_Factory(
      Provider<RealmFactory> realmFactoryProvider,
      Provider<Context> contextProvider,
      Provider<Session> sessionProvider,
      Provider<TESToast> toastProvider,
      Provider<NotificationManager> notificationManagerProvider) {  
    this.realmFactoryProvider = realmFactoryProvider;
    this.contextProvider = contextProvider;
    this.sessionProvider = sessionProvider;
    this.toastProvider = toastProvider;
    this.notificationManagerProvider = notificationManagerProvider;
  }

  @Override
  public AlarmSoundManager get() {  
    // Argument order must match the AlarmSoundManager constructor: realm factory, context,
    // session, toast, notification manager. Every call creates a separate manager with its own
    // Handler and playback state, and it rewrites the static RES_PATH.
    return new AlarmSoundManager(realmFactoryProvider.get(), contextProvider.get(), sessionProvider.get(), toastProvider.get(), notificationManagerProvider.get());
  }

  public static Factory<AlarmSoundManager> create(
      Provider<RealmFactory> realmFactoryProvider,
      Provider<Context> contextProvider,
      Provider<Session> sessionProvider,
      Provider<TESToast> toastProvider,
      Provider<NotificationManager> notificationManagerProvider) {  
    // Wraps the providers without resolving any of them.
    return new AlarmSoundManager_Factory(realmFactoryProvider, contextProvider, sessionProvider, toastProvider, notificationManagerProvider);
  }
}
