/*
 * Supplies PresenceHistoryPresenterImpl instances for Dagger. Each get() takes a DataManager from
 * its provider and builds a new presenter, because the factory keeps no instance.
 */
package se.dravavia.utforarapp.fragments.presence;

import dagger.internal.Factory;

import javax.inject.Provider;

import se.dravavia.utforarapp.data.DataManager;

public final class PresenceHistoryPresenterImpl_Factory
    implements Factory<PresenceHistoryPresenterImpl> {
  private final Provider<DataManager> dataManagerProvider;

  public PresenceHistoryPresenterImpl_Factory(Provider<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public PresenceHistoryPresenterImpl get() {
    return new PresenceHistoryPresenterImpl(dataManagerProvider.get());
  }

  /**
   * Static form of the constructor, returned as the Factory interface.
   */
  public static Factory<PresenceHistoryPresenterImpl> create(
      Provider<DataManager> dataManagerProvider) {
    return new PresenceHistoryPresenterImpl_Factory(dataManagerProvider);
  }
}
