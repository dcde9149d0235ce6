/*
 * Supplies ColleaguesListPresenterImpl instances to Dagger. It keeps one Provider per presenter
 * constructor dependency. On each get(), it resolves all six and passes them to the constructor in
 * a fixed order; create() is a static shortcut for the constructor.
 */
package se.dravavia.utforarapp.fragments.colleauges;

import dagger.internal.Factory;

import javax.inject.Provider;

import se.dravavia.utforarapp.data.DataManager;
import se.dravavia.utforarapp.domain.CheckFeature;
import se.dravavia.utforarapp.managers.login.Session;
import se.dravavia.utforarapp.managers.navigator.Navigator;
import se.dravavia.utforarapp.network.RestDataDownloader;
import se.dravavia.utforarapp.utils.MainThread;

public final class ColleaguesListPresenterImpl_Factory implements Factory<ColleaguesListPresenterImpl> {
  /**
   * Providers are stored instead of resolved values, so each dependency is looked up at the moment
   * a presenter is built. Whether that yields a shared or a new object depends on how the binding
   * is scoped.
   */
  private final Provider<RestDataDownloader> restDataDownloaderProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<MainThread> mainThreadProvider;

  private final Provider<CheckFeature> checkFeatureProvider;

  public ColleaguesListPresenterImpl_Factory(Provider<RestDataDownloader> restDataDownloaderProvider, Provider<Session> sessionProvider, Provider<Navigator> navigatorProvider, Provider<DataManager> dataManagerProvider, Provider<MainThread> mainThreadProvider, Provider<CheckFeature> checkFeatureProvider) {  
    this.restDataDownloaderProvider = restDataDownloaderProvider;  
    this.sessionProvider = sessionProvider;  
    this.navigatorProvider = navigatorProvider;  
    this.dataManagerProvider = dataManagerProvider;  
    this.mainThreadProvider = mainThreadProvider;  
    this.checkFeatureProvider = checkFeatureProvider;
  }

  /**
   * Each call constructs a new presenter. It resolves the providers in the same order as the
   * constructor's parameters: downloader, session, navigator, data manager, main thread, then
   * feature check.
   */
  @Override
  public ColleaguesListPresenterImpl get() {    return new ColleaguesListPresenterImpl(restDataDownloaderProvider.get(), sessionProvider.get(), navigatorProvider.get(), dataManagerProvider.get(), mainThreadProvider.get(), checkFeatureProvider.get());  }

  public static Factory<ColleaguesListPresenterImpl> create(Provider<RestDataDownloader> restDataDownloaderProvider, Provider<Session> sessionProvider, Provider<Navigator> navigatorProvider, Provider<DataManager> dataManagerProvider, Provider<MainThread> mainThreadProvider, Provider<CheckFeature> checkFeatureProvider) {    return new ColleaguesListPresenterImpl_Factory(restDataDownloaderProvider, sessionProvider, navigatorProvider, dataManagerProvider, mainThreadProvider, checkFeatureProvider);  }
}
