/*
 * Supplies DeviceManager instances from two providers: each get() pulls a Context and a
 * PowerManager and constructs a new DeviceManager, so sharing one instance depends on what holds
 * this factory.
 */
package se.dravavia.utforarapp.managers.device;

import android.content.Context;
import android.os.PowerManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceManager_Factory implements Factory<DeviceManager> {
  private final Provider<Context> contextProvider;
  private final Provider<PowerManager> powerManagerProvider;

  public DeviceManager_Factory(
      Provider<Context> contextProvider, Provider<PowerManager> powerManagerProvider) {
    this.contextProvider = contextProvider;
    this.powerManagerProvider = powerManagerProvider;
  }

  @Override
  public DeviceManager get() {
    return new DeviceManager(contextProvider.get(), powerManagerProvider.get());
  }

  /**
   * Static creation entry point; equivalent to calling the constructor with the same providers.
   */
  public static Factory<DeviceManager> create(
      Provider<Context> contextProvider, Provider<PowerManager> powerManagerProvider) {
    return new DeviceManager_Factory(contextProvider, powerManagerProvider);
  }
}
