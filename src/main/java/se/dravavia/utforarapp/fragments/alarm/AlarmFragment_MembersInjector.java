/*
 * Fills the injected fields of an AlarmFragment from eight providers. The constructor and create
 * only store the providers; injectMembers asks each provider for a value at call time and assigns
 * it. The first six values go through the static helpers of the BaseFragment, PresenterFragment
 * and PersonFragment injectors, and the last two through this class's own helpers. Those helpers
 * can also be called alone to set a single field.
 */
package se.dravavia.utforarapp.fragments.alarm;

import dagger.MembersInjector;

import javax.inject.Provider;

import se.dravavia.utforarapp.AnalyticsDelegate;
import se.dravavia.utforarapp.domain.CheckDeviceSettings;
import se.dravavia.utforarapp.domain.CheckPermission;
import se.dravavia.utforarapp.fragments.base.BaseFragment_MembersInjector;
import se.dravavia.utforarapp.fragments.base.PersonFragment_MembersInjector;
import se.dravavia.utforarapp.fragments.base.PresenterFragment_MembersInjector;
import se.dravavia.utforarapp.managers.device.DeviceManager;
import se.dravavia.utforarapp.managers.login.Session;
import se.dravavia.utforarapp.managers.push.AlarmReceiverManager;
import se.dravavia.utforarapp.mvp.presenters.AlarmPresenter;
import se.dravavia.utforarapp.views.helpers.TESToast;

public final class AlarmFragment_MembersInjector implements MembersInjector<AlarmFragment> {
  /**
   * Providers are kept instead of values, so each injectMembers call asks again; whether the same
   * object or a new one comes back depends on how the provider was bound.
   */
  private final Provider<Session> mSessionProvider;

  private final Provider<TESToast> mToastProvider;

  private final Provider<CheckPermission> mPermProvider;

  private final Provider<AnalyticsDelegate> mAnalyticsProvider;

  private final Provider<AlarmPresenter> mPresenterProvider;

  private final Provider<CheckDeviceSettings> mCheckDeviceSettingsProvider;

  private final Provider<AlarmReceiverManager> mAlarmReceiverManagerProvider;

  private final Provider<DeviceManager> mDeviceManagerProvider;

  /**
   * Only stores references; no provider is queried here, so building the injector never creates
   * any dependency.
   */
  public AlarmFragment_MembersInjector(
      Provider<Session> mSessionProvider,
      Provider<TESToast> mToastProvider,
      Provider<CheckPermission> mPermProvider,
      Provider<AnalyticsDelegate> mAnalyticsProvider,
      Provider<AlarmPresenter> mPresenterProvider,
      Provider<CheckDeviceSettings> mCheckDeviceSettingsProvider,
      Provider<AlarmReceiverManager> mAlarmReceiverManagerProvider,
      Provider<DeviceManager> mDeviceManagerProvider) {
    this.mSessionProvider = mSessionProvider;
    this.mToastProvider = mToastProvider;
    this.mPermProvider = mPermProvider;
    this.mAnalyticsProvider = mAnalyticsProvider;
    this.mPresenterProvider = mPresenterProvider;
    this.mCheckDeviceSettingsProvider = mCheckDeviceSettingsProvider;
    this.mAlarmReceiverManagerProvider = mAlarmReceiverManagerProvider;
    this.mDeviceManagerProvider = mDeviceManagerProvider;
  }

  /**
   * Static entry point equal to the constructor, returning the injector through its
   * MembersInjector interface.
   */
  public static MembersInjector<AlarmFragment> create(
      Provider<Session> mSessionProvider,
      Provider<TESToast> mToastProvider,
      Provider<CheckPermission> mPermProvider,
      Provider<AnalyticsDelegate> mAnalyticsProvider,
      Provider<AlarmPresenter> mPresenterProvider,
      Provider<CheckDeviceSettings> mCheckDeviceSettingsProvider,
      Provider<AlarmReceiverManager> mAlarmReceiverManagerProvider,
      Provider<DeviceManager> mDeviceManagerProvider) {
    return new AlarmFragment_MembersInjector(
        mSessionProvider,
        mToastProvider,
        mPermProvider,
        mAnalyticsProvider,
        mPresenterProvider,
        mCheckDeviceSettingsProvider,
        mAlarmReceiverManagerProvider,
        mDeviceManagerProvider);
  }

  @Override
  public void injectMembers(AlarmFragment instance) {
    BaseFragment_MembersInjector.injectMSession(instance, mSessionProvider.get());
    BaseFragment_MembersInjector.injectMToast(instance, mToastProvider.get());
    BaseFragment_MembersInjector.injectMPerm(instance, mPermProvider.get());
    BaseFragment_MembersInjector.injectMAnalytics(instance, mAnalyticsProvider.get());
    PresenterFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    PersonFragment_MembersInjector.injectMCheckDeviceSettings(
        instance, mCheckDeviceSettingsProvider.get());
    // The last two fields are assigned through this class's own helpers rather than another
    // injector's.
    injectMAlarmReceiverManager(instance, mAlarmReceiverManagerProvider.get());
    injectMDeviceManager(instance, mDeviceManagerProvider.get());
  }

  /**
   * Writes the field directly, so the field must stay visible from this package for the assignment
   * to compile.
   */
  public static void injectMAlarmReceiverManager(
      AlarmFragment instance, AlarmReceiverManager mAlarmReceiverManager) {
    instance.mAlarmReceiverManager = mAlarmReceiverManager;
  }

  public static void injectMDeviceManager(
      AlarmFragment instance, DeviceManager mDeviceManager) {
    instance.mDeviceManager = mDeviceManager;
  }
}
