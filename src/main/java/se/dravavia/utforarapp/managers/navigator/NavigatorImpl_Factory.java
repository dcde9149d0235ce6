/*
 * Builds NavigatorImpl for Dagger. Each get() takes a BaseActivity and a ModuleNavigationDelegate
 * from the stored providers and passes them to the constructor. create() wraps two providers in a
 * new factory.
 */
package se.dravavia.utforarapp.managers.navigator;

import dagger.internal.Factory;

import javax.inject.Provider;

import se.dravavia.utforarapp.activities.base.BaseActivity;
import se.dravavia.utforarapp.activities.delegates.ModuleNavigationDelegate;

public final class NavigatorImpl_Factory implements Factory<NavigatorImpl> {
  private final Provider<BaseActivity> activityProvider;

  private final Provider<ModuleNavigationDelegate> moduleNavigationDelegateProvider;

  public NavigatorImpl_Factory(
      Provider<BaseActivity> activityProvider,
      Provider<ModuleNavigationDelegate> moduleNavigationDelegateProvider) {
    this.activityProvider = activityProvider;
    this.moduleNavigationDelegateProvider = moduleNavigationDelegateProvider;
  }

  /**
   * Every call builds a new NavigatorImpl; this class caches nothing.
   */
  @Override
  public NavigatorImpl get() {
    return new NavigatorImpl(activityProvider.get(), moduleNavigationDelegateProvider.get());
  }

  public static Factory<NavigatorImpl> create(
      Provider<BaseActivity> activityProvider,
      Provider<ModuleNavigationDelegate> moduleNavigationDelegateProvider) {
    return new NavigatorImpl_Factory(activityProvider, moduleNavigationDelegateProvider);
  }
}
