/*
 * Dagger factory that builds a new AlarmReceiverManager on each get call, resolving the
 * AlarmManager provider only at that point; create wraps the constructor.
 */
package se.dravavia.utforarapp.managers.push;

import android.app.AlarmManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AlarmReceiverManager_Factory implements Factory<AlarmReceiverManager> {
  private final Provider<AlarmManager> alarmManagerProvider;

  public AlarmReceiverManager_Factory(Provider<AlarmManager> alarmManagerProvider) {
    this.alarmManagerProvider = alarmManagerProvider;
  }

  @Override
  public AlarmReceiverManager get() {
    return new AlarmReceiverManager(alarmManagerProvider.get());
  }

  public static Factory<AlarmReceiverManager> create(Provider<AlarmManager> alarmManagerProvider) {
    return new AlarmReceiverManager_Factory(alarmManagerProvider);
  }
}
