/*
 * Fills a PersonFragment's injected fields from six providers. injectMembers passes the four base
 * fields to BaseFragment_MembersInjector and the presenter to PresenterFragment_MembersInjector,
 * then sets mCheckDeviceSettings itself. A field added to either base class therefore has to join
 * this chain as well. Each provider is queried once per injectMembers call.
 */
package se.dravavia.utforarapp.fragments.base;

import dagger.MembersInjector;

import javax.inject.Provider;

import se.dravavia.utforarapp.AnalyticsDelegate;
import se.dravavia.utforarapp.domain.CheckDeviceSettings;
import se.dravavia.utforarapp.domain.CheckPermission;
import se.dravavia.utforarapp.managers.login.Session;
import se.dravavia.utforarapp.mvp.presenters.PersonPresenter;
import se.dravavia.utforarapp.mvp.views.PersonView;
import se.dravavia.utforarapp.views.helpers.TESToast;

public final class PersonFragment_MembersInjector<T extends PersonPresenter<V>, V extends PersonView> implements MembersInjector<PersonFragment<T, V>> {
  private final Provider<Session> mSessionProvider;

  private final Provider<TESToast> mToastProvider;

  private final Provider<CheckPermission> mPermProvider;

  private final Provider<AnalyticsDelegate> mAnalyticsProvider;

  /**
   * Typed by the parameter T, so the supplied presenter matches the fragment's generic presenter
   * type.
   */
  private final Provider<T> mPresenterProvider;

  private final Provider<CheckDeviceSettings> mCheckDeviceSettingsProvider;

  public PersonFragment_MembersInjector(
      Provider<Session> mSessionProvider,
      Provider<TESToast> mToastProvider,
      Provider<CheckPermission> mPermProvider,
      Provider<AnalyticsDelegate> mAnalyticsProvider,
      Provider<T> mPresenterProvider,
      Provider<CheckDeviceSettings> mCheckDeviceSettingsProvider) {
    this.mSessionProvider = mSessionProvider;
    this.mToastProvider = mToastProvider;
    this.mPermProvider = mPermProvider;
    this.mAnalyticsProvider = mAnalyticsProvider;
    this.mPresenterProvider = mPresenterProvider;
    this.mCheckDeviceSettingsProvider = mCheckDeviceSettingsProvider;
  }

  public static <T extends PersonPresenter<V>, V extends PersonView> MembersInjector<PersonFragment<T, V>> create(Provider<Session> mSessionProvider, Provider<TESToast> mToastProvider, Provider<CheckPermission> mPermProvider, Provider<AnalyticsDelegate> mAnalyticsProvider, Provider<T> mPresenterProvider, Provider<CheckDeviceSettings> mCheckDeviceSettingsProvider) {
    return new PersonFragment_MembersInjector<T, V>(mSessionProvider, mToastProvider, mPermProvider, mAnalyticsProvider, mPresenterProvider, mCheckDeviceSettingsProvider);
  }

  /**
   * Base fields are set first, then the presenter, then this class's own field.
   */
  @Override
  public void injectMembers(PersonFragment<T, V> instance) {
    BaseFragment_MembersInjector.injectMSession(instance, mSessionProvider.get());
    BaseFragment_MembersInjector.injectMToast(instance, mToastProvider.get());
    BaseFragment_MembersInjector.injectMPerm(instance, mPermProvider.get());
    BaseFragment_MembersInjector.injectMAnalytics(instance, mAnalyticsProvider.get());
    PresenterFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    injectMCheckDeviceSettings(instance, mCheckDeviceSettingsProvider.get());
  }

  /**
   * Static so that injectors of subclasses such as PersonWithCameraFragment can set this field.
   * The assignment works because mCheckDeviceSettings has package access and this class is in the
   * same package.
   */
  public static <T extends PersonPresenter<V>, V extends PersonView> void injectMCheckDeviceSettings(PersonFragment<T, V> instance, CheckDeviceSettings mCheckDeviceSettings) {
    instance.mCheckDeviceSettings = mCheckDeviceSettings;
  }
}
