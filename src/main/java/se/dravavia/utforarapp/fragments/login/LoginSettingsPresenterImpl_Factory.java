/*
 * Dagger factory that builds a new LoginSettingsPresenterImpl on each get() call by taking one
 * value from each of five providers and passing them to the injected constructor. It keeps
 * providers rather than values, so each call resolves its dependencies afresh according to their
 * own scopes. create is a static shortcut for the constructor.
 */
package se.dravavia.utforarapp.fragments.login;

import dagger.internal.Factory;

import javax.inject.Provider;

import se.dravavia.utforarapp.data.ApplicationSettings;
import se.dravavia.utforarapp.managers.device.DeviceManager;
import se.dravavia.utforarapp.managers.navigator.Navigator;
import se.dravavia.utforarapp.network.PhoneInfo;
import se.dravavia.utforarapp.tesrest.ServerHandler;

public final class LoginSettingsPresenterImpl_Factory implements Factory<LoginSettingsPresenterImpl> {
  private final Provider<ApplicationSettings> appSettingsProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<ServerHandler> serverHandlerProvider;

  private final Provider<DeviceManager> deviceManagerProvider;

  private final Provider<PhoneInfo> phoneInfoProvider;

  public LoginSettingsPresenterImpl_Factory(
      Provider<ApplicationSettings> appSettingsProvider,
      Provider<Navigator> navigatorProvider,
      Provider<ServerHandler> serverHandlerProvider,
      Provider<DeviceManager> deviceManagerProvider,
      Provider<PhoneInfo> phoneInfoProvider) {
    this.appSettingsProvider = appSettingsProvider;
    this.navigatorProvider = navigatorProvider;
    this.serverHandlerProvider = serverHandlerProvider;
    this.deviceManagerProvider = deviceManagerProvider;
    this.phoneInfoProvider = phoneInfoProvider;
  }

  @Override
  public LoginSettingsPresenterImpl get() {
    // Arguments must follow the constructor's order: settings, navigator, server handler, device
    // manager, phone info.
    return new LoginSettingsPresenterImpl(
        appSettingsProvider.get(),
        navigatorProvider.get(),
        serverHandlerProvider.get(),
        deviceManagerProvider.get(),
        phoneInfoProvider.get());
  }

  /**
   * Same result as calling the constructor with these providers.
   */
  public static Factory<LoginSettingsPresenterImpl> create(
      Provider<ApplicationSettings> appSettingsProvider,
      Provider<Navigator> navigatorProvider,
      Provider<ServerHandler> serverHandlerProvider,
      Provider<DeviceManager> deviceManagerProvider,
      Provider<PhoneInfo> phoneInfoProvider) {
    return new LoginSettingsPresenterImpl_Factory(
        appSettingsProvider,
        navigatorProvider,
        serverHandlerProvider,
        deviceManagerProvider,
        phoneInfoProvider);
  }
}
