/*
 * Builds PersonInfoPresenterImpl from six providers. The constructor and create only keep the
 * providers. Each get call fetches one value from every provider and passes them in the presenter
 * constructor's order: data manager, navigator, permission check, downloader, device-settings
 * check, app settings. get makes a new presenter on every call; whether the dependencies are
 * shared depends on how their providers are bound.
 */
package se.dravavia.utforarapp.fragments.person;

import dagger.internal.Factory;

import javax.inject.Provider;

import se.dravavia.utforarapp.data.ApplicationSettings;
import se.dravavia.utforarapp.data.DataManager;
import se.dravavia.utforarapp.domain.CheckDeviceSettings;
import se.dravavia.utforarapp.domain.CheckPermission;
import se.dravavia.utforarapp.managers.navigator.Navigator;
import se.dravavia.utforarapp.network.RestDataDownloader;

public final class PersonInfoPresenterImpl_Factory implements Factory<PersonInfoPresenterImpl> {
  private final Provider<DataManager> dataManagerProvider;
  
  private final Provider<Navigator> navigatorProvider;
  
  private final Provider<CheckPermission> checkPermissionProvider;
  
  private final Provider<RestDataDownloader> restDownloaderProvider;
  
  private final Provider<CheckDeviceSettings> checkDeviceSettingsProvider;
  
  private final Provider<ApplicationSettings> appSettingsProvider;
  
  public PersonInfoPresenterImpl_Factory(Provider<DataManager> dataManagerProvider,
      Provider<Navigator> navigatorProvider, Provider<CheckPermission> checkPermissionProvider,
      Provider<RestDataDownloader> restDownloaderProvider,
      Provider<CheckDeviceSettings> checkDeviceSettingsProvider,
      Provider<ApplicationSettings> appSettingsProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.navigatorProvider = navigatorProvider;
    this.checkPermissionProvider = checkPermissionProvider;
    this.restDownloaderProvider = restDownloaderProvider;
    this.checkDeviceSettingsProvider = checkDeviceSettingsProvider;
    this.appSettingsProvider = appSettingsProvider;
  }

  @Override
  public PersonInfoPresenterImpl get() {
    // The argument order must match the presenter constructor exactly; that constructor passes
    // navigator and data manager to its super constructor in the opposite order, so do not copy
    // the base-class order here.
    return new PersonInfoPresenterImpl(dataManagerProvider.get(), navigatorProvider.get(), checkPermissionProvider.get(), restDownloaderProvider.get(), checkDeviceSettingsProvider.get(), appSettingsProvider.get());
  }

  public static Factory<PersonInfoPresenterImpl> create(Provider<DataManager> dataManagerProvider,
      Provider<Navigator> navigatorProvider, Provider<CheckPermission> checkPermissionProvider,
      Provider<RestDataDownloader> restDownloaderProvider,
      Provider<CheckDeviceSettings> checkDeviceSettingsProvider,
      Provider<ApplicationSettings> appSettingsProvider) {  
    // Static equivalent of the constructor, for places that expect a Factory.
    return new PersonInfoPresenterImpl_Factory(dataManagerProvider, navigatorProvider, checkPermissionProvider, restDownloaderProvider, checkDeviceSettingsProvider, appSettingsProvider);
  }
}
