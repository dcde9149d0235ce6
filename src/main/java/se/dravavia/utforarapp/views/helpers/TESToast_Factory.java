/*
 * Supplies TESToast instances to the dependency graph: each get call asks the provider for a
 * Context and builds a new TESToast from it. create is a static shorthand for the constructor.
 */
package se.dravavia.utforarapp.views.helpers;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TESToast_Factory implements Factory<TESToast> {
  private final Provider<Context> contextProvider;

  public TESToast_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public TESToast get() {
    return new TESToast(contextProvider.get());
  }

  public static Factory<TESToast> create(Provider<Context> contextProvider) {
    return new TESToast_Factory(contextProvider);
  }
}
