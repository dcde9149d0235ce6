/*
 * Fills the injected fields of a MessageDialog. The session, toast helper, permission checker and
 * analytics delegate go to fields of the base fragment, and the MessagePresenter goes to the
 * presenter fragment base. Each provider is stored at construction and asked for a value only when
 * injectMembers runs. Whether instances are shared therefore depends on how each provider hands
 * them out.
 */
package se.dravavia.utforarapp.fragments.message;

import dagger.MembersInjector;

import javax.inject.Provider;

import se.dravavia.utforarapp.AnalyticsDelegate;
import se.dravavia.utforarapp.domain.CheckPermission;
import se.dravavia.utforarapp.fragments.base.BaseFragment_MembersInjector;
import se.dravavia.utforarapp.fragments.base.PresenterFragment_MembersInjector;
import se.dravavia.utforarapp.managers.login.Session;
import se.dravavia.utforarapp.mvp.presenters.MessagePresenter;
import se.dravavia.utforarapp.views.helpers.TESToast;

public final class MessageDialog_MembersInjector implements MembersInjector<MessageDialog> {
    private final Provider<Session> mSessionProvider;
    private final Provider<TESToast> mToastProvider;
    private final Provider<CheckPermission> mPermProvider;
    private final Provider<AnalyticsDelegate> mAnalyticsProvider;
    private final Provider<MessagePresenter> mPresenterProvider;

    public MessageDialog_MembersInjector(
            Provider<Session> mSessionProvider,
            Provider<TESToast> mToastProvider,
            Provider<CheckPermission> mPermProvider,
            Provider<AnalyticsDelegate> mAnalyticsProvider,
            Provider<MessagePresenter> mPresenterProvider) {
        this.mSessionProvider = mSessionProvider;
        this.mToastProvider = mToastProvider;
        this.mPermProvider = mPermProvider;
        this.mAnalyticsProvider = mAnalyticsProvider;
        this.mPresenterProvider = mPresenterProvider;
    }

    /**
     * Static factory that does the same as the constructor, taking the providers in the same
     * order.
     */
    public static MembersInjector<MessageDialog> create(Provider<Session> mSessionProvider,
            Provider<TESToast> mToastProvider, Provider<CheckPermission> mPermProvider,
            Provider<AnalyticsDelegate> mAnalyticsProvider,
            Provider<MessagePresenter> mPresenterProvider) {
        return new MessageDialog_MembersInjector(
                mSessionProvider,
                mToastProvider,
                mPermProvider,
                mAnalyticsProvider,
                mPresenterProvider);
    }

    /**
     * Calls the providers in field order, session first and presenter last. Each result is written
     * through the static helpers of the base fragment classes that declare those fields. Nothing
     * here checks for null values, and calling it again on the same dialog overwrites all five
     * fields.
     */
    @Override
    public void injectMembers(MessageDialog instance) {
        BaseFragment_MembersInjector.injectMSession(instance, mSessionProvider.get());
        BaseFragment_MembersInjector.injectMToast(instance, mToastProvider.get());
        BaseFragment_MembersInjector.injectMPerm(instance, mPermProvider.get());
        BaseFragment_MembersInjector.injectMAnalytics(instance, mAnalyticsProvider.get());
        PresenterFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    }
}
