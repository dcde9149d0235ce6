/*
 * Dagger factory that builds an AlarmHandlerImpl from ten providers, one for each constructor
 * argument, and resolves them only when get is called. create is a static shortcut to the
 * constructor. Each get call constructs a new AlarmHandlerImpl, which registers its own call-state
 * listener, so this factory by itself shares no instances.
 */
package se.dravavia.utforarapp.managers.push;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import se.dravavia.utforarapp.data.DataManager;
import se.dravavia.utforarapp.domain.CheckPermission;
import se.dravavia.utforarapp.managers.AlarmActivityLifecycleManager;
import se.dravavia.utforarapp.managers.AlarmSoundManager;
import se.dravavia.utforarapp.managers.NotificationManager;
import se.dravavia.utforarapp.managers.login.Session;
import se.dravavia.utforarapp.network.PhoneInfo;
import se.dravavia.utforarapp.network.RestDataSaver;

public final class AlarmHandlerImpl_Factory implements Factory<AlarmHandlerImpl> {
  /**
   * Each provider supplies exactly one constructor argument; none is resolved until get runs.
   */
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<RestDataSaver> dataSaverProvider;

  private final Provider<AlarmReceiverManager> alarmReceiverManagerProvider;

  private final Provider<AlarmSoundManager> alarmSoundManagerProvider;

  private final Provider<Context> contextProvider;

  private final Provider<CheckPermission> checkPermissionProvider;

  private final Provider<AlarmActivityLifecycleManager> alarmActivityLifecycleManagerProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<NotificationManager> notificationManagerProvider;

  private final Provider<PhoneInfo> infoProvider;

  /**
   * Only stores the providers, so creating the factory builds none of the dependencies.
   */
  public AlarmHandlerImpl_Factory(
      Provider<DataManager> dataManagerProvider,
      Provider<RestDataSaver> dataSaverProvider,
      Provider<AlarmReceiverManager> alarmReceiverManagerProvider,
      Provider<AlarmSoundManager> alarmSoundManagerProvider,
      Provider<Context> contextProvider,
      Provider<CheckPermission> checkPermissionProvider,
      Provider<AlarmActivityLifecycleManager> alarmActivityLifecycleManagerProvider,
      Provider<Session> sessionProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<PhoneInfo> infoProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.dataSaverProvider = dataSaverProvider;
    this.alarmReceiverManagerProvider = alarmReceiverManagerProvider;
    this.alarmSoundManagerProvider = alarmSoundManagerProvider;
    this.contextProvider = contextProvider;
    this.checkPermissionProvider = checkPermissionProvider;
    this.alarmActivityLifecycleManagerProvider = alarmActivityLifecycleManagerProvider;
    this.sessionProvider = sessionProvider;
    this.notificationManagerProvider = notificationManagerProvider;
    this.infoProvider = infoProvider;
  }

  /**
   * Calls every provider in the constructor's parameter order. A provider for a scoped type may
   * hand back a shared object, but the AlarmHandlerImpl returned here is always new.
   */
  @Override
  public AlarmHandlerImpl get() {
    return new AlarmHandlerImpl(
        dataManagerProvider.get(),
        dataSaverProvider.get(),
        alarmReceiverManagerProvider.get(),
        alarmSoundManagerProvider.get(),
        contextProvider.get(),
        checkPermissionProvider.get(),
        alarmActivityLifecycleManagerProvider.get(),
        sessionProvider.get(),
        notificationManagerProvider.get(),
        infoProvider.get());
  }

  /**
   * Static entry point with the same effect as the constructor.
   */
  public static Factory<AlarmHandlerImpl> create(
      Provider<DataManager> dataManagerProvider,
      Provider<RestDataSaver> dataSaverProvider,
      Provider<AlarmReceiverManager> alarmReceiverManagerProvider,
      Provider<AlarmSoundManager> alarmSoundManagerProvider,
      Provider<Context> contextProvider,
      Provider<CheckPermission> checkPermissionProvider,
      Provider<AlarmActivityLifecycleManager> alarmActivityLifecycleManagerProvider,
      Provider<Session> sessionProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<PhoneInfo> infoProvider) {
    return new AlarmHandlerImpl_Factory(
        dataManagerProvider,
        dataSaverProvider,
        alarmReceiverManagerProvider,
        alarmSoundManagerProvider,
        contextProvider,
        checkPermissionProvider,
        alarmActivityLifecycleManagerProvider,
        sessionProvider,
        notificationManagerProvider,
        infoProvider);
  }
}
