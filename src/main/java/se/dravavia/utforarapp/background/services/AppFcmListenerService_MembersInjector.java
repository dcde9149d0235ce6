/*
 * Fills the @Inject fields of AppFcmListenerService from Dagger Providers, one Provider per field.
 * injectMembers calls get() on each Provider in a fixed order and assigns the result through a
 * static setter per field. A setter can also be called alone to set a single field. Every call to
 * injectMembers reassigns all fourteen fields, so repeated injection replaces earlier values.
 * Whether get() returns a shared or a new object is decided by the Provider's binding.
 */
package se.dravavia.utforarapp.background.services;

import dagger.MembersInjector;

import javax.inject.Provider;

import se.dravavia.utforarapp.ReminderManager;
import se.dravavia.utforarapp.data.ApplicationSettings;
import se.dravavia.utforarapp.data.DataManager;
import se.dravavia.utforarapp.data.realm.RealmFactory;
import se.dravavia.utforarapp.domain.CheckFeature;
import se.dravavia.utforarapp.domain.CheckPermission;
import se.dravavia.utforarapp.managers.AlarmSoundManager;
import se.dravavia.utforarapp.managers.device.DeviceManager;
import se.dravavia.utforarapp.managers.login.LoginManager;
import se.dravavia.utforarapp.managers.login.Session;
import se.dravavia.utforarapp.managers.push.AlarmReceiverManager;
import se.dravavia.utforarapp.network.RestDataDownloader;
import se.dravavia.utforarapp.tesrest.ServerHandler;
import se.dravavia.utforarapp.views.helpers.TESToast;

/**
 * AppFcmListenerService uses this type through the MembersInjector interface. Its Providers are
 * fixed at construction and never change afterwards.
 */
public final class AppFcmListenerService_MembersInjector implements MembersInjector<AppFcmListenerService> {
  private final Provider<DeviceManager> mDeviceManagerProvider;

  private final Provider<CheckFeature> mCheckFeatureProvider;

  private final Provider<ApplicationSettings> mApplicationSettingsProvider;

  private final Provider<Session> mSessionProvider;

  private final Provider<DataManager> mDataManagerProvider;

  private final Provider<RestDataDownloader> mRestDataDownloaderProvider;

  private final Provider<AlarmReceiverManager> mAlarmReceiverManagerProvider;

  private final Provider<AlarmSoundManager> mAlarmSoundManagerProvider;

  private final Provider<CheckPermission> mCheckPermissionProvider;

  private final Provider<ServerHandler> mServerHandlerProvider;

  private final Provider<TESToast> mTesToastProvider;

  private final Provider<LoginManager> mLoginManagerProvider;

  private final Provider<RealmFactory> mRealmFactoryProvider;

  private final Provider<ReminderManager> mReminderManagerProvider;

  /**
   * Only stores the Providers. No dependency is obtained until injectMembers calls get().
   */
  public AppFcmListenerService_MembersInjector(Provider<DeviceManager> mDeviceManagerProvider,
      Provider<CheckFeature> mCheckFeatureProvider,
      Provider<ApplicationSettings> mApplicationSettingsProvider,
      Provider<Session> mSessionProvider, Provider<DataManager> mDataManagerProvider,
      Provider<RestDataDownloader> mRestDataDownloaderProvider,
      Provider<AlarmReceiverManager> mAlarmReceiverManagerProvider,
      Provider<AlarmSoundManager> mAlarmSoundManagerProvider,
      Provider<CheckPermission> mCheckPermissionProvider,
      Provider<ServerHandler> mServerHandlerProvider, Provider<TESToast> mTesToastProvider,
      Provider<LoginManager> mLoginManagerProvider, Provider<RealmFactory> mRealmFactoryProvider,
      Provider<ReminderManager> mReminderManagerProvider) {
    this.mDeviceManagerProvider = mDeviceManagerProvider;
    this.mCheckFeatureProvider = mCheckFeatureProvider;
    this.mApplicationSettingsProvider = mApplicationSettingsProvider;
    this.mSessionProvider = mSessionProvider;
    this.mDataManagerProvider = mDataManagerProvider;
    this.mRestDataDownloaderProvider = mRestDataDownloaderProvider;
    this.mAlarmReceiverManagerProvider = mAlarmReceiverManagerProvider;
    this.mAlarmSoundManagerProvider = mAlarmSoundManagerProvider;
    this.mCheckPermissionProvider = mCheckPermissionProvider;
    this.mServerHandlerProvider = mServerHandlerProvider;
    this.mTesToastProvider = mTesToastProvider;
    this.mLoginManagerProvider = mLoginManagerProvider;
    this.mRealmFactoryProvider = mRealmFactoryProvider;
    this.mReminderManagerProvider = mReminderManagerProvider;
  }

  /**
   * A static factory whose argument order matches the constructor exactly, so both can be wired
   * the same way.
   */
  public static MembersInjector<AppFcmListenerService> create(
      Provider<DeviceManager> mDeviceManagerProvider, Provider<CheckFeature> mCheckFeatureProvider,
      Provider<ApplicationSettings> mApplicationSettingsProvider, Provider<Session> mSessionProvider,
      Provider<DataManager> mDataManagerProvider,
      Provider<RestDataDownloader> mRestDataDownloaderProvider,
      Provider<AlarmReceiverManager> mAlarmReceiverManagerProvider,
      Provider<AlarmSoundManager> mAlarmSoundManagerProvider,
      Provider<CheckPermission> mCheckPermissionProvider,
      Provider<ServerHandler> mServerHandlerProvider, Provider<TESToast> mTesToastProvider,
      Provider<LoginManager> mLoginManagerProvider, Provider<RealmFactory> mRealmFactoryProvider,
      Provider<ReminderManager> mReminderManagerProvider) {
    return new AppFcmListenerService_MembersInjector(mDeviceManagerProvider, mCheckFeatureProvider, mApplicationSettingsProvider, mSessionProvider, mDataManagerProvider, mRestDataDownloaderProvider, mAlarmReceiverManagerProvider, mAlarmSoundManagerProvider, mCheckPermissionProvider, mServerHandlerProvider, mTesToastProvider, mLoginManagerProvider, mRealmFactoryProvider, mReminderManagerProvider);
  }

  @Override
  public void injectMembers(AppFcmListenerService instance) {
    // get() is called afresh on every injection, and the fields are assigned in declaration order.
    // A Provider that throws leaves the later fields unset.
    injectMDeviceManager(instance, mDeviceManagerProvider.get());
    injectMCheckFeature(instance, mCheckFeatureProvider.get());
    injectMApplicationSettings(instance, mApplicationSettingsProvider.get());
    injectMSession(instance, mSessionProvider.get());
    injectMDataManager(instance, mDataManagerProvider.get());
    injectMRestDataDownloader(instance, mRestDataDownloaderProvider.get());
    injectMAlarmReceiverManager(instance, mAlarmReceiverManagerProvider.get());
    injectMAlarmSoundManager(instance, mAlarmSoundManagerProvider.get());
    injectMCheckPermission(instance, mCheckPermissionProvider.get());
    injectMServerHandler(instance, mServerHandlerProvider.get());
    injectMTesToast(instance, mTesToastProvider.get());
    injectMLoginManager(instance, mLoginManagerProvider.get());
    injectMRealmFactory(instance, mRealmFactoryProvider.get());
    injectMReminderManager(instance, mReminderManagerProvider.get());
  }

  /**
   * Writes the field directly. This works only because the service's fields are package-private
   * and this class lives in the same package.
   */
  public static void injectMDeviceManager(AppFcmListenerService instance,
      DeviceManager mDeviceManager) {
    instance.mDeviceManager = mDeviceManager;
  }

  public static void injectMCheckFeature(AppFcmListenerService instance,
      CheckFeature mCheckFeature) {
    instance.mCheckFeature = mCheckFeature;
  }

  public static void injectMApplicationSettings(AppFcmListenerService instance,
      ApplicationSettings mApplicationSettings) {
    instance.mApplicationSettings = mApplicationSettings;
  }

  /**
   * Session decides, in the service, whether most pushes are acted on, so this must be set before
   * any handler runs.
   */
  public static void injectMSession(AppFcmListenerService instance, Session mSession) {
    instance.mSession = mSession;
  }

  /**
   * The service runs its alarm and feature data work on this object's thread.
   */
  public static void injectMDataManager(AppFcmListenerService instance, DataManager mDataManager) {
    instance.mDataManager = mDataManager;
  }

  public static void injectMRestDataDownloader(AppFcmListenerService instance,
      RestDataDownloader mRestDataDownloader) {
    instance.mRestDataDownloader = mRestDataDownloader;
  }

  public static void injectMAlarmReceiverManager(AppFcmListenerService instance,
      AlarmReceiverManager mAlarmReceiverManager) {
    instance.mAlarmReceiverManager = mAlarmReceiverManager;
  }

  public static void injectMAlarmSoundManager(AppFcmListenerService instance,
      AlarmSoundManager mAlarmSoundManager) {
    instance.mAlarmSoundManager = mAlarmSoundManager;
  }

  public static void injectMCheckPermission(AppFcmListenerService instance,
      CheckPermission mCheckPermission) {
    instance.mCheckPermission = mCheckPermission;
  }

  /**
   * The same ServerHandler receives every push's network type and sends the pings.
   */
  public static void injectMServerHandler(AppFcmListenerService instance,
      ServerHandler mServerHandler) {
    instance.mServerHandler = mServerHandler;
  }

  public static void injectMTesToast(AppFcmListenerService instance, TESToast mTesToast) {
    instance.mTesToast = mTesToast;
  }

  public static void injectMLoginManager(AppFcmListenerService instance,
      LoginManager mLoginManager) {
    instance.mLoginManager = mLoginManager;
  }

  /**
   * Assigned like the rest, though the service's shown code never reads this field.
   */
  public static void injectMRealmFactory(AppFcmListenerService instance,
      RealmFactory mRealmFactory) {
    instance.mRealmFactory = mRealmFactory;
  }

  /**
   * The service uses this after a successful ping, outside PNC mode.
   */
  public static void injectMReminderManager(AppFcmListenerService instance,
      ReminderManager mReminderManager) {
    instance.mReminderManager = mReminderManager;
  }
}
