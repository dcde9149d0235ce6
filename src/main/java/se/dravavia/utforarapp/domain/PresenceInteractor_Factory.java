/*
 * Dagger Factory that builds PresenceInteractor from four Providers, one per constructor argument,
 * in the constructor's order. The static create only wraps the providers. Each get call asks every
 * provider for its current value and constructs a new interactor from them, so whether two
 * interactors share a dependency depends on how that provider is scoped.
 */
package se.dravavia.utforarapp.domain;

import dagger.internal.Factory;

import javax.inject.Provider;

import se.dravavia.utforarapp.ReminderManager;
import se.dravavia.utforarapp.data.DataManager;
import se.dravavia.utforarapp.managers.login.Session;
import se.dravavia.utforarapp.network.RestDataPoster;

public final class PresenceInteractor_Factory implements Factory<PresenceInteractor> {
  /**
   * Providers are held instead of values, so each dependency is resolved anew on every get call.
   */
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<RestDataPoster> restDataPosterProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<ReminderManager> reminderManagerProvider;

  public PresenceInteractor_Factory(
      Provider<DataManager> dataManagerProvider,
      Provider<RestDataPoster> restDataPosterProvider,
      Provider<Session> sessionProvider,
      Provider<ReminderManager> reminderManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.restDataPosterProvider = restDataPosterProvider;
    this.sessionProvider = sessionProvider;
    this.reminderManagerProvider = reminderManagerProvider;
  }

  @Override
  public PresenceInteractor get() {
    return new PresenceInteractor(
        dataManagerProvider.get(),
        restDataPosterProvider.get(),
        sessionProvider.get(),
        reminderManagerProvider.get());
  }

  /**
   * Gives the same result as calling the constructor, typed as the Factory interface.
   */
  public static Factory<PresenceInteractor> create(
      Provider<DataManager> dataManagerProvider,
      Provider<RestDataPoster> restDataPosterProvider,
      Provider<Session> sessionProvider,
      Provider<ReminderManager> reminderManagerProvider) {
    return new PresenceInteractor_Factory(
        dataManagerProvider, restDataPosterProvider, sessionProvider, reminderManagerProvider);
  }
}
