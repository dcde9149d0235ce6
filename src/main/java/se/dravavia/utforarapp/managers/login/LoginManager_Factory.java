/*
 * Lets Dagger build LoginManager. 22 providers are stored by the constructor or by create, and
 * each get() asks every one of them for a value and passes the results straight to LoginManager's
 * constructor. The factory holds no other state and does not check the values it passes on, so an
 * exception from a provider comes out of the get() call.
 */
package se.dravavia.utforarapp.managers.login;

import android.app.AlarmManager;
import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import se.dravavia.utforarapp.ReminderManager;
import se.dravavia.utforarapp.data.ApplicationSettings;
import se.dravavia.utforarapp.data.DataManager;
import se.dravavia.utforarapp.data.realm.RealmFactory;
import se.dravavia.utforarapp.domain.CheckFeature;
import se.dravavia.utforarapp.domain.CheckPermission;
import se.dravavia.utforarapp.domain.DepartmentData;
import se.dravavia.utforarapp.managers.ActivityLifecycleManager;
import se.dravavia.utforarapp.managers.AlarmSoundManager;
import se.dravavia.utforarapp.managers.NotificationManager;
import se.dravavia.utforarapp.managers.btle.BeaconManager;
import se.dravavia.utforarapp.managers.device.DeviceManager;
import se.dravavia.utforarapp.managers.push.AlarmHandler;
import se.dravavia.utforarapp.managers.reminder.VisitReminder;
import se.dravavia.utforarapp.network.ConnectionListenerImpl;
import se.dravavia.utforarapp.network.PhoneInfo;
import se.dravavia.utforarapp.network.RestDataDownloader;
import se.dravavia.utforarapp.network.RestDataPoster;
import se.dravavia.utforarapp.tesrest.ServerHandler;

public final class LoginManager_Factory implements Factory<LoginManager> {
  /**
   * Providers are kept rather than values, so each get() may receive new instances or shared ones,
   * depending on how each binding is scoped.
   */
  private final Provider<DeviceManager> deviceManagerProvider;

  /**
   * Session is from the same package as LoginManager; Session_Factory builds it from a Context.
   */
  private final Provider<Session> sessionProvider;

  private final Provider<DataManager> dataManagerProvider;

  /**
   * This is the app's own NotificationManager from its managers package, not Android's system
   * service of the same name.
   */
  private final Provider<NotificationManager> notificationManagerProvider;

  /**
   * DepartmentData, CheckPermission and CheckFeature come from the domain package and are injected
   * the same way as the managers.
   */
  private final Provider<DepartmentData> departmentDataProvider;

  private final Provider<CheckPermission> checkPermissionProvider;

  private final Provider<ApplicationSettings> applicationSettingsProvider;

  /**
   * Named featureProvider although it supplies CheckFeature; it fills the eighth constructor
   * argument.
   */
  private final Provider<CheckFeature> featureProvider;

  private final Provider<AlarmSoundManager> alarmSoundManagerProvider;

  private final Provider<Context> contextProvider;

  /**
   * The platform's android.app.AlarmManager, separate from the app's AlarmSoundManager and
   * AlarmHandler, which are also injected here.
   */
  private final Provider<AlarmManager> androidAlarmManagerProvider;

  private final Provider<ActivityLifecycleManager> lifecycleManagerProvider;

  private final Provider<PhoneInfo> phoneInfoProvider;

  private final Provider<ServerHandler> serverHandlerProvider;

  /**
   * Supplies a RealmFactory, not a Realm, so LoginManager receives the factory itself.
   */
  private final Provider<RealmFactory> realmFactoryProvider;

  /**
   * Bound to the concrete ConnectionListenerImpl class, not to an interface type.
   */
  private final Provider<ConnectionListenerImpl> connectionListenerProvider;

  private final Provider<BeaconManager> beaconManagerProvider;

  private final Provider<RestDataDownloader> restDataDownloaderProvider;

  /**
   * RestDataDownloader and RestDataPoster are both injected, as arguments 18 and 19.
   */
  private final Provider<RestDataPoster> restDataPosterProvider;

  private final Provider<ReminderManager> reminderManagerProvider;

  private final Provider<AlarmHandler> alarmHandlerProvider;

  private final Provider<VisitReminder> visitReminderProvider;

  /**
   * The parameter order here is the same as in create and in get(), and each assignment below
   * copies one parameter into the field of the same name.
   */
  public LoginManager_Factory(
      Provider<DeviceManager> deviceManagerProvider,
      Provider<Session> sessionProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<DepartmentData> departmentDataProvider,
      Provider<CheckPermission> checkPermissionProvider,
      Provider<ApplicationSettings> applicationSettingsProvider,
      Provider<CheckFeature> featureProvider,
      Provider<AlarmSoundManager> alarmSoundManagerProvider,
      Provider<Context> contextProvider,
      Provider<AlarmManager> androidAlarmManagerProvider,
      Provider<ActivityLifecycleManager> lifecycleManagerProvider,
      Provider<PhoneInfo> phoneInfoProvider,
      Provider<ServerHandler> serverHandlerProvider,
      Provider<RealmFactory> realmFactoryProvider,
      Provider<ConnectionListenerImpl> connectionListenerProvider,
      Provider<BeaconManager> beaconManagerProvider,
      Provider<RestDataDownloader> restDataDownloaderProvider,
      Provider<RestDataPoster> restDataPosterProvider,
      Provider<ReminderManager> reminderManagerProvider,
      Provider<AlarmHandler> alarmHandlerProvider,
      Provider<VisitReminder> visitReminderProvider) {
    this.deviceManagerProvider = deviceManagerProvider;
    this.sessionProvider = sessionProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.notificationManagerProvider = notificationManagerProvider;
    this.departmentDataProvider = departmentDataProvider;
    this.checkPermissionProvider = checkPermissionProvider;
    this.applicationSettingsProvider = applicationSettingsProvider;
    this.featureProvider = featureProvider;
    this.alarmSoundManagerProvider = alarmSoundManagerProvider;
    this.contextProvider = contextProvider;
    this.androidAlarmManagerProvider = androidAlarmManagerProvider;
    this.lifecycleManagerProvider = lifecycleManagerProvider;
    this.phoneInfoProvider = phoneInfoProvider;
    this.serverHandlerProvider = serverHandlerProvider;
    this.realmFactoryProvider = realmFactoryProvider;
    this.connectionListenerProvider = connectionListenerProvider;
    this.beaconManagerProvider = beaconManagerProvider;
    this.restDataDownloaderProvider = restDataDownloaderProvider;
    this.restDataPosterProvider = restDataPosterProvider;
    this.reminderManagerProvider = reminderManagerProvider;
    this.alarmHandlerProvider = alarmHandlerProvider;
    this.visitReminderProvider = visitReminderProvider;
  }

  /**
   * There is no caching in this factory: each call builds a new LoginManager.
   */
  @Override
  public LoginManager get() {
    // Arguments are evaluated left to right, so the 22 providers are called in this order, from
    // device manager to visit reminder; if one throws, the later ones are not called and no
    // LoginManager is made.
    return new LoginManager(
        deviceManagerProvider.get(),
        sessionProvider.get(),
        dataManagerProvider.get(),
        notificationManagerProvider.get(),
        departmentDataProvider.get(),
        checkPermissionProvider.get(),
        applicationSettingsProvider.get(),
        featureProvider.get(),
        alarmSoundManagerProvider.get(),
        contextProvider.get(),
        androidAlarmManagerProvider.get(),
        lifecycleManagerProvider.get(),
        phoneInfoProvider.get(),
        serverHandlerProvider.get(),
        realmFactoryProvider.get(),
        connectionListenerProvider.get(),
        beaconManagerProvider.get(),
        restDataDownloaderProvider.get(),
        restDataPosterProvider.get(),
        reminderManagerProvider.get(),
        alarmHandlerProvider.get(),
        visitReminderProvider.get());
  }

  /**
   * Static counterpart of the constructor; it wraps the same 22 providers without calling any of
   * them.
   */
  public static Factory<LoginManager> create(
      Provider<DeviceManager> deviceManagerProvider,
      Provider<Session> sessionProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<DepartmentData> departmentDataProvider,
      Provider<CheckPermission> checkPermissionProvider,
      Provider<ApplicationSettings> applicationSettingsProvider,
      Provider<CheckFeature> featureProvider,
      Provider<AlarmSoundManager> alarmSoundManagerProvider,
      Provider<Context> contextProvider,
      Provider<AlarmManager> androidAlarmManagerProvider,
      Provider<ActivityLifecycleManager> lifecycleManagerProvider,
      Provider<PhoneInfo> phoneInfoProvider,
      Provider<ServerHandler> serverHandlerProvider,
      Provider<RealmFactory> realmFactoryProvider,
      Provider<ConnectionListenerImpl> connectionListenerProvider,
      Provider<BeaconManager> beaconManagerProvider,
      Provider<RestDataDownloader> restDataDownloaderProvider,
      Provider<RestDataPoster> restDataPosterProvider,
      Provider<ReminderManager> reminderManagerProvider,
      Provider<AlarmHandler> alarmHandlerProvider,
      Provider<VisitReminder> visitReminderProvider) {
    // Returns the new factory typed as its Factory interface.
    return new LoginManager_Factory(
        deviceManagerProvider,
        sessionProvider,
        dataManagerProvider,
        notificationManagerProvider,
        departmentDataProvider,
        checkPermissionProvider,
        applicationSettingsProvider,
        featureProvider,
        alarmSoundManagerProvider,
        contextProvider,
        androidAlarmManagerProvider,
        lifecycleManagerProvider,
        phoneInfoProvider,
        serverHandlerProvider,
        realmFactoryProvider,
        connectionListenerProvider,
        beaconManagerProvider,
        restDataDownloaderProvider,
        restDataPosterProvider,
        reminderManagerProvider,
        alarmHandlerProvider,
        visitReminderProvider);
  }
}
