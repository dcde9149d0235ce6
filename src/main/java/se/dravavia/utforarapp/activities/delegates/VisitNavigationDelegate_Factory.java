/*
 * Dagger Factory that builds a VisitNavigationDelegate from four Providers. The providers are
 * stored when the factory is constructed and queried only in get(). Each get() call therefore asks
 * every provider once and returns a new delegate. Whether the activity, data manager, navigator
 * and permission checker are shared between delegates depends on how each provider is scoped.
 * create is a static shortcut to the constructor.
 */
package se.dravavia.utforarapp.activities.delegates;

import dagger.internal.Factory;

import javax.inject.Provider;

import se.dravavia.utforarapp.activities.base.BaseActivity;
import se.dravavia.utforarapp.data.DataManager;
import se.dravavia.utforarapp.domain.CheckPermission;
import se.dravavia.utforarapp.managers.navigator.Navigator;

public final class VisitNavigationDelegate_Factory implements Factory<VisitNavigationDelegate> {
  private final Provider<BaseActivity> activityProvider;
  private final Provider<DataManager> dataManagerProvider;
  private final Provider<Navigator> navigatorProvider;
  private final Provider<CheckPermission> checkPermissionProvider;

  public VisitNavigationDelegate_Factory(
      Provider<BaseActivity> activityProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<Navigator> navigatorProvider,
      Provider<CheckPermission> checkPermissionProvider) {
    this.activityProvider = activityProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.navigatorProvider = navigatorProvider;
    this.checkPermissionProvider = checkPermissionProvider;
  }

  @Override
  public VisitNavigationDelegate get() {
    // Arguments must follow the VisitNavigationDelegate constructor order: activity, data manager,
    // navigator, permission checker.
    return new VisitNavigationDelegate(
        activityProvider.get(),
        dataManagerProvider.get(),
        navigatorProvider.get(),
        checkPermissionProvider.get());
  }

  public static Factory<VisitNavigationDelegate> create(
      Provider<BaseActivity> activityProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<Navigator> navigatorProvider,
      Provider<CheckPermission> checkPermissionProvider) {
    return new VisitNavigationDelegate_Factory(
        activityProvider, dataManagerProvider, navigatorProvider, checkPermissionProvider);
  }
}
