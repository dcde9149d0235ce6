/*
 * Dagger factory that builds a RealmFactory from a Context, asking the provider for a fresh
 * context on each get call.
 */
package se.dravavia.utforarapp.data.realm;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RealmFactory_Factory implements Factory<RealmFactory> {
  private final Provider<Context> contextProvider;

  public RealmFactory_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  /**
   * Each call constructs a new RealmFactory, which reads or creates the shared encryption key.
   */
  @Override
  public RealmFactory get() {
    return new RealmFactory(contextProvider.get());
  }

  public static Factory<RealmFactory> create(Provider<Context> contextProvider) {
    return new RealmFactory_Factory(contextProvider);
  }
}
