/*
 * Builds LockActionDelegate instances for Dagger from an activity provider and a lock manager
 * provider. Each call to get() resolves both providers and passes the results to the constructor,
 * so every call creates a new delegate.
 */
package se.dravavia.utforarapp.activities.delegates;

import dagger.internal.Factory;

import javax.inject.Provider;

import se.dravavia.utforarapp.activities.base.BaseActivity;
import se.dravavia.utforarapp.managers.lock.LockManager;

public final class LockActionDelegate_Factory implements Factory<LockActionDelegate> {
  private final Provider<BaseActivity> activityProvider;

  private final Provider<LockManager> lockManagerProvider;

  public LockActionDelegate_Factory(
      Provider<BaseActivity> activityProvider, Provider<LockManager> lockManagerProvider) {
    this.activityProvider = activityProvider;
    this.lockManagerProvider = lockManagerProvider;
  }

  @Override
  public LockActionDelegate get() {
    return new LockActionDelegate(activityProvider.get(), lockManagerProvider.get());
  }

  /**
   * Static shortcut equivalent to the constructor, taking the same two providers.
   */
  public static Factory<LockActionDelegate> create(
      Provider<BaseActivity> activityProvider, Provider<LockManager> lockManagerProvider) {
    return new LockActionDelegate_Factory(activityProvider, lockManagerProvider);
  }
}
