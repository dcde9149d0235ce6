/*
 * Fills the injected fields of a RelayRecordDialog after the dialog exists, since the platform
 * creates fragments without an injecting constructor. It holds one provider per field.
 * injectMembers pulls a value from each and assigns it through the static helpers of the fragment
 * base classes that declare those fields. create builds an injector from the same five providers.
 */
package se.dravavia.utforarapp.fragments.visit;

import dagger.MembersInjector;

import javax.inject.Provider;

import se.dravavia.utforarapp.AnalyticsDelegate;
import se.dravavia.utforarapp.domain.CheckPermission;
import se.dravavia.utforarapp.fragments.base.BaseFragment_MembersInjector;
import se.dravavia.utforarapp.fragments.base.PresenterFragment_MembersInjector;
import se.dravavia.utforarapp.managers.login.Session;
import se.dravavia.utforarapp.mvp.presenters.RelayRecordPresenter;
import se.dravavia.utforarapp.views.helpers.TESToast;

public final class RelayRecordDialog_MembersInjector implements MembersInjector<RelayRecordDialog> {
  private final Provider<Session> mSessionProvider;

  private final Provider<TESToast> mToastProvider;

  private final Provider<CheckPermission> mPermProvider;

  private final Provider<AnalyticsDelegate> mAnalyticsProvider;

  private final Provider<RelayRecordPresenter> mPresenterProvider;

  public RelayRecordDialog_MembersInjector(
      Provider<Session> mSessionProvider,
      Provider<TESToast> mToastProvider,
      Provider<CheckPermission> mPermProvider,
      Provider<AnalyticsDelegate> mAnalyticsProvider,
      Provider<RelayRecordPresenter> mPresenterProvider) {
    this.mSessionProvider = mSessionProvider;
    this.mToastProvider = mToastProvider;
    this.mPermProvider = mPermProvider;
    this.mAnalyticsProvider = mAnalyticsProvider;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<RelayRecordDialog> create(
      Provider<Session> mSessionProvider,
      Provider<TESToast> mToastProvider,
      Provider<CheckPermission> mPermProvider,
      Provider<AnalyticsDelegate> mAnalyticsProvider,
      Provider<RelayRecordPresenter> mPresenterProvider) {
    return new RelayRecordDialog_MembersInjector(mSessionProvider, mToastProvider, mPermProvider, mAnalyticsProvider, mPresenterProvider);
  }

  /**
   * Base fragment fields (session, toast, permission check, analytics) are set before the
   * presenter, and each provider is asked for a value on every call.
   */
  @Override
  public void injectMembers(RelayRecordDialog instance) {
    BaseFragment_MembersInjector.injectMSession(instance, mSessionProvider.get());
    BaseFragment_MembersInjector.injectMToast(instance, mToastProvider.get());
    BaseFragment_MembersInjector.injectMPerm(instance, mPermProvider.get());
    BaseFragment_MembersInjector.injectMAnalytics(instance, mAnalyticsProvider.get());
    // The presenter field belongs to the presenter-holding base class, so it has its own helper.
    PresenterFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
