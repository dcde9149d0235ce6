/*
 * Builds an AceManager from the Context its provider yields, as a Factory for the app graph. Each
 * get() fetches the Context and makes a new AceManager through the module's static method, keeping
 * no instance itself. It rejects a null result with a NullPointerException; the proxy takes a
 * Context directly and skips that check.
 */
package se.dravavia.utforarapp.di.app;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import se.dravavia.android.acelock.AceManager;

public final class ApplicationModule_ProvideAceManagerFactory implements Factory<AceManager> {
  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvideAceManagerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AceManager get() {
    return dagger.internal.Preconditions.checkNotNull(
        ApplicationModule.provideAceManager(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AceManager> create(Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideAceManagerFactory(contextProvider);
  }

  /** Proxies {@link ApplicationModule#provideAceManager(Context)}. */
  public static AceManager proxyProvideAceManager(Context context) {
    return ApplicationModule.provideAceManager(context);
  }
}
