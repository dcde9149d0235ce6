/*
 * Builds AlarmListPresenterImpl objects for Dagger from ten providers, one for each constructor
 * argument. The providers are stored once, through the constructor or through create, and each get
 * call asks every provider for a value and passes them all to the presenter's constructor, so
 * every get builds a new presenter. The argument order in get has to match the constructor's
 * parameter order.
 */
package se.dravavia.utforarapp.fragments.alarm.list;

import dagger.internal.Factory;

import javax.inject.Provider;

import se.dravavia.utforarapp.ReminderManager;
import se.dravavia.utforarapp.domain.AlarmInteractor;
import se.dravavia.utforarapp.domain.CheckFeature;
import se.dravavia.utforarapp.domain.PresenceInteractor;
import se.dravavia.utforarapp.managers.AlarmSoundManager;
import se.dravavia.utforarapp.managers.btle.BeaconManager;
import se.dravavia.utforarapp.managers.device.DeviceManager;
import se.dravavia.utforarapp.managers.login.LoginManager;
import se.dravavia.utforarapp.managers.navigator.Navigator;
import se.dravavia.utforarapp.managers.push.AlarmReceiverManager;

/**
 * A Factory is a Provider, so this class can be used wherever a Provider<AlarmListPresenterImpl>
 * is expected.
 */
public final class AlarmListPresenterImpl_Factory implements Factory<AlarmListPresenterImpl> {
  /**
   * Providers are held rather than values, so each dependency is resolved when a presenter is
   * built, not when this factory is created.
   */
  private final Provider<Navigator> navigatorProvider;

  private final Provider<AlarmSoundManager> alarmSoundManagerProvider;

  private final Provider<DeviceManager> deviceManagerProvider;

  private final Provider<AlarmInteractor> alarmInteractorProvider;

  private final Provider<PresenceInteractor> presenceInteractorProvider;

  private final Provider<CheckFeature> featureProvider;

  private final Provider<AlarmReceiverManager> alarmReceiverManagerProvider;

  private final Provider<BeaconManager> beaconManagerProvider;

  private final Provider<LoginManager> loginManagerProvider;

  private final Provider<ReminderManager> reminderManagerProvider;

  /**
   * Only stores the ten providers; nothing is resolved and no presenter is built until get is
   * called.
   */
  public AlarmListPresenterImpl_Factory(
      Provider<Navigator> navigatorProvider,
      Provider<AlarmSoundManager> alarmSoundManagerProvider,
      Provider<DeviceManager> deviceManagerProvider,
      Provider<AlarmInteractor> alarmInteractorProvider,
      Provider<PresenceInteractor> presenceInteractorProvider,
      Provider<CheckFeature> featureProvider,
      Provider<AlarmReceiverManager> alarmReceiverManagerProvider,
      Provider<BeaconManager> beaconManagerProvider,
      Provider<LoginManager> loginManagerProvider,
      Provider<ReminderManager> reminderManagerProvider) {
    this.navigatorProvider = navigatorProvider;
    this.alarmSoundManagerProvider = alarmSoundManagerProvider;
    this.deviceManagerProvider = deviceManagerProvider;
    this.alarmInteractorProvider = alarmInteractorProvider;
    this.presenceInteractorProvider = presenceInteractorProvider;
    this.featureProvider = featureProvider;
    this.alarmReceiverManagerProvider = alarmReceiverManagerProvider;
    this.beaconManagerProvider = beaconManagerProvider;
    this.loginManagerProvider = loginManagerProvider;
    this.reminderManagerProvider = reminderManagerProvider;
  }

  /**
   * Calls each provider once per presenter, in constructor order. The presenter's constructor
   * creates a Handler bound to the current thread's looper, so get must run on a thread that has
   * one, such as the main thread.
   */
  @Override
  public AlarmListPresenterImpl get() {
    return new AlarmListPresenterImpl(
        navigatorProvider.get(),
        alarmSoundManagerProvider.get(),
        deviceManagerProvider.get(),
        alarmInteractorProvider.get(),
        presenceInteractorProvider.get(),
        featureProvider.get(),
        alarmReceiverManagerProvider.get(),
        beaconManagerProvider.get(),
        loginManagerProvider.get(),
        reminderManagerProvider.get());
  }

  /**
   * Does the same as the constructor but returns the Factory interface, so callers depend only on
   * that type.
   */
  public static Factory<AlarmListPresenterImpl> create(
      Provider<Navigator> navigatorProvider,
      Provider<AlarmSoundManager> alarmSoundManagerProvider,
      Provider<DeviceManager> deviceManagerProvider,
      Provider<AlarmInteractor> alarmInteractorProvider,
      Provider<PresenceInteractor> presenceInteractorProvider,
      Provider<CheckFeature> featureProvider,
      Provider<AlarmReceiverManager> alarmReceiverManagerProvider,
      Provider<BeaconManager> beaconManagerProvider,
      Provider<LoginManager> loginManagerProvider,
      Provider<ReminderManager> reminderManagerProvider) {
    return new AlarmListPresenterImpl_Factory(
        navigatorProvider,
        alarmSoundManagerProvider,
        deviceManagerProvider,
        alarmInteractorProvider,
        presenceInteractorProvider,
        featureProvider,
        alarmReceiverManagerProvider,
        beaconManagerProvider,
        loginManagerProvider,
        reminderManagerProvider);
  }
}
