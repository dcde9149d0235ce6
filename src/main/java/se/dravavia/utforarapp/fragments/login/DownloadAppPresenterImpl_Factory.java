/*
 * A Dagger Factory that builds a new DownloadAppPresenterImpl on every get() call from the
 * navigator and login manager providers. Each presenter therefore has its own main-thread handler
 * and download state. create is a static shortcut to the constructor.
 */
package se.dravavia.utforarapp.fragments.login;

import dagger.internal.Factory;

import javax.inject.Provider;

import se.dravavia.utforarapp.managers.login.LoginManager;
import se.dravavia.utforarapp.managers.navigator.Navigator;

public final class DownloadAppPresenterImpl_Factory implements Factory<DownloadAppPresenterImpl> {
  private final Provider<Navigator> navigatorProvider;

  private final Provider<LoginManager> loginManagerProvider;

  /**
   * Stores the providers only. Values are fetched in get().
   */
  public DownloadAppPresenterImpl_Factory(Provider<Navigator> navigatorProvider,
      Provider<LoginManager> loginManagerProvider) {
    this.navigatorProvider = navigatorProvider;
    this.loginManagerProvider = loginManagerProvider;
  }

  @Override
  public DownloadAppPresenterImpl get() {
    return new DownloadAppPresenterImpl(navigatorProvider.get(), loginManagerProvider.get());
  }

  public static Factory<DownloadAppPresenterImpl> create(Provider<Navigator> navigatorProvider,
      Provider<LoginManager> loginManagerProvider) {
    return new DownloadAppPresenterImpl_Factory(navigatorProvider, loginManagerProvider);
  }
}
