/*
 * Dagger factory that creates a UserSettingsPresenterImpl from seven providers, one for each
 * constructor argument. The providers are stored when the factory is built, either directly or
 * through create. get asks each provider for a value every time it is called and passes the values
 * to the constructor in parameter order. The factory caches nothing itself, so whether repeated
 * calls share dependency instances depends on how the providers are scoped.
 */
package se.dravavia.utforarapp.fragments.settings;

import dagger.internal.Factory;

import javax.inject.Provider;

import se.dravavia.utforarapp.data.ApplicationSettings;
import se.dravavia.utforarapp.data.DataManager;
import se.dravavia.utforarapp.domain.CheckFeature;
import se.dravavia.utforarapp.domain.CheckPermission;
import se.dravavia.utforarapp.managers.login.Session;
import se.dravavia.utforarapp.managers.navigator.Navigator;
import se.dravavia.utforarapp.network.RestDataPoster;

public final class UserSettingsPresenterImpl_Factory implements Factory<UserSettingsPresenterImpl> {
  private final Provider<ApplicationSettings> applicationSettingsProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<CheckPermission> permProvider;

  private final Provider<DataManager> dataMangerProvider;

  private final Provider<RestDataPoster> restDataPosterProvider;

  private final Provider<CheckFeature> featureProvider;

  public UserSettingsPresenterImpl_Factory(
      Provider<ApplicationSettings> applicationSettingsProvider,
      Provider<Navigator> navigatorProvider,
      Provider<Session> sessionProvider,
      Provider<CheckPermission> permProvider,
      Provider<DataManager> dataMangerProvider,
      Provider<RestDataPoster> restDataPosterProvider,
      Provider<CheckFeature> featureProvider) {
    this.applicationSettingsProvider = applicationSettingsProvider;
    this.navigatorProvider = navigatorProvider;
    this.sessionProvider = sessionProvider;
    this.permProvider = permProvider;
    this.dataMangerProvider = dataMangerProvider;
    this.restDataPosterProvider = restDataPosterProvider;
    this.featureProvider = featureProvider;
  }

  @Override
  public UserSettingsPresenterImpl get() {
    // Providers are read in constructor order, and each call builds a new presenter.
    return new UserSettingsPresenterImpl(applicationSettingsProvider.get(), navigatorProvider.get(), sessionProvider.get(), permProvider.get(), dataMangerProvider.get(), restDataPosterProvider.get(), featureProvider.get());
  }

  public static Factory<UserSettingsPresenterImpl> create(
      Provider<ApplicationSettings> applicationSettingsProvider,
      Provider<Navigator> navigatorProvider,
      Provider<Session> sessionProvider,
      Provider<CheckPermission> permProvider,
      Provider<DataManager> dataMangerProvider,
      Provider<RestDataPoster> restDataPosterProvider,
      Provider<CheckFeature> featureProvider) {
    // Static entry point equivalent to calling the constructor with the same providers.
    return new UserSettingsPresenterImpl_Factory(applicationSettingsProvider, navigatorProvider, sessionProvider, permProvider, dataMangerProvider, restDataPosterProvider, featureProvider);
  }
}
