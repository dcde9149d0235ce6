/*
 * Fills a LockScreenActivity's dependency fields by holding one Provider per dependency and, on
 * each injectMembers call, taking a fresh get() from every provider and passing it to the matching
 * BaseActivity_MembersInjector setter. create and the constructor only store the nine providers;
 * no value is fetched until injection. Injection has to finish before the activity's onResume,
 * onPause and onNewIntent read mSession and mDataManager, or those calls would see unset fields.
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

public final class LockScreenActivity_MembersInjector implements MembersInjector<LockScreenActivity> {
  /**
   * Providers are stored instead of instances, so each injectMembers call asks for the value
   * again, and every activity instance gets whatever its provider supplies at that moment.
   */
  private final Provider<DataManager> mDataManagerProvider;
  private final Provider<Session> mSessionProvider;
  private final Provider<TESToast> mToastProvider;
  private final Provider<CheckPermission> mPermProvider;
  private final Provider<CheckFeature> mFeatureProvider;
  private final Provider<Navigator> mNavigatorProvider;
  private final Provider<AnalyticsDelegate> mAnalyticsProvider;
  private final Provider<AlarmSoundManager> mAlarmSoundManagerProvider;
  private final Provider<CheckDeviceSettings> mCheckDeviceSettingsProvider;
  
  public LockScreenActivity_MembersInjector(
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
   * This static factory only forwards its arguments to the constructor; it fetches nothing and
   * keeps no shared state between injector instances.
   */
  public static MembersInjector<LockScreenActivity> create(
      Provider<DataManager> mDataManagerProvider, 
      Provider<Session> mSessionProvider, 
      Provider<TESToast> mToastProvider, 
      Provider<CheckPermission> mPermProvider, 
      Provider<CheckFeature> mFeatureProvider, 
      Provider<Navigator> mNavigatorProvider, 
      Provider<AnalyticsDelegate> mAnalyticsProvider, 
      Provider<AlarmSoundManager> mAlarmSoundManagerProvider, 
      Provider<CheckDeviceSettings> mCheckDeviceSettingsProvider) {
    return new LockScreenActivity_MembersInjector(mDataManagerProvider, mSessionProvider, mToastProvider, mPermProvider, mFeatureProvider, mNavigatorProvider, mAnalyticsProvider, mAlarmSoundManagerProvider, mCheckDeviceSettingsProvider);
  }

  @Override
  public void injectMembers(LockScreenActivity instance) {
    // Every setter comes from BaseActivity_MembersInjector, so nothing specific to
    // LockScreenActivity is injected. This class only lets the base-class fields be filled for
    // this subtype.
    BaseActivity_MembersInjector.injectMDataManager(instance, mDataManagerProvider.get());
    BaseActivity_MembersInjector.injectMSession(instance, mSessionProvider.get());
    BaseActivity_MembersInjector.injectMToast(instance, mToastProvider.get());
    BaseActivity_MembersInjector.injectMPerm(instance, mPermProvider.get());
    BaseActivity_MembersInjector.injectMFeature(instance, mFeatureProvider.get());
    BaseActivity_MembersInjector.injectMNavigator(instance, mNavigatorProvider.get());
    BaseActivity_MembersInjector.injectMAnalytics(instance, mAnalyticsProvider.get());
    BaseActivity_MembersInjector.injectMAlarmSoundManager(instance, mAlarmSoundManagerProvider.get());
    // All nine providers are read in a fixed order on every call, and each get() happens here
    // rather than earlier, so a provider that fails only affects this injection.
    BaseActivity_MembersInjector.injectMCheckDeviceSettings(instance, mCheckDeviceSettingsProvider.get());
  }
}
