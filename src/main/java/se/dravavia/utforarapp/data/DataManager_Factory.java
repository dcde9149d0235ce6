/*
 * Builds DataManager for Dagger from a RealmFactory provider and a MainThread provider. Each get
 * call asks both providers for a value and constructs a new DataManager from them. The static
 * create method only wraps the constructor, returning the factory through its Factory interface.
 */
package se.dravavia.utforarapp.data;

import dagger.internal.Factory;

import javax.inject.Provider;

import se.dravavia.utforarapp.data.realm.RealmFactory;
import se.dravavia.utforarapp.utils.MainThread;

public final class DataManager_Factory implements Factory<DataManager> {
  private final Provider<RealmFactory> realmFactoryProvider;

  private final Provider<MainThread> mainThreadProvider;

  public DataManager_Factory(
      Provider<RealmFactory> realmFactoryProvider, Provider<MainThread> mainThreadProvider) {
    this.realmFactoryProvider = realmFactoryProvider;
    this.mainThreadProvider = mainThreadProvider;
  }

  @Override
  public DataManager get() {
    return new DataManager(realmFactoryProvider.get(), mainThreadProvider.get());
  }

  public static Factory<DataManager> create(
      Provider<RealmFactory> realmFactoryProvider, Provider<MainThread> mainThreadProvider) {
    return new DataManager_Factory(realmFactoryProvider, mainThreadProvider);
  }
}
