/*
 * Supplies RestDataPoster instances to Dagger. It stores a Provider for each of five dependencies
 * and resolves them only when get() runs.
 */
package se.dravavia.utforarapp.network;

import dagger.internal.Factory;

import javax.inject.Provider;

import se.dravavia.utforarapp.data.ApplicationSettings;
import se.dravavia.utforarapp.data.DataManager;
import se.dravavia.utforarapp.managers.AlarmSoundRemoteManager;
import se.dravavia.utforarapp.managers.login.Session;
import se.dravavia.utforarapp.tesrest.ServerHandler;

public final class RestDataPoster_Factory implements Factory<RestDataPoster> {
  private final Provider<Session> sessionProvider;

  private final Provider<ServerHandler> serverHandlerProvider;

  private final Provider<ApplicationSettings> applicationSettingsProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<AlarmSoundRemoteManager> alarmSoundRemoteManagerProvider;

  public RestDataPoster_Factory(
      Provider<Session> sessionProvider,
      Provider<ServerHandler> serverHandlerProvider,
      Provider<ApplicationSettings> applicationSettingsProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<AlarmSoundRemoteManager> alarmSoundRemoteManagerProvider) {
    this.sessionProvider = sessionProvider;
    this.serverHandlerProvider = serverHandlerProvider;
    this.applicationSettingsProvider = applicationSettingsProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.alarmSoundRemoteManagerProvider = alarmSoundRemoteManagerProvider;
  }

  /**
   * Each call builds a new RestDataPoster and passes the providers' current values in the order
   * session, server handler, settings, data manager, alarm sound manager.
   */
  @Override
  public RestDataPoster get() {
    return new RestDataPoster(
        sessionProvider.get(),
        serverHandlerProvider.get(),
        applicationSettingsProvider.get(),
        dataManagerProvider.get(),
        alarmSoundRemoteManagerProvider.get());
  }

  /**
   * Static helper that is the same as calling the constructor with the same five providers in the
   * same order.
   */
  public static Factory<RestDataPoster> create(
      Provider<Session> sessionProvider,
      Provider<ServerHandler> serverHandlerProvider,
      Provider<ApplicationSettings> applicationSettingsProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<AlarmSoundRemoteManager> alarmSoundRemoteManagerProvider) {
    return new RestDataPoster_Factory(
        sessionProvider,
        serverHandlerProvider,
        applicationSettingsProvider,
        dataManagerProvider,
        alarmSoundRemoteManagerProvider);
  }
}
