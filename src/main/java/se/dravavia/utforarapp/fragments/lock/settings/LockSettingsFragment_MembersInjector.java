/*
 * Injects a lock settings fragment's dependencies from five providers. The constructor and create
 * only store the providers. injectMembers asks each provider for a value at that moment. It hands
 * the session, toast, permission check and analytics values to the base fragment's field
 * injectors, and the presenter to the presenter fragment's injector.
 */
package se.dravavia.utforarapp.fragments.lock.settings;

import dagger.MembersInjector;

import javax.inject.Provider;

import se.dravavia.utforarapp.AnalyticsDelegate;
import se.dravavia.utforarapp.domain.CheckPermission;
import se.dravavia.utforarapp.fragments.base.BaseFragment_MembersInjector;
import se.dravavia.utforarapp.fragments.base.PresenterFragment_MembersInjector;
import se.dravavia.utforarapp.managers.login.Session;
import se.dravavia.utforarapp.mvp.presenters.LockSettingsPresenter;
import se.dravavia.utforarapp.views.helpers.TESToast;

@SuppressWarnings("ALL")
public final class LockSettingsFragment_MembersInjector implements MembersInjector<LockSettingsFragment> {
  private final Provider<Session> mSessionProvider;

  private final Provider<TESToast> mToastProvider;

  private final Provider<CheckPermission> mPermProvider;

  private final Provider<AnalyticsDelegate> mAnalyticsProvider;

  private final Provider<LockSettingsPresenter> mPresenterProvider;

  public LockSettingsFragment_MembersInjector(Provider<Session> mSessionProvider,
      Provider<TESToast> mToastProvider, Provider<CheckPermission> mPermProvider,
      Provider<AnalyticsDelegate> mAnalyticsProvider,
      Provider<LockSettingsPresenter> mPresenterProvider) {
    this.mSessionProvider = mSessionProvider;
    this.mToastProvider = mToastProvider;
    this.mPermProvider = mPermProvider;
    this.mAnalyticsProvider = mAnalyticsProvider;
    this.mPresenterProvider = mPresenterProvider;
  }

  /**
   * Static factory that returns a new injector over the same five providers; it adds nothing
   * beyond the constructor.
   */
  public static MembersInjector<LockSettingsFragment> create(Provider<Session> mSessionProvider,
      Provider<TESToast> mToastProvider, Provider<CheckPermission> mPermProvider,
      Provider<AnalyticsDelegate> mAnalyticsProvider,
      Provider<LockSettingsPresenter> mPresenterProvider) {
    return new LockSettingsFragment_MembersInjector(mSessionProvider, mToastProvider, mPermProvider, mAnalyticsProvider, mPresenterProvider);
  }

  @Override
  public void injectMembers(LockSettingsFragment instance) {
    // Each provider's get() is called once per injectMembers call, so every injected fragment
    // receives whatever its provider returns at that point. Base fragment fields are set first and
    // the presenter last.
    BaseFragment_MembersInjector.injectMSession(instance, mSessionProvider.get());
    BaseFragment_MembersInjector.injectMToast(instance, mToastProvider.get());
    BaseFragment_MembersInjector.injectMPerm(instance, mPermProvider.get());
    BaseFragment_MembersInjector.injectMAnalytics(instance, mAnalyticsProvider.get());
    // Only the presenter goes through the presenter fragment's injector; the other four values go
    // through the base fragment's.
    PresenterFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
