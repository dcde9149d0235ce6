/*
 * Builds a new AlarmHistoryPresenterImpl on every get call, taking its DataManager from the
 * provider each time. create wraps a provider in a new factory.
 */
package se.dravavia.utforarapp.fragments.alarm.history;

import dagger.internal.Factory;

import javax.inject.Provider;

import se.dravavia.utforarapp.data.DataManager;

public final class AlarmHistoryPresenterImpl_Factory implements Factory<AlarmHistoryPresenterImpl> {
  private final Provider<DataManager> dataManagerProvider;

  public AlarmHistoryPresenterImpl_Factory(Provider<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public AlarmHistoryPresenterImpl get() {
    return new AlarmHistoryPresenterImpl(dataManagerProvider.get());
  }

  public static Factory<AlarmHistoryPresenterImpl> create(Provider<DataManager> dataManagerProvider) {
    return new AlarmHistoryPresenterImpl_Factory(dataManagerProvider);
  }
}
