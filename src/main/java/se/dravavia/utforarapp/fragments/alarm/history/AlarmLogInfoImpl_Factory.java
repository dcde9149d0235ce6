/*
 * A single shared factory, returned by create, builds a new AlarmLogInfoImpl on each get call,
 * since the presenter takes no dependencies.
 */
package se.dravavia.utforarapp.fragments.alarm.history;

import dagger.internal.Factory;

public final class AlarmLogInfoImpl_Factory implements Factory<AlarmLogInfoImpl> {
  private static final AlarmLogInfoImpl_Factory INSTANCE = new AlarmLogInfoImpl_Factory();

  @Override
  public AlarmLogInfoImpl get() {
    return new AlarmLogInfoImpl();
  }

  public static Factory<AlarmLogInfoImpl> create() {
    return INSTANCE;
  }
}
