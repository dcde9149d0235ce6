/*
 * Builds ApplicationSettings for Dagger from a Context provider. Each get call reads the provider
 * and constructs a new instance; this factory caches nothing itself.
 */
package se.dravavia.utforarapp.data;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApplicationSettings_Factory implements Factory<ApplicationSettings> {
  private final Provider<Context> contextProvider;

  public ApplicationSettings_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ApplicationSettings get() {
    return new ApplicationSettings(contextProvider.get());
  }

  public static Factory<ApplicationSettings> create(Provider<Context> contextProvider) {
    return new ApplicationSettings_Factory(contextProvider);
  }
}
