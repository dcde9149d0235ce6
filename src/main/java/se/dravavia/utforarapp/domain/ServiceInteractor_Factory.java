/*
 * Dagger Factory for ServiceInteractor. It holds Providers for the data manager, the settings and
 * the granted-services title string. Each get call resolves all three again and constructs a new
 * interactor.
 */
package se.dravavia.utforarapp.domain;

import dagger.internal.Factory;

import javax.inject.Provider;

import se.dravavia.utforarapp.data.ApplicationSettings;
import se.dravavia.utforarapp.data.DataManager;

public final class ServiceInteractor_Factory implements Factory<ServiceInteractor> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<ApplicationSettings> applicationSettingsProvider;

  /**
   * This provider must supply the string bound to the GrantedServices name, because the interactor
   * uses it as the first group's title.
   */
  private final Provider<String> grantedServicesTitleProvider;

  public ServiceInteractor_Factory(
      Provider<DataManager> dataManagerProvider,
      Provider<ApplicationSettings> applicationSettingsProvider,
      Provider<String> grantedServicesTitleProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.applicationSettingsProvider = applicationSettingsProvider;
    this.grantedServicesTitleProvider = grantedServicesTitleProvider;
  }

  @Override
  public ServiceInteractor get() {
    return new ServiceInteractor(
        dataManagerProvider.get(),
        applicationSettingsProvider.get(),
        grantedServicesTitleProvider.get());
  }

  /**
   * Same result as the constructor, returned as the Factory type.
   */
  public static Factory<ServiceInteractor> create(
      Provider<DataManager> dataManagerProvider,
      Provider<ApplicationSettings> applicationSettingsProvider,
      Provider<String> grantedServicesTitleProvider) {
    return new ServiceInteractor_Factory(
        dataManagerProvider, applicationSettingsProvider, grantedServicesTitleProvider);
  }
}
