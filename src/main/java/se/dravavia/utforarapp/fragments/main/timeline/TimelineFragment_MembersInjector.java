/*
 * Fills a TimelineFragment's injected fields. The five providers are stored at construction, and
 * injectMembers resolves each one once per call and hands the values to the base-class injectors.
 * The session, toast, permission checker and analytics delegate go to the setters shared through
 * BaseFragment_MembersInjector. The presenter of the fragment's own type T goes to the
 * PresenterFragment setter. The static create method wraps the providers for a given pair of
 * presenter and view types.
 */
package se.dravavia.utforarapp.fragments.main.timeline;

import dagger.MembersInjector;

import javax.inject.Provider;

import se.dravavia.utforarapp.AnalyticsDelegate;
import se.dravavia.utforarapp.domain.CheckPermission;
import se.dravavia.utforarapp.fragments.base.BaseFragment_MembersInjector;
import se.dravavia.utforarapp.fragments.base.PresenterFragment_MembersInjector;
import se.dravavia.utforarapp.managers.login.Session;
import se.dravavia.utforarapp.mvp.presenters.TimelinePresenter;
import se.dravavia.utforarapp.mvp.views.TimelineView;
import se.dravavia.utforarapp.views.helpers.TESToast;

public final class TimelineFragment_MembersInjector<T extends TimelinePresenter<V>, V extends TimelineView>
        implements MembersInjector<TimelineFragment<T, V>> {
    private final Provider<Session> mSessionProvider;

    private final Provider<TESToast> mToastProvider;

    private final Provider<CheckPermission> mPermProvider;

    private final Provider<AnalyticsDelegate> mAnalyticsProvider;

    /**
     * Typed by the fragment's presenter type T, so each timeline fragment receives the presenter
     * type it declares.
     */
    private final Provider<T> mPresenterProvider;

    public TimelineFragment_MembersInjector(
            Provider<Session> mSessionProvider,
            Provider<TESToast> mToastProvider,
            Provider<CheckPermission> mPermProvider,
            Provider<AnalyticsDelegate> mAnalyticsProvider,
            Provider<T> mPresenterProvider) {
        this.mSessionProvider = mSessionProvider;
        this.mToastProvider = mToastProvider;
        this.mPermProvider = mPermProvider;
        this.mAnalyticsProvider = mAnalyticsProvider;
        this.mPresenterProvider = mPresenterProvider;
    }

    public static <T extends TimelinePresenter<V>, V extends TimelineView>
    MembersInjector<TimelineFragment<T, V>> create(
            Provider<Session> mSessionProvider,
            Provider<TESToast> mToastProvider,
            Provider<CheckPermission> mPermProvider,
            Provider<AnalyticsDelegate> mAnalyticsProvider,
            Provider<T> mPresenterProvider) {
        return new TimelineFragment_MembersInjector<>(
                mSessionProvider, mToastProvider, mPermProvider, mAnalyticsProvider, mPresenterProvider);
    }

    @Override
    public void injectMembers(TimelineFragment<T, V> instance) {
        // Every injection asks each provider anew, so whether fragments share an object depends on
        // how the providers are scoped. The presenter is set last, after the base fields.
        BaseFragment_MembersInjector.injectMSession(instance, mSessionProvider.get());
        BaseFragment_MembersInjector.injectMToast(instance, mToastProvider.get());
        BaseFragment_MembersInjector.injectMPerm(instance, mPermProvider.get());
        BaseFragment_MembersInjector.injectMAnalytics(instance, mAnalyticsProvider.get());
        PresenterFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    }
}
