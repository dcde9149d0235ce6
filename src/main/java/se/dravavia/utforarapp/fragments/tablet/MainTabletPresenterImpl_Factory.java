/*
 * Dagger factory that builds a new MainTabletPresenterImpl on each get, passing in the current
 * value from the downloader provider.
 */
package se.dravavia.utforarapp.fragments.tablet;

import dagger.internal.Factory;

import javax.inject.Provider;

import se.dravavia.utforarapp.network.RestDataDownloader;

public final class MainTabletPresenterImpl_Factory implements Factory<MainTabletPresenterImpl> {
  private final Provider<RestDataDownloader> restDataDownloaderProvider;

  public MainTabletPresenterImpl_Factory(Provider<RestDataDownloader> restDataDownloaderProvider) {
    this.restDataDownloaderProvider = restDataDownloaderProvider;
  }

  @Override
  public MainTabletPresenterImpl get() {
    // Nothing is cached here; any sharing depends on the provider's scope.
    return new MainTabletPresenterImpl(restDataDownloaderProvider.get());
  }

  public static Factory<MainTabletPresenterImpl> create(
      Provider<RestDataDownloader> restDataDownloaderProvider) {
    return new MainTabletPresenterImpl_Factory(restDataDownloaderProvider);
  }
}
