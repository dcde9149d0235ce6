/*
 * Fills KeepAliveService's three injected fields from providers. injectMembers pulls the device
 * manager, login manager and session in that order and assigns each one to the service's
 * package-visible field. The static per-field methods can set a single dependency, and create
 * stores the providers without calling them, so nothing is resolved until an instance is injected.
 */
package se.dravavia.utforarapp.background.services;

import dagger.MembersInjector;

import javax.inject.Provider;

import se.dravavia.utforarapp.managers.device.DeviceManager;
import se.dravavia.utforarapp.managers.login.LoginManager;
import se.dravavia.utforarapp.managers.login.Session;

public final class KeepAliveService_MembersInjector implements MembersInjector<KeepAliveService> {
  private final Provider<DeviceManager> mDeviceManagerProvider;

  private final Provider<LoginManager> mLoginManagerProvider;

  private final Provider<Session> mSessionProvider;

  public KeepAliveService_MembersInjector(
      Provider<DeviceManager> mDeviceManagerProvider,
      Provider<LoginManager> mLoginManagerProvider,
      Provider<Session> mSessionProvider) {
    this.mDeviceManagerProvider = mDeviceManagerProvider;
    this.mLoginManagerProvider = mLoginManagerProvider;
    this.mSessionProvider = mSessionProvider;
  }

  public static MembersInjector<KeepAliveService> create(
      Provider<DeviceManager> mDeviceManagerProvider,
      Provider<LoginManager> mLoginManagerProvider,
      Provider<Session> mSessionProvider) {
    return new KeepAliveService_MembersInjector(
        mDeviceManagerProvider, mLoginManagerProvider, mSessionProvider);
  }

  /**
   * Each call asks every provider again, so two services injected in turn share instances only if
   * the providers are scoped to do so.
   */
  @Override
  public void injectMembers(KeepAliveService instance) {
    injectMDeviceManager(instance, mDeviceManagerProvider.get());
    injectMLoginManager(instance, mLoginManagerProvider.get());
    injectMSession(instance, mSessionProvider.get());
  }

  public static void injectMDeviceManager(
      KeepAliveService instance, DeviceManager mDeviceManager) {
    instance.mDeviceManager = mDeviceManager;
  }

  public static void injectMLoginManager(
      KeepAliveService instance, LoginManager mLoginManager) {
    instance.mLoginManager = mLoginManager;
  }

  public static void injectMSession(
      KeepAliveService instance, Session mSession) {
    instance.mSession = mSession;
  }
}
