/*
 * Declares the fragment-level subgraph: each inject call sets a fragment's or dialog's injected
 * members from bindings in this component and in the graphs above it. Objects marked
 * @FragmentScope are made once per component instance, so screens injected through one instance
 * share them and screens given separate instances do not. Every method is a void overload keyed by
 * parameter type, and Java picks it from the argument's static type. A screen must therefore pass
 * itself as its own class for its own fields to be set.
 */
package se.dravavia.utforarapp.di.fragment;

import dagger.Subcomponent;

import se.dravavia.utforarapp.fragments.activity.ActivityFragment;
import se.dravavia.utforarapp.fragments.alarm.AlarmFragment;
import se.dravavia.utforarapp.fragments.alarm.history.AlarmHistoryFragment;
import se.dravavia.utforarapp.fragments.alarm.history.AlarmHistoryViewPagerFragment;
import se.dravavia.utforarapp.fragments.alarm.list.AlarmListFragment;
import se.dravavia.utforarapp.fragments.alarm.log.AlarmLogFragment;
import se.dravavia.utforarapp.fragments.chat.ChatListFragment;
import se.dravavia.utforarapp.fragments.colleauges.ColleaguesListFragment;
import se.dravavia.utforarapp.fragments.lock.history.LockHistoryFragment;
import se.dravavia.utforarapp.fragments.lock.install.LockInstallerFragment;
import se.dravavia.utforarapp.fragments.lock.list.LockListFragment;
import se.dravavia.utforarapp.fragments.lock.scan.KeychainDialog;
import se.dravavia.utforarapp.fragments.lock.settings.LockSettingsFragment;
import se.dravavia.utforarapp.fragments.lock.upgrade.UpgradeLockDialog;
import se.dravavia.utforarapp.fragments.login.DownloadAppDialog;
import se.dravavia.utforarapp.fragments.login.LoginFragment;
import se.dravavia.utforarapp.fragments.login.LoginSettingsFragment;
import se.dravavia.utforarapp.fragments.lss.activity.LssWorkShiftFragment;
import se.dravavia.utforarapp.fragments.lss.history.LssShiftHistoryFragment;
import se.dravavia.utforarapp.fragments.lss.start.LssStartFragment;
import se.dravavia.utforarapp.fragments.main.ViewPagerFragment;
import se.dravavia.utforarapp.fragments.main.personlist.PersonListFragment;
import se.dravavia.utforarapp.fragments.main.timeline.ColleagueTimeLineFragment;
import se.dravavia.utforarapp.fragments.main.timeline.CompletedVisitTimeLineFragment;
import se.dravavia.utforarapp.fragments.main.timeline.GeneralTimeLineFragment;
import se.dravavia.utforarapp.fragments.main.timeline.PatientTimeLineFragment;
import se.dravavia.utforarapp.fragments.message.MessageDialog;
import se.dravavia.utforarapp.fragments.message.MessageListFragment;
import se.dravavia.utforarapp.fragments.ongoingactions.OngoingActionListFragment;
import se.dravavia.utforarapp.fragments.person.PersonInfoFragment;
import se.dravavia.utforarapp.fragments.person.RFIDRegistrationDialog;
import se.dravavia.utforarapp.fragments.presence.PresenceHistoryFragment;
import se.dravavia.utforarapp.fragments.servicelist.ServiceListFragment;
import se.dravavia.utforarapp.fragments.settings.SettingsFragment;
import se.dravavia.utforarapp.fragments.tablet.MainTabletFragment;
import se.dravavia.utforarapp.fragments.visit.EditVisitFragment;
import se.dravavia.utforarapp.fragments.visit.RelayPlaybackDialog;
import se.dravavia.utforarapp.fragments.visit.RelayRecordDialog;
import se.dravavia.utforarapp.fragments.visit.VisitFragment;
import se.dravavia.utforarapp.fragments.visit.personselection.PersonSelectionFragment;
import se.dravavia.utforarapp.fragments.workshift.WorkShiftFragment;

/**
 * Injects a fragment or dialog with its presenter. Presenters live once per component, and
 * ActivityComponent.fragmentComponent() makes a new one on each call.
 */
@FragmentScope
@Subcomponent
public interface FragmentComponent {
    /**
     * Dialogs take the same kind of component as fragments, so a dialog gets its presenter the
     * same way and under the same lifetime rule.
     */
    void inject(MessageDialog messageDialog);

    void inject(MessageListFragment messageListFragment);

    void inject(WorkShiftFragment workShiftFragment);

    void inject(SettingsFragment settingsFragment);

    void inject(PersonInfoFragment personInfoFragment);

    void inject(ActivityFragment activityFragment);

    /**
     * The lock screens, including KeychainDialog and UpgradeLockDialog below, are all injected
     * here, so any lock objects they need must be bound in this graph or above it.
     */
    void inject(LockHistoryFragment lockHistoryFragment);

    void inject(LockListFragment lockListFragment);

    void inject(LockSettingsFragment lockSettingsFragment);

    void inject(LockInstallerFragment lockInstallerFragment);

    void inject(AlarmHistoryFragment alarmHistoryFragment);

    void inject(AlarmListFragment alarmListFragment);

    void inject(AlarmFragment alarmFragment);

    void inject(VisitFragment visitFragment);

    void inject(ServiceListFragment serviceListFragment);

    void inject(PersonSelectionFragment personSelectionFragment);

    void inject(RelayPlaybackDialog relayPlaybackDialog);

    void inject(RelayRecordDialog relayRecordDialog);

    void inject(RFIDRegistrationDialog rfidRegistrationDialog);

    void inject(UpgradeLockDialog upgradeLockDialog);

    void inject(PersonListFragment personListFragment);

    void inject(KeychainDialog keychainDialog);

    void inject(DownloadAppDialog downloadAppDialog);

    /**
     * The four timeline fragments each have their own overload, because an overload for a shared
     * parent type would set only that parent's members.
     */
    void inject(GeneralTimeLineFragment generalTimeLineFragment);

    void inject(CompletedVisitTimeLineFragment completedVisitTimeLineFragment);

    void inject(ViewPagerFragment viewPagerFragment);

    void inject(LssStartFragment lssStartFragment);

    void inject(LssWorkShiftFragment lssWorkShiftFragment);

    void inject(LssShiftHistoryFragment lssShiftHistoryFragment);

    void inject(ColleaguesListFragment colleaguesListFragment);

    void inject(PresenceHistoryFragment presenceHistoryFragment);

    void inject(LoginFragment loginFragment);

    void inject(LoginSettingsFragment loginSettingsFragment);

    void inject(EditVisitFragment editVisitFragment);

    /**
     * This pager and AlarmHistoryFragment above get separate presenters unless both are injected
     * through one component instance.
     */
    void inject(AlarmHistoryViewPagerFragment alarmHistoryViewPagerFragment);

    void inject(AlarmLogFragment alarmLogFragment);

    void inject(ChatListFragment chatListFragment);

    /**
     * Injecting this fragment fills only its own fields; any fragment it shows must call inject
     * for itself.
     */
    void inject(MainTabletFragment mainTabletFragment);

    void inject(ColleagueTimeLineFragment colleagueTimeLineFragment);

    void inject(PatientTimeLineFragment patientTimeLineFragment);

    /**
     * A screen type with no overload here cannot be injected through this component. The call
     * fails to compile unless the type extends one listed here, and in that case only that
     * parent's members are set.
     */
    void inject(OngoingActionListFragment ongoingActionListFragment);
}
