/*
 * Fills the injected fields of a PersonInfoFragment from six providers, one per field. create and
 * the constructor only store the providers. injectMembers then calls get on each provider and
 * passes the result to the static setter of the class that declares the field: BaseFragment for
 * the session, toast, permission check and analytics, PresenterFragment for the presenter, and
 * PersonFragment for the device-settings check.
 */
package se.dravavia.utforarapp.fragments.person;

import dagger.MembersInjector;

import javax.inject.Provider;

import se.dravavia.utforarapp.AnalyticsDelegate;
import se.dravavia.utforarapp.domain.CheckDeviceSettings;
import se.dravavia.utforarapp.domain.CheckPermission;
import se.dravavia.utforarapp.fragments.base.BaseFragment_MembersInjector;
import se.dravavia.utforarapp.fragments.base.PersonFragment_MembersInjector;
import se.dravavia.utforarapp.fragments.base.PresenterFragment_MembersInjector;
import se.dravavia.utforarapp.managers.login.Session;
import se.dravavia.utforarapp.mvp.presenters.PersonInfoPresenter;
import se.dravavia.utforarapp.views.helpers.TESToast;

public final class PersonInfoFragment_MembersInjector implements MembersInjector<PersonInfoFragment> {
  private final Provider<Session> mSessionProvider;

  private final Provider<TESToast> mToastProvider;

  private final Provider<CheckPermission> mPermProvider;

  private final Provider<AnalyticsDelegate> mAnalyticsProvider;

  private final Provider<PersonInfoPresenter> mPresenterProvider;

  private final Provider<CheckDeviceSettings> mCheckDeviceSettingsProvider;

  /**
   * Providers are stored without being resolved; nothing is fetched until injectMembers runs, once
   * per injected fragment.
   */
  public PersonInfoFragment_MembersInjector(Provider<Session> mSessionProvider,
      Provider<TESToast> mToastProvider, Provider<CheckPermission> mPermProvider,
      Provider<AnalyticsDelegate> mAnalyticsProvider,
      Provider<PersonInfoPresenter> mPresenterProvider,
      Provider<CheckDeviceSettings> mCheckDeviceSettingsProvider) {
    this.mSessionProvider = mSessionProvider;
    this.mToastProvider = mToastProvider;
    this.mPermProvider = mPermProvider;
    this.mAnalyticsProvider = mAnalyticsProvider;
    this.mPresenterProvider = mPresenterProvider;
    this.mCheckDeviceSettingsProvider = mCheckDeviceSettingsProvider;
  }

  /**
   * Static equivalent of the constructor.
   */
  public static MembersInjector<PersonInfoFragment> create(Provider<Session> mSessionProvider,
      Provider<TESToast> mToastProvider, Provider<CheckPermission> mPermProvider,
      Provider<AnalyticsDelegate> mAnalyticsProvider,
      Provider<PersonInfoPresenter> mPresenterProvider,
      Provider<CheckDeviceSettings> mCheckDeviceSettingsProvider) {
    return new PersonInfoFragment_MembersInjector(mSessionProvider, mToastProvider, mPermProvider, mAnalyticsProvider, mPresenterProvider, mCheckDeviceSettingsProvider);
  }

  @Override
  public void injectMembers(PersonInfoFragment instance) {
    // The presenter set a few lines below is the one that bindView and initPresenter read, so
    // injection has to finish before those run.
    BaseFragment_MembersInjector.injectMSession(instance, mSessionProvider.get());
    BaseFragment_MembersInjector.injectMToast(instance, mToastProvider.get());
    BaseFragment_MembersInjector.injectMPerm(instance, mPermProvider.get());
    BaseFragment_MembersInjector.injectMAnalytics(instance, mAnalyticsProvider.get());
    PresenterFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    PersonFragment_MembersInjector.injectMCheckDeviceSettings(instance, mCheckDeviceSettingsProvider.get());
  }
}
