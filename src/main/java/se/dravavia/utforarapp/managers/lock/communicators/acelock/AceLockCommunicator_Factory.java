/*
 * Dagger factory that builds an AceLockCommunicator. It keeps one provider for each constructor
 * dependency. Each get() call asks every provider for its current value and returns a new
 * communicator, so instances are never shared by this factory. The static create() builds the
 * factory from the same five providers.
 */
package se.dravavia.utforarapp.managers.lock.communicators.acelock;

import dagger.internal.Factory;

import javax.inject.Provider;

import se.dravavia.android.acelock.AceManager;
import se.dravavia.utforarapp.data.DataManager;
import se.dravavia.utforarapp.managers.login.Session;
import se.dravavia.utforarapp.network.RestDataPoster;
import se.dravavia.utforarapp.utils.MainThread;

public final class AceLockCommunicator_Factory implements Factory<AceLockCommunicator> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<RestDataPoster> restDataPosterProvider;

  private final Provider<AceManager> aceManagerProvider;

  private final Provider<MainThread> mainThreadProvider;

  private final Provider<Session> sessionProvider;

  public AceLockCommunicator_Factory(
      Provider<DataManager> dataManagerProvider,
      Provider<RestDataPoster> restDataPosterProvider,
      Provider<AceManager> aceManagerProvider,
      Provider<MainThread> mainThreadProvider,
      Provider<Session> sessionProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.restDataPosterProvider = restDataPosterProvider;
    this.aceManagerProvider = aceManagerProvider;
    this.mainThreadProvider = mainThreadProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public AceLockCommunicator get() {
    // Arguments are pulled in the constructor's parameter order: data manager, poster, manager,
    // main thread, session.
    return new AceLockCommunicator(
        dataManagerProvider.get(),
        restDataPosterProvider.get(),
        aceManagerProvider.get(),
        mainThreadProvider.get(),
        sessionProvider.get());
  }

  /**
   * Static entry point that wraps the five providers; it performs no work until get() is called.
   */
  public static Factory<AceLockCommunicator> create(
      Provider<DataManager> dataManagerProvider,
      Provider<RestDataPoster> restDataPosterProvider,
      Provider<AceManager> aceManagerProvider,
      Provider<MainThread> mainThreadProvider,
      Provider<Session> sessionProvider) {
    return new AceLockCommunicator_Factory(
        dataManagerProvider,
        restDataPosterProvider,
        aceManagerProvider,
        mainThreadProvider,
        sessionProvider);
  }
}
