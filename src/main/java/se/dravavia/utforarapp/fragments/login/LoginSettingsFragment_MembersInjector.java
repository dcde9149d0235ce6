/*
 * Dagger members injector for LoginSettingsFragment that keeps one Provider per dependency. On
 * each injection it fetches a value from every provider and writes it into the fragment through
 * the base classes' static injectors: the session, toast, permission checker and analytics fields
 * of the base fragment first, then the presenter.
 */
package se.dravavia.utforarapp.fragments.login;

import dagger.MembersInjector;

import javax.inject.Provider;

import se.dravavia.utforarapp.AnalyticsDelegate;
import se.dravavia.utforarapp.domain.CheckPermission;
import se.dravavia.utforarapp.fragments.base.BaseFragment_MembersInjector;
import se.dravavia.utforarapp.fragments.base.PresenterFragment_MembersInjector;
import se.dravavia.utforarapp.managers.login.Session;
import se.dravavia.utforarapp.views.helpers.TESToast;

public final class LoginSettingsFragment_MembersInjector implements
		MembersInjector<LoginSettingsFragment> {
  private final Provider<Session> mSessionProvider;

  private final Provider<TESToast> mToastProvider;

  private final Provider<CheckPermission> mPermProvider;

  private final Provider<AnalyticsDelegate> mAnalyticsProvider;

  private final Provider<LoginSettingsContract.Presenter> mPresenterProvider;

  public LoginSettingsFragment_MembersInjector(Provider<Session> mSessionProvider,
      Provider<TESToast> mToastProvider,
      Provider<CheckPermission> mPermProvider,
      Provider<AnalyticsDelegate> mAnalyticsProvider,
      Provider<LoginSettingsContract.Presenter> mPresenterProvider) {
    this.mSessionProvider = mSessionProvider;
    this.mToastProvider = mToastProvider;
    this.mPermProvider = mPermProvider;
    this.mAnalyticsProvider = mAnalyticsProvider;
    this.mPresenterProvider = mPresenterProvider;
  }

  /**
   * Static factory that takes the same five providers as the constructor and stores them
   * unchanged.
   */
  public static MembersInjector<LoginSettingsFragment> create(
      Provider<Session> mSessionProvider, Provider<TESToast> mToastProvider,
      Provider<CheckPermission> mPermProvider, Provider<AnalyticsDelegate> mAnalyticsProvider,
      Provider<LoginSettingsContract.Presenter> mPresenterProvider) {
    return new LoginSettingsFragment_MembersInjector(mSessionProvider, mToastProvider, mPermProvider, mAnalyticsProvider, mPresenterProvider);
  }

  /**
   * Each call to get() fetches a value at injection time; whether that is a new or a shared
   * instance depends on how each provider is bound.
   */
  @Override
  public void injectMembers(LoginSettingsFragment instance) {
    BaseFragment_MembersInjector.injectMSession(instance, mSessionProvider.get());
    BaseFragment_MembersInjector.injectMToast(instance, mToastProvider.get());
    BaseFragment_MembersInjector.injectMPerm(instance, mPermProvider.get());
    BaseFragment_MembersInjector.injectMAnalytics(instance, mAnalyticsProvider.get());
    PresenterFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
