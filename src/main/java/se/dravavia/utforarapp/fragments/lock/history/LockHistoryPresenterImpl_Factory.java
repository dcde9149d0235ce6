/*
 * Supplies LockHistoryPresenterImpl to Dagger. Each get() resolves the DataManager provider and
 * builds a new presenter, and create() is a static shortcut for the constructor.
 */
package se.dravavia.utforarapp.fragments.lock.history;

import dagger.internal.Factory;

import javax.inject.Provider;

import se.dravavia.utforarapp.data.DataManager;

public final class LockHistoryPresenterImpl_Factory implements Factory<LockHistoryPresenterImpl> {
  private final Provider<DataManager> dataManagerProvider;

  public LockHistoryPresenterImpl_Factory(Provider<DataManager> dataManagerProvider) {  
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public LockHistoryPresenterImpl get() {  
    return new LockHistoryPresenterImpl(dataManagerProvider.get());
  }

  public static Factory<LockHistoryPresenterImpl> create(Provider<DataManager> dataManagerProvider) {    return new LockHistoryPresenterImpl_Factory(dataManagerProvider);
  }
}
