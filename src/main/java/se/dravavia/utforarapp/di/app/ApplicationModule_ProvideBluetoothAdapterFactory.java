/*
 * Returns the device's default BluetoothAdapter on each get(), or null where the device has none,
 * with no null check.
 */
package se.dravavia.utforarapp.di.app;

import android.bluetooth.BluetoothAdapter;

import androidx.annotation.Nullable;

import dagger.internal.Factory;

public final class ApplicationModule_ProvideBluetoothAdapterFactory
    implements Factory<BluetoothAdapter> {
  /**
   * One instance is shared because the factory has no inputs and holds nothing per graph.
   */
  private static final ApplicationModule_ProvideBluetoothAdapterFactory INSTANCE =
      new ApplicationModule_ProvideBluetoothAdapterFactory();

  @Override
  @Nullable
  public BluetoothAdapter get() {
    return ApplicationModule.provideBluetoothAdapter();
  }

  public static Factory<BluetoothAdapter> create() {
    return INSTANCE;
  }

  /** Proxies {@link ApplicationModule#provideBluetoothAdapter()}. */
  @Nullable
  public static BluetoothAdapter proxyProvideBluetoothAdapter() {
    return ApplicationModule.provideBluetoothAdapter();
  }
}
