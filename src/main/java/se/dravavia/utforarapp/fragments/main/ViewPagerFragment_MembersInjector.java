/*
 * Sets the injected fields of a ViewPagerFragment from five providers. The constructor or create
 * stores the providers. Each injectMembers call fetches one value from every provider and hands it
 * to the setter of the class that declares the field. Session, toast, permission checker and
 * analytics go through BaseFragment_MembersInjector, and the presenter goes through
 * PresenterFragment_MembersInjector.
 */
package se.dravavia.utforarapp.fragments.main;

import dagger.MembersInjector;

import javax.inject.Provider;

import se.dravavia.utforarapp.AnalyticsDelegate;
import se.dravavia.utforarapp.domain.CheckPermission;
import se.dravavia.utforarapp.fragments.base.BaseFragment_MembersInjector;
import se.dravavia.utforarapp.fragments.base.PresenterFragment_MembersInjector;
import se.dravavia.utforarapp.managers.login.Session;
import se.dravavia.utforarapp.mvp.presenters.ViewPagerPresenter;
import se.dravavia.utforarapp.views.helpers.TESToast;

public final class ViewPagerFragment_MembersInjector implements MembersInjector<ViewPagerFragment> {
  private final Provider<Session> mSessionProvider;

  private final Provider<TESToast> mToastProvider;

  private final Provider<CheckPermission> mPermProvider;

  private final Provider<AnalyticsDelegate> mAnalyticsProvider;

  private final Provider<ViewPagerPresenter> mPresenterProvider;

  public ViewPagerFragment_MembersInjector(
      Provider<Session> mSessionProvider,
      Provider<TESToast> mToastProvider,
      Provider<CheckPermission> mPermProvider,
      Provider<AnalyticsDelegate> mAnalyticsProvider,
      Provider<ViewPagerPresenter> mPresenterProvider) {
    this.mSessionProvider = mSessionProvider;
    this.mToastProvider = mToastProvider;
    this.mPermProvider = mPermProvider;
    this.mAnalyticsProvider = mAnalyticsProvider;
    this.mPresenterProvider = mPresenterProvider;
  }

  /**
   * Static entry that forwards to the constructor and returns the result as the MembersInjector
   * interface type.
   */
  public static MembersInjector<ViewPagerFragment> create(
      Provider<Session> mSessionProvider,
      Provider<TESToast> mToastProvider,
      Provider<CheckPermission> mPermProvider,
      Provider<AnalyticsDelegate> mAnalyticsProvider,
      Provider<ViewPagerPresenter> mPresenterProvider) {
    return new ViewPagerFragment_MembersInjector(
        mSessionProvider,
        mToastProvider,
        mPermProvider,
        mAnalyticsProvider,
        mPresenterProvider);
  }

  /**
   * Fields are filled with the base-class ones first and the presenter last. Each call asks every
   * provider again, so whether instances are shared depends on the providers.
   */
  @Override
  public void injectMembers(ViewPagerFragment instance) {
    BaseFragment_MembersInjector.injectMSession(instance, mSessionProvider.get());
    BaseFragment_MembersInjector.injectMToast(instance, mToastProvider.get());
    BaseFragment_MembersInjector.injectMPerm(instance, mPermProvider.get());
    BaseFragment_MembersInjector.injectMAnalytics(instance, mAnalyticsProvider.get());
    PresenterFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
