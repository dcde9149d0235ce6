/*
 * Wraps an EnvironmentModule so its ConnectivityManager can be requested through the Factory
 * interface. get rejects a null result, while the static proxy returns the module's value without
 * checking it.
 */
package se.dravavia.utforarapp.tesrest;

import android.net.ConnectivityManager;

import dagger.internal.Factory;

public final class EnvironmentModule_ProvideConnectivityManagerFactory
    implements Factory<ConnectivityManager> {
  private final EnvironmentModule module;

  public EnvironmentModule_ProvideConnectivityManagerFactory(EnvironmentModule module) {
    this.module = module;
  }

  @Override
  public ConnectivityManager get() {
    // If the module holds no ConnectivityManager, this throws a NullPointerException with this
    // message.
    return dagger.internal.Preconditions.checkNotNull(
        module.provideConnectivityManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ConnectivityManager> create(EnvironmentModule module) {
    return new EnvironmentModule_ProvideConnectivityManagerFactory(module);
  }

  /** Proxies {@link EnvironmentModule#provideConnectivityManager()}. */
  public static ConnectivityManager proxyProvideConnectivityManager(EnvironmentModule instance) {
    return instance.provideConnectivityManager();
  }
}
