/*
 * Dagger factory that builds an AlarmActivityLifecycleManager from the TESApp supplied by its
 * provider.
 */
package se.dravavia.utforarapp.managers;

import dagger.internal.Factory;

import javax.inject.Provider;

import se.dravavia.utforarapp.TESApp;

public final class AlarmActivityLifecycleManager_Factory implements Factory<AlarmActivityLifecycleManager> {
  private final Provider<TESApp> appProvider;

  public AlarmActivityLifecycleManager_Factory(Provider<TESApp> appProvider) {
    this.appProvider = appProvider;
  }

  @Override
  public AlarmActivityLifecycleManager get() {  
    // Each call creates a new manager, which registers another set of lifecycle callbacks with the
    // application.
    return new AlarmActivityLifecycleManager(appProvider.get());
  }

  public static Factory<AlarmActivityLifecycleManager> create(Provider<TESApp> appProvider) {  
    return new AlarmActivityLifecycleManager_Factory(appProvider);
  }
}
