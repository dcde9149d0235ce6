/*
 * Looks up the PowerManager system service, asking its provider for the TESApp rather than a
 * Context, because that is what providePowerManager takes. Each get() repeats the lookup and
 * throws a NullPointerException if the service comes back null. The static proxy does the lookup
 * with no check.
 */
package se.dravavia.utforarapp.di.app;

import android.os.PowerManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import se.dravavia.utforarapp.TESApp;

public final class ApplicationModule_ProvidePowerManagerFactory implements Factory<PowerManager> {
  private final Provider<TESApp> appProvider;

  public ApplicationModule_ProvidePowerManagerFactory(Provider<TESApp> appProvider) {
    this.appProvider = appProvider;
  }

  @Override
  public PowerManager get() {
    return dagger.internal.Preconditions.checkNotNull(
        ApplicationModule.providePowerManager(appProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PowerManager> create(Provider<TESApp> appProvider) {
    return new ApplicationModule_ProvidePowerManagerFactory(appProvider);
  }

  /** Proxies {@link ApplicationModule#providePowerManager(TESApp)}. */
  public static PowerManager proxyProvidePowerManager(TESApp app) {
    return ApplicationModule.providePowerManager(app);
  }
}
