/*
 * Supplies BtLockSettingsCommunicator instances for dependency injection: each get call reads the
 * DataManager provider and builds a new communicator, and create only wraps a provider in a new
 * factory.
 */
package se.dravavia.utforarapp.managers.lock.communicators.btlock;

import dagger.internal.Factory;

import javax.inject.Provider;

import se.dravavia.utforarapp.data.DataManager;

public final class BtLockSettingsCommunicator_Factory
    implements Factory<BtLockSettingsCommunicator> {
  private final Provider<DataManager> dataManagerProvider;

  public BtLockSettingsCommunicator_Factory(Provider<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public BtLockSettingsCommunicator get() {
    return new BtLockSettingsCommunicator(dataManagerProvider.get());
  }

  public static Factory<BtLockSettingsCommunicator> create(
      Provider<DataManager> dataManagerProvider) {
    return new BtLockSettingsCommunicator_Factory(dataManagerProvider);
  }
}
