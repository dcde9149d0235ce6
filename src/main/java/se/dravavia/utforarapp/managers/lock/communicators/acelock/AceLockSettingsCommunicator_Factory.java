/*
 * Dagger factory for AceLockSettingsCommunicator. It keeps a DataManager provider and an
 * AceManager provider, and on every get() it builds a new communicator from one value of each.
 */
package se.dravavia.utforarapp.managers.lock.communicators.acelock;

import dagger.internal.Factory;

import javax.inject.Provider;

import se.dravavia.android.acelock.AceManager;
import se.dravavia.utforarapp.data.DataManager;

public final class AceLockSettingsCommunicator_Factory
    implements Factory<AceLockSettingsCommunicator> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<AceManager> aceManagerProvider;

  public AceLockSettingsCommunicator_Factory(
      Provider<DataManager> dataManagerProvider, Provider<AceManager> aceManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.aceManagerProvider = aceManagerProvider;
  }

  @Override
  public AceLockSettingsCommunicator get() {
    // The arguments follow the constructor order, with the data manager first, and both providers
    // are asked anew on each call.
    return new AceLockSettingsCommunicator(dataManagerProvider.get(), aceManagerProvider.get());
  }

  /**
   * Wraps the two providers in a new factory without calling either of them.
   */
  public static Factory<AceLockSettingsCommunicator> create(
      Provider<DataManager> dataManagerProvider, Provider<AceManager> aceManagerProvider) {
    return new AceLockSettingsCommunicator_Factory(dataManagerProvider, aceManagerProvider);
  }
}
