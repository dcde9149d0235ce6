/*
 * Sets the four @Inject fields of a BaseFragment from Dagger providers. injectMembers asks every
 * provider for a value on each call, so whether values are shared is up to the providers. Each
 * static inject method assigns one field, so injectors for subclasses can reuse them.
 */
package se.dravavia.utforarapp.fragments.base;

import dagger.MembersInjector;

import javax.inject.Provider;

import se.dravavia.utforarapp.AnalyticsDelegate;
import se.dravavia.utforarapp.domain.CheckPermission;
import se.dravavia.utforarapp.managers.login.Session;
import se.dravavia.utforarapp.views.helpers.TESToast;

public final class BaseFragment_MembersInjector<T extends BaseContract> implements MembersInjector<BaseFragment<T>> {
  private final Provider<Session> mSessionProvider;

  private final Provider<TESToast> mToastProvider;

  private final Provider<CheckPermission> mPermProvider;

  private final Provider<AnalyticsDelegate> mAnalyticsProvider;

  public BaseFragment_MembersInjector(
      Provider<Session> mSessionProvider,
      Provider<TESToast> mToastProvider,
      Provider<CheckPermission> mPermProvider,
      Provider<AnalyticsDelegate> mAnalyticsProvider) {
    this.mSessionProvider = mSessionProvider;
    this.mToastProvider = mToastProvider;
    this.mPermProvider = mPermProvider;
    this.mAnalyticsProvider = mAnalyticsProvider;
  }

  /**
   * Static factory; T is inferred from the call site and does not change what is injected.
   */
  public static <T extends BaseContract> MembersInjector<BaseFragment<T>> create(Provider<Session> mSessionProvider, Provider<TESToast> mToastProvider, Provider<CheckPermission> mPermProvider, Provider<AnalyticsDelegate> mAnalyticsProvider) {
    return new BaseFragment_MembersInjector<T>(mSessionProvider, mToastProvider, mPermProvider, mAnalyticsProvider);
  }

  /**
   * Fields are written in a fixed order: session, toast, permission check, analytics.
   */
  @Override
  public void injectMembers(BaseFragment<T> instance) {
    injectMSession(instance, mSessionProvider.get());
    injectMToast(instance, mToastProvider.get());
    injectMPerm(instance, mPermProvider.get());
    injectMAnalytics(instance, mAnalyticsProvider.get());
  }

  /**
   * This works from outside the fragment because the fields are protected and this class is in the
   * fragment's package.
   */
  public static <T extends BaseContract> void injectMSession(BaseFragment<T> instance, Session mSession) {
    instance.mSession = mSession;
  }

  public static <T extends BaseContract> void injectMToast(BaseFragment<T> instance, TESToast mToast) {
    instance.mToast = mToast;
  }

  public static <T extends BaseContract> void injectMPerm(BaseFragment<T> instance, CheckPermission mPerm) {
    instance.mPerm = mPerm;
  }

  public static <T extends BaseContract> void injectMAnalytics(BaseFragment<T> instance, AnalyticsDelegate mAnalytics) {
    instance.mAnalytics = mAnalytics;
  }
}
