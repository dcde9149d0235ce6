/*
 * Looks up Android's NotificationManager service through the Context its provider yields,
 * rejecting a null with a NullPointerException; the static proxy does the same lookup unchecked.
 * This is android.app.NotificationManager, a different type from the app's own
 * managers.NotificationManager that TESComponent hands out, so the two bindings do not collide.
 */
package se.dravavia.utforarapp.di.app;

import android.app.NotificationManager;
import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApplicationModule_ProvideNotificationmanagerFactory
    implements Factory<NotificationManager> {
  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvideNotificationmanagerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public NotificationManager get() {
    return dagger.internal.Preconditions.checkNotNull(
        ApplicationModule.provideNotificationmanager(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NotificationManager> create(Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideNotificationmanagerFactory(contextProvider);
  }

  /** Proxies {@link ApplicationModule#provideNotificationmanager(Context)}. */
  public static NotificationManager proxyProvideNotificationmanager(Context context) {
    return ApplicationModule.provideNotificationmanager(context);
  }
}
