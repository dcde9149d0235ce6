/*
 * Sets the injectable fields of a PresenceHistoryFragment from five Dagger providers. create or
 * the constructor stores one provider per dependency. injectMembers then takes one value from each
 * provider and writes it through static setters: session, toast, permission and analytics go
 * through BaseFragment_MembersInjector, and the presenter goes through
 * PresenterFragment_MembersInjector. Whether values are shared between fragments is decided by the
 * provider bindings.
 */
package se.dravavia.utforarapp.fragments.presence;

import dagger.MembersInjector;

import javax.inject.Provider;

import se.dravavia.utforarapp.AnalyticsDelegate;
import se.dravavia.utforarapp.domain.CheckPermission;
import se.dravavia.utforarapp.fragments.base.BaseFragment_MembersInjector;
import se.dravavia.utforarapp.fragments.base.PresenterFragment_MembersInjector;
import se.dravavia.utforarapp.managers.login.Session;
import se.dravavia.utforarapp.mvp.presenters.PresenceHistoryPresenter;
import se.dravavia.utforarapp.views.helpers.TESToast;

public final class PresenceHistoryFragment_MembersInjector implements MembersInjector<PresenceHistoryFragment> {
  private final Provider<Session> mSessionProvider;

  private final Provider<TESToast> mToastProvider;

  private final Provider<CheckPermission> mPermProvider;

  private final Provider<AnalyticsDelegate> mAnalyticsProvider;

  private final Provider<PresenceHistoryPresenter> mPresenterProvider;

  public PresenceHistoryFragment_MembersInjector(Provider<Session> mSessionProvider,
      Provider<TESToast> mToastProvider, Provider<CheckPermission> mPermProvider,
      Provider<AnalyticsDelegate> mAnalyticsProvider,
      Provider<PresenceHistoryPresenter> mPresenterProvider) {

    this.mSessionProvider = mSessionProvider;
    this.mToastProvider = mToastProvider;
    this.mPermProvider = mPermProvider;
    this.mAnalyticsProvider = mAnalyticsProvider;
    this.mPresenterProvider = mPresenterProvider;
  }

  /**
   * Static form of the constructor, returned as the MembersInjector interface so callers need not
   * name this class.
   */
  public static MembersInjector<PresenceHistoryFragment> create(
      Provider<Session> mSessionProvider,
      Provider<TESToast> mToastProvider,
      Provider<CheckPermission> mPermProvider,
      Provider<AnalyticsDelegate> mAnalyticsProvider,
      Provider<PresenceHistoryPresenter> mPresenterProvider) {
    return new PresenceHistoryFragment_MembersInjector(mSessionProvider, mToastProvider, mPermProvider, mAnalyticsProvider, mPresenterProvider);
  }

  @Override
  public void injectMembers(PresenceHistoryFragment instance) {
    // Dependencies are requested from the providers only at this point; the base-class fields are
    // written before the presenter.
    BaseFragment_MembersInjector.injectMSession(instance, mSessionProvider.get());
    BaseFragment_MembersInjector.injectMToast(instance, mToastProvider.get());
    BaseFragment_MembersInjector.injectMPerm(instance, mPermProvider.get());
    BaseFragment_MembersInjector.injectMAnalytics(instance, mAnalyticsProvider.get());
    // The presenter arrives as the PresenceHistoryPresenter interface, so the concrete type
    // depends on the component's binding.
    PresenterFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
