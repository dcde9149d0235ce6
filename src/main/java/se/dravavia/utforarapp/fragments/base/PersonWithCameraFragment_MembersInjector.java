/*
 * Injects a PersonWithCameraFragment with the same six values as a PersonFragment. The subclass
 * declares no injected fields of its own, so injectMembers only reuses the static setters of
 * BaseFragment_MembersInjector, PresenterFragment_MembersInjector and
 * PersonFragment_MembersInjector, in the same order as the parent's injector.
 */
package se.dravavia.utforarapp.fragments.base;

import dagger.MembersInjector;

import javax.inject.Provider;

import se.dravavia.utforarapp.AnalyticsDelegate;
import se.dravavia.utforarapp.domain.CheckDeviceSettings;
import se.dravavia.utforarapp.domain.CheckPermission;
import se.dravavia.utforarapp.managers.login.Session;
import se.dravavia.utforarapp.mvp.presenters.PersonWithCameraPresenter;
import se.dravavia.utforarapp.mvp.views.PersonWithCameraView;
import se.dravavia.utforarapp.views.helpers.TESToast;

public final class PersonWithCameraFragment_MembersInjector<T extends PersonWithCameraPresenter<V>, V extends PersonWithCameraView> implements MembersInjector<PersonWithCameraFragment<T, V>> {
  private final Provider<Session> mSessionProvider;

  private final Provider<TESToast> mToastProvider;

  private final Provider<CheckPermission> mPermProvider;

  private final Provider<AnalyticsDelegate> mAnalyticsProvider;

  /**
   * Bound to the camera presenter type that this fragment's generic declaration requires.
   */
  private final Provider<T> mPresenterProvider;

  private final Provider<CheckDeviceSettings> mCheckDeviceSettingsProvider;

  public PersonWithCameraFragment_MembersInjector(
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

  /**
   * Static factory; T and V are inferred from the call site.
   */
  public static <T extends PersonWithCameraPresenter<V>, V extends PersonWithCameraView> MembersInjector<PersonWithCameraFragment<T, V>> create(Provider<Session> mSessionProvider, Provider<TESToast> mToastProvider, Provider<CheckPermission> mPermProvider, Provider<AnalyticsDelegate> mAnalyticsProvider, Provider<T> mPresenterProvider, Provider<CheckDeviceSettings> mCheckDeviceSettingsProvider) {
    return new PersonWithCameraFragment_MembersInjector<T, V>(mSessionProvider, mToastProvider, mPermProvider, mAnalyticsProvider, mPresenterProvider, mCheckDeviceSettingsProvider);
  }

  /**
   * Each call takes a value from every provider; whether these are new objects depends on how the
   * providers are scoped.
   */
  @Override
  public void injectMembers(PersonWithCameraFragment<T, V> instance) {
    BaseFragment_MembersInjector.injectMSession(instance, mSessionProvider.get());
    BaseFragment_MembersInjector.injectMToast(instance, mToastProvider.get());
    BaseFragment_MembersInjector.injectMPerm(instance, mPermProvider.get());
    BaseFragment_MembersInjector.injectMAnalytics(instance, mAnalyticsProvider.get());
    PresenterFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    PersonFragment_MembersInjector.injectMCheckDeviceSettings(instance, mCheckDeviceSettingsProvider.get());
  }
}
