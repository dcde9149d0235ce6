/*
 * Fills the injected fields of a LssWorkShiftFragment from six providers. Each field write is
 * delegated to the injector helper of the base class that declares that field. The constructor, or
 * the static create factory, stores the providers. injectMembers then asks each provider for its
 * value at the moment of injection, so the fragment receives a new or a shared instance depending
 * on how that provider is bound. Four values go to BaseFragment fields, the presenter goes to
 * PresenterFragment, and the device-settings check goes to PersonFragment.
 */
package se.dravavia.utforarapp.fragments.lss.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import se.dravavia.utforarapp.AnalyticsDelegate;
import se.dravavia.utforarapp.domain.CheckDeviceSettings;
import se.dravavia.utforarapp.domain.CheckPermission;
import se.dravavia.utforarapp.fragments.base.BaseFragment_MembersInjector;
import se.dravavia.utforarapp.fragments.base.PersonFragment_MembersInjector;
import se.dravavia.utforarapp.fragments.base.PresenterFragment_MembersInjector;
import se.dravavia.utforarapp.managers.login.Session;
import se.dravavia.utforarapp.mvp.presenters.LssWorkShiftPresenter;
import se.dravavia.utforarapp.views.helpers.TESToast;

public final class LssWorkShiftFragment_MembersInjector implements MembersInjector<LssWorkShiftFragment> {
  private final Provider<Session> mSessionProvider;

  private final Provider<TESToast> mToastProvider;

  private final Provider<CheckPermission> mPermProvider;

  private final Provider<AnalyticsDelegate> mAnalyticsProvider;

  private final Provider<LssWorkShiftPresenter> mPresenterProvider;

  private final Provider<CheckDeviceSettings> mCheckDeviceSettingsProvider;

  /**
   * The constructor only stores its arguments and resolves nothing yet. Every parameter has a
   * distinct type, so passing the providers in the wrong order fails to compile rather than mixing
   * up the fields.
   */
  public LssWorkShiftFragment_MembersInjector(Provider<Session> mSessionProvider,
      Provider<TESToast> mToastProvider,
      Provider<CheckPermission> mPermProvider,
      Provider<AnalyticsDelegate> mAnalyticsProvider,
      Provider<LssWorkShiftPresenter> mPresenterProvider,
      Provider<CheckDeviceSettings> mCheckDeviceSettingsProvider) {
    this.mSessionProvider = mSessionProvider;
    this.mToastProvider = mToastProvider;
    this.mPermProvider = mPermProvider;
    this.mAnalyticsProvider = mAnalyticsProvider;
    this.mPresenterProvider = mPresenterProvider;
    this.mCheckDeviceSettingsProvider = mCheckDeviceSettingsProvider;
  }

  /**
   * This is the factory the injection component uses. It is equivalent to calling the constructor
   * with the same six providers.
   */
  public static MembersInjector<LssWorkShiftFragment> create(
      Provider<Session> mSessionProvider,
      Provider<TESToast> mToastProvider,
      Provider<CheckPermission> mPermProvider,
      Provider<AnalyticsDelegate> mAnalyticsProvider,
      Provider<LssWorkShiftPresenter> mPresenterProvider,
      Provider<CheckDeviceSettings> mCheckDeviceSettingsProvider) {
    return new LssWorkShiftFragment_MembersInjector(mSessionProvider, mToastProvider, mPermProvider, mAnalyticsProvider, mPresenterProvider, mCheckDeviceSettingsProvider);
  }

  @Override
  public void injectMembers(LssWorkShiftFragment instance) {
    // Each get() runs once per injected fragment. The base-class fields are written first, then
    // the presenter, then the PersonFragment check.
    BaseFragment_MembersInjector.injectMSession(instance, mSessionProvider.get());
    BaseFragment_MembersInjector.injectMToast(instance, mToastProvider.get());
    BaseFragment_MembersInjector.injectMPerm(instance, mPermProvider.get());
    BaseFragment_MembersInjector.injectMAnalytics(instance, mAnalyticsProvider.get());
    PresenterFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    PersonFragment_MembersInjector.injectMCheckDeviceSettings(instance, mCheckDeviceSettingsProvider.get());
  }
}
