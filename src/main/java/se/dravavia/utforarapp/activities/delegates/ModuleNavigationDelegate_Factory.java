/*
 * Builds ModuleNavigationDelegate instances for Dagger from three providers stored at
 * construction. Each call to get() resolves the permission checker, the login manager and the
 * application settings, in that order, and passes them to the constructor, so every call creates a
 * new delegate. The static create method is equivalent to calling the constructor with the same
 * providers.
 */
package se.dravavia.utforarapp.activities.delegates;

import dagger.internal.Factory;

import javax.inject.Provider;

import se.dravavia.utforarapp.data.ApplicationSettings;
import se.dravavia.utforarapp.domain.CheckPermission;
import se.dravavia.utforarapp.managers.login.LoginManager;

public final class ModuleNavigationDelegate_Factory implements Factory<ModuleNavigationDelegate> {
  private final Provider<CheckPermission> permProvider;

  private final Provider<LoginManager> loginManagerProvider;

  private final Provider<ApplicationSettings> appSettingsProvider;

  public ModuleNavigationDelegate_Factory(
      Provider<CheckPermission> permProvider,
      Provider<LoginManager> loginManagerProvider,
      Provider<ApplicationSettings> appSettingsProvider) {
    this.permProvider = permProvider;
    this.loginManagerProvider = loginManagerProvider;
    this.appSettingsProvider = appSettingsProvider;
  }

  @Override
  public ModuleNavigationDelegate get() {
    // Two calls give two distinct delegates. Whether those delegates share their dependencies
    // depends on how each provider is bound.
    return new ModuleNavigationDelegate(permProvider.get(), loginManagerProvider.get(), appSettingsProvider.get());
  }

  public static Factory<ModuleNavigationDelegate> create(
      Provider<CheckPermission> permProvider,
      Provider<LoginManager> loginManagerProvider,
      Provider<ApplicationSettings> appSettingsProvider) {
    return new ModuleNavigationDelegate_Factory(permProvider, loginManagerProvider, appSettingsProvider);
  }
}
