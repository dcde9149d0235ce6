/*
 * Builds a new ChatListPresenterImp on each get, taking its three dependencies from the providers
 * given at creation.
 */
package se.dravavia.utforarapp.fragments.chat;

import dagger.internal.Factory;

import javax.inject.Provider;

import se.dravavia.utforarapp.data.DataManager;
import se.dravavia.utforarapp.network.RestDataDownloader;
import se.dravavia.utforarapp.network.RestDataPoster;

public final class ChatListPresenterImp_Factory implements Factory<ChatListPresenterImp> {
    private final Provider<DataManager> mDataManagerProvider;

    private final Provider<RestDataPoster> mRestDataPosterProvider;

    private final Provider<RestDataDownloader> mRestDataDownloaderProvider;

    public ChatListPresenterImp_Factory(
            Provider<DataManager> mDataManagerProvider,
            Provider<RestDataPoster> mRestDataPosterProvider,
            Provider<RestDataDownloader> mRestDataDownloaderProvider) {
        this.mDataManagerProvider = mDataManagerProvider;
        this.mRestDataPosterProvider = mRestDataPosterProvider;
        this.mRestDataDownloaderProvider = mRestDataDownloaderProvider;
    }

    @Override
    public ChatListPresenterImp get() {
        // Each call fetches fresh values from the providers; whether they are shared depends on
        // those providers.
        return new ChatListPresenterImp(
                mDataManagerProvider.get(),
                mRestDataPosterProvider.get(),
                mRestDataDownloaderProvider.get());
    }

    public static Factory<ChatListPresenterImp> create(
            Provider<DataManager> mDataManagerProvider,
            Provider<RestDataPoster> mRestDataPosterProvider,
            Provider<RestDataDownloader> mRestDataDownloaderProvider) {
        // Static entry point equivalent to the constructor.
        return new ChatListPresenterImp_Factory(
                mDataManagerProvider, mRestDataPosterProvider, mRestDataDownloaderProvider);
    }
}
