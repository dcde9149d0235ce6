/*
 * Builds RFIDRegistrationPresenterImpl instances for Dagger from a DataManager provider and a
 * RestDataPoster provider. Each get() queries both providers and calls the constructor. The
 * factory keeps no instance, so any reuse of a presenter depends on the binding that uses it.
 */
package se.dravavia.utforarapp.fragments.person;

import dagger.internal.Factory;

import javax.inject.Provider;

import se.dravavia.utforarapp.data.DataManager;
import se.dravavia.utforarapp.network.RestDataPoster;

public final class RFIDRegistrationPresenterImpl_Factory
    implements Factory<RFIDRegistrationPresenterImpl> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<RestDataPoster> restDataPosterProvider;

  public RFIDRegistrationPresenterImpl_Factory(
      Provider<DataManager> dataManagerProvider,
      Provider<RestDataPoster> restDataPosterProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.restDataPosterProvider = restDataPosterProvider;
  }

  @Override
  public RFIDRegistrationPresenterImpl get() {
    return new RFIDRegistrationPresenterImpl(
        dataManagerProvider.get(), restDataPosterProvider.get());
  }

  /**
   * Static form of the constructor, returned as the Factory interface.
   */
  public static Factory<RFIDRegistrationPresenterImpl> create(
      Provider<DataManager> dataManagerProvider,
      Provider<RestDataPoster> restDataPosterProvider) {
    return new RFIDRegistrationPresenterImpl_Factory(dataManagerProvider, restDataPosterProvider);
  }
}
