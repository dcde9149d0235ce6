/*
 * Dagger factory that builds an ActivityLifecycleManager from the TESApp supplied by its provider.
 */
package se.dravavia.utforarapp.managers;

import dagger.internal.Factory;

import javax.inject.Provider;

import se.dravavia.utforarapp.TESApp;

public final class ActivityLifecycleManager_Factory implements Factory<ActivityLifecycleManager> {
  private final Provider<TESApp> appProvider;

  public ActivityLifecycleManager_Factory(Provider<TESApp> appProvider) {
    this.appProvider = appProvider;
  }

  @Override
  public ActivityLifecycleManager get() {  
    // Each call constructs a new manager, and each new manager registers its own lifecycle
    // callbacks with the application.
    return new ActivityLifecycleManager(appProvider.get());
  }

  public static Factory<ActivityLifecycleManager> create(Provider<TESApp> appProvider) {  
    return new ActivityLifecycleManager_Factory(appProvider);
  }
}
