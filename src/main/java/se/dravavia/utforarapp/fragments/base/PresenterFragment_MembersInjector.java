/*
 * Dagger members injector for PresenterFragment, built from five providers: session, toast,
 * permission check, analytics and presenter. injectMembers pulls one value from each provider and
 * writes it into the matching field of the given fragment. create only wraps the constructor, and
 * injectMPresenter writes just the presenter.
 */
package se.dravavia.utforarapp.fragments.base;

import dagger.MembersInjector;

import javax.inject.Provider;

import se.dravavia.utforarapp.AnalyticsDelegate;
import se.dravavia.utforarapp.domain.CheckPermission;
import se.dravavia.utforarapp.managers.login.Session;
import se.dravavia.utforarapp.mvp.presenters.Presenter;
import se.dravavia.utforarapp.mvp.views.View;
import se.dravavia.utforarapp.views.helpers.TESToast;

public final class PresenterFragment_MembersInjector<T extends Presenter<V>, V extends View> implements MembersInjector<PresenterFragment<T, V>> {
  private final Provider<Session> mSessionProvider;

  private final Provider<TESToast> mToastProvider;

  private final Provider<CheckPermission> mPermProvider;

  private final Provider<AnalyticsDelegate> mAnalyticsProvider;

  /**
   * Typed by T, so each concrete fragment receives its own presenter type.
   */
  private final Provider<T> mPresenterProvider;

  public PresenterFragment_MembersInjector(Provider<Session> mSessionProvider,
      Provider<TESToast> mToastProvider, Provider<CheckPermission> mPermProvider,
      Provider<AnalyticsDelegate> mAnalyticsProvider, Provider<T> mPresenterProvider) {
    this.mSessionProvider = mSessionProvider;
    this.mToastProvider = mToastProvider;
    this.mPermProvider = mPermProvider;
    this.mAnalyticsProvider = mAnalyticsProvider;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static <T extends Presenter<V>, V extends View> MembersInjector<PresenterFragment<T, V>> create(
      Provider<Session> mSessionProvider, Provider<TESToast> mToastProvider,
      Provider<CheckPermission> mPermProvider, Provider<AnalyticsDelegate> mAnalyticsProvider,
      Provider<T> mPresenterProvider) {
    return new PresenterFragment_MembersInjector<T, V>(mSessionProvider, mToastProvider, mPermProvider, mAnalyticsProvider, mPresenterProvider);
  }

  @Override
  public void injectMembers(PresenterFragment<T, V> instance) {
    // The first four fields are written directly, which requires them to be accessible from this
    // package. The presenter must be set before onViewCreated calls takeView on it, because the
    // field is null until injection.
    instance.mSession = mSessionProvider.get();
    instance.mToast = mToastProvider.get();
    instance.mPerm = mPermProvider.get();
    instance.mAnalytics = mAnalyticsProvider.get();
    instance.mPresenter = mPresenterProvider.get();
  }

  public static <T extends Presenter<V>, V extends View> void injectMPresenter(
      PresenterFragment<T, V> instance, T mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
