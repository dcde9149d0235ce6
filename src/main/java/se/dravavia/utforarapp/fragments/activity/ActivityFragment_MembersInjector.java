/*
 * Fills an ActivityFragment's injected fields from five providers. Session, toast, permission
 * check and analytics are set through BaseFragment_MembersInjector and the presenter through
 * PresenterFragment_MembersInjector, so each field is assigned by the helper of the class level
 * that owns it. Each injectMembers call takes a fresh value from every provider, so whether the
 * fragment shares these objects with others depends on the providers' scoping.
 */
package se.dravavia.utforarapp.fragments.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import se.dravavia.utforarapp.AnalyticsDelegate;
import se.dravavia.utforarapp.domain.CheckPermission;
import se.dravavia.utforarapp.fragments.base.BaseFragment_MembersInjector;
import se.dravavia.utforarapp.fragments.base.PresenterFragment_MembersInjector;
import se.dravavia.utforarapp.managers.login.Session;
import se.dravavia.utforarapp.mvp.presenters.ActivityPresenter;
import se.dravavia.utforarapp.views.helpers.TESToast;

public final class ActivityFragment_MembersInjector implements MembersInjector<ActivityFragment> {
  private final Provider<Session> mSessionProvider;

  private final Provider<TESToast> mToastProvider;

  private final Provider<CheckPermission> mPermProvider;

  private final Provider<AnalyticsDelegate> mAnalyticsProvider;

  private final Provider<ActivityPresenter> mPresenterProvider;

  public ActivityFragment_MembersInjector(
      Provider<Session> mSessionProvider,
      Provider<TESToast> mToastProvider,
      Provider<CheckPermission> mPermProvider,
      Provider<AnalyticsDelegate> mAnalyticsProvider,
      Provider<ActivityPresenter> mPresenterProvider) {
    this.mSessionProvider = mSessionProvider;
    this.mToastProvider = mToastProvider;
    this.mPermProvider = mPermProvider;
    this.mAnalyticsProvider = mAnalyticsProvider;
    this.mPresenterProvider = mPresenterProvider;
  }

  /**
   * Only stores the five providers; nothing is resolved until injectMembers runs.
   */
  public static MembersInjector<ActivityFragment> create(
      Provider<Session> mSessionProvider,
      Provider<TESToast> mToastProvider,
      Provider<CheckPermission> mPermProvider,
      Provider<AnalyticsDelegate> mAnalyticsProvider,
      Provider<ActivityPresenter> mPresenterProvider) {
    return new ActivityFragment_MembersInjector(
        mSessionProvider, mToastProvider, mPermProvider, mAnalyticsProvider, mPresenterProvider);
  }

  @Override
  public void injectMembers(ActivityFragment instance) {
    // Values are obtained from the providers one at a time, in the order the fields are assigned.
    BaseFragment_MembersInjector.injectMSession(instance, mSessionProvider.get());
    BaseFragment_MembersInjector.injectMToast(instance, mToastProvider.get());
    BaseFragment_MembersInjector.injectMPerm(instance, mPermProvider.get());
    BaseFragment_MembersInjector.injectMAnalytics(instance, mAnalyticsProvider.get());
    // The presenter is taken from its provider per fragment, so a new fragment gets whatever
    // presenter that provider returns.
    PresenterFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
