/*
 * Fills the dependency fields of a ToolbarActivity through Dagger's MembersInjector contract.
 * Eleven providers are stored when the injector is built, and injectMembers pulls a value from
 * each one and writes it into the given activity. The first nine values go to fields declared on
 * BaseActivity, set through that class's own injector helpers. Four more go to fields on
 * ToolbarActivity through the static inject methods at the end. The CheckFeature and
 * CheckDeviceSettings providers are each read twice, once for the base field and once for the
 * toolbar field.
 */
package se.dravavia.utforarapp.activities.base;

import dagger.MembersInjector;

import javax.inject.Provider;

import se.dravavia.utforarapp.AnalyticsDelegate;
import se.dravavia.utforarapp.data.DataManager;
import se.dravavia.utforarapp.domain.CheckDeviceSettings;
import se.dravavia.utforarapp.domain.CheckFeature;
import se.dravavia.utforarapp.domain.CheckPermission;
import se.dravavia.utforarapp.managers.AlarmSoundManager;
import se.dravavia.utforarapp.managers.device.DeviceManager;
import se.dravavia.utforarapp.managers.login.Session;
import se.dravavia.utforarapp.managers.navigator.Navigator;
import se.dravavia.utforarapp.network.ConnectionListenerImpl;
import se.dravavia.utforarapp.views.helpers.TESToast;

public final class ToolbarActivity_MembersInjector implements MembersInjector<ToolbarActivity> {
  /**
   * Each provider is kept unread until injectMembers calls get(), so no dependency is produced
   * until an activity is actually injected.
   */
  private final Provider<DataManager> mDataManagerProvider;

  private final Provider<Session> mSessionProvider;

  private final Provider<TESToast> mToastProvider;

  private final Provider<CheckPermission> mPermProvider;

  private final Provider<CheckFeature> mCheckFeatureAndMFeatureProvider;

  private final Provider<Navigator> mNavigatorProvider;

  private final Provider<AnalyticsDelegate> mAnalyticsProvider;

  private final Provider<AlarmSoundManager> mAlarmSoundManagerProvider;

  private final Provider<CheckDeviceSettings> mCheckDeviceSettingsProvider;

  private final Provider<ConnectionListenerImpl> mConnectionListenerProvider;

  private final Provider<DeviceManager> mDeviceManagerProvider;

  /**
   * Only stores the providers, so building the injector resolves nothing and does not touch any
   * activity.
   */
  public ToolbarActivity_MembersInjector(
      Provider<DataManager> mDataManagerProvider,
      Provider<Session> mSessionProvider,
      Provider<TESToast> mToastProvider,
      Provider<CheckPermission> mPermProvider,
      Provider<CheckFeature> mCheckFeatureAndMFeatureProvider,
      Provider<Navigator> mNavigatorProvider,
      Provider<AnalyticsDelegate> mAnalyticsProvider,
      Provider<AlarmSoundManager> mAlarmSoundManagerProvider,
      Provider<CheckDeviceSettings> mCheckDeviceSettingsProvider,
      Provider<ConnectionListenerImpl> mConnectionListenerProvider,
      Provider<DeviceManager> mDeviceManagerProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
    this.mSessionProvider = mSessionProvider;
    this.mToastProvider = mToastProvider;
    this.mPermProvider = mPermProvider;
    this.mCheckFeatureAndMFeatureProvider = mCheckFeatureAndMFeatureProvider;
    this.mNavigatorProvider = mNavigatorProvider;
    this.mAnalyticsProvider = mAnalyticsProvider;
    this.mAlarmSoundManagerProvider = mAlarmSoundManagerProvider;
    this.mCheckDeviceSettingsProvider = mCheckDeviceSettingsProvider;
    this.mConnectionListenerProvider = mConnectionListenerProvider;
    this.mDeviceManagerProvider = mDeviceManagerProvider;
  }

  /**
   * Static entry point matching the constructor, with the providers passed on by position in the
   * same order.
   */
  public static MembersInjector<ToolbarActivity> create(
      Provider<DataManager> mDataManagerProvider,
      Provider<Session> mSessionProvider,
      Provider<TESToast> mToastProvider,
      Provider<CheckPermission> mPermProvider,
      Provider<CheckFeature> mCheckFeatureAndMFeatureProvider,
      Provider<Navigator> mNavigatorProvider,
      Provider<AnalyticsDelegate> mAnalyticsProvider,
      Provider<AlarmSoundManager> mAlarmSoundManagerProvider,
      Provider<CheckDeviceSettings> mCheckDeviceSettingsProvider,
      Provider<ConnectionListenerImpl> mConnectionListenerProvider,
      Provider<DeviceManager> mDeviceManagerProvider) {
    return new ToolbarActivity_MembersInjector(mDataManagerProvider, mSessionProvider, mToastProvider, mPermProvider, mCheckFeatureAndMFeatureProvider, mNavigatorProvider, mAnalyticsProvider, mAlarmSoundManagerProvider, mCheckDeviceSettingsProvider, mConnectionListenerProvider, mDeviceManagerProvider);
  }

  @Override
  public void injectMembers(ToolbarActivity instance) {
    // Base-class fields are assigned first, through BaseActivity_MembersInjector, before the
    // fields declared on ToolbarActivity itself.
    BaseActivity_MembersInjector.injectMDataManager(instance, mDataManagerProvider.get());
    BaseActivity_MembersInjector.injectMSession(instance, mSessionProvider.get());
    BaseActivity_MembersInjector.injectMToast(instance, mToastProvider.get());
    BaseActivity_MembersInjector.injectMPerm(instance, mPermProvider.get());
    BaseActivity_MembersInjector.injectMFeature(instance, mCheckFeatureAndMFeatureProvider.get());
    BaseActivity_MembersInjector.injectMNavigator(instance, mNavigatorProvider.get());
    BaseActivity_MembersInjector.injectMAnalytics(instance, mAnalyticsProvider.get());
    BaseActivity_MembersInjector.injectMAlarmSoundManager(instance, mAlarmSoundManagerProvider.get());
    BaseActivity_MembersInjector.injectMCheckDeviceSettings(instance, mCheckDeviceSettingsProvider.get());
    injectMConnectionListener(instance, mConnectionListenerProvider.get());
    injectMCheckFeature(instance, mCheckFeatureAndMFeatureProvider.get());
    injectMDeviceManager(instance, mDeviceManagerProvider.get());
    injectMCheckDeviceSettings(instance, mCheckDeviceSettingsProvider.get());
  }

  /**
   * Each static setter assigns one field directly with no checks, so a null argument is stored as
   * is. These setters can be called on their own to set a single field.
   */
  public static void injectMConnectionListener(ToolbarActivity instance,
      ConnectionListenerImpl mConnectionListener) {
    instance.mConnectionListener = mConnectionListener;
  }

  public static void injectMCheckFeature(ToolbarActivity instance, CheckFeature mCheckFeature) {
    instance.mCheckFeature = mCheckFeature;
  }

  public static void injectMDeviceManager(ToolbarActivity instance, DeviceManager mDeviceManager) {
    instance.mDeviceManager = mDeviceManager;
  }

  public static void injectMCheckDeviceSettings(ToolbarActivity instance,
      CheckDeviceSettings mCheckDeviceSettings) {
    instance.mCheckDeviceSettings = mCheckDeviceSettings;
  }
}
