package se.dravavia.utforarapp.di.app;

import android.bluetooth.BluetoothAdapter;

import dagger.internal.Factory;

public final class ApplicationModule_ProvideBluetoothAdapterFactory
    implements Factory<BluetoothAdapter> {
  private static final ApplicationModule_ProvideBluetoothAdapterFactory INSTANCE =
      new ApplicationModule_ProvideBluetoothAdapterFactory();

  @Override
  public BluetoothAdapter get() {
    return dagger.internal.Preconditions.checkNotNull(
        ApplicationModule.provideBluetoothAdapter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BluetoothAdapter> create() {
    return INSTANCE;
  }

  /** Proxies {@link ApplicationModule#provideBluetoothAdapter()}. */
  public static BluetoothAdapter proxyProvideBluetoothAdapter() {
    return ApplicationModule.provideBluetoothAdapter();
  }
}
