/*
 * Fills the injected BeaconManager field of a BeaconBatteryReceiver from a Provider held since
 * construction, so the receiver can start its battery scan once injected. The static setter does
 * the same assignment with an instance supplied directly.
 */
package se.dravavia.utforarapp.background.receivers;

import dagger.MembersInjector;

import javax.inject.Provider;

import se.dravavia.utforarapp.managers.btle.BeaconManager;

public final class BeaconBatteryReceiver_MembersInjector implements MembersInjector<BeaconBatteryReceiver> {
  private final Provider<BeaconManager> mBeaconManagerProvider;

  public BeaconBatteryReceiver_MembersInjector(Provider<BeaconManager> mBeaconManagerProvider) {
    this.mBeaconManagerProvider = mBeaconManagerProvider;
  }

  public static MembersInjector<BeaconBatteryReceiver> create(Provider<BeaconManager> mBeaconManagerProvider) {
    return new BeaconBatteryReceiver_MembersInjector(mBeaconManagerProvider);
  }

  @Override
  public void injectMembers(BeaconBatteryReceiver instance) {
    // The provider is asked for a value on every injection, not once when the injector is built.
    injectMBeaconManager(instance, mBeaconManagerProvider.get());
  }

  public static void injectMBeaconManager(BeaconBatteryReceiver instance, BeaconManager mBeaconManager) {
    instance.mBeaconManager = mBeaconManager;
  }
}
