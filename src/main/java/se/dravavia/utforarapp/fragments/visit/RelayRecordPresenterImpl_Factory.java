/*
 * Supplies RelayRecordPresenterImpl instances for injection: get builds a new presenter from the
 * poster provider's current value on each call, and create wraps a given provider in a new
 * factory.
 */
package se.dravavia.utforarapp.fragments.visit;

import dagger.internal.Factory;

import javax.inject.Provider;

import se.dravavia.utforarapp.network.RestDataPoster;

public final class RelayRecordPresenterImpl_Factory implements Factory<RelayRecordPresenterImpl> {
  private final Provider<RestDataPoster> restDataPosterProvider;

  public RelayRecordPresenterImpl_Factory(Provider<RestDataPoster> restDataPosterProvider) {
    this.restDataPosterProvider = restDataPosterProvider;
  }

  @Override
  public RelayRecordPresenterImpl get() {
    return new RelayRecordPresenterImpl(restDataPosterProvider.get());
  }

  public static Factory<RelayRecordPresenterImpl> create(Provider<RestDataPoster> restDataPosterProvider) {
    return new RelayRecordPresenterImpl_Factory(restDataPosterProvider);
  }
}
