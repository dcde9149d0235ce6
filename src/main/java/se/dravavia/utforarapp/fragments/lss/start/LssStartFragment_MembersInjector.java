/*
 * Sets the injected fields of a LssStartFragment: the session, toast helper, permission checker,
 * analytics delegate and presenter. Each field is filled from its own Provider when injectMembers
 * runs, and create is a static shortcut for the constructor.
 */
package se.dravavia.utforarapp.fragments.lss.start;

import dagger.MembersInjector;

import javax.inject.Provider;

import se.dravavia.utforarapp.AnalyticsDelegate;
import se.dravavia.utforarapp.domain.CheckPermission;
import se.dravavia.utforarapp.fragments.base.BaseFragment_MembersInjector;
import se.dravavia.utforarapp.fragments.base.PresenterFragment_MembersInjector;
import se.dravavia.utforarapp.managers.login.Session;
import se.dravavia.utforarapp.mvp.presenters.LssStartPresenter;
import se.dravavia.utforarapp.views.helpers.TESToast;

public final class LssStartFragment_MembersInjector implements MembersInjector<LssStartFragment> {
  private final Provider<Session> mSessionProvider;

  private final Provider<TESToast> mToastProvider;

  private final Provider<CheckPermission> mPermProvider;

  private final Provider<AnalyticsDelegate> mAnalyticsProvider;

  private final Provider<LssStartPresenter> mPresenterProvider;

  public LssStartFragment_MembersInjector(Provider<Session> mSessionProvider,
      Provider<TESToast> mToastProvider, Provider<CheckPermission> mPermProvider,
      Provider<AnalyticsDelegate> mAnalyticsProvider,
      Provider<LssStartPresenter> mPresenterProvider) {
    this.mSessionProvider = mSessionProvider;
    this.mToastProvider = mToastProvider;
    this.mPermProvider = mPermProvider;
    this.mAnalyticsProvider = mAnalyticsProvider;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<LssStartFragment> create(
      Provider<Session> mSessionProvider, Provider<TESToast> mToastProvider,
      Provider<CheckPermission> mPermProvider, Provider<AnalyticsDelegate> mAnalyticsProvider,
      Provider<LssStartPresenter> mPresenterProvider) {
    return new LssStartFragment_MembersInjector(
        mSessionProvider, mToastProvider, mPermProvider, mAnalyticsProvider, mPresenterProvider);
  }

  /**
   * Calls get() on each provider once per injection; whether that yields a shared or fresh object
   * depends on the provider. The four base-fragment fields are set before the presenter.
   */
  @Override
  public void injectMembers(LssStartFragment instance) {
    BaseFragment_MembersInjector.injectMSession(instance, mSessionProvider.get());
    BaseFragment_MembersInjector.injectMToast(instance, mToastProvider.get());
    // The fragment's bindView reads mPerm to decide whether the person list shows camera access,
    // so injection has to happen before the view is bound.
    BaseFragment_MembersInjector.injectMPerm(instance, mPermProvider.get());
    BaseFragment_MembersInjector.injectMAnalytics(instance, mAnalyticsProvider.get());
    PresenterFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
