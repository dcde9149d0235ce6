/*
 * Builds a new CheckDeviceSettings on each get() call from the activity that its provider
 * supplies. The static create method is a shortcut for the constructor.
 */
package se.dravavia.utforarapp.domain;

import dagger.internal.Factory;

import javax.inject.Provider;

import se.dravavia.utforarapp.activities.base.BaseActivity;

public final class CheckDeviceSettings_Factory implements Factory<CheckDeviceSettings> {
  private final Provider<BaseActivity> activityProvider;

  public CheckDeviceSettings_Factory(Provider<BaseActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public CheckDeviceSettings get() {
    return new CheckDeviceSettings(activityProvider.get());
  }

  public static Factory<CheckDeviceSettings> create(Provider<BaseActivity> activityProvider) {
    return new CheckDeviceSettings_Factory(activityProvider);
  }
}
