/*
 * Builds a PhoneInfo from a TelephonyManager and a Context, each pulled from its provider on every
 * get(). The factory passes them in the module method's order, telephony first, and the module
 * then swaps them for the PhoneInfo constructor. The providers are stored rather than their
 * values, so each get() asks them again. A null result throws a NullPointerException; the static
 * proxy skips that check.
 */
package se.dravavia.utforarapp.di.app;

import android.content.Context;
import android.telephony.TelephonyManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import se.dravavia.utforarapp.network.PhoneInfo;

public final class ApplicationModule_ProvidePhoneInfoFactory implements Factory<PhoneInfo> {
  private final Provider<TelephonyManager> telephonyManagerProvider;

  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvidePhoneInfoFactory(
      Provider<TelephonyManager> telephonyManagerProvider, Provider<Context> contextProvider) {
    this.telephonyManagerProvider = telephonyManagerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public PhoneInfo get() {
    return dagger.internal.Preconditions.checkNotNull(
        ApplicationModule.providePhoneInfo(telephonyManagerProvider.get(), contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PhoneInfo> create(
      Provider<TelephonyManager> telephonyManagerProvider, Provider<Context> contextProvider) {
    return new ApplicationModule_ProvidePhoneInfoFactory(telephonyManagerProvider, contextProvider);
  }

  /** Proxies {@link ApplicationModule#providePhoneInfo(TelephonyManager, Context)}. */
  public static PhoneInfo proxyProvidePhoneInfo(
      TelephonyManager telephonyManager, Context context) {
    return ApplicationModule.providePhoneInfo(telephonyManager, context);
  }
}
