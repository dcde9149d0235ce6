/*
 * Fills ColleaguesListFragment's injected fields from seven providers. Session, toast, permission
 * and analytics go through the base fragment's injector, the presenter goes through the presenter
 * fragment's injector, and the notification manager and feature checker are set directly. Each
 * injectMembers call asks every provider for an instance with get(), so whether repeated
 * injections share objects depends on how each provider is scoped.
 */
package se.dravavia.utforarapp.fragments.colleauges;

import dagger.MembersInjector;

import javax.inject.Provider;

import se.dravavia.utforarapp.AnalyticsDelegate;
import se.dravavia.utforarapp.domain.CheckFeature;
import se.dravavia.utforarapp.domain.CheckPermission;
import se.dravavia.utforarapp.fragments.base.BaseFragment_MembersInjector;
import se.dravavia.utforarapp.fragments.base.PresenterFragment_MembersInjector;
import se.dravavia.utforarapp.managers.NotificationManager;
import se.dravavia.utforarapp.managers.login.Session;
import se.dravavia.utforarapp.mvp.presenters.ColleaguesListPresenter;
import se.dravavia.utforarapp.views.helpers.TESToast;

public final class ColleaguesListFragment_MembersInjector implements MembersInjector<ColleaguesListFragment> {
  private final Provider<Session> mSessionProvider;

  private final Provider<TESToast> mToastProvider;

  private final Provider<CheckPermission> mPermProvider;

  private final Provider<AnalyticsDelegate> mAnalyticsProvider;

  private final Provider<ColleaguesListPresenter> mPresenterProvider;

  private final Provider<NotificationManager> mNotificationManagerProvider;

  private final Provider<CheckFeature> mFeatureProvider;

  public ColleaguesListFragment_MembersInjector(Provider<Session> mSessionProvider,
      Provider<TESToast> mToastProvider, Provider<CheckPermission> mPermProvider,
      Provider<AnalyticsDelegate> mAnalyticsProvider,
      Provider<ColleaguesListPresenter> mPresenterProvider,
      Provider<NotificationManager> mNotificationManagerProvider,
      Provider<CheckFeature> mFeatureProvider) {
    this.mSessionProvider = mSessionProvider;
    this.mToastProvider = mToastProvider;
    this.mPermProvider = mPermProvider;
    this.mAnalyticsProvider = mAnalyticsProvider;
    this.mPresenterProvider = mPresenterProvider;
    this.mNotificationManagerProvider = mNotificationManagerProvider;
    this.mFeatureProvider = mFeatureProvider;
  }

  /**
   * Static factory that builds the injector from the same seven providers, in the same order as
   * the constructor.
   */
  public static MembersInjector<ColleaguesListFragment> create(Provider<Session> mSessionProvider,
      Provider<TESToast> mToastProvider, Provider<CheckPermission> mPermProvider,
      Provider<AnalyticsDelegate> mAnalyticsProvider,
      Provider<ColleaguesListPresenter> mPresenterProvider,
      Provider<NotificationManager> mNotificationManagerProvider,
      Provider<CheckFeature> mFeatureProvider) {
    return new ColleaguesListFragment_MembersInjector(mSessionProvider, mToastProvider, mPermProvider, mAnalyticsProvider, mPresenterProvider, mNotificationManagerProvider, mFeatureProvider);
  }

  /**
   * Base fields are filled first, then the presenter, then this fragment's own fields.
   */
  @Override
  public void injectMembers(ColleaguesListFragment instance) {
    BaseFragment_MembersInjector.injectMSession(instance, mSessionProvider.get());
    BaseFragment_MembersInjector.injectMToast(instance, mToastProvider.get());
    BaseFragment_MembersInjector.injectMPerm(instance, mPermProvider.get());
    BaseFragment_MembersInjector.injectMAnalytics(instance, mAnalyticsProvider.get());
    PresenterFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    injectMNotificationManager(instance, mNotificationManagerProvider.get());
    injectMFeature(instance, mFeatureProvider.get());
  }

  /**
   * Writes straight to the field, which is package-private, so this injector has to stay in the
   * fragment's package.
   */
  public static void injectMNotificationManager(ColleaguesListFragment instance,
      NotificationManager mNotificationManager) {
    instance.mNotificationManager = mNotificationManager;
  }

  /**
   * mFeature is public, so it can be set without reflection.
   */
  public static void injectMFeature(ColleaguesListFragment instance, CheckFeature mFeature) {
    instance.mFeature = mFeature;
  }
}
