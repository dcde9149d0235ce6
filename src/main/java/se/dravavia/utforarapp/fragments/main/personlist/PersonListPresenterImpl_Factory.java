/*
 * Builds PersonListPresenterImpl instances for dependency injection. It holds one Provider per
 * constructor argument. On every get() it asks each provider for a value and passes the nine
 * values to the presenter constructor in declaration order. Whether those values are shared or new
 * depends on each provider's binding, not on this class.
 */
package se.dravavia.utforarapp.fragments.main.personlist;

import dagger.internal.Factory;

import javax.inject.Provider;

import se.dravavia.utforarapp.activities.delegates.VisitNavigationDelegate;
import se.dravavia.utforarapp.data.DataManager;
import se.dravavia.utforarapp.domain.CheckDeviceSettings;
import se.dravavia.utforarapp.domain.CheckFeature;
import se.dravavia.utforarapp.domain.CheckPermission;
import se.dravavia.utforarapp.domain.DepartmentData;
import se.dravavia.utforarapp.managers.login.Session;
import se.dravavia.utforarapp.managers.navigator.Navigator;
import se.dravavia.utforarapp.utils.MainThread;

/**
 * Each get() call constructs a new presenter; nothing here caches one, so any single-instance
 * behaviour has to come from the surrounding component.
 */
public final class PersonListPresenterImpl_Factory implements Factory<PersonListPresenterImpl> {
  private final Provider<MainThread> mainThreadProvider;
  private final Provider<Navigator> navigatorProvider;
  private final Provider<DataManager> dataManagerProvider;
  private final Provider<Session> sessionProvider;
  private final Provider<CheckPermission> permProvider;
  private final Provider<VisitNavigationDelegate> visitNavigationDelegateProvider;
  private final Provider<DepartmentData> deptDataProvider;
  private final Provider<CheckFeature> featureProvider;
  private final Provider<CheckDeviceSettings> checkDeviceSettingsProvider;

  /**
   * Providers are stored without being called, so no dependency is created until get() runs.
   */
  public PersonListPresenterImpl_Factory(Provider<MainThread> mainThreadProvider,
      Provider<Navigator> navigatorProvider, Provider<DataManager> dataManagerProvider,
      Provider<Session> sessionProvider, Provider<CheckPermission> permProvider,
      Provider<VisitNavigationDelegate> visitNavigationDelegateProvider,
      Provider<DepartmentData> deptDataProvider, Provider<CheckFeature> featureProvider,
      Provider<CheckDeviceSettings> checkDeviceSettingsProvider) {
    this.mainThreadProvider = mainThreadProvider;
    this.navigatorProvider = navigatorProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.sessionProvider = sessionProvider;
    this.permProvider = permProvider;
    this.visitNavigationDelegateProvider = visitNavigationDelegateProvider;
    this.deptDataProvider = deptDataProvider;
    this.featureProvider = featureProvider;
    this.checkDeviceSettingsProvider = checkDeviceSettingsProvider;
  }

  @Override
  public PersonListPresenterImpl get() {
    // Argument order must match the presenter constructor exactly. Because several parameters are
    // distinct types, a mismatch would fail to compile, not swap values.
    return new PersonListPresenterImpl(
        mainThreadProvider.get(),
        navigatorProvider.get(),
        dataManagerProvider.get(),
        sessionProvider.get(),
        permProvider.get(),
        visitNavigationDelegateProvider.get(),
        deptDataProvider.get(),
        featureProvider.get(),
        checkDeviceSettingsProvider.get());
  }

  /**
   * Static entry point that only wraps the constructor, taking the providers in the same order.
   */
  public static Factory<PersonListPresenterImpl> create(Provider<MainThread> mainThreadProvider,
      Provider<Navigator> navigatorProvider, Provider<DataManager> dataManagerProvider,
      Provider<Session> sessionProvider, Provider<CheckPermission> permProvider,
      Provider<VisitNavigationDelegate> visitNavigationDelegateProvider,
      Provider<DepartmentData> deptDataProvider, Provider<CheckFeature> featureProvider,
      Provider<CheckDeviceSettings> checkDeviceSettingsProvider) {
    return new PersonListPresenterImpl_Factory(
        mainThreadProvider,
        navigatorProvider,
        dataManagerProvider,
        sessionProvider,
        permProvider,
        visitNavigationDelegateProvider,
        deptDataProvider,
        featureProvider,
        checkDeviceSettingsProvider);
  }
}
