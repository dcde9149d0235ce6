/*
 * Sets BeaconService's single injected field, mRestDataPoster, from a provider. injectMembers
 * calls the provider on every call, and the static method assigns straight to the package-visible
 * field.
 */
package se.dravavia.utforarapp.background.services;

import dagger.MembersInjector;

import javax.inject.Provider;

import se.dravavia.utforarapp.network.RestDataPoster;

public final class BeaconService_MembersInjector implements MembersInjector<BeaconService> {
  private final Provider<RestDataPoster> mRestDataPosterProvider;

  public BeaconService_MembersInjector(Provider<RestDataPoster> mRestDataPosterProvider) {
    this.mRestDataPosterProvider = mRestDataPosterProvider;
  }

  /**
   * The provider is stored without being called, so no RestDataPoster is resolved until
   * injectMembers runs.
   */
  public static MembersInjector<BeaconService> create(
      Provider<RestDataPoster> mRestDataPosterProvider) {
    return new BeaconService_MembersInjector(mRestDataPosterProvider);
  }

  @Override
  public void injectMembers(BeaconService instance) {
    injectMRestDataPoster(instance, mRestDataPosterProvider.get());
  }

  public static void injectMRestDataPoster(
      BeaconService instance, RestDataPoster mRestDataPoster) {
    instance.mRestDataPoster = mRestDataPoster;
  }
}
