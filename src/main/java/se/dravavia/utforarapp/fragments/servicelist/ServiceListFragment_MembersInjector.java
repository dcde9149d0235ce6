/*
 * Dagger members injector for ServiceListFragment: it holds one provider per dependency and, in
 * injectMembers, asks each provider for an instance and writes it into the fragment's inherited
 * fields. The session, toast, permission check and analytics go through BaseFragment's injector
 * helpers, and the presenter goes through PresenterFragment's.
 */
package se.dravavia.utforarapp.fragments.servicelist;

import dagger.MembersInjector;

import javax.inject.Provider;

import se.dravavia.utforarapp.AnalyticsDelegate;
import se.dravavia.utforarapp.domain.CheckPermission;
import se.dravavia.utforarapp.fragments.base.BaseFragment_MembersInjector;
import se.dravavia.utforarapp.fragments.base.PresenterFragment_MembersInjector;
import se.dravavia.utforarapp.managers.login.Session;
import se.dravavia.utforarapp.mvp.presenters.ServiceListPresenter;
import se.dravavia.utforarapp.views.helpers.TESToast;

public final class ServiceListFragment_MembersInjector implements MembersInjector<ServiceListFragment> {
  private final Provider<Session> mSessionProvider;

  private final Provider<TESToast> mToastProvider;

  private final Provider<CheckPermission> mPermProvider;

  private final Provider<AnalyticsDelegate> mAnalyticsProvider;

  private final Provider<ServiceListPresenter> mPresenterProvider;

  public ServiceListFragment_MembersInjector(
      Provider<Session> mSessionProvider,
      Provider<TESToast> mToastProvider,
      Provider<CheckPermission> mPermProvider,
      Provider<AnalyticsDelegate> mAnalyticsProvider,
      Provider<ServiceListPresenter> mPresenterProvider) {
    this.mSessionProvider = mSessionProvider;
    this.mToastProvider = mToastProvider;
    this.mPermProvider = mPermProvider;
    this.mAnalyticsProvider = mAnalyticsProvider;
    this.mPresenterProvider = mPresenterProvider;
  }

  /**
   * Static factory that does the same as the constructor, taking the providers in the same order.
   */
  public static MembersInjector<ServiceListFragment> create(
      Provider<Session> mSessionProvider,
      Provider<TESToast> mToastProvider,
      Provider<CheckPermission> mPermProvider,
      Provider<AnalyticsDelegate> mAnalyticsProvider,
      Provider<ServiceListPresenter> mPresenterProvider) {
    return new ServiceListFragment_MembersInjector(
        mSessionProvider, mToastProvider, mPermProvider, mAnalyticsProvider, mPresenterProvider);
  }

  @Override
  public void injectMembers(ServiceListFragment instance) {
    // Each provider's get is called once per injection, so whether the fragment receives a shared
    // or a fresh object depends on how that provider is bound.
    BaseFragment_MembersInjector.injectMSession(instance, mSessionProvider.get());
    BaseFragment_MembersInjector.injectMToast(instance, mToastProvider.get());
    BaseFragment_MembersInjector.injectMPerm(instance, mPermProvider.get());
    BaseFragment_MembersInjector.injectMAnalytics(instance, mAnalyticsProvider.get());
    // The presenter is typed as the ServiceListPresenter interface; the provider decides which
    // implementation arrives.
    PresenterFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
