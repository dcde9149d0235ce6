/*
 * Wires the application's object graph as three nested injection components: a top-level one built
 * from an ApplicationModule and a RestComponent, a per-activity ActivityComponentImpl created from
 * an ActivityModule, and a per-fragment FragmentComponentImpl created from an activity component.
 * The initialize steps build chains of providers before anything is constructed. Most providers
 * are wrapped in DoubleCheck, so the first get() creates the object and later calls return that
 * same object. The rest are plain factories that build a fresh object on each get(). Accessor
 * methods hand these objects out, and inject methods fill the fields of services, receivers,
 * views, activities and fragments through their members injectors. The inner components read the
 * outer component's provider fields directly, so objects memoized at app level are shared by all
 * activities and fragments, while objects memoized inside an inner component live only as long as
 * that component instance.
 */
package se.dravavia.utforarapp.di.app;

import android.app.AlarmManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.PowerManager;
import android.telephony.TelephonyManager;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import se.dravavia.android.acelock.AceManager;
import se.dravavia.utforarapp.AnalyticsDelegate;
import se.dravavia.utforarapp.AnalyticsDelegate_Factory;
import se.dravavia.utforarapp.ReminderManager;
import se.dravavia.utforarapp.ReminderManager_Factory;
import se.dravavia.utforarapp.TESApp;
import se.dravavia.utforarapp.activities.base.BaseActivity;
import se.dravavia.utforarapp.activities.base.BaseActivity_MembersInjector;
import se.dravavia.utforarapp.activities.base.ToolbarActivity;
import se.dravavia.utforarapp.activities.base.ToolbarActivity_MembersInjector;
import se.dravavia.utforarapp.activities.delegates.LockActionDelegate;
import se.dravavia.utforarapp.activities.delegates.LockActionDelegate_Factory;
import se.dravavia.utforarapp.activities.delegates.ModuleNavigationDelegate;
import se.dravavia.utforarapp.activities.delegates.ModuleNavigationDelegate_Factory;
import se.dravavia.utforarapp.activities.delegates.VisitNavigationDelegate;
import se.dravavia.utforarapp.activities.delegates.VisitNavigationDelegate_Factory;
import se.dravavia.utforarapp.background.receivers.BeaconBatteryReceiver;
import se.dravavia.utforarapp.background.receivers.BeaconBatteryReceiver_MembersInjector;
import se.dravavia.utforarapp.background.receivers.BootReceiver;
import se.dravavia.utforarapp.background.receivers.BootReceiver_MembersInjector;
import se.dravavia.utforarapp.background.receivers.ServerConnectionReceiver;
import se.dravavia.utforarapp.background.receivers.ServerConnectionReceiver_MembersInjector;
import se.dravavia.utforarapp.background.services.AlarmRevokeService;
import se.dravavia.utforarapp.background.services.AlarmRevokeService_MembersInjector;
import se.dravavia.utforarapp.background.services.AppFcmListenerService;
import se.dravavia.utforarapp.background.services.AppFcmListenerService_MembersInjector;
import se.dravavia.utforarapp.background.services.AppRegistrationIntentService;
import se.dravavia.utforarapp.background.services.AppRegistrationIntentService_MembersInjector;
import se.dravavia.utforarapp.background.services.BeaconService;
import se.dravavia.utforarapp.background.services.BeaconService_MembersInjector;
import se.dravavia.utforarapp.background.services.KeepAliveService;
import se.dravavia.utforarapp.background.services.KeepAliveService_MembersInjector;
import se.dravavia.utforarapp.background.services.RequestMessageService;
import se.dravavia.utforarapp.background.services.RequestMessageService_MembersInjector;
import se.dravavia.utforarapp.background.services.TESAppService;
import se.dravavia.utforarapp.data.ApplicationSettings;
import se.dravavia.utforarapp.data.ApplicationSettings_Factory;
import se.dravavia.utforarapp.data.DataManager;
import se.dravavia.utforarapp.data.DataManager_Factory;
import se.dravavia.utforarapp.data.realm.RealmFactory;
import se.dravavia.utforarapp.data.realm.RealmFactory_Factory;
import se.dravavia.utforarapp.di.activity.ActivityComponent;
import se.dravavia.utforarapp.di.activity.ActivityModule;
import se.dravavia.utforarapp.di.activity.ActivityModule_ProvideBaseActivityFactory;
import se.dravavia.utforarapp.di.activity.ActivityModule_ProvideGrantedServicesStringFactory;
import se.dravavia.utforarapp.di.activity.ActivityModule_ProvideGroupedVisitStringFactory;
import se.dravavia.utforarapp.di.activity.ActivityModule_ProvideNavigatorFactory;
import se.dravavia.utforarapp.di.fragment.FragmentComponent;
import se.dravavia.utforarapp.domain.AlarmInteractor;
import se.dravavia.utforarapp.domain.AlarmInteractor_Factory;
import se.dravavia.utforarapp.domain.AttachmentInteractor;
import se.dravavia.utforarapp.domain.AttachmentInteractor_Factory;
import se.dravavia.utforarapp.domain.CheckDeviceSettings;
import se.dravavia.utforarapp.domain.CheckDeviceSettings_Factory;
import se.dravavia.utforarapp.domain.CheckFeature;
import se.dravavia.utforarapp.domain.CheckFeature_Factory;
import se.dravavia.utforarapp.domain.CheckPermission;
import se.dravavia.utforarapp.domain.CheckPermission_Factory;
import se.dravavia.utforarapp.domain.DepartmentData;
import se.dravavia.utforarapp.domain.DepartmentData_Factory;
import se.dravavia.utforarapp.domain.LssWorkShiftInteractor;
import se.dravavia.utforarapp.domain.LssWorkShiftInteractor_Factory;
import se.dravavia.utforarapp.domain.MessageInteractor;
import se.dravavia.utforarapp.domain.MessageInteractor_Factory;
import se.dravavia.utforarapp.domain.NotesInteractor;
import se.dravavia.utforarapp.domain.NotesInteractor_Factory;
import se.dravavia.utforarapp.domain.PresenceInteractor;
import se.dravavia.utforarapp.domain.PresenceInteractor_Factory;
import se.dravavia.utforarapp.domain.RelayInteractor;
import se.dravavia.utforarapp.domain.RelayInteractor_Factory;
import se.dravavia.utforarapp.domain.ServiceInteractor;
import se.dravavia.utforarapp.domain.ServiceInteractor_Factory;
import se.dravavia.utforarapp.domain.TimeLineDataInteractor;
import se.dravavia.utforarapp.domain.TimeLineDataInteractor_Factory;
import se.dravavia.utforarapp.domain.VisitInteractor;
import se.dravavia.utforarapp.domain.VisitInteractor_Factory;
import se.dravavia.utforarapp.domain.WorkShiftInteractor;
import se.dravavia.utforarapp.domain.WorkShiftInteractor_Factory;
import se.dravavia.utforarapp.fragments.UnsentActivitiesDialog;
import se.dravavia.utforarapp.fragments.UnsentActivitiesDialog_MembersInjector;
import se.dravavia.utforarapp.fragments.activity.ActivityFragment;
import se.dravavia.utforarapp.fragments.activity.ActivityPresenterImpl;
import se.dravavia.utforarapp.fragments.activity.ActivityPresenterImpl_Factory;
import se.dravavia.utforarapp.fragments.alarm.AlarmFragment;
import se.dravavia.utforarapp.fragments.alarm.AlarmFragment_MembersInjector;
import se.dravavia.utforarapp.fragments.alarm.AlarmPresenterImpl;
import se.dravavia.utforarapp.fragments.alarm.AlarmPresenterImpl_Factory;
import se.dravavia.utforarapp.fragments.alarm.history.AlarmHistoryFragment;
import se.dravavia.utforarapp.fragments.alarm.history.AlarmHistoryPresenterImpl;
import se.dravavia.utforarapp.fragments.alarm.history.AlarmHistoryPresenterImpl_Factory;
import se.dravavia.utforarapp.fragments.alarm.history.AlarmHistoryViewPagerFragment;
import se.dravavia.utforarapp.fragments.alarm.history.AlarmLogInfoImpl_Factory;
import se.dravavia.utforarapp.fragments.alarm.list.AlarmListFragment;
import se.dravavia.utforarapp.fragments.alarm.list.AlarmListFragment_MembersInjector;
import se.dravavia.utforarapp.fragments.alarm.list.AlarmListPresenterImpl;
import se.dravavia.utforarapp.fragments.alarm.list.AlarmListPresenterImpl_Factory;
import se.dravavia.utforarapp.fragments.alarm.log.AlarmLogFragment;
import se.dravavia.utforarapp.fragments.alarm.log.AlarmLogFragment_MembersInjector;
import se.dravavia.utforarapp.fragments.alarm.log.AlarmLogPresenterImpl;
import se.dravavia.utforarapp.fragments.alarm.log.AlarmLogPresenterImpl_Factory;
import se.dravavia.utforarapp.fragments.base.BaseFragment_MembersInjector;
import se.dravavia.utforarapp.fragments.base.PersonFragment_MembersInjector;
import se.dravavia.utforarapp.fragments.base.PresenterDialog_MembersInjector;
import se.dravavia.utforarapp.fragments.base.PresenterFragment_MembersInjector;
import se.dravavia.utforarapp.fragments.chat.ChatListFragment;
import se.dravavia.utforarapp.fragments.chat.ChatListFragment_MembersInjector;
import se.dravavia.utforarapp.fragments.chat.ChatListPresenter;
import se.dravavia.utforarapp.fragments.chat.ChatListPresenterImp;
import se.dravavia.utforarapp.fragments.chat.ChatListPresenterImp_Factory;
import se.dravavia.utforarapp.fragments.colleauges.ColleaguesListFragment;
import se.dravavia.utforarapp.fragments.colleauges.ColleaguesListFragment_MembersInjector;
import se.dravavia.utforarapp.fragments.colleauges.ColleaguesListPresenterImpl;
import se.dravavia.utforarapp.fragments.colleauges.ColleaguesListPresenterImpl_Factory;
import se.dravavia.utforarapp.fragments.lock.history.LockHistoryFragment;
import se.dravavia.utforarapp.fragments.lock.history.LockHistoryPresenterImpl;
import se.dravavia.utforarapp.fragments.lock.history.LockHistoryPresenterImpl_Factory;
import se.dravavia.utforarapp.fragments.lock.install.LockInstallerFragment;
import se.dravavia.utforarapp.fragments.lock.install.LockInstallerPresenterImpl;
import se.dravavia.utforarapp.fragments.lock.install.LockInstallerPresenterImpl_Factory;
import se.dravavia.utforarapp.fragments.lock.list.LockListFragment;
import se.dravavia.utforarapp.fragments.lock.list.LockListPresenterImpl;
import se.dravavia.utforarapp.fragments.lock.list.LockListPresenterImpl_Factory;
import se.dravavia.utforarapp.fragments.lock.scan.KeychainDialog;
import se.dravavia.utforarapp.fragments.lock.scan.KeychainPresenterImpl;
import se.dravavia.utforarapp.fragments.lock.scan.KeychainPresenterImpl_Factory;
import se.dravavia.utforarapp.fragments.lock.settings.LockSettingsFragment;
import se.dravavia.utforarapp.fragments.lock.settings.LockSettingsPresenterImpl;
import se.dravavia.utforarapp.fragments.lock.settings.LockSettingsPresenterImpl_Factory;
import se.dravavia.utforarapp.fragments.lock.upgrade.UpgradeLockDialog;
import se.dravavia.utforarapp.fragments.lock.upgrade.UpgradeLockPresenterImpl;
import se.dravavia.utforarapp.fragments.lock.upgrade.UpgradeLockPresenterImpl_Factory;
import se.dravavia.utforarapp.fragments.login.DownloadAppDialog;
import se.dravavia.utforarapp.fragments.login.DownloadAppPresenterImpl;
import se.dravavia.utforarapp.fragments.login.DownloadAppPresenterImpl_Factory;
import se.dravavia.utforarapp.fragments.login.LoginContract;
import se.dravavia.utforarapp.fragments.login.LoginFragment;
import se.dravavia.utforarapp.fragments.login.LoginPresenterImpl;
import se.dravavia.utforarapp.fragments.login.LoginPresenterImpl_Factory;
import se.dravavia.utforarapp.fragments.login.LoginSettingsContract;
import se.dravavia.utforarapp.fragments.login.LoginSettingsFragment;
import se.dravavia.utforarapp.fragments.login.LoginSettingsPresenterImpl;
import se.dravavia.utforarapp.fragments.login.LoginSettingsPresenterImpl_Factory;
import se.dravavia.utforarapp.fragments.lss.activity.LssWorkShiftFragment;
import se.dravavia.utforarapp.fragments.lss.activity.LssWorkShiftPresenterImpl;
import se.dravavia.utforarapp.fragments.lss.activity.LssWorkShiftPresenterImpl_Factory;
import se.dravavia.utforarapp.fragments.lss.history.LssShiftHistoryFragment;
import se.dravavia.utforarapp.fragments.lss.history.LssShiftHistoryPresenterImpl;
import se.dravavia.utforarapp.fragments.lss.history.LssShiftHistoryPresenterImpl_Factory;
import se.dravavia.utforarapp.fragments.lss.start.LssStartFragment;
import se.dravavia.utforarapp.fragments.lss.start.LssStartPresenterImpl;
import se.dravavia.utforarapp.fragments.lss.start.LssStartPresenterImpl_Factory;
import se.dravavia.utforarapp.fragments.main.ViewPagerFragment;
import se.dravavia.utforarapp.fragments.main.ViewPagerPresenterImpl;
import se.dravavia.utforarapp.fragments.main.ViewPagerPresenterImpl_Factory;
import se.dravavia.utforarapp.fragments.main.personlist.PersonListFragment;
import se.dravavia.utforarapp.fragments.main.personlist.PersonListPresenterImpl;
import se.dravavia.utforarapp.fragments.main.personlist.PersonListPresenterImpl_Factory;
import se.dravavia.utforarapp.fragments.main.timeline.ApproveHandler;
import se.dravavia.utforarapp.fragments.main.timeline.ApproveHandlerImpl;
import se.dravavia.utforarapp.fragments.main.timeline.ApproveHandlerImpl_Factory;
import se.dravavia.utforarapp.fragments.main.timeline.ColleagueTimeLineFragment;
import se.dravavia.utforarapp.fragments.main.timeline.ColleagueTimelinePresenterImp;
import se.dravavia.utforarapp.fragments.main.timeline.ColleagueTimelinePresenterImp_Factory;
import se.dravavia.utforarapp.fragments.main.timeline.CompletedVisitTimeLineFragment;
import se.dravavia.utforarapp.fragments.main.timeline.CompletedVisitTimelinePresenterImp;
import se.dravavia.utforarapp.fragments.main.timeline.CompletedVisitTimelinePresenterImp_Factory;
import se.dravavia.utforarapp.fragments.main.timeline.GeneralTimeLineFragment;
import se.dravavia.utforarapp.fragments.main.timeline.GeneralTimelinePresenterImp;
import se.dravavia.utforarapp.fragments.main.timeline.GeneralTimelinePresenterImp_Factory;
import se.dravavia.utforarapp.fragments.main.timeline.PatientTimeLineFragment;
import se.dravavia.utforarapp.fragments.main.timeline.PatientTimeLinePresenterImp;
import se.dravavia.utforarapp.fragments.main.timeline.PatientTimeLinePresenterImp_Factory;
import se.dravavia.utforarapp.fragments.main.timeline.TimelineEntriesFactory;
import se.dravavia.utforarapp.fragments.main.timeline.TimelineEntriesFactory_Factory;
import se.dravavia.utforarapp.fragments.message.AttachmentConverter;
import se.dravavia.utforarapp.fragments.message.AttachmentConverter_Factory;
import se.dravavia.utforarapp.fragments.message.MessageDialog;
import se.dravavia.utforarapp.fragments.message.MessageListFragment;
import se.dravavia.utforarapp.fragments.message.MessageListPresenterImpl;
import se.dravavia.utforarapp.fragments.message.MessageListPresenterImpl_Factory;
import se.dravavia.utforarapp.fragments.message.MessagePresenterImpl;
import se.dravavia.utforarapp.fragments.message.MessagePresenterImpl_Factory;
import se.dravavia.utforarapp.fragments.ongoingactions.OngoingActionListFragment;
import se.dravavia.utforarapp.fragments.ongoingactions.OngoingActionsListPresenter;
import se.dravavia.utforarapp.fragments.ongoingactions.OngoingActionsListPresenterImpl;
import se.dravavia.utforarapp.fragments.ongoingactions.OngoingActionsListPresenterImpl_Factory;
import se.dravavia.utforarapp.fragments.person.PersonInfoFragment;
import se.dravavia.utforarapp.fragments.person.PersonInfoPresenterImpl;
import se.dravavia.utforarapp.fragments.person.PersonInfoPresenterImpl_Factory;
import se.dravavia.utforarapp.fragments.person.RFIDRegistrationDialog;
import se.dravavia.utforarapp.fragments.person.RFIDRegistrationPresenterImpl;
import se.dravavia.utforarapp.fragments.person.RFIDRegistrationPresenterImpl_Factory;
import se.dravavia.utforarapp.fragments.presence.PresenceHistoryFragment;
import se.dravavia.utforarapp.fragments.presence.PresenceHistoryPresenterImpl;
import se.dravavia.utforarapp.fragments.presence.PresenceHistoryPresenterImpl_Factory;
import se.dravavia.utforarapp.fragments.servicelist.ServiceListFragment;
import se.dravavia.utforarapp.fragments.servicelist.ServiceListPresenterImpl;
import se.dravavia.utforarapp.fragments.servicelist.ServiceListPresenterImpl_Factory;
import se.dravavia.utforarapp.fragments.settings.SettingsFragment;
import se.dravavia.utforarapp.fragments.settings.UserSettingsPresenterImpl;
import se.dravavia.utforarapp.fragments.settings.UserSettingsPresenterImpl_Factory;
import se.dravavia.utforarapp.fragments.tablet.MainTabletFragment;
import se.dravavia.utforarapp.fragments.tablet.MainTabletPresenter;
import se.dravavia.utforarapp.fragments.tablet.MainTabletPresenterImpl;
import se.dravavia.utforarapp.fragments.tablet.MainTabletPresenterImpl_Factory;
import se.dravavia.utforarapp.fragments.visit.EditVisitFragment;
import se.dravavia.utforarapp.fragments.visit.EditVisitPresenterImpl;
import se.dravavia.utforarapp.fragments.visit.EditVisitPresenterImpl_Factory;
import se.dravavia.utforarapp.fragments.visit.RelayPlaybackDialog;
import se.dravavia.utforarapp.fragments.visit.RelayPlaybackPresenterImpl;
import se.dravavia.utforarapp.fragments.visit.RelayPlaybackPresenterImpl_Factory;
import se.dravavia.utforarapp.fragments.visit.RelayRecordDialog;
import se.dravavia.utforarapp.fragments.visit.RelayRecordPresenterImpl;
import se.dravavia.utforarapp.fragments.visit.RelayRecordPresenterImpl_Factory;
import se.dravavia.utforarapp.fragments.visit.VisitFragment;
import se.dravavia.utforarapp.fragments.visit.VisitPresenterImpl;
import se.dravavia.utforarapp.fragments.visit.VisitPresenterImpl_Factory;
import se.dravavia.utforarapp.fragments.visit.personselection.PersonSelectionFragment;
import se.dravavia.utforarapp.fragments.visit.personselection.PersonSelectionPresenterImpl;
import se.dravavia.utforarapp.fragments.visit.personselection.PersonSelectionPresenterImpl_Factory;
import se.dravavia.utforarapp.fragments.workshift.WorkShiftFragment;
import se.dravavia.utforarapp.fragments.workshift.WorkShiftPresenterImpl;
import se.dravavia.utforarapp.fragments.workshift.WorkShiftPresenterImpl_Factory;
import se.dravavia.utforarapp.managers.ActivityLifecycleManager;
import se.dravavia.utforarapp.managers.ActivityLifecycleManager_Factory;
import se.dravavia.utforarapp.managers.AlarmActivityLifecycleManager;
import se.dravavia.utforarapp.managers.AlarmActivityLifecycleManager_Factory;
import se.dravavia.utforarapp.managers.AlarmSoundManager;
import se.dravavia.utforarapp.managers.AlarmSoundManager_Factory;
import se.dravavia.utforarapp.managers.AlarmSoundRemoteManager;
import se.dravavia.utforarapp.managers.AlarmSoundRemoteManager_Factory;
import se.dravavia.utforarapp.managers.NotificationManager;
import se.dravavia.utforarapp.managers.NotificationManager_Factory;
import se.dravavia.utforarapp.managers.btle.BeaconManager;
import se.dravavia.utforarapp.managers.btle.BeaconManager_Factory;
import se.dravavia.utforarapp.managers.device.DeviceManager;
import se.dravavia.utforarapp.managers.device.DeviceManager_Factory;
import se.dravavia.utforarapp.managers.lock.LockManager;
import se.dravavia.utforarapp.managers.lock.LockManager_Factory;
import se.dravavia.utforarapp.managers.lock.LockScanner;
import se.dravavia.utforarapp.managers.lock.LockScanner_Factory;
import se.dravavia.utforarapp.managers.lock.communicators.acelock.AceLockCommunicator;
import se.dravavia.utforarapp.managers.lock.communicators.acelock.AceLockCommunicator_Factory;
import se.dravavia.utforarapp.managers.lock.communicators.acelock.AceLockSettingsCommunicator;
import se.dravavia.utforarapp.managers.lock.communicators.acelock.AceLockSettingsCommunicator_Factory;
import se.dravavia.utforarapp.managers.lock.communicators.acelock.AceLockUpgradeCommunicator;
import se.dravavia.utforarapp.managers.lock.communicators.acelock.AceLockUpgradeCommunicator_Factory;
import se.dravavia.utforarapp.managers.lock.communicators.btlock.BtLockCommunicator;
import se.dravavia.utforarapp.managers.lock.communicators.btlock.BtLockCommunicator_Factory;
import se.dravavia.utforarapp.managers.lock.communicators.btlock.BtLockSettingsCommunicator;
import se.dravavia.utforarapp.managers.lock.communicators.btlock.BtLockSettingsCommunicator_Factory;
import se.dravavia.utforarapp.managers.lock.communicators.btlock.BtLockUpgradeCommunicator;
import se.dravavia.utforarapp.managers.lock.communicators.btlock.BtLockUpgradeCommunicator_Factory;
import se.dravavia.utforarapp.managers.lock.communicators.gearlock.GearLockCommunicator;
import se.dravavia.utforarapp.managers.lock.communicators.gearlock.GearLockCommunicator_Factory;
import se.dravavia.utforarapp.managers.lock.communicators.gearlock.GearLockSettingsCommunicator;
import se.dravavia.utforarapp.managers.lock.communicators.gearlock.GearLockSettingsCommunicator_Factory;
import se.dravavia.utforarapp.managers.login.LoginManager;
import se.dravavia.utforarapp.managers.login.LoginManager_Factory;
import se.dravavia.utforarapp.managers.login.Session;
import se.dravavia.utforarapp.managers.login.Session_Factory;
import se.dravavia.utforarapp.managers.navigator.Navigator;
import se.dravavia.utforarapp.managers.push.AlarmHandler;
import se.dravavia.utforarapp.managers.push.AlarmHandlerImpl;
import se.dravavia.utforarapp.managers.push.AlarmHandlerImpl_Factory;
import se.dravavia.utforarapp.managers.push.AlarmReceiverManager;
import se.dravavia.utforarapp.managers.push.AlarmReceiverManager_Factory;
import se.dravavia.utforarapp.managers.reminder.VisitReminder;
import se.dravavia.utforarapp.mvp.presenters.ActivityPresenter;
import se.dravavia.utforarapp.mvp.presenters.AlarmHistoryPresenter;
import se.dravavia.utforarapp.mvp.presenters.AlarmListPresenter;
import se.dravavia.utforarapp.mvp.presenters.AlarmLogInfoPresenter;
import se.dravavia.utforarapp.mvp.presenters.AlarmLogPresenter;
import se.dravavia.utforarapp.mvp.presenters.AlarmPresenter;
import se.dravavia.utforarapp.mvp.presenters.ColleagueTimeLinePresenter;
import se.dravavia.utforarapp.mvp.presenters.ColleaguesListPresenter;
import se.dravavia.utforarapp.mvp.presenters.CompletedVisitTimelinePresenter;
import se.dravavia.utforarapp.mvp.presenters.DownloadAppPresenter;
import se.dravavia.utforarapp.mvp.presenters.EditVisitPresenter;
import se.dravavia.utforarapp.mvp.presenters.GeneralTimelinePresenter;
import se.dravavia.utforarapp.mvp.presenters.KeychainPresenter;
import se.dravavia.utforarapp.mvp.presenters.LockHistoryPresenter;
import se.dravavia.utforarapp.mvp.presenters.LockInstallerPresenter;
import se.dravavia.utforarapp.mvp.presenters.LockListPresenter;
import se.dravavia.utforarapp.mvp.presenters.LockSettingsPresenter;
import se.dravavia.utforarapp.mvp.presenters.LssShiftHistoryPresenter;
import se.dravavia.utforarapp.mvp.presenters.LssStartPresenter;
import se.dravavia.utforarapp.mvp.presenters.LssWorkShiftPresenter;
import se.dravavia.utforarapp.mvp.presenters.MessageListPresenter;
import se.dravavia.utforarapp.mvp.presenters.MessagePresenter;
import se.dravavia.utforarapp.mvp.presenters.PatientTimelinePresenter;
import se.dravavia.utforarapp.mvp.presenters.PersonInfoPresenter;
import se.dravavia.utforarapp.mvp.presenters.PersonListPresenter;
import se.dravavia.utforarapp.mvp.presenters.PersonSelectionPresenter;
import se.dravavia.utforarapp.mvp.presenters.PresenceHistoryPresenter;
import se.dravavia.utforarapp.mvp.presenters.RFIDRegistrationPresenter;
import se.dravavia.utforarapp.mvp.presenters.RelayPlaybackPresenter;
import se.dravavia.utforarapp.mvp.presenters.RelayRecordPresenter;
import se.dravavia.utforarapp.mvp.presenters.ServiceListPresenter;
import se.dravavia.utforarapp.mvp.presenters.UpgradeLockPresenter;
import se.dravavia.utforarapp.mvp.presenters.UserSettingsPresenter;
import se.dravavia.utforarapp.mvp.presenters.ViewPagerPresenter;
import se.dravavia.utforarapp.mvp.presenters.VisitPresenter;
import se.dravavia.utforarapp.mvp.presenters.WorkShiftPresenter;
import se.dravavia.utforarapp.network.ConnectionListenerImpl;
import se.dravavia.utforarapp.network.PhoneInfo;
import se.dravavia.utforarapp.network.RestDataDownloader;
import se.dravavia.utforarapp.network.RestDataDownloader_Factory;
import se.dravavia.utforarapp.network.RestDataPoster;
import se.dravavia.utforarapp.network.RestDataPoster_Factory;
import se.dravavia.utforarapp.network.RestDataSaver;
import se.dravavia.utforarapp.network.RestDataSaver_Factory;
import se.dravavia.utforarapp.tesrest.RestComponent;
import se.dravavia.utforarapp.tesrest.ServerHandler;
import se.dravavia.utforarapp.utils.BluetoothChecker;
import se.dravavia.utforarapp.utils.BluetoothChecker_Factory;
import se.dravavia.utforarapp.utils.MainThread;
import se.dravavia.utforarapp.utils.MainThread_Factory;
import se.dravavia.utforarapp.views.drawer.DrawerMenu;
import se.dravavia.utforarapp.views.drawer.DrawerMenu_MembersInjector;
import se.dravavia.utforarapp.views.helpers.TESToast;
import se.dravavia.utforarapp.views.helpers.TESToast_Factory;

/**
 * The top-level component. Its constructor is private, so the only way to get one is builder()
 * followed by Builder.build(), which refuses to build unless both the ApplicationModule and the
 * RestComponent were supplied. Once built, its provider fields stay fixed for the life of the
 * instance, and the activity and fragment components created from it reach back into those fields.
 */
public final class DaggerTESComponent implements TESComponent {
  /**
   * Read by the accessor and inject methods that call getServerHandler() directly instead of going
   * through getServerHandlerProvider. It is assigned midway through initialize, after
   * getServerHandlerProvider has already been built from builder.restComponent. Every method that
   * reads this field runs after the constructor returns, so the field is set before any reader
   * needs it.
   */
  private RestComponent restComponent;

  /**
   * Root of the graph: a memoized provider of the TESApp held by the ApplicationModule. Many
   * factories below want a Provider<Context>, and this same provider is handed to them through an
   * unchecked raw-type double cast. Because the provider is memoized, every Context those
   * factories receive is this one TESApp object.
   */
  private Provider<TESApp> providesTESAppProvider;

  private Provider<PowerManager> providePowerManagerProvider;

  private Provider<DeviceManager> deviceManagerProvider;

  private Provider<Session> sessionProvider;

  private Provider<RealmFactory> realmFactoryProvider;

  private Provider<MainThread> mainThreadProvider;

  private Provider<DataManager> dataManagerProvider;

  /**
   * The Android system notification service, written with its full package name. The unqualified
   * NotificationManager in this class is the app's own managers.NotificationManager
   * (notificationManagerProvider), and that manager takes this system one as one of its
   * dependencies.
   */
  private Provider<android.app.NotificationManager> provideNotificationmanagerProvider;

  private Provider<ApplicationSettings> applicationSettingsProvider;

  private Provider<CheckPermission> checkPermissionProvider;

  private Provider<TelephonyManager> provideTelephonyManagerProvider;

  private Provider<PhoneInfo> providePhoneInfoProvider;

  private Provider<NotificationManager> notificationManagerProvider;

  private Provider<RestDataSaver> restDataSaverProvider;

  private Provider<ServerHandler> getServerHandlerProvider;

  private Provider<AlarmSoundRemoteManager> alarmSoundRemoteManagerProvider;

  /**
   * A plain factory without memoization, so each get() builds a separate RestDataPoster. The
   * restDataPoster() accessor also constructs a new one per call. Dependents such as the lock
   * communicators, the interactors and several presenters each receive their own poster when they
   * are built, while the poster's collaborators (Session, ServerHandler, settings, DataManager,
   * remote sound manager) are the shared ones.
   */
  private Provider<RestDataPoster> restDataPosterProvider;

  private Provider<MessageInteractor> messageInteractorProvider;

  private Provider<AlarmReceiverManager> alarmReceiverManagerProvider;

  private Provider<AlarmManager> provideAlarmManagerProvider;

  private Provider<TESToast> tESToastProvider;

  private Provider<AlarmSoundManager> alarmSoundManagerProvider;

  private Provider<AlarmActivityLifecycleManager> alarmActivityLifecycleManagerProvider;

  /**
   * A memoized AlarmHandlerImpl. loginManagerProvider receives it recast as a
   * Provider<AlarmHandler>, and loginManager(), RestDataDownloader and the alarm presenter get
   * this same instance. Login, downloading and alarm screens therefore all work against one
   * handler.
   */
  private Provider<AlarmHandlerImpl> alarmHandlerImplProvider;

  private Provider<RestDataDownloader> restDataDownloaderProvider;

  private Provider<CheckFeature> checkFeatureProvider;

  private Provider<ConnectionListenerImpl> provideConnectionListenerProvider;

  private Provider<TimeLineDataInteractor> timeLineDataInteractorProvider;

  private Provider<DepartmentData> departmentDataProvider;

  private Provider<ActivityLifecycleManager> activityLifecycleManagerProvider;

  private Provider<VisitReminder> provideVisitReminderProvider;

  private Provider<AceManager> provideAceManagerProvider;

  /**
   * The lock communicator providers from here to gearLockSettingsCommunicatorProvider are
   * unmemoized factories. In the shown code, their only consumer is lockManagerProvider, which is
   * memoized. Whatever communicators the single LockManager receives therefore come from these
   * factories through that one LockManager.
   */
  private Provider<AceLockCommunicator> aceLockCommunicatorProvider;

  private Provider<BtLockCommunicator> btLockCommunicatorProvider;

  private Provider<AceLockSettingsCommunicator> aceLockSettingsCommunicatorProvider;

  private Provider<BtLockSettingsCommunicator> btLockSettingsCommunicatorProvider;

  private Provider<BluetoothAdapter> provideBluetoothAdapterProvider;

  private Provider<BluetoothChecker> bluetoothCheckerProvider;

  private Provider<AceLockUpgradeCommunicator> aceLockUpgradeCommunicatorProvider;

  private Provider<BtLockUpgradeCommunicator> btLockUpgradeCommunicatorProvider;

  private Provider<GearLockCommunicator> gearLockCommunicatorProvider;

  private Provider<GearLockSettingsCommunicator> gearLockSettingsCommunicatorProvider;

  /**
   * A memoized LockManager. It is shared by the lockManager() accessor, the activity-scoped
   * LockActionDelegate, and the lock-settings and lock-upgrade presenters, so lock operations
   * started from different screens all go through the same manager instance.
   */
  private Provider<LockManager> lockManagerProvider;

  private Provider<AnalyticsDelegate> analyticsDelegateProvider;

  private Provider<BeaconManager> beaconManagerProvider;

  /**
   * An unmemoized ReminderManager factory. Each consumer, such as loginManagerProvider,
   * PresenceInteractor and several alarm presenters, gets its own ReminderManager, all built on
   * the shared TESApp, AlarmManager and Session. getReminderManager() builds instances outside
   * this provider in the same way.
   */
  private Provider<ReminderManager> reminderManagerProvider;

  /**
   * An unmemoized LoginManager factory. Each presenter and delegate that asks for it triggers a
   * new LoginManager with 22 constructor arguments, most of them shared singletons. The
   * loginManager() accessor does not use this field; it constructs a LoginManager directly with
   * the same dependencies.
   */
  private Provider<LoginManager> loginManagerProvider;

  private Provider<ModuleNavigationDelegate> moduleNavigationDelegateProvider;

  /**
   * An unmemoized AlarmInteractor factory. The alarm list, alarm, view pager and ongoing-actions
   * presenters each get a separate interactor, each with its own RestDataPoster. The
   * alarmInteractor() accessor likewise builds a fresh one per call.
   */
  private Provider<AlarmInteractor> alarmInteractorProvider;

  /**
   * Reachable only from Builder.build(), which has already checked that both the module and the
   * RestComponent are non-null. All wiring happens in initialize, so the object is fully wired
   * before build() returns it to the caller.
   */
  private DaggerTESComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Returns a new, empty Builder on each call. A caller sets applicationModule(...) and
   * restComponent(...) in any order, then calls build(). Calling build() before both are set
   * throws IllegalStateException.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds a new ReminderManager on every call from the memoized TESApp, AlarmManager and Session.
   * loginManager() and injectAppFcmListenerService each call this, so they hold distinct
   * ReminderManager objects that still share the same underlying collaborators.
   */
  private ReminderManager getReminderManager() {
    return new ReminderManager(providesTESAppProvider.get(), provideAlarmManagerProvider.get(), sessionProvider.get());
  }

  /**
   * Builds a new BeaconManager on every call from the shared TESApp and CheckFeature.
   * loginManager() and injectBeaconBatteryReceiver use it, so each gets a separate BeaconManager
   * instance.
   */
  private BeaconManager getBeaconManager() {
    return new BeaconManager(providesTESAppProvider.get(), checkFeatureProvider.get());
  }

  /**
   * Order matters here. Each create(...) call stores the provider objects passed in without
   * calling get(), so nothing is constructed yet. However, a provider field must be assigned
   * before a later line passes it along; otherwise the factory stores null and fails on its first
   * get(). For example, dataManagerProvider needs realmFactoryProvider and mainThreadProvider,
   * which is why it comes after both. The order of the field declarations above does not control
   * this; the order of the lines in this method does.
   */
  private void initialize(final Builder builder) {

    // Reads builder.applicationModule, which build() has already checked is non-null. Every later
    // factory that needs the application or a Context depends on this provider, so it has to be
    // assigned first.
    this.providesTESAppProvider = DoubleCheck.provider(ApplicationModule_ProvidesTESAppFactory.create(builder.applicationModule));

    // Receives the TESApp provider without a cast, so this module factory takes the typed
    // application provider. PowerManager comes next because DeviceManager below needs it.
    this.providePowerManagerProvider = DoubleCheck.provider(ApplicationModule_ProvidePowerManagerFactory.create(providesTESAppProvider));

    // The first use of the raw double cast (Provider<Context>) (Provider), which lets the TESApp
    // provider pass where a Context provider is declared. The cast is unchecked at compile time
    // and adds no runtime check on the provider itself.
    this.deviceManagerProvider = DoubleCheck.provider(DeviceManager_Factory.create((Provider<Context>) (Provider) providesTESAppProvider, providePowerManagerProvider));

    // Session is memoized and depends only on the Context. Because many later factories
    // (permissions, lock communicators, presenters) take sessionProvider, it is built early.
    this.sessionProvider = DoubleCheck.provider(Session_Factory.create((Provider<Context>) (Provider) providesTESAppProvider));

    this.realmFactoryProvider = DoubleCheck.provider(RealmFactory_Factory.create((Provider<Context>) (Provider) providesTESAppProvider));

    // MainThread has no dependencies. Memoizing it means DataManager, the connection listener and
    // the presenters that take it all share one instance.
    this.mainThreadProvider = DoubleCheck.provider(MainThread_Factory.create());

    // Memoized, so the DataManager built on the first get() is the one that all later factories,
    // the dataManager() accessor and the activity and fragment injections receive. It needs
    // realmFactoryProvider and mainThreadProvider, both assigned just above.
    this.dataManagerProvider = DoubleCheck.provider(DataManager_Factory.create(realmFactoryProvider, mainThreadProvider));

    this.provideNotificationmanagerProvider = DoubleCheck.provider(ApplicationModule_ProvideNotificationmanagerFactory.create((Provider<Context>) (Provider) providesTESAppProvider));

    this.applicationSettingsProvider = DoubleCheck.provider(ApplicationSettings_Factory.create((Provider<Context>) (Provider) providesTESAppProvider));

    // Needs DataManager, Session and ApplicationSettings, all assigned above it. If this line were
    // moved above the settings line, the factory would store a null provider.
    this.checkPermissionProvider = DoubleCheck.provider(CheckPermission_Factory.create(dataManagerProvider, sessionProvider, applicationSettingsProvider));

    this.provideTelephonyManagerProvider = DoubleCheck.provider(ApplicationModule_ProvideTelephonyManagerFactory.create((Provider<Context>) (Provider) providesTESAppProvider));

    // A module-provided PhoneInfo built from the memoized TelephonyManager and the Context. It is
    // shared by the app NotificationManager, AlarmHandlerImpl, LoginManager and the login-settings
    // presenter.
    this.providePhoneInfoProvider = DoubleCheck.provider(ApplicationModule_ProvidePhoneInfoFactory.create(provideTelephonyManagerProvider, (Provider<Context>) (Provider) providesTESAppProvider));

    // The app's own notification manager combines the Context, DataManager, the system
    // notification service, CheckPermission and PhoneInfo. It must follow the lines that assign
    // those five providers.
    this.notificationManagerProvider = DoubleCheck.provider(NotificationManager_Factory.create((Provider<Context>) (Provider) providesTESAppProvider, dataManagerProvider, provideNotificationmanagerProvider, checkPermissionProvider, providePhoneInfoProvider));

    // RestDataSaver depends on the app notification manager, so it has to come after the line
    // above. It is memoized and later feeds AlarmHandlerImpl and RestDataDownloader.
    this.restDataSaverProvider = DoubleCheck.provider(RestDataSaver_Factory.create(realmFactoryProvider, notificationManagerProvider));

    // Wraps builder.restComponent in an adapter provider. This happens before the restComponent
    // field is assigned, so the adapter holds its own reference to the RestComponent.
    this.getServerHandlerProvider = new se_dravavia_utforarapp_tesrest_RestComponent_getServerHandler(builder.restComponent);

    this.alarmSoundRemoteManagerProvider = DoubleCheck.provider(AlarmSoundRemoteManager_Factory.create((Provider<Context>) (Provider) providesTESAppProvider, sessionProvider, dataManagerProvider));

    // Left unmemoized on purpose in the sense of the code: each dependent gets its own poster. It
    // must follow getServerHandlerProvider and alarmSoundRemoteManagerProvider, which it captures.
    this.restDataPosterProvider = RestDataPoster_Factory.create(sessionProvider, getServerHandlerProvider, applicationSettingsProvider, dataManagerProvider, alarmSoundRemoteManagerProvider);

    // Memoized even though it depends on the unmemoized poster provider. The one MessageInteractor
    // therefore holds whichever poster was built when it was first requested.
    this.messageInteractorProvider = DoubleCheck.provider(MessageInteractor_Factory.create(dataManagerProvider, restDataPosterProvider, sessionProvider, getServerHandlerProvider, realmFactoryProvider, notificationManagerProvider, deviceManagerProvider));

    // Assigned before alarmReceiverManagerProvider even though its field is declared after it,
    // because the AlarmReceiverManager factory on the next line needs this AlarmManager provider.
    this.provideAlarmManagerProvider = DoubleCheck.provider(ApplicationModule_ProvideAlarmManagerFactory.create((Provider<Context>) (Provider) providesTESAppProvider));

    this.alarmReceiverManagerProvider = DoubleCheck.provider(AlarmReceiverManager_Factory.create(provideAlarmManagerProvider));

    this.tESToastProvider = DoubleCheck.provider(TESToast_Factory.create((Provider<Context>) (Provider) providesTESAppProvider));

    // AlarmSoundManager needs the toast provider assigned just above, plus RealmFactory, the
    // Context, Session and the app notification manager. It is memoized and shared with
    // activities, receivers and presenters.
    this.alarmSoundManagerProvider = DoubleCheck.provider(AlarmSoundManager_Factory.create(realmFactoryProvider, (Provider<Context>) (Provider) providesTESAppProvider, sessionProvider, tESToastProvider, notificationManagerProvider));

    this.alarmActivityLifecycleManagerProvider = DoubleCheck.provider(AlarmActivityLifecycleManager_Factory.create(providesTESAppProvider));

    // AlarmHandlerImpl takes ten providers, from DataManager through PhoneInfo. Every one of them
    // is assigned on an earlier line; moving this line up past any of them would leave a null
    // provider stored in the factory.
    this.alarmHandlerImplProvider = DoubleCheck.provider(AlarmHandlerImpl_Factory.create(dataManagerProvider, restDataSaverProvider, alarmReceiverManagerProvider, alarmSoundManagerProvider, (Provider<Context>) (Provider) providesTESAppProvider, checkPermissionProvider, alarmActivityLifecycleManagerProvider, sessionProvider, notificationManagerProvider, providePhoneInfoProvider));

    // The memoized RestDataDownloader ties together the saver, the server handler, permissions,
    // messages, session, the alarm handler and settings. It is the reason
    // messageInteractorProvider and alarmHandlerImplProvider must already exist at this point.
    this.restDataDownloaderProvider = DoubleCheck.provider(RestDataDownloader_Factory.create(restDataSaverProvider, getServerHandlerProvider, checkPermissionProvider, messageInteractorProvider, sessionProvider, alarmHandlerImplProvider, applicationSettingsProvider));

    // The field is set only here. It is read by loginManager(), restDataPoster() and the service
    // injections that call getServerHandler() directly. All of those run after construction
    // finishes.
    this.restComponent = builder.restComponent;

    this.checkFeatureProvider = DoubleCheck.provider(CheckFeature_Factory.create(dataManagerProvider));

    // The module combines permissions, the alarm sound manager and the main thread into one
    // memoized ConnectionListenerImpl. The ServerConnectionReceiver and each ToolbarActivity
    // receive this same listener.
    this.provideConnectionListenerProvider = DoubleCheck.provider(ApplicationModule_ProvideConnectionListenerFactory.create(checkPermissionProvider, alarmSoundManagerProvider, mainThreadProvider));

    this.timeLineDataInteractorProvider = DoubleCheck.provider(TimeLineDataInteractor_Factory.create(restDataDownloaderProvider));

    // DepartmentData depends on the downloader, DataManager and the timeline interactor from the
    // line above. Swapping these two lines would leave DepartmentData's factory holding a null
    // provider.
    this.departmentDataProvider = DoubleCheck.provider(DepartmentData_Factory.create(restDataDownloaderProvider, dataManagerProvider, timeLineDataInteractorProvider));

    this.activityLifecycleManagerProvider = DoubleCheck.provider(ActivityLifecycleManager_Factory.create(providesTESAppProvider));

    // VisitReminder comes straight from the ApplicationModule without a Context or other provider,
    // and it is memoized, so LoginManager and the login presenter share it.
    this.provideVisitReminderProvider = DoubleCheck.provider(ApplicationModule_ProvideVisitReminderFactory.create(builder.applicationModule));

    this.provideAceManagerProvider = DoubleCheck.provider(ApplicationModule_ProvideAceManagerFactory.create((Provider<Context>) (Provider) providesTESAppProvider));

    // The Ace lock communicators take the memoized AceManager from the line above. Both the
    // standard and the upgrade variants need it, together with the poster and the main thread.
    this.aceLockCommunicatorProvider = AceLockCommunicator_Factory.create(dataManagerProvider, restDataPosterProvider, provideAceManagerProvider, mainThreadProvider, sessionProvider);

    this.btLockCommunicatorProvider = BtLockCommunicator_Factory.create(dataManagerProvider, restDataPosterProvider, restDataDownloaderProvider, sessionProvider);

    this.aceLockSettingsCommunicatorProvider = AceLockSettingsCommunicator_Factory.create(dataManagerProvider, provideAceManagerProvider);

    this.btLockSettingsCommunicatorProvider = BtLockSettingsCommunicator_Factory.create(dataManagerProvider);

    // A module-provided BluetoothAdapter that takes no inputs. It is memoized and shared by the
    // BluetoothChecker, the Ace upgrade communicator and the activity-scoped LockScanner.
    this.provideBluetoothAdapterProvider = DoubleCheck.provider(ApplicationModule_ProvideBluetoothAdapterFactory.create());

    this.bluetoothCheckerProvider = DoubleCheck.provider(BluetoothChecker_Factory.create(tESToastProvider, provideBluetoothAdapterProvider));

    this.aceLockUpgradeCommunicatorProvider = AceLockUpgradeCommunicator_Factory.create((Provider<Context>) (Provider) providesTESAppProvider, dataManagerProvider, restDataPosterProvider, provideAceManagerProvider, mainThreadProvider, sessionProvider, provideBluetoothAdapterProvider);

    this.btLockUpgradeCommunicatorProvider = BtLockUpgradeCommunicator_Factory.create(dataManagerProvider, restDataPosterProvider, restDataDownloaderProvider, sessionProvider);

    this.gearLockCommunicatorProvider = GearLockCommunicator_Factory.create(dataManagerProvider, restDataPosterProvider);

    this.gearLockSettingsCommunicatorProvider = GearLockSettingsCommunicator_Factory.create(dataManagerProvider);

    // LockManager gathers nine lock-related providers: three Ace, three Bt, two Gear and the
    // BluetoothChecker. All nine are assigned on the lines just above, which is why this line sits
    // after them.
    this.lockManagerProvider = DoubleCheck.provider(LockManager_Factory.create(aceLockCommunicatorProvider, btLockCommunicatorProvider, aceLockSettingsCommunicatorProvider, btLockSettingsCommunicatorProvider, bluetoothCheckerProvider, aceLockUpgradeCommunicatorProvider, btLockUpgradeCommunicatorProvider, gearLockCommunicatorProvider, gearLockSettingsCommunicatorProvider));

    this.analyticsDelegateProvider = DoubleCheck.provider(AnalyticsDelegate_Factory.create((Provider<Context>) (Provider) providesTESAppProvider));

    // This factory and the ReminderManager one below build the same objects as getBeaconManager()
    // and getReminderManager(), but as providers that other factories can hold. They are
    // unmemoized, so each consumer gets a separate instance.
    this.beaconManagerProvider = BeaconManager_Factory.create((Provider<Context>) (Provider) providesTESAppProvider, checkFeatureProvider);

    this.reminderManagerProvider = ReminderManager_Factory.create((Provider<Context>) (Provider) providesTESAppProvider, provideAlarmManagerProvider, sessionProvider);

    // The raw cast turns Provider<AlarmHandlerImpl> into Provider<AlarmHandler> so the memoized
    // handler fits LoginManager's declared dependency. This factory takes 22 providers, and it is
    // placed near the end of initialize because it needs nearly everything built above, including
    // the beacon and reminder factories.
    this.loginManagerProvider = LoginManager_Factory.create(deviceManagerProvider, sessionProvider, dataManagerProvider, notificationManagerProvider, departmentDataProvider, checkPermissionProvider, applicationSettingsProvider, checkFeatureProvider, alarmSoundManagerProvider, (Provider<Context>) (Provider) providesTESAppProvider, provideAlarmManagerProvider, activityLifecycleManagerProvider, providePhoneInfoProvider, getServerHandlerProvider, realmFactoryProvider, provideConnectionListenerProvider, beaconManagerProvider, restDataDownloaderProvider, restDataPosterProvider, reminderManagerProvider, (Provider<AlarmHandler>) (Provider) alarmHandlerImplProvider, provideVisitReminderProvider);

    // Unmemoized. It is consumed by the activity-level navigator provider, which is memoized per
    // ActivityComponentImpl, so each activity component ends up with one delegate and one
    // LoginManager behind its Navigator.
    this.moduleNavigationDelegateProvider = ModuleNavigationDelegate_Factory.create(checkPermissionProvider, loginManagerProvider, applicationSettingsProvider);

    // Built last because it needs the permission, poster, feature, notification and settings
    // providers. Alarm presenters at fragment level receive fresh interactors from this factory.
    this.alarmInteractorProvider = AlarmInteractor_Factory.create(dataManagerProvider, checkPermissionProvider, restDataPosterProvider, checkFeatureProvider, notificationManagerProvider, applicationSettingsProvider);
  }

  /**
   * Services and receivers are handed to these inject methods after the platform creates them; the
   * component cannot construct them itself. Each inject method forwards to a private helper that
   * sets the object's fields through its members injector.
   */
  @Override
  public void inject(KeepAliveService keepAliveService) {
    injectKeepAliveService(keepAliveService);
  }

  /**
   * The body is empty, so a TESAppService passed here gets no fields set by this component.
   */
  @Override
  public void inject(TESAppService tesAppService) {
  }

  @Override
  public void inject(RequestMessageService requestMessageService) {
    injectRequestMessageService(requestMessageService);
  }

  @Override
  public void inject(AppRegistrationIntentService appRegistrationIntentService) {
    injectAppRegistrationIntentService(appRegistrationIntentService);
  }

  @Override
  public void inject(AppFcmListenerService appFcmListenerService) {
    injectAppFcmListenerService(appFcmListenerService);
  }

  @Override
  public void inject(BootReceiver bootReceiver) {
    injectBootReceiver(bootReceiver);
  }

  @Override
  public void inject(AlarmRevokeService alarmRevokeService) {
    injectAlarmRevokeService(alarmRevokeService);
  }

  @Override
  public void inject(BeaconService beaconService) {
    injectBeaconService(beaconService);
  }

  @Override
  public void inject(BeaconBatteryReceiver beaconBatteryReceiver) {
    injectBeaconBatteryReceiver(beaconBatteryReceiver);
  }

  @Override
  public void inject(DrawerMenu drawerMenu) {
    injectDrawerMenu(drawerMenu);
  }

  @Override
  public void inject(UnsentActivitiesDialog unsentActivitiesDialog) {
    injectUnsentActivitiesDialog(unsentActivitiesDialog);
  }

  @Override
  public void inject(ServerConnectionReceiver serverConnectionReceiver) {
    injectServerConnectionReceiver(serverConnectionReceiver);
  }

  /**
   * Builds a new LoginManager on every call instead of reading loginManagerProvider. The result
   * combines the shared singletons with a new BeaconManager, a new RestDataPoster and a new
   * ReminderManager. The ServerHandler is fetched directly from the RestComponent, and a null
   * answer throws NullPointerException before any construction happens.
   */
  @Override
  public LoginManager loginManager() {
    return new LoginManager(deviceManagerProvider.get(), sessionProvider.get(), dataManagerProvider.get(), notificationManagerProvider.get(), departmentDataProvider.get(), checkPermissionProvider.get(), applicationSettingsProvider.get(), checkFeatureProvider.get(), alarmSoundManagerProvider.get(), providesTESAppProvider.get(), provideAlarmManagerProvider.get(), activityLifecycleManagerProvider.get(), providePhoneInfoProvider.get(), Preconditions.checkNotNull(restComponent.getServerHandler(), "Cannot return null from a non-@Nullable component method"), realmFactoryProvider.get(), provideConnectionListenerProvider.get(), getBeaconManager(), restDataDownloaderProvider.get(), restDataPoster(), getReminderManager(), alarmHandlerImplProvider.get(), provideVisitReminderProvider.get());
  }

  /**
   * Returns the single memoized LockManager, the same object injected into the lock presenters and
   * the LockActionDelegate.
   */
  @Override
  public LockManager lockManager() {
    return lockManagerProvider.get();
  }

  @Override
  public DataManager dataManager() {
    return dataManagerProvider.get();
  }

  /**
   * Constructs a new RestDataPoster on every call. The ServerHandler is checked non-null first, so
   * a RestComponent that returns null makes this call throw NullPointerException instead of
   * building a poster.
   */
  @Override
  public RestDataPoster restDataPoster() {
    return new RestDataPoster(sessionProvider.get(), Preconditions.checkNotNull(restComponent.getServerHandler(), "Cannot return null from a non-@Nullable component method"), applicationSettingsProvider.get(), dataManagerProvider.get(), alarmSoundRemoteManagerProvider.get());
  }

  @Override
  public RestDataDownloader restDataDownloader() {
    return restDataDownloaderProvider.get();
  }

  @Override
  public TESToast toast() {
    return tESToastProvider.get();
  }

  @Override
  public Session session() {
    return sessionProvider.get();
  }

  @Override
  public ApplicationSettings applicationSettings() {
    return applicationSettingsProvider.get();
  }

  @Override
  public RealmFactory realmFactory() {
    return realmFactoryProvider.get();
  }

  @Override
  public NotificationManager notification() {
    return notificationManagerProvider.get();
  }

  @Override
  public AlarmSoundManager soundManager() {
    return alarmSoundManagerProvider.get();
  }

  @Override
  public AnalyticsDelegate analytics() {
    return analyticsDelegateProvider.get();
  }

  /**
   * Returns a new delegate per call, and through loginManager() a new LoginManager as well.
   * Calling this twice therefore yields two independent delegates and two LoginManagers.
   */
  @Override
  public ModuleNavigationDelegate moduleNavigation() {
    return new ModuleNavigationDelegate(checkPermissionProvider.get(), loginManager(), applicationSettingsProvider.get());
  }

  /**
   * Builds a new AlarmInteractor per call with its own RestDataPoster from restDataPoster(); the
   * other five arguments are the memoized app-level objects.
   */
  @Override
  public AlarmInteractor alarmInteractor() {
    return new AlarmInteractor(dataManagerProvider.get(), checkPermissionProvider.get(), restDataPoster(), checkFeatureProvider.get(), notificationManagerProvider.get(), applicationSettingsProvider.get());
  }

  @Override
  public CheckFeature feature() {
    return checkFeatureProvider.get();
  }

  /**
   * Creates a separate activity component on each call. Objects memoized inside it, such as the
   * Navigator and the LockScanner, are not shared with other activity components. A null
   * activityModule fails in the ActivityComponentImpl constructor with NullPointerException.
   */
  @Override
  public ActivityComponent activityComponent(ActivityModule activityModule) {
    return new ActivityComponentImpl(activityModule);
  }

  /**
   * The KeepAliveService receives the shared DeviceManager and Session, plus a LoginManager built
   * just for this injection by loginManager().
   */
  private KeepAliveService injectKeepAliveService(KeepAliveService instance) {
    KeepAliveService_MembersInjector.injectMDeviceManager(instance, deviceManagerProvider.get());
    KeepAliveService_MembersInjector.injectMLoginManager(instance, loginManager());
    KeepAliveService_MembersInjector.injectMSession(instance, sessionProvider.get());
    return instance;
  }

  /**
   * Five fields. The downloader, DeviceManager, DataManager and MessageInteractor are app-wide
   * singletons; only the LoginManager is created anew for this service.
   */
  private RequestMessageService injectRequestMessageService(RequestMessageService instance) {
    RequestMessageService_MembersInjector.injectMRestDataDownloader(instance, restDataDownloaderProvider.get());
    RequestMessageService_MembersInjector.injectMLoginManager(instance, loginManager());
    RequestMessageService_MembersInjector.injectMDeviceManager(instance, deviceManagerProvider.get());
    RequestMessageService_MembersInjector.injectMDataManager(instance, dataManagerProvider.get());
    RequestMessageService_MembersInjector.injectMMessageInteractor(instance, messageInteractorProvider.get());
    return instance;
  }

  /**
   * The ServerHandler comes straight from the RestComponent and is checked non-null. If it is
   * null, injection throws NullPointerException after the session and settings fields have already
   * been set.
   */
  private AppRegistrationIntentService injectAppRegistrationIntentService(AppRegistrationIntentService instance) {
    AppRegistrationIntentService_MembersInjector.injectMSession(instance, sessionProvider.get());
    AppRegistrationIntentService_MembersInjector.injectMApplicationSettings(instance, applicationSettingsProvider.get());
    AppRegistrationIntentService_MembersInjector.injectMServerHandler(instance, Preconditions.checkNotNull(restComponent.getServerHandler(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * The largest injection, with fourteen fields. Most are shared singletons. The LoginManager and
   * ReminderManager are built fresh here, and the ServerHandler is fetched and null-checked at the
   * point of injection, so a null answer stops injection midway with the earlier fields already
   * set.
   */
  private AppFcmListenerService injectAppFcmListenerService(AppFcmListenerService instance) {
    AppFcmListenerService_MembersInjector.injectMDeviceManager(instance, deviceManagerProvider.get());
    AppFcmListenerService_MembersInjector.injectMCheckFeature(instance, checkFeatureProvider.get());
    AppFcmListenerService_MembersInjector.injectMApplicationSettings(instance, applicationSettingsProvider.get());
    AppFcmListenerService_MembersInjector.injectMSession(instance, sessionProvider.get());
    AppFcmListenerService_MembersInjector.injectMDataManager(instance, dataManagerProvider.get());
    AppFcmListenerService_MembersInjector.injectMRestDataDownloader(instance, restDataDownloaderProvider.get());
    AppFcmListenerService_MembersInjector.injectMAlarmReceiverManager(instance, alarmReceiverManagerProvider.get());
    AppFcmListenerService_MembersInjector.injectMAlarmSoundManager(instance, alarmSoundManagerProvider.get());
    AppFcmListenerService_MembersInjector.injectMCheckPermission(instance, checkPermissionProvider.get());
    AppFcmListenerService_MembersInjector.injectMServerHandler(instance, Preconditions.checkNotNull(restComponent.getServerHandler(), "Cannot return null from a non-@Nullable component method"));
    AppFcmListenerService_MembersInjector.injectMTesToast(instance, tESToastProvider.get());
    AppFcmListenerService_MembersInjector.injectMLoginManager(instance, loginManager());
    AppFcmListenerService_MembersInjector.injectMRealmFactory(instance, realmFactoryProvider.get());
    AppFcmListenerService_MembersInjector.injectMReminderManager(instance, getReminderManager());
    return instance;
  }

  /**
   * The BootReceiver gets a fresh LoginManager and the shared ApplicationSettings.
   */
  private BootReceiver injectBootReceiver(BootReceiver instance) {
    BootReceiver_MembersInjector.injectMLoginManager(instance, loginManager());
    BootReceiver_MembersInjector.injectMApplicationSettings(instance, applicationSettingsProvider.get());
    return instance;
  }

  /**
   * The alarm revoke service works with the same DataManager, AlarmReceiverManager,
   * AlarmSoundManager and Session that the alarm screens use, so state held in those singletons is
   * visible to both.
   */
  private AlarmRevokeService injectAlarmRevokeService(AlarmRevokeService instance) {
    AlarmRevokeService_MembersInjector.injectMDataManager(instance, dataManagerProvider.get());
    AlarmRevokeService_MembersInjector.injectMAlarmReceiverManager(instance, alarmReceiverManagerProvider.get());
    AlarmRevokeService_MembersInjector.injectMAlarmSoundManager(instance, alarmSoundManagerProvider.get());
    AlarmRevokeService_MembersInjector.injectMSession(instance, sessionProvider.get());
    return instance;
  }

  /**
   * Receives a new RestDataPoster, not one shared with other holders.
   */
  private BeaconService injectBeaconService(BeaconService instance) {
    BeaconService_MembersInjector.injectMRestDataPoster(instance, restDataPoster());
    return instance;
  }

  /**
   * Receives a new BeaconManager from getBeaconManager(), separate from the one inside any
   * LoginManager.
   */
  private BeaconBatteryReceiver injectBeaconBatteryReceiver(BeaconBatteryReceiver instance) {
    BeaconBatteryReceiver_MembersInjector.injectMBeaconManager(instance, getBeaconManager());
    return instance;
  }

  /**
   * The drawer menu gets its own RestDataPoster along with the shared toast helper.
   */
  private DrawerMenu injectDrawerMenu(DrawerMenu instance) {
    DrawerMenu_MembersInjector.injectMRestDataPoster(instance, restDataPoster());
    DrawerMenu_MembersInjector.injectMTesToast(instance, tESToastProvider.get());
    return instance;
  }

  /**
   * The only field set is the ServerHandler, fetched from the RestComponent at injection time; a
   * null answer throws NullPointerException.
   */
  private UnsentActivitiesDialog injectUnsentActivitiesDialog(UnsentActivitiesDialog instance) {
    UnsentActivitiesDialog_MembersInjector.injectMServerHandler(instance, Preconditions.checkNotNull(restComponent.getServerHandler(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Sets the memoized ConnectionListenerImpl, the same listener that ToolbarActivity receives.
   */
  private ServerConnectionReceiver injectServerConnectionReceiver(ServerConnectionReceiver instance) {
    ServerConnectionReceiver_MembersInjector.injectMConnectionListener(instance, provideConnectionListenerProvider.get());
    return instance;
  }

  /**
   * Collects the two required inputs for the component. Each setter rejects null immediately with
   * NullPointerException, and build() rejects a missing value with IllegalStateException, so the
   * component is never constructed with a null module or RestComponent.
   */
  public static final class Builder {
    private ApplicationModule applicationModule;

    private RestComponent restComponent;

    private Builder() {
    }

    /**
     * The ApplicationModule is checked first, so if both inputs are missing, only the module is
     * reported. ApplicationModule sits in this package, so the message reads
     * "se.dravavia.utforarapp.di.app.ApplicationModule must be set". A builder can be built more
     * than once, and each call yields a separate component with its own singletons.
     */
    public TESComponent build() {
      if (applicationModule == null) {
        throw new IllegalStateException(ApplicationModule.class.getCanonicalName() + " must be set");
      }
      if (restComponent == null) {
        throw new IllegalStateException(RestComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerTESComponent(this);
    }

    /**
     * Preconditions.checkNotNull throws NullPointerException on null, so a null module fails here
     * rather than later in build(). Returns this so calls can be chained.
     */
    public Builder applicationModule(ApplicationModule applicationModule) {
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    /**
     * The same null rejection as applicationModule(...). The RestComponent set here is read twice
     * by the new component: once by the server-handler adapter and once for the restComponent
     * field.
     */
    public Builder restComponent(RestComponent restComponent) {
      this.restComponent = Preconditions.checkNotNull(restComponent);
      return this;
    }
  }

  /**
   * Adapts RestComponent.getServerHandler() to the Provider interface so factories can take it
   * like any other provider. It stores nothing but the RestComponent, so each get() repeats the
   * lookup and the non-null check.
   */
  private static class se_dravavia_utforarapp_tesrest_RestComponent_getServerHandler implements Provider<ServerHandler> {
    private final RestComponent restComponent;

    se_dravavia_utforarapp_tesrest_RestComponent_getServerHandler(RestComponent restComponent) {
      this.restComponent = restComponent;
    }

    @Override
    public ServerHandler get() {
      return Preconditions.checkNotNull(restComponent.getServerHandler(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * The activity-scoped component. Its memoized providers hold one Navigator, BaseActivity,
   * VisitNavigationDelegate, CheckDeviceSettings, LockScanner and LockActionDelegate per instance.
   * Being an inner class, it also reads the outer component's providers, so app-wide singletons
   * stay shared across activities.
   */
  private final class ActivityComponentImpl implements ActivityComponent {
    private final ActivityModule activityModule;

    private Provider<BaseActivity> provideBaseActivityProvider;

    private Provider<Navigator> provideNavigatorProvider;

    private Provider<VisitNavigationDelegate> visitNavigationDelegateProvider;

    private Provider<CheckDeviceSettings> checkDeviceSettingsProvider;

    private Provider<LockScanner> lockScannerProvider;

    private Provider<LockActionDelegate> lockActionDelegateProvider;

    private Provider<String> provideGrantedServicesStringProvider;

    private Provider<String> provideGroupedVisitStringProvider;

    /**
     * Rejects a null module with NullPointerException before initialize runs, so no provider is
     * built from a null module.
     */
    private ActivityComponentImpl(ActivityModule activityModuleParam) {
      this.activityModule = Preconditions.checkNotNull(activityModuleParam);
      initialize(activityModuleParam);
    }

    /**
     * The Navigator is built first but still depends on the outer
     * moduleNavigationDelegateProvider, which is unmemoized. The first navigator() call in this
     * component therefore builds one delegate and one LoginManager, and later calls reuse them
     * through DoubleCheck.
     */
    private void initialize(final ActivityModule activityModuleParam) {

      this.provideNavigatorProvider = DoubleCheck.provider(ActivityModule_ProvideNavigatorFactory.create(activityModuleParam, moduleNavigationDelegateProvider));

      this.provideBaseActivityProvider = DoubleCheck.provider(ActivityModule_ProvideBaseActivityFactory.create(activityModuleParam));

      // Needs both the BaseActivity and Navigator providers from the two lines above, along with
      // the outer DataManager and CheckPermission. It is memoized per activity component and
      // shared by several fragment presenters.
      this.visitNavigationDelegateProvider = DoubleCheck.provider(VisitNavigationDelegate_Factory.create(provideBaseActivityProvider, dataManagerProvider, provideNavigatorProvider, checkPermissionProvider));

      // One CheckDeviceSettings per activity component, built from that activity. Activity
      // injection and the fragment injections below that set it all receive this same instance.
      this.checkDeviceSettingsProvider = DoubleCheck.provider(CheckDeviceSettings_Factory.create(provideBaseActivityProvider));

      // The LockScanner mixes outer singletons (TESApp, BluetoothAdapter, DataManager,
      // BluetoothChecker) but is memoized here, so each activity component has its own scanner.
      this.lockScannerProvider = DoubleCheck.provider(LockScanner_Factory.create(providesTESAppProvider, provideBluetoothAdapterProvider, dataManagerProvider, bluetoothCheckerProvider));

      // Ties the activity to the app-wide LockManager, so lock actions from any activity reach the
      // same manager.
      this.lockActionDelegateProvider = DoubleCheck.provider(LockActionDelegate_Factory.create(provideBaseActivityProvider, lockManagerProvider));

      // These two String providers are not memoized, so the ActivityModule's method runs again on
      // each get(), once for each ServiceInteractor or VisitPresenter that is built.
      this.provideGrantedServicesStringProvider = ActivityModule_ProvideGrantedServicesStringFactory.create(activityModuleParam);

      this.provideGroupedVisitStringProvider = ActivityModule_ProvideGroupedVisitStringFactory.create(activityModuleParam);
    }

    /**
     * Returns this activity component's Navigator; the first call triggers construction of the
     * delegate and LoginManager behind it.
     */
    @Override
    public Navigator navigator() {
      return provideNavigatorProvider.get();
    }

    @Override
    public VisitNavigationDelegate visitNavigation() {
      return visitNavigationDelegateProvider.get();
    }

    @Override
    public void inject(BaseActivity baseActivity) {
      injectBaseActivity(baseActivity);
    }

    @Override
    public void inject(ToolbarActivity toolbarActivity) {
      injectToolbarActivity(toolbarActivity);
    }

    /**
     * Creates a new fragment component on each call. Presenters memoized inside it are shared only
     * by fragments injected through that same FragmentComponentImpl.
     */
    @Override
    public FragmentComponent fragmentComponent() {
      return new FragmentComponentImpl();
    }

    /**
     * Sets nine fields. The Navigator and CheckDeviceSettings come from this activity component;
     * the other seven come from DaggerTESComponent.this and are the app-wide singletons.
     */
    private BaseActivity injectBaseActivity(BaseActivity instance) {
      BaseActivity_MembersInjector.injectMDataManager(instance, DaggerTESComponent.this.dataManagerProvider.get());
      BaseActivity_MembersInjector.injectMSession(instance, DaggerTESComponent.this.sessionProvider.get());
      BaseActivity_MembersInjector.injectMToast(instance, DaggerTESComponent.this.tESToastProvider.get());
      BaseActivity_MembersInjector.injectMPerm(instance, DaggerTESComponent.this.checkPermissionProvider.get());
      BaseActivity_MembersInjector.injectMFeature(instance, DaggerTESComponent.this.checkFeatureProvider.get());
      BaseActivity_MembersInjector.injectMNavigator(instance, provideNavigatorProvider.get());
      BaseActivity_MembersInjector.injectMAnalytics(instance, DaggerTESComponent.this.analyticsDelegateProvider.get());
      BaseActivity_MembersInjector.injectMAlarmSoundManager(instance, DaggerTESComponent.this.alarmSoundManagerProvider.get());
      BaseActivity_MembersInjector.injectMCheckDeviceSettings(instance, checkDeviceSettingsProvider.get());
      return instance;
    }

    /**
     * Repeats the nine BaseActivity fields, then adds four toolbar fields. CheckDeviceSettings is
     * passed through both injectors, and because it is memoized, both fields end up holding the
     * same object.
     */
    private ToolbarActivity injectToolbarActivity(ToolbarActivity instance) {
      BaseActivity_MembersInjector.injectMDataManager(instance, DaggerTESComponent.this.dataManagerProvider.get());
      BaseActivity_MembersInjector.injectMSession(instance, DaggerTESComponent.this.sessionProvider.get());
      BaseActivity_MembersInjector.injectMToast(instance, DaggerTESComponent.this.tESToastProvider.get());
      BaseActivity_MembersInjector.injectMPerm(instance, DaggerTESComponent.this.checkPermissionProvider.get());
      BaseActivity_MembersInjector.injectMFeature(instance, DaggerTESComponent.this.checkFeatureProvider.get());
      BaseActivity_MembersInjector.injectMNavigator(instance, provideNavigatorProvider.get());
      BaseActivity_MembersInjector.injectMAnalytics(instance, DaggerTESComponent.this.analyticsDelegateProvider.get());
      BaseActivity_MembersInjector.injectMAlarmSoundManager(instance, DaggerTESComponent.this.alarmSoundManagerProvider.get());
      BaseActivity_MembersInjector.injectMCheckDeviceSettings(instance, checkDeviceSettingsProvider.get());
      ToolbarActivity_MembersInjector.injectMConnectionListener(instance, DaggerTESComponent.this.provideConnectionListenerProvider.get());
      ToolbarActivity_MembersInjector.injectMCheckFeature(instance, DaggerTESComponent.this.checkFeatureProvider.get());
      ToolbarActivity_MembersInjector.injectMDeviceManager(instance, DaggerTESComponent.this.deviceManagerProvider.get());
      ToolbarActivity_MembersInjector.injectMCheckDeviceSettings(instance, checkDeviceSettingsProvider.get());
      return instance;
    }

    /**
     * The fragment-scoped component. Each presenter implementation factory is wrapped in
     * DoubleCheck with a raw cast to its interface type, so within one FragmentComponentImpl each
     * presenter type is created once. Interactors, on the other hand, are mostly plain factories
     * and are rebuilt for each presenter that takes them.
     */
    private final class FragmentComponentImpl implements FragmentComponent {
      private Provider<AttachmentConverter> attachmentConverterProvider;

      private Provider<AttachmentInteractor> attachmentInteractorProvider;

      private Provider<MessagePresenterImpl> messagePresenterImplProvider;

      private Provider<MessagePresenter> provideMessagePresenterProvider;

      private Provider<MessageListPresenterImpl> messageListPresenterImplProvider;

      private Provider<MessageListPresenter> provideMessageListPresenterProvider;

      private Provider<WorkShiftInteractor> workShiftInteractorProvider;

      private Provider<WorkShiftPresenterImpl> workShiftPresenterImplProvider;

      private Provider<WorkShiftPresenter> provideWorkShiftPresenterProvider;

      private Provider<UserSettingsPresenterImpl> userSettingsPresenterImplProvider;

      private Provider<UserSettingsPresenter> provideUserSettingsPresenterProvider;

      private Provider<PersonInfoPresenterImpl> personInfoPresenterImplProvider;

      private Provider<PersonInfoPresenter> providePersonInfoFragmentProvider;

      private Provider<ActivityPresenterImpl> activityPresenterImplProvider;

      private Provider<ActivityPresenter> provideActivityFragmentProvider;

      private Provider<LockHistoryPresenterImpl> lockHistoryPresenterImplProvider;

      private Provider<LockHistoryPresenter> provideLockHistoryPresenterProvider;

      private Provider<LockListPresenterImpl> lockListPresenterImplProvider;

      private Provider<LockListPresenter> providesLockPresenterProvider;

      private Provider<LockSettingsPresenterImpl> lockSettingsPresenterImplProvider;

      private Provider<LockSettingsPresenter> provideLockSettingsPresenterProvider;

      private Provider<LockInstallerPresenterImpl> lockInstallerPresenterImplProvider;

      private Provider<LockInstallerPresenter> provideLockInstallerPresenterProvider;

      private Provider<AlarmHistoryPresenterImpl> alarmHistoryPresenterImplProvider;

      private Provider<AlarmHistoryPresenter> provideAlarmHistoryPresenterProvider;

      private Provider<AlarmListPresenterImpl> alarmListPresenterImplProvider;

      private Provider<PresenceInteractor> presenceInteractorProvider;

      private Provider<AlarmListPresenter> provideAlarmListPresenterProvider;

      private Provider<ServiceInteractor> serviceInteractorProvider;

      private Provider<AlarmPresenterImpl> alarmPresenterImplProvider;

      private Provider<AlarmPresenter> provideAlarmPresenterProvider;

      private Provider<RelayInteractor> relayInteractorProvider;

      private Provider<NotesInteractor> notesInteractorProvider;

      private Provider<VisitInteractor> visitInteractorProvider;

      private Provider<VisitPresenterImpl> visitPresenterImplProvider;

      private Provider<VisitPresenter> provideVisitPresenterProvider;

      private Provider<ServiceListPresenterImpl> serviceListPresenterImplProvider;

      private Provider<ServiceListPresenter> provideServiceListPresenterProvider;

      private Provider<PersonSelectionPresenterImpl> personSelectionPresenterImplProvider;

      private Provider<PersonSelectionPresenter> providePersonSelectionPresenterProvider;

      private Provider<RelayPlaybackPresenterImpl> relayPlaybackPresenterImplProvider;

      private Provider<RelayPlaybackPresenter> provideRelayPlaybackPresenterProvider;

      private Provider<RelayRecordPresenterImpl> relayRecordPresenterImplProvider;

      private Provider<RelayRecordPresenter> provideRelayRecordPresenterProvider;

      private Provider<RFIDRegistrationPresenterImpl> rFIDRegistrationPresenterImplProvider;

      private Provider<RFIDRegistrationPresenter> provideRFIDPresenterProvider;

      private Provider<UpgradeLockPresenterImpl> upgradeLockPresenterImplProvider;

      private Provider<UpgradeLockPresenter> provideUpgradeLockPresenterProvider;

      private Provider<PersonListPresenterImpl> personListPresenterImplProvider;

      private Provider<PersonListPresenter> providePersonListPreseneterProvider;

      private Provider<KeychainPresenterImpl> keychainPresenterImplProvider;

      private Provider<KeychainPresenter> provideKeychainPresenterProvider;

      private Provider<DownloadAppPresenterImpl> downloadAppPresenterImplProvider;

      private Provider<DownloadAppPresenter> provideDownloadAppPresenterProvider;

      private Provider<TimelineEntriesFactory> timelineEntriesFactoryProvider;

      private Provider<ApproveHandlerImpl> approveHandlerImplProvider;

      private Provider<ApproveHandler> provideApproveHandlerProvider;

      private Provider<GeneralTimelinePresenterImp> generalTimelinePresenterImpProvider;

      private Provider<GeneralTimelinePresenter> provideGeneralTimelinePresenterProvider;

      private Provider<CompletedVisitTimelinePresenterImp> completedVisitTimelinePresenterImpProvider;

      private Provider<CompletedVisitTimelinePresenter> provideCompleteVisitTimelinePresenterProvider;

      private Provider<ViewPagerPresenterImpl> viewPagerPresenterImplProvider;

      private Provider<ViewPagerPresenter> provideViewPagerPresenterProvider;

      private Provider<LssWorkShiftInteractor> lssWorkShiftInteractorProvider;

      private Provider<LssStartPresenterImpl> lssStartPresenterImplProvider;

      private Provider<LssStartPresenter> provideLssStartPresenterProvider;

      private Provider<LssWorkShiftPresenterImpl> lssWorkShiftPresenterImplProvider;

      private Provider<LssWorkShiftPresenter> provideLssWorkShiftPresenterProvider;

      private Provider<LssShiftHistoryPresenterImpl> lssShiftHistoryPresenterImplProvider;

      private Provider<LssShiftHistoryPresenter> provideLssShiftHistoryPresenterProvider;

      private Provider<ColleaguesListPresenterImpl> colleaguesListPresenterImplProvider;

      private Provider<ColleaguesListPresenter> provideColleaguesListPresenterProvider;

      private Provider<PresenceHistoryPresenterImpl> presenceHistoryPresenterImplProvider;

      private Provider<PresenceHistoryPresenter> providePresenceHistoryPresenterProvider;

      private Provider<LoginPresenterImpl> loginPresenterImplProvider;

      private Provider<LoginContract.Presenter> provideLoginPresenterProvider;

      private Provider<LoginSettingsPresenterImpl> loginSettingsPresenterImplProvider;

      private Provider<LoginSettingsContract.Presenter> provideLoginSettingsPresenterProvider;

      private Provider<EditVisitPresenterImpl> editVisitPresenterImplProvider;

      private Provider<EditVisitPresenter> provideEditVisitPresenterProvider;

      private Provider<AlarmLogInfoPresenter> provideAlarmHistoryViewPagerPresenterProvider;

      private Provider<AlarmLogPresenterImpl> alarmLogPresenterImplProvider;

      private Provider<AlarmLogPresenter> provideAlarLogPresenterProvider;

      private Provider<ChatListPresenterImp> chatListPresenterImpProvider;

      private Provider<ChatListPresenter> provideChatListPresenterProvider;

      private Provider<MainTabletPresenterImpl> mainTabletPresenterImplProvider;

      private Provider<MainTabletPresenter> provideMainTabletPresenterProvider;

      private Provider<ColleagueTimelinePresenterImp> colleagueTimelinePresenterImpProvider;

      private Provider<ColleagueTimeLinePresenter> provideColleaguesTimeLinePresenterProvider;

      private Provider<PatientTimeLinePresenterImp> patientTimeLinePresenterImpProvider;

      private Provider<PatientTimelinePresenter> providePatientTimelinePresenterProvider;

      private Provider<OngoingActionsListPresenterImpl> ongoingActionsListPresenterImplProvider;

      private Provider<OngoingActionsListPresenter> provideOngoingActionsListPresenterProvider;

      /**
       * Builds all provider wiring eagerly but lazily constructs objects: no presenter exists
       * until the first injection that asks for it.
       */
      private FragmentComponentImpl() {
        initialize();
      }

      /**
       * Order follows the same rule as the outer initialize: interactors and helpers are assigned
       * before the presenters that capture them, regardless of the field declaration order above.
       */
      private void initialize() {

        // Receives the TESApp provider without a cast, so AttachmentConverter's factory takes the
        // typed application. Neither it nor the attachment interactor below is memoized, so the
        // message and relay-playback presenters each build their own.
        this.attachmentConverterProvider = AttachmentConverter_Factory.create(providesTESAppProvider);

        this.attachmentInteractorProvider = AttachmentInteractor_Factory.create(dataManagerProvider, getServerHandlerProvider, sessionProvider);

        this.messagePresenterImplProvider = MessagePresenterImpl_Factory.create(attachmentConverterProvider, attachmentInteractorProvider, messageInteractorProvider);

        // The raw cast lets a Provider<MessagePresenterImpl> stand in for a
        // Provider<MessagePresenter>. DoubleCheck makes the first MessageDialog injection build
        // the presenter, and later MessageDialog injections through this component reuse it.
        this.provideMessagePresenterProvider = DoubleCheck.provider((Provider) messagePresenterImplProvider);

        this.messageListPresenterImplProvider = MessageListPresenterImpl_Factory.create(dataManagerProvider, provideNavigatorProvider, messageInteractorProvider);

        this.provideMessageListPresenterProvider = DoubleCheck.provider((Provider) messageListPresenterImplProvider);

        // WorkShiftInteractor is unmemoized, so the work-shift presenter, the activity presenter
        // and VisitInteractor each receive separate interactors, each with its own RestDataPoster.
        this.workShiftInteractorProvider = WorkShiftInteractor_Factory.create(dataManagerProvider, checkFeatureProvider, restDataPosterProvider);

        this.workShiftPresenterImplProvider = WorkShiftPresenterImpl_Factory.create(workShiftInteractorProvider);

        this.provideWorkShiftPresenterProvider = DoubleCheck.provider((Provider) workShiftPresenterImplProvider);

        this.userSettingsPresenterImplProvider = UserSettingsPresenterImpl_Factory.create(applicationSettingsProvider, provideNavigatorProvider, sessionProvider, checkPermissionProvider, dataManagerProvider, restDataPosterProvider, checkFeatureProvider);

        this.provideUserSettingsPresenterProvider = DoubleCheck.provider((Provider) userSettingsPresenterImplProvider);

        this.personInfoPresenterImplProvider = PersonInfoPresenterImpl_Factory.create(dataManagerProvider, provideNavigatorProvider, checkPermissionProvider, restDataDownloaderProvider, checkDeviceSettingsProvider, applicationSettingsProvider);

        this.providePersonInfoFragmentProvider = DoubleCheck.provider((Provider) personInfoPresenterImplProvider);

        this.activityPresenterImplProvider = ActivityPresenterImpl_Factory.create(dataManagerProvider, provideNavigatorProvider, workShiftInteractorProvider, checkPermissionProvider, sessionProvider, restDataPosterProvider);

        this.provideActivityFragmentProvider = DoubleCheck.provider((Provider) activityPresenterImplProvider);

        this.lockHistoryPresenterImplProvider = LockHistoryPresenterImpl_Factory.create(dataManagerProvider);

        this.provideLockHistoryPresenterProvider = DoubleCheck.provider((Provider) lockHistoryPresenterImplProvider);

        this.lockListPresenterImplProvider = LockListPresenterImpl_Factory.create(dataManagerProvider, provideNavigatorProvider, lockScannerProvider, lockActionDelegateProvider, checkPermissionProvider);

        this.providesLockPresenterProvider = DoubleCheck.provider((Provider) lockListPresenterImplProvider);

        this.lockSettingsPresenterImplProvider = LockSettingsPresenterImpl_Factory.create(dataManagerProvider, restDataPosterProvider, lockScannerProvider, lockManagerProvider, restDataDownloaderProvider);

        this.provideLockSettingsPresenterProvider = DoubleCheck.provider((Provider) lockSettingsPresenterImplProvider);

        this.lockInstallerPresenterImplProvider = LockInstallerPresenterImpl_Factory.create(dataManagerProvider, restDataPosterProvider, provideNavigatorProvider, lockScannerProvider, bluetoothCheckerProvider);

        this.provideLockInstallerPresenterProvider = DoubleCheck.provider((Provider) lockInstallerPresenterImplProvider);

        this.alarmHistoryPresenterImplProvider = AlarmHistoryPresenterImpl_Factory.create(dataManagerProvider);

        this.provideAlarmHistoryPresenterProvider = DoubleCheck.provider((Provider) alarmHistoryPresenterImplProvider);

        // Assigned before alarmListPresenterImplProvider even though its field is declared after
        // it, because the alarm list, alarm, view pager and ongoing-actions factories all take it.
        // Each of those presenters gets its own PresenceInteractor.
        this.presenceInteractorProvider = PresenceInteractor_Factory.create(dataManagerProvider, restDataPosterProvider, sessionProvider, reminderManagerProvider);

        // Ten dependencies, including the unmemoized alarm interactor, beacon, login and reminder
        // factories from the outer component. Building this presenter therefore constructs a new
        // AlarmInteractor, BeaconManager, LoginManager and ReminderManager for it.
        this.alarmListPresenterImplProvider = AlarmListPresenterImpl_Factory.create(provideNavigatorProvider, alarmSoundManagerProvider, deviceManagerProvider, alarmInteractorProvider, presenceInteractorProvider, checkFeatureProvider, alarmReceiverManagerProvider, beaconManagerProvider, loginManagerProvider, reminderManagerProvider);

        this.provideAlarmListPresenterProvider = DoubleCheck.provider((Provider) alarmListPresenterImplProvider);

        // ServiceInteractor captures the activity module's granted-services String provider, so
        // that String is fetched when each interactor is built. It is placed before the alarm
        // presenter, which needs it.
        this.serviceInteractorProvider = ServiceInteractor_Factory.create(dataManagerProvider, applicationSettingsProvider, provideGrantedServicesStringProvider);

        // The widest presenter, with eighteen providers. It is placed after
        // serviceInteractorProvider and presenceInteractorProvider because it captures both;
        // moving it earlier would store null providers.
        this.alarmPresenterImplProvider = AlarmPresenterImpl_Factory.create(provideNavigatorProvider, checkPermissionProvider, provideTelephonyManagerProvider, alarmInteractorProvider, mainThreadProvider, serviceInteractorProvider, dataManagerProvider, checkFeatureProvider, beaconManagerProvider, presenceInteractorProvider, loginManagerProvider, sessionProvider, restDataDownloaderProvider, alarmHandlerImplProvider, reminderManagerProvider, alarmReceiverManagerProvider, providesTESAppProvider, applicationSettingsProvider);

        this.provideAlarmPresenterProvider = DoubleCheck.provider((Provider) alarmPresenterImplProvider);

        this.relayInteractorProvider = RelayInteractor_Factory.create(dataManagerProvider, restDataPosterProvider, getServerHandlerProvider, sessionProvider);

        this.notesInteractorProvider = NotesInteractor_Factory.create(dataManagerProvider, restDataPosterProvider, getServerHandlerProvider, sessionProvider);

        // VisitInteractor takes the unmemoized WorkShiftInteractor provider, so each visit
        // interactor gets its own work-shift interactor. It is consumed by the visit and
        // edit-visit presenters.
        this.visitInteractorProvider = VisitInteractor_Factory.create(checkPermissionProvider, dataManagerProvider, workShiftInteractorProvider, restDataPosterProvider);

        // Twelve dependencies, mixing activity-scoped ones (Navigator, LockScanner,
        // LockActionDelegate, CheckDeviceSettings, the grouped-visit String) with the interactors
        // just built and the outer singletons.
        this.visitPresenterImplProvider = VisitPresenterImpl_Factory.create(dataManagerProvider, provideNavigatorProvider, lockScannerProvider, lockActionDelegateProvider, checkPermissionProvider, relayInteractorProvider, notesInteractorProvider, visitInteractorProvider, checkFeatureProvider, provideGroupedVisitStringProvider, sessionProvider, checkDeviceSettingsProvider);

        this.provideVisitPresenterProvider = DoubleCheck.provider((Provider) visitPresenterImplProvider);

        this.serviceListPresenterImplProvider = ServiceListPresenterImpl_Factory.create(dataManagerProvider, provideNavigatorProvider, serviceInteractorProvider);

        this.provideServiceListPresenterProvider = DoubleCheck.provider((Provider) serviceListPresenterImplProvider);

        this.personSelectionPresenterImplProvider = PersonSelectionPresenterImpl_Factory.create(dataManagerProvider, provideNavigatorProvider);

        this.providePersonSelectionPresenterProvider = DoubleCheck.provider((Provider) personSelectionPresenterImplProvider);

        this.relayPlaybackPresenterImplProvider = RelayPlaybackPresenterImpl_Factory.create(attachmentConverterProvider, relayInteractorProvider, attachmentInteractorProvider);

        this.provideRelayPlaybackPresenterProvider = DoubleCheck.provider((Provider) relayPlaybackPresenterImplProvider);

        this.relayRecordPresenterImplProvider = RelayRecordPresenterImpl_Factory.create(restDataPosterProvider);

        this.provideRelayRecordPresenterProvider = DoubleCheck.provider((Provider) relayRecordPresenterImplProvider);

        this.rFIDRegistrationPresenterImplProvider = RFIDRegistrationPresenterImpl_Factory.create(dataManagerProvider, restDataPosterProvider);

        this.provideRFIDPresenterProvider = DoubleCheck.provider((Provider) rFIDRegistrationPresenterImplProvider);

        this.upgradeLockPresenterImplProvider = UpgradeLockPresenterImpl_Factory.create(lockManagerProvider, dataManagerProvider, lockScannerProvider, provideNavigatorProvider);

        this.provideUpgradeLockPresenterProvider = DoubleCheck.provider((Provider) upgradeLockPresenterImplProvider);

        this.personListPresenterImplProvider = PersonListPresenterImpl_Factory.create(mainThreadProvider, provideNavigatorProvider, dataManagerProvider, sessionProvider, checkPermissionProvider, visitNavigationDelegateProvider, departmentDataProvider, checkFeatureProvider, checkDeviceSettingsProvider);

        this.providePersonListPreseneterProvider = DoubleCheck.provider((Provider) personListPresenterImplProvider);

        this.keychainPresenterImplProvider = KeychainPresenterImpl_Factory.create(lockScannerProvider, lockActionDelegateProvider, visitNavigationDelegateProvider, dataManagerProvider);

        this.provideKeychainPresenterProvider = DoubleCheck.provider((Provider) keychainPresenterImplProvider);

        this.downloadAppPresenterImplProvider = DownloadAppPresenterImpl_Factory.create(provideNavigatorProvider, loginManagerProvider);

        this.provideDownloadAppPresenterProvider = DoubleCheck.provider((Provider) downloadAppPresenterImplProvider);

        // Memoized at fragment-component level, unlike most helpers here. The general,
        // completed-visit, colleague and patient timeline presenters all share one
        // TimelineEntriesFactory within a single FragmentComponentImpl.
        this.timelineEntriesFactoryProvider = DoubleCheck.provider(TimelineEntriesFactory_Factory.create(dataManagerProvider, providesTESAppProvider, sessionProvider));

        this.approveHandlerImplProvider = ApproveHandlerImpl_Factory.create(sessionProvider, dataManagerProvider, checkFeatureProvider, applicationSettingsProvider);

        // The ApproveHandler is likewise memoized, so the four timeline presenters share one
        // handler per fragment component. The raw cast maps the implementation to the
        // ApproveHandler interface.
        this.provideApproveHandlerProvider = DoubleCheck.provider((Provider) approveHandlerImplProvider);

        // The four timeline presenters take the same seven providers, in the same order. Only the
        // implementation class differs, and each is memoized separately.
        this.generalTimelinePresenterImpProvider = GeneralTimelinePresenterImp_Factory.create(timelineEntriesFactoryProvider, visitNavigationDelegateProvider, provideNavigatorProvider, checkPermissionProvider, timeLineDataInteractorProvider, provideApproveHandlerProvider, checkFeatureProvider);

        this.provideGeneralTimelinePresenterProvider = DoubleCheck.provider((Provider) generalTimelinePresenterImpProvider);

        this.completedVisitTimelinePresenterImpProvider = CompletedVisitTimelinePresenterImp_Factory.create(timelineEntriesFactoryProvider, visitNavigationDelegateProvider, provideNavigatorProvider, checkPermissionProvider, timeLineDataInteractorProvider, provideApproveHandlerProvider, checkFeatureProvider);

        this.provideCompleteVisitTimelinePresenterProvider = DoubleCheck.provider((Provider) completedVisitTimelinePresenterImpProvider);

        this.viewPagerPresenterImplProvider = ViewPagerPresenterImpl_Factory.create(dataManagerProvider, provideNavigatorProvider, alarmInteractorProvider, presenceInteractorProvider);

        this.provideViewPagerPresenterProvider = DoubleCheck.provider((Provider) viewPagerPresenterImplProvider);

        // LssWorkShiftInteractor is unmemoized; the LSS start and LSS work-shift presenters each
        // get a separate one.
        this.lssWorkShiftInteractorProvider = LssWorkShiftInteractor_Factory.create(dataManagerProvider, sessionProvider, restDataPosterProvider);

        this.lssStartPresenterImplProvider = LssStartPresenterImpl_Factory.create(dataManagerProvider, departmentDataProvider, provideNavigatorProvider, lssWorkShiftInteractorProvider, sessionProvider, checkPermissionProvider);

        this.provideLssStartPresenterProvider = DoubleCheck.provider((Provider) lssStartPresenterImplProvider);

        this.lssWorkShiftPresenterImplProvider = LssWorkShiftPresenterImpl_Factory.create(lssWorkShiftInteractorProvider, provideNavigatorProvider, dataManagerProvider, sessionProvider);

        this.provideLssWorkShiftPresenterProvider = DoubleCheck.provider((Provider) lssWorkShiftPresenterImplProvider);

        this.lssShiftHistoryPresenterImplProvider = LssShiftHistoryPresenterImpl_Factory.create(dataManagerProvider, provideNavigatorProvider);

        this.provideLssShiftHistoryPresenterProvider = DoubleCheck.provider((Provider) lssShiftHistoryPresenterImplProvider);

        this.colleaguesListPresenterImplProvider = ColleaguesListPresenterImpl_Factory.create(restDataDownloaderProvider, sessionProvider, provideNavigatorProvider, dataManagerProvider, mainThreadProvider, checkFeatureProvider);

        this.provideColleaguesListPresenterProvider = DoubleCheck.provider((Provider) colleaguesListPresenterImplProvider);

        this.presenceHistoryPresenterImplProvider = PresenceHistoryPresenterImpl_Factory.create(dataManagerProvider);

        this.providePresenceHistoryPresenterProvider = DoubleCheck.provider((Provider) presenceHistoryPresenterImplProvider);

        // Eleven dependencies, including a fresh LoginManager from the outer unmemoized factory
        // and the app-wide VisitReminder.
        this.loginPresenterImplProvider = LoginPresenterImpl_Factory.create(loginManagerProvider, sessionProvider, provideNavigatorProvider, dataManagerProvider, mainThreadProvider, restDataPosterProvider, beaconManagerProvider, checkFeatureProvider, checkPermissionProvider, provideVisitReminderProvider, applicationSettingsProvider);

        this.provideLoginPresenterProvider = DoubleCheck.provider((Provider) loginPresenterImplProvider);

        this.loginSettingsPresenterImplProvider = LoginSettingsPresenterImpl_Factory.create(applicationSettingsProvider, provideNavigatorProvider, getServerHandlerProvider, deviceManagerProvider, providePhoneInfoProvider);

        this.provideLoginSettingsPresenterProvider = DoubleCheck.provider((Provider) loginSettingsPresenterImplProvider);

        this.editVisitPresenterImplProvider = EditVisitPresenterImpl_Factory.create(dataManagerProvider, provideNavigatorProvider, visitInteractorProvider, checkPermissionProvider, notesInteractorProvider, getServerHandlerProvider, sessionProvider, checkFeatureProvider, applicationSettingsProvider);

        this.provideEditVisitPresenterProvider = DoubleCheck.provider((Provider) editVisitPresenterImplProvider);

        // The alarm log info implementation has no dependencies; the raw cast exposes it as
        // AlarmLogInfoPresenter, and DoubleCheck keeps one per fragment component.
        this.provideAlarmHistoryViewPagerPresenterProvider = DoubleCheck.provider((Provider) AlarmLogInfoImpl_Factory.create());

        this.alarmLogPresenterImplProvider = AlarmLogPresenterImpl_Factory.create(restDataDownloaderProvider, dataManagerProvider, mainThreadProvider);

        this.provideAlarLogPresenterProvider = DoubleCheck.provider((Provider) alarmLogPresenterImplProvider);

        this.chatListPresenterImpProvider = ChatListPresenterImp_Factory.create(dataManagerProvider, restDataPosterProvider, restDataDownloaderProvider);

        this.provideChatListPresenterProvider = DoubleCheck.provider((Provider) chatListPresenterImpProvider);

        this.mainTabletPresenterImplProvider = MainTabletPresenterImpl_Factory.create(restDataDownloaderProvider);

        this.provideMainTabletPresenterProvider = DoubleCheck.provider((Provider) mainTabletPresenterImplProvider);

        this.colleagueTimelinePresenterImpProvider = ColleagueTimelinePresenterImp_Factory.create(timelineEntriesFactoryProvider, visitNavigationDelegateProvider, provideNavigatorProvider, checkPermissionProvider, timeLineDataInteractorProvider, provideApproveHandlerProvider, checkFeatureProvider);

        this.provideColleaguesTimeLinePresenterProvider = DoubleCheck.provider((Provider) colleagueTimelinePresenterImpProvider);

        this.patientTimeLinePresenterImpProvider = PatientTimeLinePresenterImp_Factory.create(timelineEntriesFactoryProvider, visitNavigationDelegateProvider, provideNavigatorProvider, checkPermissionProvider, timeLineDataInteractorProvider, provideApproveHandlerProvider, checkFeatureProvider);

        this.providePatientTimelinePresenterProvider = DoubleCheck.provider((Provider) patientTimeLinePresenterImpProvider);

        // The ongoing-actions presenter, like the alarm list one, pulls new AlarmInteractor,
        // LoginManager, BeaconManager and ReminderManager instances through the outer unmemoized
        // factories.
        this.ongoingActionsListPresenterImplProvider = OngoingActionsListPresenterImpl_Factory.create(provideNavigatorProvider, alarmInteractorProvider, checkFeatureProvider, presenceInteractorProvider, loginManagerProvider, alarmReceiverManagerProvider, beaconManagerProvider, reminderManagerProvider, sessionProvider);

        this.provideOngoingActionsListPresenterProvider = DoubleCheck.provider((Provider) ongoingActionsListPresenterImplProvider);
      }

      /**
       * The fragment and dialog inject methods each forward to a private helper. Each helper sets
       * the four shared base fields, then the presenter, then any type-specific fields.
       */
      @Override
      public void inject(MessageDialog messageDialog) {
        injectMessageDialog(messageDialog);
      }

      @Override
      public void inject(MessageListFragment messageListFragment) {
        injectMessageListFragment(messageListFragment);
      }

      @Override
      public void inject(WorkShiftFragment workShiftFragment) {
        injectWorkShiftFragment(workShiftFragment);
      }

      @Override
      public void inject(SettingsFragment settingsFragment) {
        injectSettingsFragment(settingsFragment);
      }

      @Override
      public void inject(PersonInfoFragment personInfoFragment) {
        injectPersonInfoFragment(personInfoFragment);
      }

      @Override
      public void inject(ActivityFragment activityFragment) {
        injectActivityFragment(activityFragment);
      }

      @Override
      public void inject(LockHistoryFragment lockHistoryFragment) {
        injectLockHistoryFragment(lockHistoryFragment);
      }

      @Override
      public void inject(LockListFragment lockListFragment) {
        injectLockListFragment(lockListFragment);
      }

      @Override
      public void inject(LockSettingsFragment lockSettingsFragment) {
        injectLockSettingsFragment(lockSettingsFragment);
      }

      @Override
      public void inject(LockInstallerFragment lockInstallerFragment) {
        injectLockInstallerFragment(lockInstallerFragment);
      }

      @Override
      public void inject(AlarmHistoryFragment alarmHistoryFragment) {
        injectAlarmHistoryFragment(alarmHistoryFragment);
      }

      @Override
      public void inject(AlarmListFragment alarmListFragment) {
        injectAlarmListFragment(alarmListFragment);
      }

      @Override
      public void inject(AlarmFragment alarmFragment) {
        injectAlarmFragment(alarmFragment);
      }

      @Override
      public void inject(VisitFragment visitFragment) {
        injectVisitFragment(visitFragment);
      }

      @Override
      public void inject(ServiceListFragment serviceListFragment) {
        injectServiceListFragment(serviceListFragment);
      }

      @Override
      public void inject(PersonSelectionFragment personSelectionFragment) {
        injectPersonSelectionFragment(personSelectionFragment);
      }

      @Override
      public void inject(RelayPlaybackDialog relayPlaybackDialog) {
        injectRelayPlaybackDialog(relayPlaybackDialog);
      }

      @Override
      public void inject(RelayRecordDialog relayRecordDialog) {
        injectRelayRecordDialog(relayRecordDialog);
      }

      @Override
      public void inject(RFIDRegistrationDialog RFIDRegistrationDialog) {
        injectRFIDRegistrationDialog(RFIDRegistrationDialog);
      }

      @Override
      public void inject(UpgradeLockDialog upgradeLockDialog) {
        injectUpgradeLockDialog(upgradeLockDialog);
      }

      @Override
      public void inject(PersonListFragment personListFragment) {
        injectPersonListFragment(personListFragment);
      }

      @Override
      public void inject(KeychainDialog keychainDialog) {
        injectKeychainDialog(keychainDialog);
      }

      @Override
      public void inject(DownloadAppDialog downloadAppDialog) {
        injectDownloadAppDialog(downloadAppDialog);
      }

      @Override
      public void inject(GeneralTimeLineFragment generalTimeLineFragment) {
        injectGeneralTimeLineFragment(generalTimeLineFragment);
      }

      @Override
      public void inject(CompletedVisitTimeLineFragment completedVisitTimeLineFragment) {
        injectCompletedVisitTimeLineFragment(completedVisitTimeLineFragment);
      }

      @Override
      public void inject(ViewPagerFragment viewPagerFragment) {
        injectViewPagerFragment(viewPagerFragment);
      }

      @Override
      public void inject(LssStartFragment lssStartFragment) {
        injectLssStartFragment(lssStartFragment);
      }

      @Override
      public void inject(LssWorkShiftFragment lssWorkShiftFragment) {
        injectLssWorkShiftFragment(lssWorkShiftFragment);
      }

      @Override
      public void inject(LssShiftHistoryFragment lssShiftHistoryFragment) {
        injectLssShiftHistoryFragment(lssShiftHistoryFragment);
      }

      @Override
      public void inject(ColleaguesListFragment colleaguesListFragment) {
        injectColleaguesListFragment(colleaguesListFragment);
      }

      @Override
      public void inject(PresenceHistoryFragment presenceHistoryFragment) {
        injectPresenceHistoryFragment(presenceHistoryFragment);
      }

      @Override
      public void inject(LoginFragment loginFragment) {
        injectLoginFragment(loginFragment);
      }

      @Override
      public void inject(LoginSettingsFragment loginSettingsFragment) {
        injectLoginSettingsFragment(loginSettingsFragment);
      }

      @Override
      public void inject(EditVisitFragment editVisitFragment) {
        injectEditVisitFragment(editVisitFragment);
      }

      @Override
      public void inject(AlarmHistoryViewPagerFragment alarmHistoryViewPagerFragment) {
        injectAlarmHistoryViewPagerFragment(alarmHistoryViewPagerFragment);
      }

      @Override
      public void inject(AlarmLogFragment alarmLogFragment) {
        injectAlarmLogFragment(alarmLogFragment);
      }

      @Override
      public void inject(ChatListFragment chatListFragment) {
        injectChatListFragment(chatListFragment);
      }

      @Override
      public void inject(MainTabletFragment mainTabletFragment) {
        injectMainTabletFragment(mainTabletFragment);
      }

      @Override
      public void inject(ColleagueTimeLineFragment colleagueTimeLineFragment) {
        injectColleagueTimeLineFragment(colleagueTimeLineFragment);
      }

      @Override
      public void inject(PatientTimeLineFragment patientTimeLineFragment) {
        injectPatientTimeLineFragment(patientTimeLineFragment);
      }

      @Override
      public void inject(OngoingActionListFragment ongoingActionListFragment) {
        injectOngoingActionListFragment(ongoingActionListFragment);
      }

      /**
       * The pattern repeated by every helper below: Session, toast, CheckPermission and analytics
       * come from the outer component through DaggerTESComponent.this, and the presenter comes
       * from this fragment component's memoized provider.
       */
      private MessageDialog injectMessageDialog(MessageDialog instance) {
        BaseFragment_MembersInjector.injectMSession(instance, DaggerTESComponent.this.sessionProvider.get());
        BaseFragment_MembersInjector.injectMToast(instance, DaggerTESComponent.this.tESToastProvider.get());
        BaseFragment_MembersInjector.injectMPerm(instance, DaggerTESComponent.this.checkPermissionProvider.get());
        BaseFragment_MembersInjector.injectMAnalytics(instance, DaggerTESComponent.this.analyticsDelegateProvider.get());
        PresenterFragment_MembersInjector.injectMPresenter(instance, provideMessagePresenterProvider.get());
        return instance;
      }

      private MessageListFragment injectMessageListFragment(MessageListFragment instance) {
        BaseFragment_MembersInjector.injectMSession(instance, DaggerTESComponent.this.sessionProvider.get());
        BaseFragment_MembersInjector.injectMToast(instance, DaggerTESComponent.this.tESToastProvider.get());
        BaseFragment_MembersInjector.injectMPerm(instance, DaggerTESComponent.this.checkPermissionProvider.get());
        BaseFragment_MembersInjector.injectMAnalytics(instance, DaggerTESComponent.this.analyticsDelegateProvider.get());
        PresenterFragment_MembersInjector.injectMPresenter(instance, provideMessageListPresenterProvider.get());
        return instance;
      }

      private WorkShiftFragment injectWorkShiftFragment(WorkShiftFragment instance) {
        BaseFragment_MembersInjector.injectMSession(instance, DaggerTESComponent.this.sessionProvider.get());
        BaseFragment_MembersInjector.injectMToast(instance, DaggerTESComponent.this.tESToastProvider.get());
        BaseFragment_MembersInjector.injectMPerm(instance, DaggerTESComponent.this.checkPermissionProvider.get());
        BaseFragment_MembersInjector.injectMAnalytics(instance, DaggerTESComponent.this.analyticsDelegateProvider.get());
        PresenterFragment_MembersInjector.injectMPresenter(instance, provideWorkShiftPresenterProvider.get());
        return instance;
      }

      private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
        BaseFragment_MembersInjector.injectMSession(instance, DaggerTESComponent.this.sessionProvider.get());
        BaseFragment_MembersInjector.injectMToast(instance, DaggerTESComponent.this.tESToastProvider.get());
        BaseFragment_MembersInjector.injectMPerm(instance, DaggerTESComponent.this.checkPermissionProvider.get());
        BaseFragment_MembersInjector.injectMAnalytics(instance, DaggerTESComponent.this.analyticsDelegateProvider.get());
        PresenterFragment_MembersInjector.injectMPresenter(instance, provideUserSettingsPresenterProvider.get());
        return instance;
      }

      /**
       * Besides the presenter, it sets the activity component's CheckDeviceSettings through
       * PersonFragment_MembersInjector, reached with ActivityComponentImpl.this. The activity and
       * this fragment therefore hold the same instance.
       */
      private PersonInfoFragment injectPersonInfoFragment(PersonInfoFragment instance) {
        BaseFragment_MembersInjector.injectMSession(instance, DaggerTESComponent.this.sessionProvider.get());
        BaseFragment_MembersInjector.injectMToast(instance, DaggerTESComponent.this.tESToastProvider.get());
        BaseFragment_MembersInjector.injectMPerm(instance, DaggerTESComponent.this.checkPermissionProvider.get());
        BaseFragment_MembersInjector.injectMAnalytics(instance, DaggerTESComponent.this.analyticsDelegateProvider.get());
        PresenterFragment_MembersInjector.injectMPresenter(instance, providePersonInfoFragmentProvider.get());
        PersonFragment_MembersInjector.injectMCheckDeviceSettings(instance, ActivityComponentImpl.this.checkDeviceSettingsProvider.get());
        return instance;
      }

      private ActivityFragment injectActivityFragment(ActivityFragment instance) {
        BaseFragment_MembersInjector.injectMSession(instance, DaggerTESComponent.this.sessionProvider.get());
        BaseFragment_MembersInjector.injectMToast(instance, DaggerTESComponent.this.tESToastProvider.get());
        BaseFragment_MembersInjector.injectMPerm(instance, DaggerTESComponent.this.checkPermissionProvider.get());
        BaseFragment_MembersInjector.injectMAnalytics(instance, DaggerTESComponent.this.analyticsDelegateProvider.get());
        PresenterFragment_MembersInjector.injectMPresenter(instance, provideActivityFragmentProvider.get());
        return instance;
      }

      private LockHistoryFragment injectLockHistoryFragment(LockHistoryFragment instance) {
        BaseFragment_MembersInjector.injectMSession(instance, DaggerTESComponent.this.sessionProvider.get());
        BaseFragment_MembersInjector.injectMToast(instance, DaggerTESComponent.this.tESToastProvider.get());
        BaseFragment_MembersInjector.injectMPerm(instance, DaggerTESComponent.this.checkPermissionProvider.get());
        BaseFragment_MembersInjector.injectMAnalytics(instance, DaggerTESComponent.this.analyticsDelegateProvider.get());
        PresenterFragment_MembersInjector.injectMPresenter(instance, provideLockHistoryPresenterProvider.get());
        return instance;
      }

      /**
       * The lock list fragment also receives the activity's CheckDeviceSettings. Its presenter
       * shares the activity's LockScanner and LockActionDelegate with the visit and keychain
       * presenters.
       */
      private LockListFragment injectLockListFragment(LockListFragment instance) {
        BaseFragment_MembersInjector.injectMSession(instance, DaggerTESComponent.this.sessionProvider.get());
        BaseFragment_MembersInjector.injectMToast(instance, DaggerTESComponent.this.tESToastProvider.get());
        BaseFragment_MembersInjector.injectMPerm(instance, DaggerTESComponent.this.checkPermissionProvider.get());
        BaseFragment_MembersInjector.injectMAnalytics(instance, DaggerTESComponent.this.analyticsDelegateProvider.get());
        PresenterFragment_MembersInjector.injectMPresenter(instance, providesLockPresenterProvider.get());
        PersonFragment_MembersInjector.injectMCheckDeviceSettings(instance, ActivityComponentImpl.this.checkDeviceSettingsProvider.get());
        return instance;
      }

      private LockSettingsFragment injectLockSettingsFragment(LockSettingsFragment instance) {
        BaseFragment_MembersInjector.injectMSession(instance, DaggerTESComponent.this.sessionProvider.get());
        BaseFragment_MembersInjector.injectMToast(instance, DaggerTESComponent.this.tESToastProvider.get());
        BaseFragment_MembersInjector.injectMPerm(instance, DaggerTESComponent.this.checkPermissionProvider.get());
        BaseFragment_MembersInjector.injectMAnalytics(instance, DaggerTESComponent.this.analyticsDelegateProvider.get());
        PresenterFragment_MembersInjector.injectMPresenter(instance, provideLockSettingsPresenterProvider.get());
        return instance;
      }

      private LockInstallerFragment injectLockInstallerFragment(LockInstallerFragment instance) {
        BaseFragment_MembersInjector.injectMSession(instance, DaggerTESComponent.this.sessionProvider.get());
        BaseFragment_MembersInjector.injectMToast(instance, DaggerTESComponent.this.tESToastProvider.get());
        BaseFragment_MembersInjector.injectMPerm(instance, DaggerTESComponent.this.checkPermissionProvider.get());
        BaseFragment_MembersInjector.injectMAnalytics(instance, DaggerTESComponent.this.analyticsDelegateProvider.get());
        PresenterFragment_MembersInjector.injectMPresenter(instance, provideLockInstallerPresenterProvider.get());
        PersonFragment_MembersInjector.injectMCheckDeviceSettings(instance, ActivityComponentImpl.this.checkDeviceSettingsProvider.get());
        return instance;
      }

      private AlarmHistoryFragment injectAlarmHistoryFragment(AlarmHistoryFragment instance) {
        BaseFragment_MembersInjector.injectMSession(instance, DaggerTESComponent.this.sessionProvider.get());
        BaseFragment_MembersInjector.injectMToast(instance, DaggerTESComponent.this.tESToastProvider.get());
        BaseFragment_MembersInjector.injectMPerm(instance, DaggerTESComponent.this.checkPermissionProvider.get());
        BaseFragment_MembersInjector.injectMAnalytics(instance, DaggerTESComponent.this.analyticsDelegateProvider.get());
        PresenterFragment_MembersInjector.injectMPresenter(instance, provideAlarmHistoryPresenterProvider.get());
        return instance;
      }

      /**
       * Besides the presenter, it sets the shared CheckFeature directly on the fragment, so the
       * fragment and its presenter consult the same feature checker.
       */
      private AlarmListFragment injectAlarmListFragment(AlarmListFragment instance) {
        BaseFragment_MembersInjector.injectMSession(instance, DaggerTESComponent.this.sessionProvider.get());
        BaseFragment_MembersInjector.injectMToast(instance, DaggerTESComponent.this.tESToastProvider.get());
        BaseFragment_MembersInjector.injectMPerm(instance, DaggerTESComponent.this.checkPermissionProvider.get());
        BaseFragment_MembersInjector.injectMAnalytics(instance, DaggerTESComponent.this.analyticsDelegateProvider.get());
        PresenterFragment_MembersInjector.injectMPresenter(instance, provideAlarmListPresenterProvider.get());
        AlarmListFragment_MembersInjector.injectMFeature(instance, DaggerTESComponent.this.checkFeatureProvider.get());
        return instance;
      }

      /**
       * Adds three fields beyond the presenter: the activity's CheckDeviceSettings, plus the
       * app-wide AlarmReceiverManager and DeviceManager, which are the same objects the alarm
       * presenter itself holds.
       */
      private AlarmFragment injectAlarmFragment(AlarmFragment instance) {
        BaseFragment_MembersInjector.injectMSession(instance, DaggerTESComponent.this.sessionProvider.get());
        BaseFragment_MembersInjector.injectMToast(instance, DaggerTESComponent.this.tESToastProvider.get());
        BaseFragment_MembersInjector.injectMPerm(instance, DaggerTESComponent.this.checkPermissionProvider.get());
        BaseFragment_MembersInjector.injectMAnalytics(instance, DaggerTESComponent.this.analyticsDelegateProvider.get());
        PresenterFragment_MembersInjector.injectMPresenter(instance, provideAlarmPresenterProvider.get());
        PersonFragment_MembersInjector.injectMCheckDeviceSettings(instance, ActivityComponentImpl.this.checkDeviceSettingsProvider.get());
        AlarmFragment_MembersInjector.injectMAlarmReceiverManager(instance, DaggerTESComponent.this.alarmReceiverManagerProvider.get());
        AlarmFragment_MembersInjector.injectMDeviceManager(instance, DaggerTESComponent.this.deviceManagerProvider.get());
        return instance;
      }

      /**
       * The visit fragment gets the activity's CheckDeviceSettings twice in effect: directly here,
       * and through its presenter, which also captured checkDeviceSettingsProvider.
       */
      private VisitFragment injectVisitFragment(VisitFragment instance) {
        BaseFragment_MembersInjector.injectMSession(instance, DaggerTESComponent.this.sessionProvider.get());
        BaseFragment_MembersInjector.injectMToast(instance, DaggerTESComponent.this.tESToastProvider.get());
        BaseFragment_MembersInjector.injectMPerm(instance, DaggerTESComponent.this.checkPermissionProvider.get());
        BaseFragment_MembersInjector.injectMAnalytics(instance, DaggerTESComponent.this.analyticsDelegateProvider.get());
        PresenterFragment_MembersInjector.injectMPresenter(instance, provideVisitPresenterProvider.get());
        PersonFragment_MembersInjector.injectMCheckDeviceSettings(instance, ActivityComponentImpl.this.checkDeviceSettingsProvider.get());
        return instance;
      }

      private ServiceListFragment injectServiceListFragment(ServiceListFragment instance) {
        BaseFragment_MembersInjector.injectMSession(instance, DaggerTESComponent.this.sessionProvider.get());
        BaseFragment_MembersInjector.injectMToast(instance, DaggerTESComponent.this.tESToastProvider.get());
        BaseFragment_MembersInjector.injectMPerm(instance, DaggerTESComponent.this.checkPermissionProvider.get());
        BaseFragment_MembersInjector.injectMAnalytics(instance, DaggerTESComponent.this.analyticsDelegateProvider.get());
        PresenterFragment_MembersInjector.injectMPresenter(instance, provideServiceListPresenterProvider.get());
        return instance;
      }

      private PersonSelectionFragment injectPersonSelectionFragment(PersonSelectionFragment instance) {
        BaseFragment_MembersInjector.injectMSession(instance, DaggerTESComponent.this.sessionProvider.get());
        BaseFragment_MembersInjector.injectMToast(instance, DaggerTESComponent.this.tESToastProvider.get());
        BaseFragment_MembersInjector.injectMPerm(instance, DaggerTESComponent.this.checkPermissionProvider.get());
        BaseFragment_MembersInjector.injectMAnalytics(instance, DaggerTESComponent.this.analyticsDelegateProvider.get());
        PresenterFragment_MembersInjector.injectMPresenter(instance, providePersonSelectionPresenterProvider.get());
        return instance;
      }

      private RelayPlaybackDialog injectRelayPlaybackDialog(RelayPlaybackDialog instance) {
        BaseFragment_MembersInjector.injectMSession(instance, DaggerTESComponent.this.sessionProvider.get());
        BaseFragment_MembersInjector.injectMToast(instance, DaggerTESComponent.this.tESToastProvider.get());
        BaseFragment_MembersInjector.injectMPerm(instance, DaggerTESComponent.this.checkPermissionProvider.get());
        BaseFragment_MembersInjector.injectMAnalytics(instance, DaggerTESComponent.this.analyticsDelegateProvider.get());
        PresenterFragment_MembersInjector.injectMPresenter(instance, provideRelayPlaybackPresenterProvider.get());
        return instance;
      }

      private RelayRecordDialog injectRelayRecordDialog(RelayRecordDialog instance) {
        BaseFragment_MembersInjector.injectMSession(instance, DaggerTESComponent.this.sessionProvider.get());
        BaseFragment_MembersInjector.injectMToast(instance, DaggerTESComponent.this.tESToastProvider.get());
        BaseFragment_MembersInjector.injectMPerm(instance, DaggerTESComponent.this.checkPermissionProvider.get());
        BaseFragment_MembersInjector.injectMAnalytics(instance, DaggerTESComponent.this.analyticsDelegateProvider.get());
        PresenterFragment_MembersInjector.injectMPresenter(instance, provideRelayRecordPresenterProvider.get());
        return instance;
      }

      private RFIDRegistrationDialog injectRFIDRegistrationDialog(RFIDRegistrationDialog instance) {
        BaseFragment_MembersInjector.injectMSession(instance, DaggerTESComponent.this.sessionProvider.get());
        BaseFragment_MembersInjector.injectMToast(instance, DaggerTESComponent.this.tESToastProvider.get());
        BaseFragment_MembersInjector.injectMPerm(instance, DaggerTESComponent.this.checkPermissionProvider.get());
        BaseFragment_MembersInjector.injectMAnalytics(instance, DaggerTESComponent.this.analyticsDelegateProvider.get());
        PresenterFragment_MembersInjector.injectMPresenter(instance, provideRFIDPresenterProvider.get());
        return instance;
      }

      private UpgradeLockDialog injectUpgradeLockDialog(UpgradeLockDialog instance) {
        BaseFragment_MembersInjector.injectMSession(instance, DaggerTESComponent.this.sessionProvider.get());
        BaseFragment_MembersInjector.injectMToast(instance, DaggerTESComponent.this.tESToastProvider.get());
        BaseFragment_MembersInjector.injectMPerm(instance, DaggerTESComponent.this.checkPermissionProvider.get());
        BaseFragment_MembersInjector.injectMAnalytics(instance, DaggerTESComponent.this.analyticsDelegateProvider.get());
        PresenterFragment_MembersInjector.injectMPresenter(instance, provideUpgradeLockPresenterProvider.get());
        return instance;
      }

      /**
       * The person list presenter was built with the activity's VisitNavigationDelegate and the
       * app-wide DepartmentData, so navigation from this list follows that activity's Navigator.
       */
      private PersonListFragment injectPersonListFragment(PersonListFragment instance) {
        BaseFragment_MembersInjector.injectMSession(instance, DaggerTESComponent.this.sessionProvider.get());
        BaseFragment_MembersInjector.injectMToast(instance, DaggerTESComponent.this.tESToastProvider.get());
        BaseFragment_MembersInjector.injectMPerm(instance, DaggerTESComponent.this.checkPermissionProvider.get());
        BaseFragment_MembersInjector.injectMAnalytics(instance, DaggerTESComponent.this.analyticsDelegateProvider.get());
        PresenterFragment_MembersInjector.injectMPresenter(instance, providePersonListPreseneterProvider.get());
        return instance;
      }

      /**
       * Sets its presenter through PresenterDialog_MembersInjector instead of
       * PresenterFragment_MembersInjector. It is the one helper here that uses the dialog injector
       * for the presenter field.
       */
      private KeychainDialog injectKeychainDialog(KeychainDialog instance) {
        BaseFragment_MembersInjector.injectMSession(instance, DaggerTESComponent.this.sessionProvider.get());
        BaseFragment_MembersInjector.injectMToast(instance, DaggerTESComponent.this.tESToastProvider.get());
        BaseFragment_MembersInjector.injectMPerm(instance, DaggerTESComponent.this.checkPermissionProvider.get());
        BaseFragment_MembersInjector.injectMAnalytics(instance, DaggerTESComponent.this.analyticsDelegateProvider.get());
        PresenterDialog_MembersInjector.injectMPresenter(instance, provideKeychainPresenterProvider.get());
        return instance;
      }

      /**
       * The download-app presenter behind this dialog holds its own LoginManager from the outer
       * unmemoized factory.
       */
      private DownloadAppDialog injectDownloadAppDialog(DownloadAppDialog instance) {
        BaseFragment_MembersInjector.injectMSession(instance, DaggerTESComponent.this.sessionProvider.get());
        BaseFragment_MembersInjector.injectMToast(instance, DaggerTESComponent.this.tESToastProvider.get());
        BaseFragment_MembersInjector.injectMPerm(instance, DaggerTESComponent.this.checkPermissionProvider.get());
        BaseFragment_MembersInjector.injectMAnalytics(instance, DaggerTESComponent.this.analyticsDelegateProvider.get());
        PresenterFragment_MembersInjector.injectMPresenter(instance, provideDownloadAppPresenterProvider.get());
        return instance;
      }

      private GeneralTimeLineFragment injectGeneralTimeLineFragment(GeneralTimeLineFragment instance) {
        BaseFragment_MembersInjector.injectMSession(instance, DaggerTESComponent.this.sessionProvider.get());
        BaseFragment_MembersInjector.injectMToast(instance, DaggerTESComponent.this.tESToastProvider.get());
        BaseFragment_MembersInjector.injectMPerm(instance, DaggerTESComponent.this.checkPermissionProvider.get());
        BaseFragment_MembersInjector.injectMAnalytics(instance, DaggerTESComponent.this.analyticsDelegateProvider.get());
        PresenterFragment_MembersInjector.injectMPresenter(instance, provideGeneralTimelinePresenterProvider.get());
        return instance;
      }

      private CompletedVisitTimeLineFragment injectCompletedVisitTimeLineFragment(CompletedVisitTimeLineFragment instance) {
        BaseFragment_MembersInjector.injectMSession(instance, DaggerTESComponent.this.sessionProvider.get());
        BaseFragment_MembersInjector.injectMToast(instance, DaggerTESComponent.this.tESToastProvider.get());
        BaseFragment_MembersInjector.injectMPerm(instance, DaggerTESComponent.this.checkPermissionProvider.get());
        BaseFragment_MembersInjector.injectMAnalytics(instance, DaggerTESComponent.this.analyticsDelegateProvider.get());
        PresenterFragment_MembersInjector.injectMPresenter(instance, provideCompleteVisitTimelinePresenterProvider.get());
        return instance;
      }

      private ViewPagerFragment injectViewPagerFragment(ViewPagerFragment instance) {
        BaseFragment_MembersInjector.injectMSession(instance, DaggerTESComponent.this.sessionProvider.get());
        BaseFragment_MembersInjector.injectMToast(instance, DaggerTESComponent.this.tESToastProvider.get());
        BaseFragment_MembersInjector.injectMPerm(instance, DaggerTESComponent.this.checkPermissionProvider.get());
        BaseFragment_MembersInjector.injectMAnalytics(instance, DaggerTESComponent.this.analyticsDelegateProvider.get());
        PresenterFragment_MembersInjector.injectMPresenter(instance, provideViewPagerPresenterProvider.get());
        return instance;
      }

      /**
       * The LSS start presenter combines DepartmentData, the Navigator and a fresh
       * LssWorkShiftInteractor; injection only sets the base fields and that presenter.
       */
      private LssStartFragment injectLssStartFragment(LssStartFragment instance) {
        BaseFragment_MembersInjector.injectMSession(instance, DaggerTESComponent.this.sessionProvider.get());
        BaseFragment_MembersInjector.injectMToast(instance, DaggerTESComponent.this.tESToastProvider.get());
        BaseFragment_MembersInjector.injectMPerm(instance, DaggerTESComponent.this.checkPermissionProvider.get());
        BaseFragment_MembersInjector.injectMAnalytics(instance, DaggerTESComponent.this.analyticsDelegateProvider.get());
        PresenterFragment_MembersInjector.injectMPresenter(instance, provideLssStartPresenterProvider.get());
        return instance;
      }

      /**
       * Also sets the activity's CheckDeviceSettings, unlike the LSS start and LSS history
       * fragments.
       */
      private LssWorkShiftFragment injectLssWorkShiftFragment(LssWorkShiftFragment instance) {
        BaseFragment_MembersInjector.injectMSession(instance, DaggerTESComponent.this.sessionProvider.get());
        BaseFragment_MembersInjector.injectMToast(instance, DaggerTESComponent.this.tESToastProvider.get());
        BaseFragment_MembersInjector.injectMPerm(instance, DaggerTESComponent.this.checkPermissionProvider.get());
        BaseFragment_MembersInjector.injectMAnalytics(instance, DaggerTESComponent.this.analyticsDelegateProvider.get());
        PresenterFragment_MembersInjector.injectMPresenter(instance, provideLssWorkShiftPresenterProvider.get());
        PersonFragment_MembersInjector.injectMCheckDeviceSettings(instance, ActivityComponentImpl.this.checkDeviceSettingsProvider.get());
        return instance;
      }

      private LssShiftHistoryFragment injectLssShiftHistoryFragment(LssShiftHistoryFragment instance) {
        BaseFragment_MembersInjector.injectMSession(instance, DaggerTESComponent.this.sessionProvider.get());
        BaseFragment_MembersInjector.injectMToast(instance, DaggerTESComponent.this.tESToastProvider.get());
        BaseFragment_MembersInjector.injectMPerm(instance, DaggerTESComponent.this.checkPermissionProvider.get());
        BaseFragment_MembersInjector.injectMAnalytics(instance, DaggerTESComponent.this.analyticsDelegateProvider.get());
        PresenterFragment_MembersInjector.injectMPresenter(instance, provideLssShiftHistoryPresenterProvider.get());
        return instance;
      }

      /**
       * Besides the presenter, it sets the app-wide notification manager and CheckFeature directly
       * on the fragment.
       */
      private ColleaguesListFragment injectColleaguesListFragment(ColleaguesListFragment instance) {
        BaseFragment_MembersInjector.injectMSession(instance, DaggerTESComponent.this.sessionProvider.get());
        BaseFragment_MembersInjector.injectMToast(instance, DaggerTESComponent.this.tESToastProvider.get());
        BaseFragment_MembersInjector.injectMPerm(instance, DaggerTESComponent.this.checkPermissionProvider.get());
        BaseFragment_MembersInjector.injectMAnalytics(instance, DaggerTESComponent.this.analyticsDelegateProvider.get());
        PresenterFragment_MembersInjector.injectMPresenter(instance, provideColleaguesListPresenterProvider.get());
        ColleaguesListFragment_MembersInjector.injectMNotificationManager(instance, DaggerTESComponent.this.notificationManagerProvider.get());
        ColleaguesListFragment_MembersInjector.injectMFeature(instance, DaggerTESComponent.this.checkFeatureProvider.get());
        return instance;
      }

      private PresenceHistoryFragment injectPresenceHistoryFragment(PresenceHistoryFragment instance) {
        BaseFragment_MembersInjector.injectMSession(instance, DaggerTESComponent.this.sessionProvider.get());
        BaseFragment_MembersInjector.injectMToast(instance, DaggerTESComponent.this.tESToastProvider.get());
        BaseFragment_MembersInjector.injectMPerm(instance, DaggerTESComponent.this.checkPermissionProvider.get());
        BaseFragment_MembersInjector.injectMAnalytics(instance, DaggerTESComponent.this.analyticsDelegateProvider.get());
        PresenterFragment_MembersInjector.injectMPresenter(instance, providePresenceHistoryPresenterProvider.get());
        return instance;
      }

      /**
       * The login presenter injected here is memoized per fragment component, so re-injecting a
       * LoginFragment from the same component reuses the presenter and its LoginManager.
       */
      private LoginFragment injectLoginFragment(LoginFragment instance) {
        BaseFragment_MembersInjector.injectMSession(instance, DaggerTESComponent.this.sessionProvider.get());
        BaseFragment_MembersInjector.injectMToast(instance, DaggerTESComponent.this.tESToastProvider.get());
        BaseFragment_MembersInjector.injectMPerm(instance, DaggerTESComponent.this.checkPermissionProvider.get());
        BaseFragment_MembersInjector.injectMAnalytics(instance, DaggerTESComponent.this.analyticsDelegateProvider.get());
        PresenterFragment_MembersInjector.injectMPresenter(instance, provideLoginPresenterProvider.get());
        return instance;
      }

      private LoginSettingsFragment injectLoginSettingsFragment(LoginSettingsFragment instance) {
        BaseFragment_MembersInjector.injectMSession(instance, DaggerTESComponent.this.sessionProvider.get());
        BaseFragment_MembersInjector.injectMToast(instance, DaggerTESComponent.this.tESToastProvider.get());
        BaseFragment_MembersInjector.injectMPerm(instance, DaggerTESComponent.this.checkPermissionProvider.get());
        BaseFragment_MembersInjector.injectMAnalytics(instance, DaggerTESComponent.this.analyticsDelegateProvider.get());
        PresenterFragment_MembersInjector.injectMPresenter(instance, provideLoginSettingsPresenterProvider.get());
        return instance;
      }

      private EditVisitFragment injectEditVisitFragment(EditVisitFragment instance) {
        BaseFragment_MembersInjector.injectMSession(instance, DaggerTESComponent.this.sessionProvider.get());
        BaseFragment_MembersInjector.injectMToast(instance, DaggerTESComponent.this.tESToastProvider.get());
        BaseFragment_MembersInjector.injectMPerm(instance, DaggerTESComponent.this.checkPermissionProvider.get());
        BaseFragment_MembersInjector.injectMAnalytics(instance, DaggerTESComponent.this.analyticsDelegateProvider.get());
        PresenterFragment_MembersInjector.injectMPresenter(instance, provideEditVisitPresenterProvider.get());
        PersonFragment_MembersInjector.injectMCheckDeviceSettings(instance, ActivityComponentImpl.this.checkDeviceSettingsProvider.get());
        return instance;
      }

      /**
       * Its presenter comes from the dependency-free AlarmLogInfo provider, memoized per fragment
       * component.
       */
      private AlarmHistoryViewPagerFragment injectAlarmHistoryViewPagerFragment(AlarmHistoryViewPagerFragment instance) {
        BaseFragment_MembersInjector.injectMSession(instance, DaggerTESComponent.this.sessionProvider.get());
        BaseFragment_MembersInjector.injectMToast(instance, DaggerTESComponent.this.tESToastProvider.get());
        BaseFragment_MembersInjector.injectMPerm(instance, DaggerTESComponent.this.checkPermissionProvider.get());
        BaseFragment_MembersInjector.injectMAnalytics(instance, DaggerTESComponent.this.analyticsDelegateProvider.get());
        PresenterFragment_MembersInjector.injectMPresenter(instance, provideAlarmHistoryViewPagerPresenterProvider.get());
        return instance;
      }

      /**
       * Also sets the shared CheckFeature on the fragment; its presenter separately holds the
       * downloader, DataManager and MainThread.
       */
      private AlarmLogFragment injectAlarmLogFragment(AlarmLogFragment instance) {
        BaseFragment_MembersInjector.injectMSession(instance, DaggerTESComponent.this.sessionProvider.get());
        BaseFragment_MembersInjector.injectMToast(instance, DaggerTESComponent.this.tESToastProvider.get());
        BaseFragment_MembersInjector.injectMPerm(instance, DaggerTESComponent.this.checkPermissionProvider.get());
        BaseFragment_MembersInjector.injectMAnalytics(instance, DaggerTESComponent.this.analyticsDelegateProvider.get());
        PresenterFragment_MembersInjector.injectMPresenter(instance, provideAlarLogPresenterProvider.get());
        AlarmLogFragment_MembersInjector.injectMFeature(instance, DaggerTESComponent.this.checkFeatureProvider.get());
        return instance;
      }

      /**
       * Also sets the app-wide notification manager, the same instance ColleaguesListFragment
       * receives.
       */
      private ChatListFragment injectChatListFragment(ChatListFragment instance) {
        BaseFragment_MembersInjector.injectMSession(instance, DaggerTESComponent.this.sessionProvider.get());
        BaseFragment_MembersInjector.injectMToast(instance, DaggerTESComponent.this.tESToastProvider.get());
        BaseFragment_MembersInjector.injectMPerm(instance, DaggerTESComponent.this.checkPermissionProvider.get());
        BaseFragment_MembersInjector.injectMAnalytics(instance, DaggerTESComponent.this.analyticsDelegateProvider.get());
        PresenterFragment_MembersInjector.injectMPresenter(instance, provideChatListPresenterProvider.get());
        ChatListFragment_MembersInjector.injectMNotificationManager(instance, DaggerTESComponent.this.notificationManagerProvider.get());
        return instance;
      }

      /**
       * The tablet presenter depends only on the shared RestDataDownloader.
       */
      private MainTabletFragment injectMainTabletFragment(MainTabletFragment instance) {
        BaseFragment_MembersInjector.injectMSession(instance, DaggerTESComponent.this.sessionProvider.get());
        BaseFragment_MembersInjector.injectMToast(instance, DaggerTESComponent.this.tESToastProvider.get());
        BaseFragment_MembersInjector.injectMPerm(instance, DaggerTESComponent.this.checkPermissionProvider.get());
        BaseFragment_MembersInjector.injectMAnalytics(instance, DaggerTESComponent.this.analyticsDelegateProvider.get());
        PresenterFragment_MembersInjector.injectMPresenter(instance, provideMainTabletPresenterProvider.get());
        return instance;
      }

      /**
       * The colleague and patient timeline presenters share this fragment component's
       * TimelineEntriesFactory and ApproveHandler with the general and completed-visit ones.
       */
      private ColleagueTimeLineFragment injectColleagueTimeLineFragment(ColleagueTimeLineFragment instance) {
        BaseFragment_MembersInjector.injectMSession(instance, DaggerTESComponent.this.sessionProvider.get());
        BaseFragment_MembersInjector.injectMToast(instance, DaggerTESComponent.this.tESToastProvider.get());
        BaseFragment_MembersInjector.injectMPerm(instance, DaggerTESComponent.this.checkPermissionProvider.get());
        BaseFragment_MembersInjector.injectMAnalytics(instance, DaggerTESComponent.this.analyticsDelegateProvider.get());
        PresenterFragment_MembersInjector.injectMPresenter(instance, provideColleaguesTimeLinePresenterProvider.get());
        return instance;
      }

      private PatientTimeLineFragment injectPatientTimeLineFragment(PatientTimeLineFragment instance) {
        BaseFragment_MembersInjector.injectMSession(instance, DaggerTESComponent.this.sessionProvider.get());
        BaseFragment_MembersInjector.injectMToast(instance, DaggerTESComponent.this.tESToastProvider.get());
        BaseFragment_MembersInjector.injectMPerm(instance, DaggerTESComponent.this.checkPermissionProvider.get());
        BaseFragment_MembersInjector.injectMAnalytics(instance, DaggerTESComponent.this.analyticsDelegateProvider.get());
        PresenterFragment_MembersInjector.injectMPresenter(instance, providePatientTimelinePresenterProvider.get());
        return instance;
      }

      /**
       * The last helper follows the base pattern with no extra fields; its presenter is the
       * ongoing-actions one wired in initialize.
       */
      private OngoingActionListFragment injectOngoingActionListFragment(OngoingActionListFragment instance) {
        BaseFragment_MembersInjector.injectMSession(instance, DaggerTESComponent.this.sessionProvider.get());
        BaseFragment_MembersInjector.injectMToast(instance, DaggerTESComponent.this.tESToastProvider.get());
        BaseFragment_MembersInjector.injectMPerm(instance, DaggerTESComponent.this.checkPermissionProvider.get());
        BaseFragment_MembersInjector.injectMAnalytics(instance, DaggerTESComponent.this.analyticsDelegateProvider.get());
        PresenterFragment_MembersInjector.injectMPresenter(instance, provideOngoingActionsListPresenterProvider.get());
        return instance;
      }
    }
  }
}
