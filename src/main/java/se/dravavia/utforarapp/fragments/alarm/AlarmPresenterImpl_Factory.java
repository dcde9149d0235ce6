/*
 * Creates AlarmPresenterImpl instances by taking one value from each of eighteen providers and
 * passing them to its constructor in a fixed order. The constructor and create only store the
 * providers. Each get() call builds a new presenter and queries every provider again, so the
 * presenter receives whatever each provider returns at that moment. Two of the providers use
 * wildcards, so providers of subtypes of AlarmHandler or Context can be passed in.
 */
package se.dravavia.utforarapp.fragments.alarm;

import android.content.Context;
import android.telephony.TelephonyManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import se.dravavia.utforarapp.ReminderManager;
import se.dravavia.utforarapp.data.ApplicationSettings;
import se.dravavia.utforarapp.data.DataManager;
import se.dravavia.utforarapp.domain.AlarmInteractor;
import se.dravavia.utforarapp.domain.CheckFeature;
import se.dravavia.utforarapp.domain.CheckPermission;
import se.dravavia.utforarapp.domain.PresenceInteractor;
import se.dravavia.utforarapp.domain.ServiceInteractor;
import se.dravavia.utforarapp.managers.btle.BeaconManager;
import se.dravavia.utforarapp.managers.login.LoginManager;
import se.dravavia.utforarapp.managers.login.Session;
import se.dravavia.utforarapp.managers.navigator.Navigator;
import se.dravavia.utforarapp.managers.push.AlarmHandler;
import se.dravavia.utforarapp.managers.push.AlarmReceiverManager;
import se.dravavia.utforarapp.network.RestDataDownloader;
import se.dravavia.utforarapp.utils.MainThread;

/**
 * As a Factory, an instance can be handed anywhere a Provider of AlarmPresenterImpl is expected,
 * and its get() builds the presenter.
 */
public final class AlarmPresenterImpl_Factory implements Factory<AlarmPresenterImpl> {
  private final Provider<Navigator> navigatorProvider;

  private final Provider<CheckPermission> permProvider;

  private final Provider<TelephonyManager> telephonyMangerProvider;

  private final Provider<AlarmInteractor> alarmInteractorProvider;

  private final Provider<MainThread> mainThreadProvider;

  private final Provider<ServiceInteractor> serviceInteractorProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<CheckFeature> checkFeatureProvider;

  private final Provider<BeaconManager> beaconManagerProvider;

  private final Provider<PresenceInteractor> presenceInteractorProvider;

  private final Provider<LoginManager> loginManagerProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<RestDataDownloader> restDataDownloaderProvider;

  /**
   * The wildcard lets a provider of any AlarmHandler subtype be stored; its result still reaches
   * the presenter as an AlarmHandler.
   */
  private final Provider<? extends AlarmHandler> alarmHandlerProvider;

  private final Provider<ReminderManager> reminderMangerProvider;

  private final Provider<AlarmReceiverManager> mAlarmReceiverManagerProvider;

  /**
   * Also wildcarded, so a provider of a Context subtype such as an Application can be supplied
   * without conversion.
   */
  private final Provider<? extends Context> contextProvider;

  private final Provider<ApplicationSettings> applicationSettingsProvider;

  /**
   * The parameter order matches create and the argument list in get, so a new dependency must be
   * added at the same position in all three places.
   */
  public AlarmPresenterImpl_Factory(
      Provider<Navigator> navigatorProvider,
      Provider<CheckPermission> permProvider,
      Provider<TelephonyManager> telephonyMangerProvider,
      Provider<AlarmInteractor> alarmInteractorProvider,
      Provider<MainThread> mainThreadProvider,
      Provider<ServiceInteractor> serviceInteractorProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<CheckFeature> checkFeatureProvider,
      Provider<BeaconManager> beaconManagerProvider,
      Provider<PresenceInteractor> presenceInteractorProvider,
      Provider<LoginManager> loginManagerProvider,
      Provider<Session> sessionProvider,
      Provider<RestDataDownloader> restDataDownloaderProvider,
      Provider<? extends AlarmHandler> alarmHandlerProvider,
      Provider<ReminderManager> reminderMangerProvider,
      Provider<AlarmReceiverManager> mAlarmReceiverManagerProvider,
      Provider<? extends Context> contextProvider,
      Provider<ApplicationSettings> applicationSettingsProvider) {
    // Assignments only; no provider is called until get(), so this object can be built before its
    // dependencies are ready.
    this.navigatorProvider = navigatorProvider;
    this.permProvider = permProvider;
    this.telephonyMangerProvider = telephonyMangerProvider;
    this.alarmInteractorProvider = alarmInteractorProvider;
    this.mainThreadProvider = mainThreadProvider;
    this.serviceInteractorProvider = serviceInteractorProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.checkFeatureProvider = checkFeatureProvider;
    this.beaconManagerProvider = beaconManagerProvider;
    this.presenceInteractorProvider = presenceInteractorProvider;
    this.loginManagerProvider = loginManagerProvider;
    this.sessionProvider = sessionProvider;
    this.restDataDownloaderProvider = restDataDownloaderProvider;
    this.alarmHandlerProvider = alarmHandlerProvider;
    this.reminderMangerProvider = reminderMangerProvider;
    this.mAlarmReceiverManagerProvider = mAlarmReceiverManagerProvider;
    this.contextProvider = contextProvider;
    this.applicationSettingsProvider = applicationSettingsProvider;
  }

  @Override
  public AlarmPresenterImpl get() {
    return new AlarmPresenterImpl(
        navigatorProvider.get(),
        permProvider.get(),
        telephonyMangerProvider.get(),
        alarmInteractorProvider.get(),
        mainThreadProvider.get(),
        serviceInteractorProvider.get(),
        dataManagerProvider.get(),
        checkFeatureProvider.get(),
        beaconManagerProvider.get(),
        presenceInteractorProvider.get(),
        loginManagerProvider.get(),
        sessionProvider.get(),
        restDataDownloaderProvider.get(),
        alarmHandlerProvider.get(),
        reminderMangerProvider.get(),
        mAlarmReceiverManagerProvider.get(),
        contextProvider.get(),
        applicationSettingsProvider.get());
  }

  /**
   * Static counterpart of the constructor that returns the instance as a Factory, so callers
   * depend only on the interface.
   */
  public static Factory<AlarmPresenterImpl> create(
      Provider<Navigator> navigatorProvider,
      Provider<CheckPermission> permProvider,
      Provider<TelephonyManager> telephonyMangerProvider,
      Provider<AlarmInteractor> alarmInteractorProvider,
      Provider<MainThread> mainThreadProvider,
      Provider<ServiceInteractor> serviceInteractorProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<CheckFeature> checkFeatureProvider,
      Provider<BeaconManager> beaconManagerProvider,
      Provider<PresenceInteractor> presenceInteractorProvider,
      Provider<LoginManager> loginManagerProvider,
      Provider<Session> sessionProvider,
      Provider<RestDataDownloader> restDataDownloaderProvider,
      Provider<? extends AlarmHandler> alarmHandlerProvider,
      Provider<ReminderManager> reminderMangerProvider,
      Provider<AlarmReceiverManager> mAlarmReceiverManagerProvider,
      Provider<? extends Context> contextProvider,
      Provider<ApplicationSettings> applicationSettingsProvider) {
    return new AlarmPresenterImpl_Factory(
        navigatorProvider,
        permProvider,
        telephonyMangerProvider,
        alarmInteractorProvider,
        mainThreadProvider,
        serviceInteractorProvider,
        dataManagerProvider,
        checkFeatureProvider,
        beaconManagerProvider,
        presenceInteractorProvider,
        loginManagerProvider,
        sessionProvider,
        restDataDownloaderProvider,
        alarmHandlerProvider,
        reminderMangerProvider,
        mAlarmReceiverManagerProvider,
        contextProvider,
        applicationSettingsProvider);
  }
}
