/*
 * Dagger factory that builds OngoingActionsListPresenterImpl from one Provider per constructor
 * dependency. Each get call asks every provider for an instance and invokes the presenter
 * constructor, so each call yields a new presenter. create is a static shortcut to the
 * constructor, returning the factory through the Factory interface. Parameter order follows the
 * presenter constructor, so adding or reordering a dependency there requires the same change here.
 */
package se.dravavia.utforarapp.fragments.ongoingactions;

import dagger.internal.Factory;

import javax.inject.Provider;

import se.dravavia.utforarapp.ReminderManager;
import se.dravavia.utforarapp.domain.AlarmInteractor;
import se.dravavia.utforarapp.domain.CheckFeature;
import se.dravavia.utforarapp.domain.PresenceInteractor;
import se.dravavia.utforarapp.managers.btle.BeaconManager;
import se.dravavia.utforarapp.managers.login.LoginManager;
import se.dravavia.utforarapp.managers.login.Session;
import se.dravavia.utforarapp.managers.navigator.Navigator;
import se.dravavia.utforarapp.managers.push.AlarmReceiverManager;

/**
 * Holds providers rather than instances, so dependencies are fetched fresh on each get call.
 */
public final class OngoingActionsListPresenterImpl_Factory implements Factory<OngoingActionsListPresenterImpl> {
  private final Provider<Navigator> navigatorProvider;

  private final Provider<AlarmInteractor> alarmInteractorProvider;

  private final Provider<CheckFeature> featureProvider;

  private final Provider<PresenceInteractor> presenceInteractorProvider;

  private final Provider<LoginManager> loginManagerProvider;

  private final Provider<AlarmReceiverManager> alarmReceiverManagerProvider;

  private final Provider<BeaconManager> beaconManagerProvider;

  private final Provider<ReminderManager> reminderManagerProvider;

  private final Provider<Session> sessionProvider;

  public OngoingActionsListPresenterImpl_Factory(
      Provider<Navigator> navigatorProvider,
      Provider<AlarmInteractor> alarmInteractorProvider,
      Provider<CheckFeature> featureProvider,
      Provider<PresenceInteractor> presenceInteractorProvider,
      Provider<LoginManager> loginManagerProvider,
      Provider<AlarmReceiverManager> alarmReceiverManagerProvider,
      Provider<BeaconManager> beaconManagerProvider,
      Provider<ReminderManager> reminderManagerProvider,
      Provider<Session> sessionProvider) {
    this.navigatorProvider = navigatorProvider;
    this.alarmInteractorProvider = alarmInteractorProvider;
    this.featureProvider = featureProvider;
    this.presenceInteractorProvider = presenceInteractorProvider;
    this.loginManagerProvider = loginManagerProvider;
    this.alarmReceiverManagerProvider = alarmReceiverManagerProvider;
    this.beaconManagerProvider = beaconManagerProvider;
    this.reminderManagerProvider = reminderManagerProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public OngoingActionsListPresenterImpl get() {
    // Argument order must match the presenter constructor: navigator, alarm interactor, feature
    // check, presence interactor, login manager, alarm receiver manager, beacon manager, reminder
    // manager, then session.
    return new OngoingActionsListPresenterImpl(
        navigatorProvider.get(),
        alarmInteractorProvider.get(),
        featureProvider.get(),
        presenceInteractorProvider.get(),
        loginManagerProvider.get(),
        alarmReceiverManagerProvider.get(),
        beaconManagerProvider.get(),
        reminderManagerProvider.get(),
        sessionProvider.get());
  }

  /**
   * Returns the same object as the constructor, typed as Factory so callers depend only on the
   * interface.
   */
  public static Factory<OngoingActionsListPresenterImpl> create(
      Provider<Navigator> navigatorProvider,
      Provider<AlarmInteractor> alarmInteractorProvider,
      Provider<CheckFeature> featureProvider,
      Provider<PresenceInteractor> presenceInteractorProvider,
      Provider<LoginManager> loginManagerProvider,
      Provider<AlarmReceiverManager> alarmReceiverManagerProvider,
      Provider<BeaconManager> beaconManagerProvider,
      Provider<ReminderManager> reminderManagerProvider,
      Provider<Session> sessionProvider) {
    return new OngoingActionsListPresenterImpl_Factory(
        navigatorProvider,
        alarmInteractorProvider,
        featureProvider,
        presenceInteractorProvider,
        loginManagerProvider,
        alarmReceiverManagerProvider,
        beaconManagerProvider,
        reminderManagerProvider,
        sessionProvider);
  }
}
