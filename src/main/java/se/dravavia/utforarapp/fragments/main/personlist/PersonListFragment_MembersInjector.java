/*
 * Sets the injected fields of a PersonListFragment from Dagger providers. The constructor or the
 * static create factory stores one Provider per field. injectMembers calls get on each and hands
 * the value to the base-class injectors. Session, toast helper, permission checker and analytics
 * are set through BaseFragment's injector and the presenter through PresenterFragment's. Injection
 * has to finish before bindView runs, because bindView reads mPerm and mPresenter.
 */
package se.dravavia.utforarapp.fragments.main.personlist;

import dagger.MembersInjector;

import javax.inject.Provider;

import se.dravavia.utforarapp.AnalyticsDelegate;
import se.dravavia.utforarapp.domain.CheckPermission;
import se.dravavia.utforarapp.fragments.base.BaseFragment_MembersInjector;
import se.dravavia.utforarapp.fragments.base.PresenterFragment_MembersInjector;
import se.dravavia.utforarapp.managers.login.Session;
import se.dravavia.utforarapp.mvp.presenters.PersonListPresenter;
import se.dravavia.utforarapp.views.helpers.TESToast;

public final class PersonListFragment_MembersInjector implements MembersInjector<PersonListFragment> {
  private final Provider<Session> mSessionProvider;

  private final Provider<TESToast> mToastProvider;

  private final Provider<CheckPermission> mPermProvider;

  private final Provider<AnalyticsDelegate> mAnalyticsProvider;

  private final Provider<PersonListPresenter> mPresenterProvider;

  public PersonListFragment_MembersInjector(Provider<Session> mSessionProvider,
      Provider<TESToast> mToastProvider, Provider<CheckPermission> mPermProvider,
      Provider<AnalyticsDelegate> mAnalyticsProvider,
      Provider<PersonListPresenter> mPresenterProvider) {
    this.mSessionProvider = mSessionProvider;
    this.mToastProvider = mToastProvider;
    this.mPermProvider = mPermProvider;
    this.mAnalyticsProvider = mAnalyticsProvider;
    this.mPresenterProvider = mPresenterProvider;
  }

  /**
   * Static factory equivalent to the constructor, taking the five providers in the same order.
   */
  public static MembersInjector<PersonListFragment> create(Provider<Session> mSessionProvider,
      Provider<TESToast> mToastProvider, Provider<CheckPermission> mPermProvider,
      Provider<AnalyticsDelegate> mAnalyticsProvider,
      Provider<PersonListPresenter> mPresenterProvider) {
    return new PersonListFragment_MembersInjector(mSessionProvider, mToastProvider, mPermProvider, mAnalyticsProvider, mPresenterProvider);
  }

  @Override
  public void injectMembers(PersonListFragment instance) {
    // Base-fragment fields are set first and the presenter last. Each provider is queried once per
    // injection, so the fragment gets whatever instance its provider's scope yields.
    BaseFragment_MembersInjector.injectMSession(instance, mSessionProvider.get());
    BaseFragment_MembersInjector.injectMToast(instance, mToastProvider.get());
    BaseFragment_MembersInjector.injectMPerm(instance, mPermProvider.get());
    BaseFragment_MembersInjector.injectMAnalytics(instance, mAnalyticsProvider.get());
    PresenterFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
