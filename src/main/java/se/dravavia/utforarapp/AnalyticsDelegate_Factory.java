/*
 * Dagger factory that builds an AnalyticsDelegate from an injected Context. Each get call asks the
 * provider for a Context and constructs a new delegate, so this class itself caches nothing.
 */
package se.dravavia.utforarapp;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AnalyticsDelegate_Factory implements Factory<AnalyticsDelegate> {
  private final Provider<Context> contextProvider;

  public AnalyticsDelegate_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AnalyticsDelegate get() {
    return new AnalyticsDelegate(contextProvider.get());
  }

  public static Factory<AnalyticsDelegate> create(Provider<Context> contextProvider) {
    return new AnalyticsDelegate_Factory(contextProvider);
  }
}
