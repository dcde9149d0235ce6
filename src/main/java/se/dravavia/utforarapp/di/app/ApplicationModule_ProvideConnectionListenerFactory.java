/*
 * Makes a ConnectionListenerImpl from a CheckPermission, an AlarmSoundManager and a MainThread,
 * each taken from its own provider. get() pulls all three and passes them in that order to the
 * module's static provider, so each call builds a new listener. A null result throws a
 * NullPointerException. The static proxy takes the three objects directly and does no null check.
 */
package se.dravavia.utforarapp.di.app;

import dagger.internal.Factory;

import javax.inject.Provider;

import se.dravavia.utforarapp.domain.CheckPermission;
import se.dravavia.utforarapp.managers.AlarmSoundManager;
import se.dravavia.utforarapp.network.ConnectionListenerImpl;
import se.dravavia.utforarapp.utils.MainThread;

public final class ApplicationModule_ProvideConnectionListenerFactory
    implements Factory<ConnectionListenerImpl> {
  /**
   * The three providers are kept, not their values, so each dependency is requested again on every
   * get().
   */
  private final Provider<CheckPermission> checkPermissionProvider;

  private final Provider<AlarmSoundManager> alarmSoundManagerProvider;

  private final Provider<MainThread> mainThreadProvider;

  public ApplicationModule_ProvideConnectionListenerFactory(
      Provider<CheckPermission> checkPermissionProvider,
      Provider<AlarmSoundManager> alarmSoundManagerProvider,
      Provider<MainThread> mainThreadProvider) {
    this.checkPermissionProvider = checkPermissionProvider;
    this.alarmSoundManagerProvider = alarmSoundManagerProvider;
    this.mainThreadProvider = mainThreadProvider;
  }

  @Override
  public ConnectionListenerImpl get() {
    // The arguments are fetched left to right, so if one provider throws, the providers after it
    // are never asked.
    return dagger.internal.Preconditions.checkNotNull(
        ApplicationModule.provideConnectionListener(
            checkPermissionProvider.get(), alarmSoundManagerProvider.get(), mainThreadProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ConnectionListenerImpl> create(
      Provider<CheckPermission> checkPermissionProvider,
      Provider<AlarmSoundManager> alarmSoundManagerProvider,
      Provider<MainThread> mainThreadProvider) {
    return new ApplicationModule_ProvideConnectionListenerFactory(
        checkPermissionProvider, alarmSoundManagerProvider, mainThreadProvider);
  }

  /**
   * Proxies {@link
   * ApplicationModule#provideConnectionListener(CheckPermission, AlarmSoundManager, MainThread)}.
   */
  public static ConnectionListenerImpl proxyProvideConnectionListener(
      CheckPermission checkPermission, AlarmSoundManager alarmSoundManager, MainThread mainThread) {
    return ApplicationModule.provideConnectionListener(
        checkPermission, alarmSoundManager, mainThread);
  }
}
