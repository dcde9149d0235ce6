/*
 * Creates RestDataDownloader instances for Dagger. It holds one Provider per constructor argument
 * and asks each provider for its value only when get() runs.
 */
package se.dravavia.utforarapp.network;

import dagger.internal.Factory;

import javax.inject.Provider;

import se.dravavia.utforarapp.data.ApplicationSettings;
import se.dravavia.utforarapp.domain.CheckPermission;
import se.dravavia.utforarapp.domain.MessageInteractor;
import se.dravavia.utforarapp.managers.login.Session;
import se.dravavia.utforarapp.managers.push.AlarmHandler;
import se.dravavia.utforarapp.tesrest.ServerHandler;

public final class RestDataDownloader_Factory implements Factory<RestDataDownloader> {
  private final Provider<RestDataSaver> restDataSaverProvider;

  private final Provider<ServerHandler> actionHandlerProvider;

  private final Provider<CheckPermission> permProvider;

  private final Provider<MessageInteractor> messageInteractorProvider;

  private final Provider<Session> sessionProvider;

  /**
   * The wildcard accepts a provider of any AlarmHandler subtype; get() still passes an
   * AlarmHandler to the constructor.
   */
  private final Provider<? extends AlarmHandler> alarmHandlerProvider;

  private final Provider<ApplicationSettings> appSettingsProvider;

  public RestDataDownloader_Factory(
      Provider<RestDataSaver> restDataSaverProvider,
      Provider<ServerHandler> actionHandlerProvider,
      Provider<CheckPermission> permProvider,
      Provider<MessageInteractor> messageInteractorProvider,
      Provider<Session> sessionProvider,
      Provider<? extends AlarmHandler> alarmHandlerProvider,
      Provider<ApplicationSettings> appSettingsProvider) {
    this.restDataSaverProvider = restDataSaverProvider;
    this.actionHandlerProvider = actionHandlerProvider;
    this.permProvider = permProvider;
    this.messageInteractorProvider = messageInteractorProvider;
    this.sessionProvider = sessionProvider;
    this.alarmHandlerProvider = alarmHandlerProvider;
    this.appSettingsProvider = appSettingsProvider;
  }

  /**
   * Each call builds a new RestDataDownloader and takes a fresh value from every provider at that
   * moment. Arguments must stay in the constructor's order: saver, server handler, permissions,
   * message interactor, session, alarm handler, settings.
   */
  @Override
  public RestDataDownloader get() {
    return new RestDataDownloader(
        restDataSaverProvider.get(),
        actionHandlerProvider.get(),
        permProvider.get(),
        messageInteractorProvider.get(),
        sessionProvider.get(),
        alarmHandlerProvider.get(),
        appSettingsProvider.get());
  }

  /**
   * Static entry point that only wraps the constructor, keeping the same provider order.
   */
  public static Factory<RestDataDownloader> create(
      Provider<RestDataSaver> restDataSaverProvider,
      Provider<ServerHandler> actionHandlerProvider,
      Provider<CheckPermission> permProvider,
      Provider<MessageInteractor> messageInteractorProvider,
      Provider<Session> sessionProvider,
      Provider<? extends AlarmHandler> alarmHandlerProvider,
      Provider<ApplicationSettings> appSettingsProvider) {
    return new RestDataDownloader_Factory(
        restDataSaverProvider,
        actionHandlerProvider,
        permProvider,
        messageInteractorProvider,
        sessionProvider,
        alarmHandlerProvider,
        appSettingsProvider);
  }
}
