/*
 * Lets Dagger build AceLockUpgradeCommunicator. The factory stores its providers, and get() asks
 * each one once for a dependency and calls the constructor with the results. The communicator then
 * creates its own AceScanner from the BluetoothAdapter it receives.
 */
package se.dravavia.utforarapp.managers.lock.communicators.acelock;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import se.dravavia.android.acelock.AceManager;
import se.dravavia.utforarapp.data.DataManager;
import se.dravavia.utforarapp.managers.login.Session;
import se.dravavia.utforarapp.network.RestDataPoster;
import se.dravavia.utforarapp.utils.MainThread;

/**
 * Builds an AceLockUpgradeCommunicator from its seven dependency providers; each get() makes a new
 * one.
 */
public final class AceLockUpgradeCommunicator_Factory implements Factory<AceLockUpgradeCommunicator> {
  private final Provider<Context> contextProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<RestDataPoster> restDataPosterProvider;

  /**
   * AceManager comes from a provider, so whether communicators share one connection manager
   * depends on how it is scoped.
   */
  private final Provider<AceManager> aceManagerProvider;

  private final Provider<MainThread> mainThreadProvider;

  private final Provider<Session> sessionProvider;

  /**
   * The adapter goes only to the communicator, which hands it to its AceScanner.
   */
  private final Provider<BluetoothAdapter> bluetoothAdapterProvider;

  /**
   * Only stores the providers; none of them is called until get().
   */
  public AceLockUpgradeCommunicator_Factory(
      Provider<Context> contextProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<RestDataPoster> restDataPosterProvider,
      Provider<AceManager> aceManagerProvider,
      Provider<MainThread> mainThreadProvider,
      Provider<Session> sessionProvider,
      Provider<BluetoothAdapter> bluetoothAdapterProvider) {
    this.contextProvider = contextProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.restDataPosterProvider = restDataPosterProvider;
    this.aceManagerProvider = aceManagerProvider;
    this.mainThreadProvider = mainThreadProvider;
    this.sessionProvider = sessionProvider;
    this.bluetoothAdapterProvider = bluetoothAdapterProvider;
  }

  @Override
  public AceLockUpgradeCommunicator get() {
    // Java evaluates these arguments left to right, so the providers are asked in the listed
    // order, from context to Bluetooth adapter; this order must stay that of the communicator's
    // constructor.
    return new AceLockUpgradeCommunicator(
        contextProvider.get(),
        dataManagerProvider.get(),
        restDataPosterProvider.get(),
        aceManagerProvider.get(),
        mainThreadProvider.get(),
        sessionProvider.get(),
        bluetoothAdapterProvider.get());
  }

  /**
   * Same as the public constructor, but returns the factory typed as Factory.
   */
  public static Factory<AceLockUpgradeCommunicator> create(
      Provider<Context> contextProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<RestDataPoster> restDataPosterProvider,
      Provider<AceManager> aceManagerProvider,
      Provider<MainThread> mainThreadProvider,
      Provider<Session> sessionProvider,
      Provider<BluetoothAdapter> bluetoothAdapterProvider) {
    return new AceLockUpgradeCommunicator_Factory(
        contextProvider,
        dataManagerProvider,
        restDataPosterProvider,
        aceManagerProvider,
        mainThreadProvider,
        sessionProvider,
        bluetoothAdapterProvider);
  }
}
