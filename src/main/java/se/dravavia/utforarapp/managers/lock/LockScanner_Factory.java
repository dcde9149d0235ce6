/*
 * Builds LockScanner objects for Dagger. The constructor stores four providers, and get() pulls a
 * Context, BluetoothAdapter, DataManager and BluetoothChecker from them and passes them to the
 * LockScanner constructor in that order.
 */
package se.dravavia.utforarapp.managers.lock;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import se.dravavia.utforarapp.data.DataManager;
import se.dravavia.utforarapp.utils.BluetoothChecker;

public final class LockScanner_Factory implements Factory<LockScanner> {
  /**
   * The wildcard accepts a provider of any Context subtype.
   */
  private final Provider<? extends Context> contextProvider;

  private final Provider<BluetoothAdapter> adapterProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<BluetoothChecker> bluetoothCheckerProvider;

  public LockScanner_Factory(
      Provider<? extends Context> contextProvider,
      Provider<BluetoothAdapter> adapterProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<BluetoothChecker> bluetoothCheckerProvider) {
    this.contextProvider = contextProvider;
    this.adapterProvider = adapterProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.bluetoothCheckerProvider = bluetoothCheckerProvider;
  }

  @Override
  public LockScanner get() {
    // Nothing is cached here, so each call builds a new LockScanner from values the providers
    // return at that moment.
    return new LockScanner(
            contextProvider.get(), adapterProvider.get(), dataManagerProvider.get(), bluetoothCheckerProvider.get());
  }

  /**
   * Static counterpart of the constructor that returns the factory typed as Factory<LockScanner>.
   */
  public static Factory<LockScanner> create(
      Provider<? extends Context> contextProvider,
      Provider<BluetoothAdapter> adapterProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<BluetoothChecker> bluetoothCheckerProvider) {
    return new LockScanner_Factory(
            contextProvider, adapterProvider, dataManagerProvider, bluetoothCheckerProvider);
  }
}
