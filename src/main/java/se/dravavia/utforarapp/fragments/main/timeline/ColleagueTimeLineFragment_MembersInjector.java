/*
 * Dagger members injector for ColleagueTimeLineFragment. It fills the four fields declared by the
 * base fragment and the presenter field declared by the presenter fragment. It takes a fresh value
 * from each provider on every injectMembers() call.
 */
package se.dravavia.utforarapp.fragments.main.timeline;

import dagger.MembersInjector;

import javax.inject.Provider;

import se.dravavia.utforarapp.AnalyticsDelegate;
import se.dravavia.utforarapp.domain.CheckPermission;
import se.dravavia.utforarapp.fragments.base.BaseFragment_MembersInjector;
import se.dravavia.utforarapp.fragments.base.PresenterFragment_MembersInjector;
import se.dravavia.utforarapp.managers.login.Session;
import se.dravavia.utforarapp.mvp.presenters.ColleagueTimeLinePresenter;
import se.dravavia.utforarapp.views.helpers.TESToast;

public final class ColleagueTimeLineFragment_MembersInjector
    implements MembersInjector<ColleagueTimeLineFragment> {
  /**
   * Five providers, one per injected field, held for the injector's lifetime.
   */
  private final Provider<Session> mSessionProvider;

  private final Provider<TESToast> mToastProvider;

  private final Provider<CheckPermission> mPermProvider;

  private final Provider<AnalyticsDelegate> mAnalyticsProvider;

  private final Provider<ColleagueTimeLinePresenter> mPresenterProvider;

  public ColleagueTimeLineFragment_MembersInjector(
      Provider<Session> mSessionProvider,
      Provider<TESToast> mToastProvider,
      Provider<CheckPermission> mPermProvider,
      Provider<AnalyticsDelegate> mAnalyticsProvider,
      Provider<ColleagueTimeLinePresenter> mPresenterProvider) {
    this.mSessionProvider = mSessionProvider;
    this.mToastProvider = mToastProvider;
    this.mPermProvider = mPermProvider;
    this.mAnalyticsProvider = mAnalyticsProvider;
    this.mPresenterProvider = mPresenterProvider;
  }

  /**
   * Static entry point that only wraps the five providers in a new injector.
   */
  public static MembersInjector<ColleagueTimeLineFragment> create(
      Provider<Session> mSessionProvider,
      Provider<TESToast> mToastProvider,
      Provider<CheckPermission> mPermProvider,
      Provider<AnalyticsDelegate> mAnalyticsProvider,
      Provider<ColleagueTimeLinePresenter> mPresenterProvider) {
    return new ColleagueTimeLineFragment_MembersInjector(
        mSessionProvider, mToastProvider, mPermProvider, mAnalyticsProvider, mPresenterProvider);
  }

  @Override
  public void injectMembers(ColleagueTimeLineFragment instance) {
    // Base fragment fields are set first, session, toast, permission check and analytics, before
    // the presenter.
    BaseFragment_MembersInjector.injectMSession(instance, mSessionProvider.get());
    BaseFragment_MembersInjector.injectMToast(instance, mToastProvider.get());
    BaseFragment_MembersInjector.injectMPerm(instance, mPermProvider.get());
    BaseFragment_MembersInjector.injectMAnalytics(instance, mAnalyticsProvider.get());
    // The presenter comes from a provider typed as ColleagueTimeLinePresenter, so whatever binding
    // supplies that interface decides the concrete class.
    PresenterFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
