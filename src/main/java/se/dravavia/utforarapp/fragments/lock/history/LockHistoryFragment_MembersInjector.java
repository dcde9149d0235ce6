/*
 * Fills the injected fields of a LockHistoryFragment. It holds one Provider for each of the five
 * fields. On every injectMembers call, it resolves them and hands each value to the static setter
 * helpers of BaseFragment_MembersInjector and PresenterFragment_MembersInjector, so the field
 * assignments themselves live with those base classes' injectors.
 */
package se.dravavia.utforarapp.fragments.lock.history;

import dagger.MembersInjector;

import javax.inject.Provider;

import se.dravavia.utforarapp.AnalyticsDelegate;
import se.dravavia.utforarapp.domain.CheckPermission;
import se.dravavia.utforarapp.fragments.base.BaseFragment_MembersInjector;
import se.dravavia.utforarapp.fragments.base.PresenterFragment_MembersInjector;
import se.dravavia.utforarapp.managers.login.Session;
import se.dravavia.utforarapp.mvp.presenters.LockHistoryPresenter;
import se.dravavia.utforarapp.views.helpers.TESToast;

public final class LockHistoryFragment_MembersInjector
    implements MembersInjector<LockHistoryFragment> {
  private final Provider<Session> mSessionProvider;

  private final Provider<TESToast> mToastProvider;

  private final Provider<CheckPermission> mPermProvider;

  private final Provider<AnalyticsDelegate> mAnalyticsProvider;

  /**
   * Supplies the LockHistoryPresenter that the fragment uses; which implementation arrives depends
   * on the component's bindings.
   */
  private final Provider<LockHistoryPresenter> mPresenterProvider;

  public LockHistoryFragment_MembersInjector(
      Provider<Session> mSessionProvider,
      Provider<TESToast> mToastProvider,
      Provider<CheckPermission> mPermProvider,
      Provider<AnalyticsDelegate> mAnalyticsProvider,
      Provider<LockHistoryPresenter> mPresenterProvider) {  
    this.mSessionProvider = mSessionProvider;
    this.mToastProvider = mToastProvider;
    this.mPermProvider = mPermProvider;
    this.mAnalyticsProvider = mAnalyticsProvider;
    this.mPresenterProvider = mPresenterProvider;
  }

  /**
   * Static shortcut for the constructor; the argument order matches the order used in
   * injectMembers.
   */
  public static MembersInjector<LockHistoryFragment> create(
      Provider<Session> mSessionProvider,
      Provider<TESToast> mToastProvider,
      Provider<CheckPermission> mPermProvider,
      Provider<AnalyticsDelegate> mAnalyticsProvider,
      Provider<LockHistoryPresenter> mPresenterProvider) {  
    return new LockHistoryFragment_MembersInjector(mSessionProvider, mToastProvider, mPermProvider, mAnalyticsProvider, mPresenterProvider);
  }

  /**
   * Resolves each provider at call time. It sets session, toast, permission check and analytics
   * through the base fragment helpers before setting the presenter. Injecting again replaces every
   * field with whatever the providers return then.
   */
  @Override
  public void injectMembers(LockHistoryFragment instance) {  
    BaseFragment_MembersInjector.injectMSession(instance, mSessionProvider.get());
    BaseFragment_MembersInjector.injectMToast(instance, mToastProvider.get());
    BaseFragment_MembersInjector.injectMPerm(instance, mPermProvider.get());
    BaseFragment_MembersInjector.injectMAnalytics(instance, mAnalyticsProvider.get());
    PresenterFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
