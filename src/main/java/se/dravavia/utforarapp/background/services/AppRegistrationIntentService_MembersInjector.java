/*
 * Fills the three injected fields of AppRegistrationIntentService from providers. injectMembers
 * asks each provider for a value in a fixed order (session, application settings, server handler)
 * and assigns it straight to the service's package-visible field, which is why those fields cannot
 * be private. The static per-field methods let a caller set one dependency without building the
 * whole injector.
 */
package se.dravavia.utforarapp.background.services;

import dagger.MembersInjector;

import javax.inject.Provider;

import se.dravavia.utforarapp.data.ApplicationSettings;
import se.dravavia.utforarapp.managers.login.Session;
import se.dravavia.utforarapp.tesrest.ServerHandler;

public final class AppRegistrationIntentService_MembersInjector
    implements MembersInjector<AppRegistrationIntentService> {
  private final Provider<Session> mSessionProvider;

  private final Provider<ApplicationSettings> mApplicationSettingsProvider;

  private final Provider<ServerHandler> mServerHandlerProvider;

  public AppRegistrationIntentService_MembersInjector(
      Provider<Session> mSessionProvider,
      Provider<ApplicationSettings> mApplicationSettingsProvider,
      Provider<ServerHandler> mServerHandlerProvider) {
    this.mSessionProvider = mSessionProvider;
    this.mApplicationSettingsProvider = mApplicationSettingsProvider;
    this.mServerHandlerProvider = mServerHandlerProvider;
  }

  /**
   * Does the same as the constructor; the providers are stored without being called, so no
   * dependency is resolved until injectMembers runs.
   */
  public static MembersInjector<AppRegistrationIntentService> create(
      Provider<Session> mSessionProvider,
      Provider<ApplicationSettings> mApplicationSettingsProvider,
      Provider<ServerHandler> mServerHandlerProvider) {
    return new AppRegistrationIntentService_MembersInjector(
        mSessionProvider, mApplicationSettingsProvider, mServerHandlerProvider);
  }

  /**
   * Each call pulls a value from every provider again, so two services injected in turn share
   * instances only if the providers are scoped to do so.
   */
  @Override
  public void injectMembers(AppRegistrationIntentService instance) {
    injectMSession(instance, mSessionProvider.get());
    injectMApplicationSettings(instance, mApplicationSettingsProvider.get());
    injectMServerHandler(instance, mServerHandlerProvider.get());
  }

  public static void injectMSession(
      AppRegistrationIntentService instance, Session mSession) {
    instance.mSession = mSession;
  }

  public static void injectMApplicationSettings(
      AppRegistrationIntentService instance,
      ApplicationSettings mApplicationSettings) {
    instance.mApplicationSettings = mApplicationSettings;
  }

  public static void injectMServerHandler(
      AppRegistrationIntentService instance, ServerHandler mServerHandler) {
    instance.mServerHandler = mServerHandler;
  }
}
