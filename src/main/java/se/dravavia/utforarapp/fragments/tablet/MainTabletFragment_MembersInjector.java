/*
 * Dagger members injector for MainTabletFragment that fills fields declared by its base classes.
 * It holds one provider per field. On each injectMembers call it reads a value from each provider
 * and hands it to the base-class injector helpers: first the four BaseFragment fields, then the
 * PresenterFragment presenter field.
 */
package se.dravavia.utforarapp.fragments.tablet;

import dagger.MembersInjector;

import javax.inject.Provider;

import se.dravavia.utforarapp.AnalyticsDelegate;
import se.dravavia.utforarapp.domain.CheckPermission;
import se.dravavia.utforarapp.fragments.base.BaseFragment_MembersInjector;
import se.dravavia.utforarapp.fragments.base.PresenterFragment_MembersInjector;
import se.dravavia.utforarapp.managers.login.Session;
import se.dravavia.utforarapp.views.helpers.TESToast;

public final class MainTabletFragment_MembersInjector implements MembersInjector<MainTabletFragment> {
  private final Provider<Session> mSessionProvider;

  private final Provider<TESToast> mToastProvider;

  private final Provider<CheckPermission> mPermProvider;

  private final Provider<AnalyticsDelegate> mAnalyticsProvider;

  private final Provider<MainTabletPresenter> mPresenterProvider;

  public MainTabletFragment_MembersInjector(
      Provider<Session> mSessionProvider,
      Provider<TESToast> mToastProvider,
      Provider<CheckPermission> mPermProvider,
      Provider<AnalyticsDelegate> mAnalyticsProvider,
      Provider<MainTabletPresenter> mPresenterProvider) {
    this.mSessionProvider = mSessionProvider;
    this.mToastProvider = mToastProvider;
    this.mPermProvider = mPermProvider;
    this.mAnalyticsProvider = mAnalyticsProvider;
    this.mPresenterProvider = mPresenterProvider;
  }

  /**
   * Static entry point equivalent to calling the constructor with the same providers.
   */
  public static MembersInjector<MainTabletFragment> create(
      Provider<Session> mSessionProvider,
      Provider<TESToast> mToastProvider,
      Provider<CheckPermission> mPermProvider,
      Provider<AnalyticsDelegate> mAnalyticsProvider,
      Provider<MainTabletPresenter> mPresenterProvider) {
    return new MainTabletFragment_MembersInjector(mSessionProvider, mToastProvider, mPermProvider, mAnalyticsProvider, mPresenterProvider);
  }

  @Override
  public void injectMembers(MainTabletFragment instance) {
    // get is called on every injection, so the scoping of the providers decides whether fragments
    // share these objects; the presenter is set last, after the base fragment fields.
    BaseFragment_MembersInjector.injectMSession(instance, mSessionProvider.get());
    BaseFragment_MembersInjector.injectMToast(instance, mToastProvider.get());
    BaseFragment_MembersInjector.injectMPerm(instance, mPermProvider.get());
    BaseFragment_MembersInjector.injectMAnalytics(instance, mAnalyticsProvider.get());
    PresenterFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
