/*
 * Fills the fields of a LockInstallerFragment for Dagger, taking one value from each of six
 * providers. The providers are given once, to the constructor or to create. Each injectMembers
 * call asks every provider again, so whether a field gets a shared or a fresh instance depends on
 * how that provider is scoped. Each field is set through the injector helper of BaseFragment,
 * PresenterFragment or PersonFragment rather than directly.
 */
package se.dravavia.utforarapp.fragments.lock.install;

import dagger.MembersInjector;

import javax.inject.Provider;

import se.dravavia.utforarapp.AnalyticsDelegate;
import se.dravavia.utforarapp.domain.CheckDeviceSettings;
import se.dravavia.utforarapp.domain.CheckPermission;
import se.dravavia.utforarapp.fragments.base.BaseFragment_MembersInjector;
import se.dravavia.utforarapp.fragments.base.PersonFragment_MembersInjector;
import se.dravavia.utforarapp.fragments.base.PresenterFragment_MembersInjector;
import se.dravavia.utforarapp.managers.login.Session;
import se.dravavia.utforarapp.mvp.presenters.LockInstallerPresenter;
import se.dravavia.utforarapp.views.helpers.TESToast;

public final class LockInstallerFragment_MembersInjector
    implements MembersInjector<LockInstallerFragment> {
  private final Provider<Session> mSessionProvider;

  private final Provider<TESToast> mToastProvider;

  private final Provider<CheckPermission> mPermProvider;

  private final Provider<AnalyticsDelegate> mAnalyticsProvider;

  private final Provider<LockInstallerPresenter> mPresenterProvider;

  private final Provider<CheckDeviceSettings> mCheckDeviceSettingsProvider;

  public LockInstallerFragment_MembersInjector(
      Provider<Session> mSessionProvider,
      Provider<TESToast> mToastProvider,
      Provider<CheckPermission> mPermProvider,
      Provider<AnalyticsDelegate> mAnalyticsProvider,
      Provider<LockInstallerPresenter> mPresenterProvider,
      Provider<CheckDeviceSettings> mCheckDeviceSettingsProvider) {
    this.mSessionProvider = mSessionProvider;
    this.mToastProvider = mToastProvider;
    this.mPermProvider = mPermProvider;
    this.mAnalyticsProvider = mAnalyticsProvider;
    this.mPresenterProvider = mPresenterProvider;
    this.mCheckDeviceSettingsProvider = mCheckDeviceSettingsProvider;
  }

  /**
   * Static equivalent of the constructor, taking the providers in the same order.
   */
  public static MembersInjector<LockInstallerFragment> create(
      Provider<Session> mSessionProvider,
      Provider<TESToast> mToastProvider,
      Provider<CheckPermission> mPermProvider,
      Provider<AnalyticsDelegate> mAnalyticsProvider,
      Provider<LockInstallerPresenter> mPresenterProvider,
      Provider<CheckDeviceSettings> mCheckDeviceSettingsProvider) {
    return new LockInstallerFragment_MembersInjector(
        mSessionProvider,
        mToastProvider,
        mPermProvider,
        mAnalyticsProvider,
        mPresenterProvider,
        mCheckDeviceSettingsProvider);
  }

  @Override
  public void injectMembers(LockInstallerFragment instance) {
    // Session, toast, permission check and analytics go through the BaseFragment helper; the
    // presenter and device-settings check follow through their own classes' helpers.
    BaseFragment_MembersInjector.injectMSession(instance, mSessionProvider.get());
    BaseFragment_MembersInjector.injectMToast(instance, mToastProvider.get());
    BaseFragment_MembersInjector.injectMPerm(instance, mPermProvider.get());
    BaseFragment_MembersInjector.injectMAnalytics(instance, mAnalyticsProvider.get());
    // This is the mPresenter that LockInstallerFragment hands to its adapter and click listeners
    // and calls from onViewCreated.
    PresenterFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    PersonFragment_MembersInjector.injectMCheckDeviceSettings(
        instance, mCheckDeviceSettingsProvider.get());
  }
}
