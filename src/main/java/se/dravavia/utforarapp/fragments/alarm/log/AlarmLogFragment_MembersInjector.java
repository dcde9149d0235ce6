package se.dravavia.utforarapp.fragments.alarm.log;

import dagger.MembersInjector;

import javax.inject.Provider;

import se.dravavia.utforarapp.AnalyticsDelegate;
import se.dravavia.utforarapp.domain.CheckFeature;
import se.dravavia.utforarapp.domain.CheckPermission;
import se.dravavia.utforarapp.fragments.base.BaseFragment_MembersInjector;
import se.dravavia.utforarapp.fragments.base.PresenterFragment_MembersInjector;
import se.dravavia.utforarapp.managers.login.Session;
import se.dravavia.utforarapp.mvp.presenters.AlarmLogPresenter;
import se.dravavia.utforarapp.views.helpers.TESToast;

/**
 * Fills AlarmLogFragment's injected fields: the base fragment fields, then the presenter, then
 * mFeature.
 */
public final class AlarmLogFragment_MembersInjector implements MembersInjector<AlarmLogFragment> {
  private final Provider<Session> mSessionProvider;

  private final Provider<TESToast> mToastProvider;

  private final Provider<CheckPermission> mPermProvider;

  private final Provider<AnalyticsDelegate> mAnalyticsProvider;

  private final Provider<AlarmLogPresenter> mPresenterProvider;

  private final Provider<CheckFeature> mFeatureProvider;

  public AlarmLogFragment_MembersInjector(
      Provider<Session> mSessionProvider,
      Provider<TESToast> mToastProvider,
      Provider<CheckPermission> mPermProvider,
      Provider<AnalyticsDelegate> mAnalyticsProvider,
      Provider<AlarmLogPresenter> mPresenterProvider,
      Provider<CheckFeature> mFeatureProvider) {
    this.mSessionProvider = mSessionProvider;
    this.mToastProvider = mToastProvider;
    this.mPermProvider = mPermProvider;
    this.mAnalyticsProvider = mAnalyticsProvider;
    this.mPresenterProvider = mPresenterProvider;
    this.mFeatureProvider = mFeatureProvider;
  }

  /**
   * Same as calling the constructor, with providers in the same order.
   */
  public static MembersInjector<AlarmLogFragment> create(
      Provider<Session> mSessionProvider,
      Provider<TESToast> mToastProvider,
      Provider<CheckPermission> mPermProvider,
      Provider<AnalyticsDelegate> mAnalyticsProvider,
      Provider<AlarmLogPresenter> mPresenterProvider,
      Provider<CheckFeature> mFeatureProvider) {
    return new AlarmLogFragment_MembersInjector(
        mSessionProvider,
        mToastProvider,
        mPermProvider,
        mAnalyticsProvider,
        mPresenterProvider,
        mFeatureProvider);
  }

  /**
   * Each provider is asked once per injection. The base-class fields are set before the presenter
   * and the feature check.
   */
  @Override
  public void injectMembers(AlarmLogFragment instance) {
    BaseFragment_MembersInjector.injectMSession(instance, mSessionProvider.get());
    BaseFragment_MembersInjector.injectMToast(instance, mToastProvider.get());
    BaseFragment_MembersInjector.injectMPerm(instance, mPermProvider.get());
    BaseFragment_MembersInjector.injectMAnalytics(instance, mAnalyticsProvider.get());
    PresenterFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    injectMFeature(instance, mFeatureProvider.get());
  }

  /**
   * Assigns the field directly from this class. mFeature therefore has to stay visible here, and
   * making it private would break this line.
   */
  public static void injectMFeature(AlarmLogFragment instance, CheckFeature mFeature) {
    instance.mFeature = mFeature;
  }
}
