/*
 * Supplies the VisitReminder from an ApplicationModule instance. It must hold the module because
 * provideVisitReminder is not static and reads the module's app. Each get() makes a new
 * VisitReminder and throws a NullPointerException on null; the proxy calls the given module
 * unchecked.
 */
package se.dravavia.utforarapp.di.app;

import dagger.internal.Factory;

import se.dravavia.utforarapp.managers.reminder.VisitReminder;

public final class ApplicationModule_ProvideVisitReminderFactory implements Factory<VisitReminder> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideVisitReminderFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public VisitReminder get() {
    return dagger.internal.Preconditions.checkNotNull(
        module.provideVisitReminder(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<VisitReminder> create(ApplicationModule module) {
    return new ApplicationModule_ProvideVisitReminderFactory(module);
  }

  /** Proxies {@link ApplicationModule#provideVisitReminder()}. */
  public static VisitReminder proxyProvideVisitReminder(ApplicationModule instance) {
    return instance.provideVisitReminder();
  }
}
