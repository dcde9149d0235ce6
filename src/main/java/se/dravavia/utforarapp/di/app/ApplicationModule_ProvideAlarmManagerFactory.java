/*
 * Looks up the AlarmManager system service through the Context its provider yields. get() repeats
 * the lookup on every call and stores no result. A null service throws a NullPointerException with
 * the message below, while the static proxy returns the lookup unchecked.
 */
package se.dravavia.utforarapp.di.app;

import android.app.AlarmManager;
import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApplicationModule_ProvideAlarmManagerFactory implements Factory<AlarmManager> {
  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvideAlarmManagerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AlarmManager get() {
    return dagger.internal.Preconditions.checkNotNull(
        ApplicationModule.provideAlarmManager(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AlarmManager> create(Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideAlarmManagerFactory(contextProvider);
  }

  /** Proxies {@link ApplicationModule#provideAlarmManager(Context)}. */
  public static AlarmManager proxyProvideAlarmManager(Context context) {
    return ApplicationModule.provideAlarmManager(context);
  }
}
