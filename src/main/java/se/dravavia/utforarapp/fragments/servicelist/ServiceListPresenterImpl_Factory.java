/*
 * Dagger factory that builds ServiceListPresenterImpl from providers of its three constructor
 * dependencies.
 */
package se.dravavia.utforarapp.fragments.servicelist;

import dagger.internal.Factory;

import javax.inject.Provider;

import se.dravavia.utforarapp.data.DataManager;
import se.dravavia.utforarapp.domain.ServiceInteractor;
import se.dravavia.utforarapp.managers.navigator.Navigator;

public final class ServiceListPresenterImpl_Factory implements Factory<ServiceListPresenterImpl> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<ServiceInteractor> serviceInteractorProvider;

  /**
   * Providers are stored, not resolved, so dependencies are only requested when get is called.
   */
  public ServiceListPresenterImpl_Factory(
      Provider<DataManager> dataManagerProvider,
      Provider<Navigator> navigatorProvider,
      Provider<ServiceInteractor> serviceInteractorProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.navigatorProvider = navigatorProvider;
    this.serviceInteractorProvider = serviceInteractorProvider;
  }

  /**
   * Each call constructs a new presenter and pulls a dependency from each provider; nothing is
   * cached in this class.
   */
  @Override
  public ServiceListPresenterImpl get() {
    return new ServiceListPresenterImpl(
        dataManagerProvider.get(), navigatorProvider.get(), serviceInteractorProvider.get());
  }

  /**
   * Static counterpart of the constructor, taking the providers in the same order.
   */
  public static Factory<ServiceListPresenterImpl> create(
      Provider<DataManager> dataManagerProvider,
      Provider<Navigator> navigatorProvider,
      Provider<ServiceInteractor> serviceInteractorProvider) {
    return new ServiceListPresenterImpl_Factory(
        dataManagerProvider, navigatorProvider, serviceInteractorProvider);
  }
}
