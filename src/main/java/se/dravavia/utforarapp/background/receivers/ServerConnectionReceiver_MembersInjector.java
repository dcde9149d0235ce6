/*
 * Assigns the ConnectionListenerImpl field of a ServerConnectionReceiver from a Provider.
 * injectMembers fetches the value and hands it to the static setter, which can also be called
 * directly with a listener built elsewhere.
 */
package se.dravavia.utforarapp.background.receivers;

import dagger.MembersInjector;

import javax.inject.Provider;

import se.dravavia.utforarapp.network.ConnectionListenerImpl;

public final class ServerConnectionReceiver_MembersInjector implements MembersInjector<ServerConnectionReceiver> {
  private final Provider<ConnectionListenerImpl> mConnectionListenerProvider;

  public ServerConnectionReceiver_MembersInjector(
      Provider<ConnectionListenerImpl> mConnectionListenerProvider) {
    this.mConnectionListenerProvider = mConnectionListenerProvider;
  }

  public static MembersInjector<ServerConnectionReceiver> create(
      Provider<ConnectionListenerImpl> mConnectionListenerProvider) {
    return new ServerConnectionReceiver_MembersInjector(mConnectionListenerProvider);
  }

  @Override
  public void injectMembers(ServerConnectionReceiver instance) {
    // get() is called afresh on each injection, so the receiver holds whatever the provider
    // returns at that moment.
    injectMConnectionListener(instance, mConnectionListenerProvider.get());
  }

  public static void injectMConnectionListener(ServerConnectionReceiver instance, ConnectionListenerImpl mConnectionListener) {
    instance.mConnectionListener = mConnectionListener;
  }
}
