/*
 * Builds AlarmInteractor for Dagger, keeping one Provider for each constructor argument. Each
 * get() call asks every provider for a value and constructs a new AlarmInteractor. Whether the
 * collaborators are shared between instances therefore depends on the providers, not on this
 * class. The static create method is only a shortcut for the constructor and returns the factory
 * as the Factory interface.
 */
package se.dravavia.utforarapp.domain;

import dagger.internal.Factory;

import javax.inject.Provider;

import se.dravavia.utforarapp.data.ApplicationSettings;
import se.dravavia.utforarapp.data.DataManager;
import se.dravavia.utforarapp.managers.NotificationManager;
import se.dravavia.utforarapp.network.RestDataPoster;

public final class AlarmInteractor_Factory implements Factory<AlarmInteractor> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<CheckPermission> permProvider;

  private final Provider<RestDataPoster> restDataPosterProvider;

  private final Provider<CheckFeature> featureProvider;

  private final Provider<NotificationManager> notificationManagerProvider;

  private final Provider<ApplicationSettings> applicationSettingsProvider;

  public AlarmInteractor_Factory(
      Provider<DataManager> dataManagerProvider,
      Provider<CheckPermission> permProvider,
      Provider<RestDataPoster> restDataPosterProvider,
      Provider<CheckFeature> featureProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<ApplicationSettings> applicationSettingsProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.permProvider = permProvider;
    this.restDataPosterProvider = restDataPosterProvider;
    this.featureProvider = featureProvider;
    this.notificationManagerProvider = notificationManagerProvider;
    this.applicationSettingsProvider = applicationSettingsProvider;
  }

  @Override
  public AlarmInteractor get() {
    // Providers are read in constructor order: data manager, permission check, poster, feature
    // check, notification manager and settings.
    return new AlarmInteractor(
        dataManagerProvider.get(),
        permProvider.get(),
        restDataPosterProvider.get(),
        featureProvider.get(),
        notificationManagerProvider.get(),
        applicationSettingsProvider.get());
  }

  /**
   * Takes the same six providers as the constructor and keeps them for later get() calls without
   * calling them.
   */
  public static Factory<AlarmInteractor> create(
      Provider<DataManager> dataManagerProvider,
      Provider<CheckPermission> permProvider,
      Provider<RestDataPoster> restDataPosterProvider,
      Provider<CheckFeature> featureProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<ApplicationSettings> applicationSettingsProvider) {
    return new AlarmInteractor_Factory(
        dataManagerProvider,
        permProvider,
        restDataPosterProvider,
        featureProvider,
        notificationManagerProvider,
        applicationSettingsProvider);
  }
}
