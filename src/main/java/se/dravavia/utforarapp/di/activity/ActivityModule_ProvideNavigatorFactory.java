/*
 * Supplies a Navigator from ActivityModule and feeds it the ModuleNavigationDelegate that its
 * provider returns. Each get() first pulls a delegate and then calls provideNavigator with it. A
 * null from the module throws a NullPointerException.
 */
package se.dravavia.utforarapp.di.activity;

import dagger.internal.Factory;

import javax.inject.Provider;

import se.dravavia.utforarapp.activities.delegates.ModuleNavigationDelegate;
import se.dravavia.utforarapp.managers.navigator.Navigator;

public final class ActivityModule_ProvideNavigatorFactory implements Factory<Navigator> {
  private final ActivityModule module;

  /**
   * The provider is kept rather than a delegate, so the delegate is asked for only when a
   * Navigator is requested.
   */
  private final Provider<ModuleNavigationDelegate> moduleNavigationDelegateProvider;

  public ActivityModule_ProvideNavigatorFactory(
      ActivityModule module, Provider<ModuleNavigationDelegate> moduleNavigationDelegateProvider) {
    this.module = module;
    this.moduleNavigationDelegateProvider = moduleNavigationDelegateProvider;
  }

  @Override
  public Navigator get() {
    return dagger.internal.Preconditions.checkNotNull(
        module.provideNavigator(moduleNavigationDelegateProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Navigator> create(
      ActivityModule module, Provider<ModuleNavigationDelegate> moduleNavigationDelegateProvider) {
    return new ActivityModule_ProvideNavigatorFactory(module, moduleNavigationDelegateProvider);
  }

  /** Proxies {@link ActivityModule#provideNavigator(ModuleNavigationDelegate)}. */
  public static Navigator proxyProvideNavigator(
      ActivityModule instance, ModuleNavigationDelegate moduleNavigationDelegate) {
    // Takes a delegate the caller already has and returns the module's Navigator without checking
    // it for null.
    return instance.provideNavigator(moduleNavigationDelegate);
  }
}
