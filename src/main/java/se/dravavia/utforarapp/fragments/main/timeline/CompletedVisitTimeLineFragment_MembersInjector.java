/*
 * Dagger members injector for CompletedVisitTimeLineFragment. It sets the session, toast,
 * permission and analytics fields declared by the base fragment, then the presenter field declared
 * by the presenter fragment. It takes a fresh value from each provider on every injectMembers()
 * call.
 */
package se.dravavia.utforarapp.fragments.main.timeline;

import dagger.MembersInjector;

import javax.inject.Provider;

import se.dravavia.utforarapp.AnalyticsDelegate;
import se.dravavia.utforarapp.domain.CheckPermission;
import se.dravavia.utforarapp.fragments.base.BaseFragment_MembersInjector;
import se.dravavia.utforarapp.fragments.base.PresenterFragment_MembersInjector;
import se.dravavia.utforarapp.managers.login.Session;
import se.dravavia.utforarapp.mvp.presenters.CompletedVisitTimelinePresenter;
import se.dravavia.utforarapp.views.helpers.TESToast;

public final class CompletedVisitTimeLineFragment_MembersInjector
    implements MembersInjector<CompletedVisitTimeLineFragment> {
  /**
   * Five providers, one per injected field, held for the injector's lifetime.
   */
  private final Provider<Session> mSessionProvider;

  private final Provider<TESToast> mToastProvider;

  private final Provider<CheckPermission> mPermProvider;

  private final Provider<AnalyticsDelegate> mAnalyticsProvider;

  private final Provider<CompletedVisitTimelinePresenter> mPresenterProvider;

  public CompletedVisitTimeLineFragment_MembersInjector(
      Provider<Session> mSessionProvider,
      Provider<TESToast> mToastProvider,
      Provider<CheckPermission> mPermProvider,
      Provider<AnalyticsDelegate> mAnalyticsProvider,
      Provider<CompletedVisitTimelinePresenter> mPresenterProvider) {
    this.mSessionProvider = mSessionProvider;
    this.mToastProvider = mToastProvider;
    this.mPermProvider = mPermProvider;
    this.mAnalyticsProvider = mAnalyticsProvider;
    this.mPresenterProvider = mPresenterProvider;
  }

  /**
   * Static entry point that only wraps the five providers in a new injector.
   */
  public static MembersInjector<CompletedVisitTimeLineFragment> create(
      Provider<Session> mSessionProvider,
      Provider<TESToast> mToastProvider,
      Provider<CheckPermission> mPermProvider,
      Provider<AnalyticsDelegate> mAnalyticsProvider,
      Provider<CompletedVisitTimelinePresenter> mPresenterProvider) {
    return new CompletedVisitTimeLineFragment_MembersInjector(
        mSessionProvider, mToastProvider, mPermProvider, mAnalyticsProvider, mPresenterProvider);
  }

  @Override
  public void injectMembers(CompletedVisitTimeLineFragment instance) {
    // Base fragment fields are set first, so they are already in place when the presenter field is
    // assigned.
    BaseFragment_MembersInjector.injectMSession(instance, mSessionProvider.get());
    BaseFragment_MembersInjector.injectMToast(instance, mToastProvider.get());
    BaseFragment_MembersInjector.injectMPerm(instance, mPermProvider.get());
    BaseFragment_MembersInjector.injectMAnalytics(instance, mAnalyticsProvider.get());
    // The presenter is typed by its interface, so the binding for CompletedVisitTimelinePresenter
    // picks the concrete class.
    PresenterFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
