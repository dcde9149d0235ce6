/*
 * Supplies GearLockCommunicator instances through Dagger's Factory interface; each get() reads the
 * data manager and poster providers again and builds a new communicator, and create is a static
 * shorthand for the constructor.
 */
package se.dravavia.utforarapp.managers.lock.communicators.gearlock;

import dagger.internal.Factory;

import javax.inject.Provider;

import se.dravavia.utforarapp.data.DataManager;
import se.dravavia.utforarapp.network.RestDataPoster;

public final class GearLockCommunicator_Factory implements Factory<GearLockCommunicator> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<RestDataPoster> restDataPosterProvider;

  public GearLockCommunicator_Factory(
      Provider<DataManager> dataManagerProvider,
      Provider<RestDataPoster> restDataPosterProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.restDataPosterProvider = restDataPosterProvider;
  }

  @Override
  public GearLockCommunicator get() {
    // No instance is cached, so every call returns a separate communicator with its own connection
    // state.
    return new GearLockCommunicator(dataManagerProvider.get(), restDataPosterProvider.get());
  }

  public static Factory<GearLockCommunicator> create(
      Provider<DataManager> dataManagerProvider,
      Provider<RestDataPoster> restDataPosterProvider) {
    return new GearLockCommunicator_Factory(dataManagerProvider, restDataPosterProvider);
  }
}
