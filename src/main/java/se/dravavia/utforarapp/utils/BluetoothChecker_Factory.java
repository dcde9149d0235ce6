/*
 * Dagger factory that builds a BluetoothChecker from a toast provider and an adapter provider.
 */
package se.dravavia.utforarapp.utils;

import android.bluetooth.BluetoothAdapter;

import dagger.internal.Factory;

import javax.inject.Provider;

import se.dravavia.utforarapp.views.helpers.TESToast;

public final class BluetoothChecker_Factory implements Factory<BluetoothChecker> {
  private final Provider<TESToast> toastProvider;

  private final Provider<BluetoothAdapter> bluetoothAdapterProvider;

  public BluetoothChecker_Factory(
      Provider<TESToast> toastProvider, Provider<BluetoothAdapter> bluetoothAdapterProvider) {
    this.toastProvider = toastProvider;
    this.bluetoothAdapterProvider = bluetoothAdapterProvider;
  }

  @Override
  public BluetoothChecker get() {
    // Creates a new instance on each call and fetches both dependencies from their providers at
    // that moment; this class keeps no instance of its own.
    return new BluetoothChecker(toastProvider.get(), bluetoothAdapterProvider.get());
  }

  /**
   * Static entry point that wraps the two providers in a new factory.
   */
  public static Factory<BluetoothChecker> create(
      Provider<TESToast> toastProvider, Provider<BluetoothAdapter> bluetoothAdapterProvider) {
    return new BluetoothChecker_Factory(toastProvider, bluetoothAdapterProvider);
  }
}
