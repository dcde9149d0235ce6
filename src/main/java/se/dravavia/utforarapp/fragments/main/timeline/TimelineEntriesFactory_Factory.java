/*
 * Builds TimelineEntriesFactory instances for dependency injection. The three providers are stored
 * at construction, and each call to get asks every provider for its current value and passes the
 * three values to a new TimelineEntriesFactory. The static create method wraps the providers
 * without resolving any of them.
 */
package se.dravavia.utforarapp.fragments.main.timeline;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import se.dravavia.utforarapp.data.DataManager;
import se.dravavia.utforarapp.managers.login.Session;

public final class TimelineEntriesFactory_Factory implements Factory<TimelineEntriesFactory> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<? extends Context> contextProvider;

  private final Provider<Session> sessionProvider;

  public TimelineEntriesFactory_Factory(
      Provider<DataManager> dataManagerProvider,
      Provider<? extends Context> contextProvider,
      Provider<Session> sessionProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.contextProvider = contextProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public TimelineEntriesFactory get() {
    // A new instance is built on every call and nothing is cached here, so whether instances share
    // objects depends only on what the providers return.
    return new TimelineEntriesFactory(dataManagerProvider.get(), contextProvider.get(), sessionProvider.get());
  }

  public static Factory<TimelineEntriesFactory> create(
      Provider<DataManager> dataManagerProvider,
      Provider<? extends Context> contextProvider,
      Provider<Session> sessionProvider) {
    return new TimelineEntriesFactory_Factory(dataManagerProvider, contextProvider, sessionProvider);
  }
}
