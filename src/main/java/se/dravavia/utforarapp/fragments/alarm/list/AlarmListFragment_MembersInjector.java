/*
 * Fills the injected fields of an AlarmListFragment from six Dagger providers. The providers are
 * stored once, through the constructor or through create, and each injectMembers call asks every
 * provider for a value and writes it into the fragment. The session, toast, permission and
 * analytics fields are set through the BaseFragment_MembersInjector helpers, the presenter through
 * PresenterFragment_MembersInjector, and the CheckFeature field through this class's own
 * injectMFeature.
 */
package se.dravavia.utforarapp.fragments.alarm.list;

import dagger.MembersInjector;

import javax.inject.Provider;

import se.dravavia.utforarapp.AnalyticsDelegate;
import se.dravavia.utforarapp.domain.CheckFeature;
import se.dravavia.utforarapp.domain.CheckPermission;
import se.dravavia.utforarapp.fragments.base.BaseFragment_MembersInjector;
import se.dravavia.utforarapp.fragments.base.PresenterFragment_MembersInjector;
import se.dravavia.utforarapp.managers.login.Session;
import se.dravavia.utforarapp.mvp.presenters.AlarmListPresenter;
import se.dravavia.utforarapp.views.helpers.TESToast;

public final class AlarmListFragment_MembersInjector implements MembersInjector<AlarmListFragment> {
  /**
   * Providers are held rather than values, so each dependency is resolved only when a fragment is
   * injected, not when this injector is built.
   */
  private final Provider<Session> mSessionProvider;

  private final Provider<TESToast> mToastProvider;

  private final Provider<CheckPermission> mPermProvider;

  private final Provider<AnalyticsDelegate> mAnalyticsProvider;

  private final Provider<AlarmListPresenter> mPresenterProvider;

  private final Provider<CheckFeature> mFeatureProvider;

  public AlarmListFragment_MembersInjector(
      Provider<Session> mSessionProvider,
      Provider<TESToast> mToastProvider,
      Provider<CheckPermission> mPermProvider,
      Provider<AnalyticsDelegate> mAnalyticsProvider,
      Provider<AlarmListPresenter> mPresenterProvider,
      Provider<CheckFeature> mFeatureProvider) {
    this.mSessionProvider = mSessionProvider;
    this.mToastProvider = mToastProvider;
    this.mPermProvider = mPermProvider;
    this.mAnalyticsProvider = mAnalyticsProvider;
    this.mPresenterProvider = mPresenterProvider;
    this.mFeatureProvider = mFeatureProvider;
  }

  /**
   * Does the same as the constructor but returns the MembersInjector interface, so callers depend
   * only on that type.
   */
  public static MembersInjector<AlarmListFragment> create(
      Provider<Session> mSessionProvider,
      Provider<TESToast> mToastProvider,
      Provider<CheckPermission> mPermProvider,
      Provider<AnalyticsDelegate> mAnalyticsProvider,
      Provider<AlarmListPresenter> mPresenterProvider,
      Provider<CheckFeature> mFeatureProvider) {
    return new AlarmListFragment_MembersInjector(
        mSessionProvider,
        mToastProvider,
        mPermProvider,
        mAnalyticsProvider,
        mPresenterProvider,
        mFeatureProvider);
  }

  @Override
  public void injectMembers(AlarmListFragment instance) {
    // get() is called on every injection, so whether two fragments share an object depends on the
    // provider bound here, not on this class.
    BaseFragment_MembersInjector.injectMSession(instance, mSessionProvider.get());
    BaseFragment_MembersInjector.injectMToast(instance, mToastProvider.get());
    BaseFragment_MembersInjector.injectMPerm(instance, mPermProvider.get());
    BaseFragment_MembersInjector.injectMAnalytics(instance, mAnalyticsProvider.get());
    PresenterFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    injectMFeature(instance, mFeatureProvider.get());
  }

  /**
   * Public and static, so the field can be set without an injector instance; it assigns with no
   * null check, and mFeature must be visible from this package.
   */
  public static void injectMFeature(AlarmListFragment instance, CheckFeature mFeature) {
    instance.mFeature = mFeature;
  }
}
