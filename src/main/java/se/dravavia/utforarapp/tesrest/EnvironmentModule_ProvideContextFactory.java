/*
 * Wraps an EnvironmentModule so its Context can be requested through the Factory interface. get
 * rejects null, while the proxy calls the module directly.
 */
package se.dravavia.utforarapp.tesrest;

import android.content.Context;

import dagger.internal.Factory;

public final class EnvironmentModule_ProvideContextFactory implements Factory<Context> {
  private final EnvironmentModule module;

  public EnvironmentModule_ProvideContextFactory(EnvironmentModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    // A null Context fails here with a NullPointerException rather than later, where it is used.
    return dagger.internal.Preconditions.checkNotNull(
        module.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Context> create(EnvironmentModule module) {
    return new EnvironmentModule_ProvideContextFactory(module);
  }

  /** Proxies {@link EnvironmentModule#provideContext()}. */
  public static Context proxyProvideContext(EnvironmentModule instance) {
    return instance.provideContext();
  }
}
