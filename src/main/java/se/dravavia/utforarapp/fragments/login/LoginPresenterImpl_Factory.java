/*
 * Builds LoginPresenterImpl for Dagger from one Provider per constructor argument. create and the
 * constructor only store the providers. Each get() call asks every provider for an instance and
 * returns a new presenter, passing the instances in the constructor's parameter order.
 */
package se.dravavia.utforarapp.fragments.login;

import dagger.internal.Factory;

import javax.inject.Provider;

import se.dravavia.utforarapp.data.ApplicationSettings;
import se.dravavia.utforarapp.data.DataManager;
import se.dravavia.utforarapp.domain.CheckFeature;
import se.dravavia.utforarapp.domain.CheckPermission;
import se.dravavia.utforarapp.managers.btle.BeaconManager;
import se.dravavia.utforarapp.managers.login.LoginManager;
import se.dravavia.utforarapp.managers.login.Session;
import se.dravavia.utforarapp.managers.navigator.Navigator;
import se.dravavia.utforarapp.managers.reminder.VisitReminder;
import se.dravavia.utforarapp.network.RestDataPoster;
import se.dravavia.utforarapp.utils.MainThread;

public final class LoginPresenterImpl_Factory implements Factory<LoginPresenterImpl> {
  /**
   * The providers follow the order of LoginPresenterImpl's constructor parameters; get() reads
   * them in that order, so these fields must change together with the constructor.
   */
  private final Provider<LoginManager> loginManagerProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<MainThread> mainThreadProvider;

  private final Provider<RestDataPoster> restDataPosterProvider;

  private final Provider<BeaconManager> beaconManagerProvider;

  private final Provider<CheckFeature> checkFeatureProvider;

  private final Provider<CheckPermission> permProvider;

  private final Provider<VisitReminder> visitReminderProvider;

  private final Provider<ApplicationSettings> applicationSettingsProvider;

  /**
   * Stores the providers without checking them; a null provider only fails, with
   * NullPointerException, when get() is called.
   */
  public LoginPresenterImpl_Factory(
      Provider<LoginManager> loginManagerProvider,
      Provider<Session> sessionProvider,
      Provider<Navigator> navigatorProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<MainThread> mainThreadProvider,
      Provider<RestDataPoster> restDataPosterProvider,
      Provider<BeaconManager> beaconManagerProvider,
      Provider<CheckFeature> checkFeatureProvider,
      Provider<CheckPermission> permProvider,
      Provider<VisitReminder> visitReminderProvider,
      Provider<ApplicationSettings> applicationSettingsProvider) {
    this.loginManagerProvider = loginManagerProvider;
    this.sessionProvider = sessionProvider;
    this.navigatorProvider = navigatorProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.mainThreadProvider = mainThreadProvider;
    this.restDataPosterProvider = restDataPosterProvider;
    this.beaconManagerProvider = beaconManagerProvider;
    this.checkFeatureProvider = checkFeatureProvider;
    this.permProvider = permProvider;
    this.visitReminderProvider = visitReminderProvider;
    this.applicationSettingsProvider = applicationSettingsProvider;
  }

  /**
   * Calls each provider's get() once per call and builds a new presenter; whether the dependencies
   * are shared between presenters depends on the scope behind each provider.
   */
  @Override
  public LoginPresenterImpl get() {
    return new LoginPresenterImpl(
        loginManagerProvider.get(),
        sessionProvider.get(),
        navigatorProvider.get(),
        dataManagerProvider.get(),
        mainThreadProvider.get(),
        restDataPosterProvider.get(),
        beaconManagerProvider.get(),
        checkFeatureProvider.get(),
        permProvider.get(),
        visitReminderProvider.get(),
        applicationSettingsProvider.get());
  }

  /**
   * Static entry point that wraps the given providers in a new factory without calling any of
   * them; nothing is built until get().
   */
  public static Factory<LoginPresenterImpl> create(
      Provider<LoginManager> loginManagerProvider,
      Provider<Session> sessionProvider,
      Provider<Navigator> navigatorProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<MainThread> mainThreadProvider,
      Provider<RestDataPoster> restDataPosterProvider,
      Provider<BeaconManager> beaconManagerProvider,
      Provider<CheckFeature> checkFeatureProvider,
      Provider<CheckPermission> permProvider,
      Provider<VisitReminder> visitReminderProvider,
      Provider<ApplicationSettings> applicationSettingsProvider) {
    return new LoginPresenterImpl_Factory(
        loginManagerProvider,
        sessionProvider,
        navigatorProvider,
        dataManagerProvider,
        mainThreadProvider,
        restDataPosterProvider,
        beaconManagerProvider,
        checkFeatureProvider,
        permProvider,
        visitReminderProvider,
        applicationSettingsProvider);
  }
}
