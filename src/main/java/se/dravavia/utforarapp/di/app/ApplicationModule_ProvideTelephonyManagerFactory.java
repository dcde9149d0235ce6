/*
 * Looks up the TelephonyManager system service through the Context its provider yields; this is
 * the type the PhoneInfo factory asks for. get() repeats the lookup on each call and stores
 * nothing. It turns a null into a NullPointerException with the message below, which the static
 * proxy never does.
 */
package se.dravavia.utforarapp.di.app;

import android.content.Context;
import android.telephony.TelephonyManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApplicationModule_ProvideTelephonyManagerFactory
    implements Factory<TelephonyManager> {
  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvideTelephonyManagerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public TelephonyManager get() {
    return dagger.internal.Preconditions.checkNotNull(
        ApplicationModule.provideTelephonyManager(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TelephonyManager> create(Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideTelephonyManagerFactory(contextProvider);
  }

  /** Proxies {@link ApplicationModule#provideTelephonyManager(Context)}. */
  public static TelephonyManager proxyProvideTelephonyManager(Context context) {
    return ApplicationModule.provideTelephonyManager(context);
  }
}
