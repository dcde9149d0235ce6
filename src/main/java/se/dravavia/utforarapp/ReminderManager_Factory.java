/*
 * Dagger factory for ReminderManager. The constructor stores three providers, for the Context, the
 * system AlarmManager and the login Session. Each get call pulls a value from every provider and
 * constructs a new ReminderManager with them in that order. create wraps the same three providers
 * without any further logic.
 */
package se.dravavia.utforarapp;

import android.app.AlarmManager;
import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import se.dravavia.utforarapp.managers.login.Session;

public final class ReminderManager_Factory implements Factory<ReminderManager> {
  private final Provider<Context> contextProvider;

  private final Provider<AlarmManager> alarmManagerProvider;

  private final Provider<Session> sessionProvider;

  public ReminderManager_Factory(
      Provider<Context> contextProvider,
      Provider<AlarmManager> alarmManagerProvider,
      Provider<Session> sessionProvider) {
    this.contextProvider = contextProvider;
    this.alarmManagerProvider = alarmManagerProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public ReminderManager get() {
    return new ReminderManager(
        contextProvider.get(), alarmManagerProvider.get(), sessionProvider.get());
  }

  public static Factory<ReminderManager> create(
      Provider<Context> contextProvider,
      Provider<AlarmManager> alarmManagerProvider,
      Provider<Session> sessionProvider) {
    return new ReminderManager_Factory(contextProvider, alarmManagerProvider, sessionProvider);
  }
}
