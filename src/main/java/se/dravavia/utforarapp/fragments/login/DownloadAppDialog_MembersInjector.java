/*
 * A Dagger MembersInjector for DownloadAppDialog. It fills the four fields held by the base
 * fragment and the presenter field of the presenter fragment, taking each value from its provider.
 * Each injectMembers call asks every provider again, so the values come from whatever the
 * providers return at that moment.
 */
package se.dravavia.utforarapp.fragments.login;

import dagger.MembersInjector;

import javax.inject.Provider;

import se.dravavia.utforarapp.AnalyticsDelegate;
import se.dravavia.utforarapp.domain.CheckPermission;
import se.dravavia.utforarapp.fragments.base.BaseFragment_MembersInjector;
import se.dravavia.utforarapp.fragments.base.PresenterFragment_MembersInjector;
import se.dravavia.utforarapp.managers.login.Session;
import se.dravavia.utforarapp.mvp.presenters.DownloadAppPresenter;
import se.dravavia.utforarapp.views.helpers.TESToast;

public final class DownloadAppDialog_MembersInjector implements MembersInjector<DownloadAppDialog> {
  private final Provider<Session> mSessionProvider;

  private final Provider<TESToast> mToastProvider;

  private final Provider<CheckPermission> mPermProvider;

  private final Provider<AnalyticsDelegate> mAnalyticsProvider;

  private final Provider<DownloadAppPresenter> mPresenterProvider;

  /**
   * Only stores the providers. Values are fetched in injectMembers.
   */
  public DownloadAppDialog_MembersInjector(Provider<Session> mSessionProvider,
      Provider<TESToast> mToastProvider, Provider<CheckPermission> mPermProvider,
      Provider<AnalyticsDelegate> mAnalyticsProvider,
      Provider<DownloadAppPresenter> mPresenterProvider) {
    this.mSessionProvider = mSessionProvider;
    this.mToastProvider = mToastProvider;
    this.mPermProvider = mPermProvider;
    this.mAnalyticsProvider = mAnalyticsProvider;
    this.mPresenterProvider = mPresenterProvider;
  }

  /**
   * Static shortcut to the constructor.
   */
  public static MembersInjector<DownloadAppDialog> create(Provider<Session> mSessionProvider,
      Provider<TESToast> mToastProvider, Provider<CheckPermission> mPermProvider,
      Provider<AnalyticsDelegate> mAnalyticsProvider,
      Provider<DownloadAppPresenter> mPresenterProvider) {
    return new DownloadAppDialog_MembersInjector(mSessionProvider, mToastProvider, mPermProvider, mAnalyticsProvider, mPresenterProvider);
  }

  @Override
  public void injectMembers(DownloadAppDialog instance) {
    // The base fragment fields are set first and the presenter last, through the static helpers of
    // each superclass's injector.
    BaseFragment_MembersInjector.injectMSession(instance, mSessionProvider.get());
    BaseFragment_MembersInjector.injectMToast(instance, mToastProvider.get());
    BaseFragment_MembersInjector.injectMPerm(instance, mPermProvider.get());
    BaseFragment_MembersInjector.injectMAnalytics(instance, mAnalyticsProvider.get());
    // Sets the mPresenter field that bindView later uses for init and download.
    PresenterFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
