/*
 * Fills a ChatListFragment's injected fields from six providers. The first four belong to the base
 * fragment, the fifth is the presenter held by the presenter fragment, and the last is this
 * fragment's notification manager. Each call to injectMembers asks every provider for a value
 * once.
 */
package se.dravavia.utforarapp.fragments.chat;

import dagger.MembersInjector;

import javax.inject.Provider;

import se.dravavia.utforarapp.AnalyticsDelegate;
import se.dravavia.utforarapp.domain.CheckPermission;
import se.dravavia.utforarapp.fragments.base.BaseFragment_MembersInjector;
import se.dravavia.utforarapp.fragments.base.PresenterFragment_MembersInjector;
import se.dravavia.utforarapp.managers.NotificationManager;
import se.dravavia.utforarapp.managers.login.Session;
import se.dravavia.utforarapp.views.helpers.TESToast;

public final class ChatListFragment_MembersInjector
        implements MembersInjector<ChatListFragment> {
    /**
     * Providers are stored only; nothing is fetched until injectMembers runs.
     */
    private final Provider<Session> mSessionProvider;

    private final Provider<TESToast> mToastProvider;

    private final Provider<CheckPermission> mPermProvider;

    private final Provider<AnalyticsDelegate> mAnalyticsProvider;

    private final Provider<ChatListPresenter> mPresenterProvider;

    private final Provider<NotificationManager> mNotificationManagerProvider;

    public ChatListFragment_MembersInjector(
            Provider<Session> mSessionProvider,
            Provider<TESToast> mToastProvider,
            Provider<CheckPermission> mPermProvider,
            Provider<AnalyticsDelegate> mAnalyticsProvider,
            Provider<ChatListPresenter> mPresenterProvider,
            Provider<NotificationManager> mNotificationManagerProvider) {
        this.mSessionProvider = mSessionProvider;
        this.mToastProvider = mToastProvider;
        this.mPermProvider = mPermProvider;
        this.mAnalyticsProvider = mAnalyticsProvider;
        this.mPresenterProvider = mPresenterProvider;
        this.mNotificationManagerProvider = mNotificationManagerProvider;
    }

    public static MembersInjector<ChatListFragment> create(
            Provider<Session> mSessionProvider,
            Provider<TESToast> mToastProvider,
            Provider<CheckPermission> mPermProvider,
            Provider<AnalyticsDelegate> mAnalyticsProvider,
            Provider<ChatListPresenter> mPresenterProvider,
            Provider<NotificationManager> mNotificationManagerProvider) {
        return new ChatListFragment_MembersInjector(
                mSessionProvider,
                mToastProvider,
                mPermProvider,
                mAnalyticsProvider,
                mPresenterProvider,
                mNotificationManagerProvider);
    }

    @Override
    public void injectMembers(ChatListFragment instance) {
        // Base-class fields are set through their own injectors, then the presenter, and last the
        // notification manager.
        BaseFragment_MembersInjector.injectMSession(instance, mSessionProvider.get());
        BaseFragment_MembersInjector.injectMToast(instance, mToastProvider.get());
        BaseFragment_MembersInjector.injectMPerm(instance, mPermProvider.get());
        BaseFragment_MembersInjector.injectMAnalytics(instance, mAnalyticsProvider.get());
        PresenterFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
        injectMNotificationManager(instance, mNotificationManagerProvider.get());
    }

    public static void injectMNotificationManager(
            ChatListFragment instance, NotificationManager mNotificationManager) {
        // Writes the package-private field directly, which needs this class to be in the
        // fragment's package.
        instance.mNotificationManager = mNotificationManager;
    }
}
