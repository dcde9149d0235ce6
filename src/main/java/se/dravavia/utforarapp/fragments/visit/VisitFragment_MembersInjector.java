/*
 * Fills the injectable fields of a VisitFragment from six providers held for the life of this
 * object. The constructor or create captures the providers. Each injectMembers call asks every
 * provider for a value and passes it to the static setters of BaseFragment, PresenterFragment and
 * PersonFragment, because those fields are declared up the fragment's class chain. The fragment
 * must already exist, and the fields are set in a fixed order: session, toast, permission check,
 * analytics, presenter, then device settings check.
 */
package se.dravavia.utforarapp.fragments.visit;

import dagger.MembersInjector;

import javax.inject.Provider;

import se.dravavia.utforarapp.AnalyticsDelegate;
import se.dravavia.utforarapp.domain.CheckDeviceSettings;
import se.dravavia.utforarapp.domain.CheckPermission;
import se.dravavia.utforarapp.fragments.base.BaseFragment_MembersInjector;
import se.dravavia.utforarapp.fragments.base.PersonFragment_MembersInjector;
import se.dravavia.utforarapp.fragments.base.PresenterFragment_MembersInjector;
import se.dravavia.utforarapp.managers.login.Session;
import se.dravavia.utforarapp.mvp.presenters.VisitPresenter;
import se.dravavia.utforarapp.views.helpers.TESToast;

public final class VisitFragment_MembersInjector implements MembersInjector<VisitFragment> {
  private final Provider<Session> mSessionProvider;

  private final Provider<TESToast> mToastProvider;

  private final Provider<CheckPermission> mPermProvider;

  private final Provider<AnalyticsDelegate> mAnalyticsProvider;

  private final Provider<VisitPresenter> mPresenterProvider;

  private final Provider<CheckDeviceSettings> mCheckDeviceSettingsProvider;

  public VisitFragment_MembersInjector(
      Provider<Session> mSessionProvider,
      Provider<TESToast> mToastProvider,
      Provider<CheckPermission> mPermProvider,
      Provider<AnalyticsDelegate> mAnalyticsProvider,
      Provider<VisitPresenter> mPresenterProvider,
      Provider<CheckDeviceSettings> mCheckDeviceSettingsProvider) {
    this.mSessionProvider = mSessionProvider;
    this.mToastProvider = mToastProvider;
    this.mPermProvider = mPermProvider;
    this.mAnalyticsProvider = mAnalyticsProvider;
    this.mPresenterProvider = mPresenterProvider;
    this.mCheckDeviceSettingsProvider = mCheckDeviceSettingsProvider;
  }

  /**
   * Static factory with the same effect as the constructor. It returns the MembersInjector
   * interface, so callers depend only on that type.
   */
  public static MembersInjector<VisitFragment> create(
      Provider<Session> mSessionProvider,
      Provider<TESToast> mToastProvider,
      Provider<CheckPermission> mPermProvider,
      Provider<AnalyticsDelegate> mAnalyticsProvider,
      Provider<VisitPresenter> mPresenterProvider,
      Provider<CheckDeviceSettings> mCheckDeviceSettingsProvider) {
    return new VisitFragment_MembersInjector(
        mSessionProvider,
        mToastProvider,
        mPermProvider,
        mAnalyticsProvider,
        mPresenterProvider,
        mCheckDeviceSettingsProvider);
  }

  /**
   * Providers are read here at injection time, not at construction, so whether a value is shared
   * or new is decided by each provider. Injecting the same fragment twice asks all six providers
   * again and overwrites the earlier values.
   */
  @Override
  public void injectMembers(VisitFragment instance) {
    BaseFragment_MembersInjector.injectMSession(instance, mSessionProvider.get());
    BaseFragment_MembersInjector.injectMToast(instance, mToastProvider.get());
    BaseFragment_MembersInjector.injectMPerm(instance, mPermProvider.get());
    BaseFragment_MembersInjector.injectMAnalytics(instance, mAnalyticsProvider.get());
    PresenterFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    PersonFragment_MembersInjector.injectMCheckDeviceSettings(
        instance, mCheckDeviceSettingsProvider.get());
  }
}
