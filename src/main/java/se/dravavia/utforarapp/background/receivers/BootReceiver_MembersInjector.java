/*
 * Sets the two injected fields of a BootReceiver, its LoginManager and ApplicationSettings, from
 * Providers held since construction. injectMembers fetches one value from each provider and passes
 * it to the matching static setter. The setters write the receiver's fields directly, which works
 * because those fields have no access modifier and this class is in the same package.
 */
package se.dravavia.utforarapp.background.receivers;

import dagger.MembersInjector;

import javax.inject.Provider;

import se.dravavia.utforarapp.data.ApplicationSettings;
import se.dravavia.utforarapp.managers.login.LoginManager;

public final class BootReceiver_MembersInjector implements MembersInjector<BootReceiver> {
  private final Provider<LoginManager> mLoginManagerProvider;

  private final Provider<ApplicationSettings> mApplicationSettingsProvider;

  public BootReceiver_MembersInjector(
      Provider<LoginManager> mLoginManagerProvider,
      Provider<ApplicationSettings> mApplicationSettingsProvider) {
    this.mLoginManagerProvider = mLoginManagerProvider;
    this.mApplicationSettingsProvider = mApplicationSettingsProvider;
  }

  public static MembersInjector<BootReceiver> create(
      Provider<LoginManager> mLoginManagerProvider,
      Provider<ApplicationSettings> mApplicationSettingsProvider) {
    return new BootReceiver_MembersInjector(mLoginManagerProvider, mApplicationSettingsProvider);
  }

  @Override
  public void injectMembers(BootReceiver instance) {
    // Both fields must be set before BootReceiver.onReceive reads them. The two assignments are
    // independent of each other, so their order does not matter.
    injectMLoginManager(instance, mLoginManagerProvider.get());
    injectMApplicationSettings(instance, mApplicationSettingsProvider.get());
  }

  public static void injectMLoginManager(BootReceiver instance, LoginManager mLoginManager) {
    instance.mLoginManager = mLoginManager;
  }

  public static void injectMApplicationSettings(BootReceiver instance, ApplicationSettings mApplicationSettings) {
    instance.mApplicationSettings = mApplicationSettings;
  }
}
