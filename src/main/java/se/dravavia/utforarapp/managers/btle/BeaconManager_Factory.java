/*
 * Builds a new BeaconManager on each get() from a Context provider and a CheckFeature provider.
 */
package se.dravavia.utforarapp.managers.btle;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import se.dravavia.utforarapp.domain.CheckFeature;

public final class BeaconManager_Factory implements Factory<BeaconManager> {
  private final Provider<Context> contextProvider;

  private final Provider<CheckFeature> checkFeatureProvider;

  public BeaconManager_Factory(Provider<Context> contextProvider,
      Provider<CheckFeature> checkFeatureProvider) {
    this.contextProvider = contextProvider;
    this.checkFeatureProvider = checkFeatureProvider;
  }

  @Override
  public BeaconManager get() {
    // Both providers are queried on every call and nothing is cached here, so any scoping comes
    // from the providers.
    return new BeaconManager(contextProvider.get(), checkFeatureProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor.
   */
  public static Factory<BeaconManager> create(Provider<Context> contextProvider,
      Provider<CheckFeature> checkFeatureProvider) {
    return new BeaconManager_Factory(contextProvider, checkFeatureProvider);
  }
}
