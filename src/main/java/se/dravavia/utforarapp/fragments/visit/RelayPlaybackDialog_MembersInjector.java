/*
 * Fills the injected fields of the relay playback dialog. It keeps one provider per field, five in
 * all, and injectMembers takes a fresh value from each provider on every call. The session, toast,
 * permission checker and analytics go through the base fragment's injector, then the presenter
 * through the presenter fragment's injector. The static create method only wraps the constructor.
 */
package se.dravavia.utforarapp.fragments.visit;

import dagger.MembersInjector;

import javax.inject.Provider;

import se.dravavia.utforarapp.AnalyticsDelegate;
import se.dravavia.utforarapp.domain.CheckPermission;
import se.dravavia.utforarapp.fragments.base.BaseFragment_MembersInjector;
import se.dravavia.utforarapp.fragments.base.PresenterFragment_MembersInjector;
import se.dravavia.utforarapp.managers.login.Session;
import se.dravavia.utforarapp.mvp.presenters.RelayPlaybackPresenter;
import se.dravavia.utforarapp.views.helpers.TESToast;

public final class RelayPlaybackDialog_MembersInjector implements MembersInjector<RelayPlaybackDialog> {
  private final Provider<Session> mSessionProvider;

  private final Provider<TESToast> mToastProvider;

  private final Provider<CheckPermission> mPermProvider;

  private final Provider<AnalyticsDelegate> mAnalyticsProvider;

  private final Provider<RelayPlaybackPresenter> mPresenterProvider;

  public RelayPlaybackDialog_MembersInjector(
      Provider<Session> mSessionProvider,
      Provider<TESToast> mToastProvider,
      Provider<CheckPermission> mPermProvider,
      Provider<AnalyticsDelegate> mAnalyticsProvider,
      Provider<RelayPlaybackPresenter> mPresenterProvider) {
    this.mSessionProvider = mSessionProvider;
    this.mToastProvider = mToastProvider;
    this.mPermProvider = mPermProvider;
    this.mAnalyticsProvider = mAnalyticsProvider;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<RelayPlaybackDialog> create(
      Provider<Session> mSessionProvider,
      Provider<TESToast> mToastProvider,
      Provider<CheckPermission> mPermProvider,
      Provider<AnalyticsDelegate> mAnalyticsProvider,
      Provider<RelayPlaybackPresenter> mPresenterProvider) {
    return new RelayPlaybackDialog_MembersInjector(
        mSessionProvider,
        mToastProvider,
        mPermProvider,
        mAnalyticsProvider,
        mPresenterProvider);
  }

  @Override
  public void injectMembers(RelayPlaybackDialog instance) {
    // Base fragment fields are set before the presenter; none of these calls reads another field.
    BaseFragment_MembersInjector.injectMSession(instance, mSessionProvider.get());
    BaseFragment_MembersInjector.injectMToast(instance, mToastProvider.get());
    BaseFragment_MembersInjector.injectMPerm(instance, mPermProvider.get());
    BaseFragment_MembersInjector.injectMAnalytics(instance, mAnalyticsProvider.get());
    PresenterFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
