/*
 * Supplies GearLockSettingsCommunicator instances through Dagger's Factory interface, building a
 * new one from the current data manager provider value on each get(); create is a static shorthand
 * for the constructor.
 */
package se.dravavia.utforarapp.managers.lock.communicators.gearlock;

import dagger.internal.Factory;

import javax.inject.Provider;

import se.dravavia.utforarapp.data.DataManager;

public final class GearLockSettingsCommunicator_Factory implements Factory<GearLockSettingsCommunicator> {
  private final Provider<DataManager> dataManagerProvider;

  public GearLockSettingsCommunicator_Factory(Provider<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public GearLockSettingsCommunicator get() {
    // Each call returns a separate instance, so the address remembered by one communicator is not
    // shared with another.
    return new GearLockSettingsCommunicator(dataManagerProvider.get());
  }

  public static Factory<GearLockSettingsCommunicator> create(
      Provider<DataManager> dataManagerProvider) {
    return new GearLockSettingsCommunicator_Factory(dataManagerProvider);
  }
}
