/*
 * Fills the injected fields of an OngoingActionListFragment for Dagger. It holds one provider per
 * field, and injectMembers takes a value from each, writing session, toast, permission check and
 * analytics through the BaseFragment injector helpers and then the presenter through the
 * PresenterFragment helper. The fields inherited by the fragment are thus set by the helpers
 * belonging to the classes that declare them, not by this class directly. The fragment's inject
 * hook hands itself to the component, which is how this injection is reached.
 */
package se.dravavia.utforarapp.fragments.ongoingactions;

import dagger.MembersInjector;

import javax.inject.Provider;

import se.dravavia.utforarapp.AnalyticsDelegate;
import se.dravavia.utforarapp.domain.CheckPermission;
import se.dravavia.utforarapp.fragments.base.BaseFragment_MembersInjector;
import se.dravavia.utforarapp.fragments.base.PresenterFragment_MembersInjector;
import se.dravavia.utforarapp.managers.login.Session;
import se.dravavia.utforarapp.views.helpers.TESToast;

public final class OngoingActionListFragment_MembersInjector implements MembersInjector<OngoingActionListFragment> {
  private final Provider<Session> mSessionProvider;

  private final Provider<TESToast> mToastProvider;

  private final Provider<CheckPermission> mPermProvider;

  private final Provider<AnalyticsDelegate> mAnalyticsProvider;

  private final Provider<OngoingActionsListPresenter> mPresenterProvider;

  public OngoingActionListFragment_MembersInjector(Provider<Session> mSessionProvider,
      Provider<TESToast> mToastProvider, Provider<CheckPermission> mPermProvider,
      Provider<AnalyticsDelegate> mAnalyticsProvider,
      Provider<OngoingActionsListPresenter> mPresenterProvider) {
    this.mSessionProvider = mSessionProvider;
    this.mToastProvider = mToastProvider;
    this.mPermProvider = mPermProvider;
    this.mAnalyticsProvider = mAnalyticsProvider;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<OngoingActionListFragment> create(
      Provider<Session> mSessionProvider, Provider<TESToast> mToastProvider,
      Provider<CheckPermission> mPermProvider, Provider<AnalyticsDelegate> mAnalyticsProvider,
      Provider<OngoingActionsListPresenter> mPresenterProvider) {
    return new OngoingActionListFragment_MembersInjector(mSessionProvider, mToastProvider, mPermProvider, mAnalyticsProvider, mPresenterProvider);
  }

  @Override
  public void injectMembers(OngoingActionListFragment instance) {
    // Each call draws a value from its provider at injection time; whether it is shared with other
    // objects depends on that provider.
    BaseFragment_MembersInjector.injectMSession(instance, mSessionProvider.get());
    BaseFragment_MembersInjector.injectMToast(instance, mToastProvider.get());
    BaseFragment_MembersInjector.injectMPerm(instance, mPermProvider.get());
    BaseFragment_MembersInjector.injectMAnalytics(instance, mAnalyticsProvider.get());
    // The presenter is set last, after the base fragment fields.
    PresenterFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
