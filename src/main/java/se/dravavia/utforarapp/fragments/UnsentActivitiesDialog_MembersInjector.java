/*
 * Assigns the dialog's package-visible mServerHandler field directly, taking a fresh handler from
 * the provider on every injectMembers call. The static injectMServerHandler lets a caller assign
 * an already obtained handler without going through a provider.
 */
package se.dravavia.utforarapp.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import se.dravavia.utforarapp.tesrest.ServerHandler;

public final class UnsentActivitiesDialog_MembersInjector implements MembersInjector<UnsentActivitiesDialog> {
  private final Provider<ServerHandler> mServerHandlerProvider;

  public UnsentActivitiesDialog_MembersInjector(Provider<ServerHandler> mServerHandlerProvider) {
    this.mServerHandlerProvider = mServerHandlerProvider;
  }

  public static MembersInjector<UnsentActivitiesDialog> create(
      Provider<ServerHandler> mServerHandlerProvider) {
    return new UnsentActivitiesDialog_MembersInjector(mServerHandlerProvider);
  }

  @Override
  public void injectMembers(UnsentActivitiesDialog instance) {
    injectMServerHandler(instance, mServerHandlerProvider.get());
  }

  public static void injectMServerHandler(
      UnsentActivitiesDialog instance, ServerHandler mServerHandler) {
    instance.mServerHandler = mServerHandler;
  }
}
