/*
 * Hands out the TESApp held by an ApplicationModule, so every get() returns that same app object.
 * The null check can fail only if the module was given a null app. The proxy returns the module's
 * value as is.
 */
package se.dravavia.utforarapp.di.app;

import dagger.internal.Factory;

import se.dravavia.utforarapp.TESApp;

public final class ApplicationModule_ProvidesTESAppFactory implements Factory<TESApp> {
  private final ApplicationModule module;

  public ApplicationModule_ProvidesTESAppFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public TESApp get() {
    return dagger.internal.Preconditions.checkNotNull(
        module.providesTESApp(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TESApp> create(ApplicationModule module) {
    return new ApplicationModule_ProvidesTESAppFactory(module);
  }

  /** Proxies {@link ApplicationModule#providesTESApp()}. */
  public static TESApp proxyProvidesTESApp(ApplicationModule instance) {
    return instance.providesTESApp();
  }
}
