/*
 * Supplies the String from ActivityModule.provideGroupedVisitString as a Factory. Each get() calls
 * the module anew and turns a null answer into a NullPointerException carrying the message below.
 * The static proxy calls the given module directly and does no null check.
 */
package se.dravavia.utforarapp.di.activity;

import dagger.internal.Factory;

public final class ActivityModule_ProvideGroupedVisitStringFactory implements Factory<String> {
  private final ActivityModule module;

  public ActivityModule_ProvideGroupedVisitStringFactory(ActivityModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return dagger.internal.Preconditions.checkNotNull(
        module.provideGroupedVisitString(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<String> create(ActivityModule module) {
    return new ActivityModule_ProvideGroupedVisitStringFactory(module);
  }

  /** Proxies {@link ActivityModule#provideGroupedVisitString()}. */
  public static String proxyProvideGroupedVisitString(ActivityModule instance) {
    return instance.provideGroupedVisitString();
  }
}
