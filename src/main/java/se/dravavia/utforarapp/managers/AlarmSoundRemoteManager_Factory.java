/*
 * Dagger factory that builds a new AlarmSoundRemoteManager on each get(), taking the context,
 * session and data manager from their providers at that moment; the factory itself keeps no
 * instance.
 */
package se.dravavia.utforarapp.managers;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import se.dravavia.utforarapp.data.DataManager;
import se.dravavia.utforarapp.managers.login.Session;

public final class AlarmSoundRemoteManager_Factory implements Factory<AlarmSoundRemoteManager> {
  private final Provider<Context> contextProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<DataManager> dataManagerProvider;

  public AlarmSoundRemoteManager_Factory(Provider<Context> contextProvider,
      Provider<Session> sessionProvider, Provider<DataManager> dataManagerProvider) {
    this.contextProvider = contextProvider;
    this.sessionProvider = sessionProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public AlarmSoundRemoteManager get() {
    // Providers are resolved on every call, in the constructor's parameter order.
    return new AlarmSoundRemoteManager(contextProvider.get(), sessionProvider.get(), dataManagerProvider.get());
  }

  /**
   * Static equivalent of the constructor; the returned factory still builds a new manager on each
   * get().
   */
  public static Factory<AlarmSoundRemoteManager> create(Provider<Context> contextProvider, Provider<Session> sessionProvider, Provider<DataManager> dataManagerProvider) {
    return new AlarmSoundRemoteManager_Factory(contextProvider, sessionProvider, dataManagerProvider);
  }
}
