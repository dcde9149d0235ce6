/*
 * Dagger factory for ApproveHandlerImpl. It takes one value from each of its four providers on
 * every get() and passes them to the constructor in its parameter order.
 */
package se.dravavia.utforarapp.fragments.main.timeline;

import dagger.internal.Factory;

import javax.inject.Provider;

import se.dravavia.utforarapp.data.ApplicationSettings;
import se.dravavia.utforarapp.data.DataManager;
import se.dravavia.utforarapp.domain.CheckFeature;
import se.dravavia.utforarapp.managers.login.Session;

public final class ApproveHandlerImpl_Factory implements Factory<ApproveHandlerImpl> {
  /**
   * One provider per constructor parameter, kept for the life of the factory.
   */
  private final Provider<Session> sessionProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<CheckFeature> checkFeatureProvider;

  private final Provider<ApplicationSettings> applicationSettingsProvider;

  public ApproveHandlerImpl_Factory(
      Provider<Session> sessionProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<CheckFeature> checkFeatureProvider,
      Provider<ApplicationSettings> applicationSettingsProvider) {
    this.sessionProvider = sessionProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.checkFeatureProvider = checkFeatureProvider;
    this.applicationSettingsProvider = applicationSettingsProvider;
  }

  @Override
  public ApproveHandlerImpl get() {
    // Builds a new handler on each call, so two calls give two separate selection sets and modes.
    return new ApproveHandlerImpl(
        sessionProvider.get(),
        dataManagerProvider.get(),
        checkFeatureProvider.get(),
        applicationSettingsProvider.get());
  }

  /**
   * Static entry point that only wraps the four providers in a new factory.
   */
  public static Factory<ApproveHandlerImpl> create(
      Provider<Session> sessionProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<CheckFeature> checkFeatureProvider,
      Provider<ApplicationSettings> applicationSettingsProvider) {
    return new ApproveHandlerImpl_Factory(
        sessionProvider, dataManagerProvider, checkFeatureProvider, applicationSettingsProvider);
  }
}
