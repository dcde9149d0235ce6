/*
 * Sets the dependencies of an EditVisitFragment from six providers. injectMembers reads each
 * provider once per call and assigns the value through the injector of the class that declares the
 * field. Session, toast, permission check and analytics go through BaseFragment_MembersInjector,
 * the presenter through PresenterFragment_MembersInjector, and the device-settings check through
 * PersonFragment_MembersInjector.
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
import se.dravavia.utforarapp.mvp.presenters.EditVisitPresenter;
import se.dravavia.utforarapp.views.helpers.TESToast;

public final class EditVisitFragment_MembersInjector implements MembersInjector<EditVisitFragment> {
  private final Provider<Session> mSessionProvider;

  private final Provider<TESToast> mToastProvider;

  private final Provider<CheckPermission> mPermProvider;

  private final Provider<AnalyticsDelegate> mAnalyticsProvider;

  private final Provider<EditVisitPresenter> mPresenterProvider;

  private final Provider<CheckDeviceSettings> mCheckDeviceSettingsProvider;

  public EditVisitFragment_MembersInjector(
      Provider<Session> mSessionProvider,
      Provider<TESToast> mToastProvider,
      Provider<CheckPermission> mPermProvider,
      Provider<AnalyticsDelegate> mAnalyticsProvider,
      Provider<EditVisitPresenter> mPresenterProvider,
      Provider<CheckDeviceSettings> mCheckDeviceSettingsProvider) {
    this.mSessionProvider = mSessionProvider;
    this.mToastProvider = mToastProvider;
    this.mPermProvider = mPermProvider;
    this.mAnalyticsProvider = mAnalyticsProvider;
    this.mPresenterProvider = mPresenterProvider;
    this.mCheckDeviceSettingsProvider = mCheckDeviceSettingsProvider;
  }

  /**
   * Only forwards its arguments to the constructor, in the same order.
   */
  public static MembersInjector<EditVisitFragment> create(
      Provider<Session> mSessionProvider,
      Provider<TESToast> mToastProvider,
      Provider<CheckPermission> mPermProvider,
      Provider<AnalyticsDelegate> mAnalyticsProvider,
      Provider<EditVisitPresenter> mPresenterProvider,
      Provider<CheckDeviceSettings> mCheckDeviceSettingsProvider) {
    return new EditVisitFragment_MembersInjector(
        mSessionProvider,
        mToastProvider,
        mPermProvider,
        mAnalyticsProvider,
        mPresenterProvider,
        mCheckDeviceSettingsProvider);
  }

  /**
   * Each call takes a value from every provider. Whether the fragment gets a shared or a new
   * instance therefore depends on each Provider's own scoping.
   */
  @Override
  public void injectMembers(EditVisitFragment instance) {
    BaseFragment_MembersInjector.injectMSession(instance, mSessionProvider.get());
    BaseFragment_MembersInjector.injectMToast(instance, mToastProvider.get());
    BaseFragment_MembersInjector.injectMPerm(instance, mPermProvider.get());
    BaseFragment_MembersInjector.injectMAnalytics(instance, mAnalyticsProvider.get());
    // The presenter set here is the mPresenter that each click handler in EditVisitFragment calls.
    // The toast set above is the mToast passed to ChangeVisitTimeDialog.
    PresenterFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    PersonFragment_MembersInjector.injectMCheckDeviceSettings(instance, mCheckDeviceSettingsProvider.get());
  }
}
