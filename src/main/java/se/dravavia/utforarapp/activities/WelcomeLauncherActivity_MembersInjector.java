/*
 * Dagger members injector for WelcomeLauncherActivity. On each injectMembers call it takes a
 * Navigator from the held Provider and assigns it to the activity's mNavigator field.
 */
package se.dravavia.utforarapp.activities;

import dagger.MembersInjector;

import javax.inject.Provider;

import se.dravavia.utforarapp.managers.navigator.Navigator;

public final class WelcomeLauncherActivity_MembersInjector implements MembersInjector<WelcomeLauncherActivity> {
  private final Provider<Navigator> mNavigatorProvider;

  public WelcomeLauncherActivity_MembersInjector(Provider<Navigator> mNavigatorProvider) {
    this.mNavigatorProvider = mNavigatorProvider;
  }

  public static MembersInjector<WelcomeLauncherActivity> create(
      Provider<Navigator> mNavigatorProvider) {
    return new WelcomeLauncherActivity_MembersInjector(mNavigatorProvider);
  }

  @Override
  public void injectMembers(WelcomeLauncherActivity instance) {
    injectMNavigator(instance, mNavigatorProvider.get());
  }

  public static void injectMNavigator(WelcomeLauncherActivity instance, Navigator mNavigator) {
    // mNavigator is protected, which lets this class in the same package assign it directly.
    instance.mNavigator = mNavigator;
  }
}
