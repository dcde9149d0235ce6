/*
 * Fills the dependency fields of an AlarmHistoryViewPagerFragment from Dagger Providers. The
 * constructor, or create, keeps one Provider for each of five dependencies. injectMembers fetches
 * a value from each provider and writes it in a fixed order: session, toast, permission checker
 * and analytics through the base fragment's injector, then the AlarmLogInfoPresenter through the
 * presenter fragment's injector. get is called on each provider for every fragment injected.
 */
package se.dravavia.utforarapp.fragments.alarm.history;

import dagger.MembersInjector;

import javax.inject.Provider;

import se.dravavia.utforarapp.AnalyticsDelegate;
import se.dravavia.utforarapp.domain.CheckPermission;
import se.dravavia.utforarapp.fragments.base.BaseFragment_MembersInjector;
import se.dravavia.utforarapp.fragments.base.PresenterFragment_MembersInjector;
import se.dravavia.utforarapp.managers.login.Session;
import se.dravavia.utforarapp.mvp.presenters.AlarmLogInfoPresenter;
import se.dravavia.utforarapp.views.helpers.TESToast;

public final class AlarmHistoryViewPagerFragment_MembersInjector implements MembersInjector<AlarmHistoryViewPagerFragment> {
  private final Provider<Session> mSessionProvider;

  private final Provider<TESToast> mToastProvider;

  private final Provider<CheckPermission> mPermProvider;

  private final Provider<AnalyticsDelegate> mAnalyticsProvider;

  private final Provider<AlarmLogInfoPresenter> mPresenterProvider;

  public AlarmHistoryViewPagerFragment_MembersInjector(Provider<Session> mSessionProvider,
      Provider<TESToast> mToastProvider, Provider<CheckPermission> mPermProvider,
      Provider<AnalyticsDelegate> mAnalyticsProvider,
      Provider<AlarmLogInfoPresenter> mPresenterProvider) {
    this.mSessionProvider = mSessionProvider;
    this.mToastProvider = mToastProvider;
    this.mPermProvider = mPermProvider;
    this.mAnalyticsProvider = mAnalyticsProvider;
    this.mPresenterProvider = mPresenterProvider;
  }

  /**
   * Static equivalent of the constructor, exposing the injector only as a MembersInjector.
   */
  public static MembersInjector<AlarmHistoryViewPagerFragment> create(
      Provider<Session> mSessionProvider, Provider<TESToast> mToastProvider,
      Provider<CheckPermission> mPermProvider, Provider<AnalyticsDelegate> mAnalyticsProvider,
      Provider<AlarmLogInfoPresenter> mPresenterProvider) {
    return new AlarmHistoryViewPagerFragment_MembersInjector(
        mSessionProvider, mToastProvider, mPermProvider, mAnalyticsProvider, mPresenterProvider);
  }

  @Override
  public void injectMembers(AlarmHistoryViewPagerFragment instance) {
    // The base fragment fields are written first and the presenter last, matching the other
    // fragment injectors.
    BaseFragment_MembersInjector.injectMSession(instance, mSessionProvider.get());
    BaseFragment_MembersInjector.injectMToast(instance, mToastProvider.get());
    BaseFragment_MembersInjector.injectMPerm(instance, mPermProvider.get());
    BaseFragment_MembersInjector.injectMAnalytics(instance, mAnalyticsProvider.get());
    PresenterFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
