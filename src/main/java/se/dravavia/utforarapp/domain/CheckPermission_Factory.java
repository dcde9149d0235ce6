/*
 * Dagger factory that builds CheckPermission from providers for DataManager, Session and
 * ApplicationSettings, passed in the constructor's parameter order. The factory holds no instance
 * itself. Any sharing under the class's application scope must come from whatever wraps this
 * factory.
 */
package se.dravavia.utforarapp.domain;

import dagger.internal.Factory;

import javax.inject.Provider;

import se.dravavia.utforarapp.data.ApplicationSettings;
import se.dravavia.utforarapp.data.DataManager;
import se.dravavia.utforarapp.managers.login.Session;

public final class CheckPermission_Factory implements Factory<CheckPermission> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<ApplicationSettings> applicationSettingsProvider;

  public CheckPermission_Factory(Provider<DataManager> dataManagerProvider,
      Provider<Session> sessionProvider,
      Provider<ApplicationSettings> applicationSettingsProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.sessionProvider = sessionProvider;
    this.applicationSettingsProvider = applicationSettingsProvider;
  }

  @Override
  public CheckPermission get() {
    // Each call asks every provider again and constructs a new CheckPermission.
    return new CheckPermission(dataManagerProvider.get(), sessionProvider.get(),
        applicationSettingsProvider.get());
  }

  public static Factory<CheckPermission> create(Provider<DataManager> dataManagerProvider,
      Provider<Session> sessionProvider,
      Provider<ApplicationSettings> applicationSettingsProvider) {
    // Argument order must match the constructor: data manager, session, then application settings.
    return new CheckPermission_Factory(dataManagerProvider, sessionProvider,
        applicationSettingsProvider);
  }
}
