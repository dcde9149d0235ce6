/*
 * Sets the nine @Inject fields of BaseActivity from Dagger providers. The providers are stored at
 * construction or in create without being called. injectMembers then calls get() on each provider
 * in field order and assigns the result through one static setter per field. Each static setter
 * can also be called on its own to set a single field.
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
import se.dravavia.utforarapp.managers.login.Session;
import se.dravavia.utforarapp.managers.navigator.Navigator;
import se.dravavia.utforarapp.views.helpers.TESToast;

/**
 * Holds no BaseActivity, so one injector can fill any number of activities, and each call fetches
 * values from the providers again.
 */
public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<DataManager> mDataManagerProvider;

  private final Provider<Session> mSessionProvider;

  private final Provider<TESToast> mToastProvider;

  private final Provider<CheckPermission> mPermProvider;

  private final Provider<CheckFeature> mFeatureProvider;

  private final Provider<Navigator> mNavigatorProvider;

  private final Provider<AnalyticsDelegate> mAnalyticsProvider;

  private final Provider<AlarmSoundManager> mAlarmSoundManagerProvider;

  private final Provider<CheckDeviceSettings> mCheckDeviceSettingsProvider;

  /**
   * Stores each provider without calling it; no dependency is resolved until injectMembers runs.
   */
  public BaseActivity_MembersInjector(
      Provider<DataManager> mDataManagerProvider,
      Provider<Session> mSessionProvider,
      Provider<TESToast> mToastProvider,
      Provider<CheckPermission> mPermProvider,
      Provider<CheckFeature> mFeatureProvider,
      Provider<Navigator> mNavigatorProvider,
      Provider<AnalyticsDelegate> mAnalyticsProvider,
      Provider<AlarmSoundManager> mAlarmSoundManagerProvider,
      Provider<CheckDeviceSettings> mCheckDeviceSettingsProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
    this.mSessionProvider = mSessionProvider;
    this.mToastProvider = mToastProvider;
    this.mPermProvider = mPermProvider;
    this.mFeatureProvider = mFeatureProvider;
    this.mNavigatorProvider = mNavigatorProvider;
    this.mAnalyticsProvider = mAnalyticsProvider;
    this.mAlarmSoundManagerProvider = mAlarmSoundManagerProvider;
    this.mCheckDeviceSettingsProvider = mCheckDeviceSettingsProvider;
  }

  /**
   * Static factory equivalent to the constructor, taking the providers in the same order as the
   * fields.
   */
  public static MembersInjector<BaseActivity> create(
      Provider<DataManager> mDataManagerProvider,
      Provider<Session> mSessionProvider,
      Provider<TESToast> mToastProvider,
      Provider<CheckPermission> mPermProvider,
      Provider<CheckFeature> mFeatureProvider,
      Provider<Navigator> mNavigatorProvider,
      Provider<AnalyticsDelegate> mAnalyticsProvider,
      Provider<AlarmSoundManager> mAlarmSoundManagerProvider,
      Provider<CheckDeviceSettings> mCheckDeviceSettingsProvider) {
    return new BaseActivity_MembersInjector(
        mDataManagerProvider,
        mSessionProvider,
        mToastProvider,
        mPermProvider,
        mFeatureProvider,
        mNavigatorProvider,
        mAnalyticsProvider,
        mAlarmSoundManagerProvider,
        mCheckDeviceSettingsProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    // Whether each get() returns a shared object or a new one depends on that provider's binding.
    // The values are fetched one after another in this order.
    injectMDataManager(instance, mDataManagerProvider.get());
    injectMSession(instance, mSessionProvider.get());
    injectMToast(instance, mToastProvider.get());
    injectMPerm(instance, mPermProvider.get());
    injectMFeature(instance, mFeatureProvider.get());
    injectMNavigator(instance, mNavigatorProvider.get());
    injectMAnalytics(instance, mAnalyticsProvider.get());
    injectMAlarmSoundManager(instance, mAlarmSoundManagerProvider.get());
    injectMCheckDeviceSettings(instance, mCheckDeviceSettingsProvider.get());
  }

  /**
   * Assigns the field directly, which works because this class is in the same package as
   * BaseActivity, where mDataManager is protected.
   */
  public static void injectMDataManager(BaseActivity instance, DataManager mDataManager) {
    instance.mDataManager = mDataManager;
  }

  /**
   * mSession is public in BaseActivity, but it is set by the same direct assignment as the other
   * fields.
   */
  public static void injectMSession(BaseActivity instance, Session mSession) {
    instance.mSession = mSession;
  }

  public static void injectMToast(BaseActivity instance, TESToast mToast) {
    instance.mToast = mToast;
  }

  public static void injectMPerm(BaseActivity instance, CheckPermission mPerm) {
    instance.mPerm = mPerm;
  }

  public static void injectMFeature(BaseActivity instance, CheckFeature mFeature) {
    instance.mFeature = mFeature;
  }

  public static void injectMNavigator(BaseActivity instance, Navigator mNavigator) {
    instance.mNavigator = mNavigator;
  }

  public static void injectMAnalytics(BaseActivity instance, AnalyticsDelegate mAnalytics) {
    instance.mAnalytics = mAnalytics;
  }

  public static void injectMAlarmSoundManager(
      BaseActivity instance, AlarmSoundManager mAlarmSoundManager) {
    instance.mAlarmSoundManager = mAlarmSoundManager;
  }

  public static void injectMCheckDeviceSettings(
      BaseActivity instance, CheckDeviceSettings mCheckDeviceSettings) {
    instance.mCheckDeviceSettings = mCheckDeviceSettings;
  }
}
