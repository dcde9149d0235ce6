/*
 * Supplies the String that ActivityModule.provideGrantedServicesString returns, as a Factory of
 * String. get() asks the module again on each call and rejects a null result with a
 * NullPointerException. proxyProvideGrantedServicesString skips that check and returns whatever
 * the module gives.
 */
package se.dravavia.utforarapp.di.activity;

import dagger.internal.Factory;

public final class ActivityModule_ProvideGrantedServicesStringFactory implements Factory<String> {
  private final ActivityModule module;

  public ActivityModule_ProvideGrantedServicesStringFactory(ActivityModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return dagger.internal.Preconditions.checkNotNull(
        module.provideGrantedServicesString(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<String> create(ActivityModule module) {
    return new ActivityModule_ProvideGrantedServicesStringFactory(module);
  }

  /** Proxies {@link ActivityModule#provideGrantedServicesString()}. */
  public static String proxyProvideGrantedServicesString(ActivityModule instance) {
    return instance.provideGrantedServicesString();
  }
}
