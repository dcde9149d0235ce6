/*
 * Fills the four injected fields of an AlarmRevokeService, which are DataManager,
 * AlarmReceiverManager, AlarmSoundManager and Session, from Providers given at construction.
 * injectMembers asks each provider for one value and passes it to the matching static setter,
 * which writes the service's field directly. The static create method and the public constructor
 * build the same injector.
 */
package se.dravavia.utforarapp.background.services;

import dagger.MembersInjector;

import javax.inject.Provider;

import se.dravavia.utforarapp.data.DataManager;
import se.dravavia.utforarapp.managers.AlarmSoundManager;
import se.dravavia.utforarapp.managers.login.Session;
import se.dravavia.utforarapp.managers.push.AlarmReceiverManager;

public final class AlarmRevokeService_MembersInjector implements MembersInjector<AlarmRevokeService> {
  private final Provider<DataManager> mDataManagerProvider;

  private final Provider<AlarmReceiverManager> mAlarmReceiverManagerProvider;

  private final Provider<AlarmSoundManager> mAlarmSoundManagerProvider;

  private final Provider<Session> mSessionProvider;

  public AlarmRevokeService_MembersInjector(
      Provider<DataManager> mDataManagerProvider,
      Provider<AlarmReceiverManager> mAlarmReceiverManagerProvider,
      Provider<AlarmSoundManager> mAlarmSoundManagerProvider,
      Provider<Session> mSessionProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
    this.mAlarmReceiverManagerProvider = mAlarmReceiverManagerProvider;
    this.mAlarmSoundManagerProvider = mAlarmSoundManagerProvider;
    this.mSessionProvider = mSessionProvider;
  }

  public static MembersInjector<AlarmRevokeService> create(
      Provider<DataManager> mDataManagerProvider,
      Provider<AlarmReceiverManager> mAlarmReceiverManagerProvider,
      Provider<AlarmSoundManager> mAlarmSoundManagerProvider,
      Provider<Session> mSessionProvider) {
    return new AlarmRevokeService_MembersInjector(mDataManagerProvider, mAlarmReceiverManagerProvider, mAlarmSoundManagerProvider, mSessionProvider);
  }

  /**
   * Each of the four providers is queried once per call. The service's onHandleIntent uses all
   * four fields after injection, so each must be set.
   */
  @Override
  public void injectMembers(AlarmRevokeService instance) {
    // If a provider's get() throws, the setters after it do not run, and the service keeps only
    // the fields set before the failure.
    injectMDataManager(instance, mDataManagerProvider.get());
    injectMAlarmReceiverManager(instance, mAlarmReceiverManagerProvider.get());
    injectMAlarmSoundManager(instance, mAlarmSoundManagerProvider.get());
    injectMSession(instance, mSessionProvider.get());
  }

  /**
   * The static setters let a caller supply a value without a Provider, for example a DataManager
   * that has already been built.
   */
  public static void injectMDataManager(AlarmRevokeService instance, DataManager mDataManager) {
    instance.mDataManager = mDataManager;
  }

  public static void injectMAlarmReceiverManager(AlarmRevokeService instance, AlarmReceiverManager mAlarmReceiverManager) {
    instance.mAlarmReceiverManager = mAlarmReceiverManager;
  }

  public static void injectMAlarmSoundManager(AlarmRevokeService instance, AlarmSoundManager mAlarmSoundManager) {
    instance.mAlarmSoundManager = mAlarmSoundManager;
  }

  public static void injectMSession(AlarmRevokeService instance, Session mSession) {
    instance.mSession = mSession;
  }
}
