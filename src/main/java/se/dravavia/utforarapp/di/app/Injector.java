/*
 * Each method takes an object that already exists, because Android constructs these services,
 * receivers and views itself. It sets that object's injected members from whatever graph
 * implements this interface, TESComponent among them. The caller must invoke it before touching
 * any injected field. Overloads are chosen by the argument's static type, so an instance passed as
 * a supertype would not reach its own overload.
 */
package se.dravavia.utforarapp.di.app;

import se.dravavia.utforarapp.background.receivers.BeaconBatteryReceiver;
import se.dravavia.utforarapp.background.receivers.BootReceiver;
import se.dravavia.utforarapp.background.receivers.ServerConnectionReceiver;
import se.dravavia.utforarapp.background.services.AlarmRevokeService;
import se.dravavia.utforarapp.background.services.AppFcmListenerService;
import se.dravavia.utforarapp.background.services.AppRegistrationIntentService;
import se.dravavia.utforarapp.background.services.BeaconService;
import se.dravavia.utforarapp.background.services.KeepAliveService;
import se.dravavia.utforarapp.background.services.RequestMessageService;
import se.dravavia.utforarapp.background.services.TESAppService;
import se.dravavia.utforarapp.fragments.UnsentActivitiesDialog;
import se.dravavia.utforarapp.views.drawer.DrawerMenu;

/**
 * Fills the injected members of objects the system creates: services, receivers, the drawer and a
 * dialog.
 */
public interface Injector {
    void inject(KeepAliveService keepAliveService);

    void inject(TESAppService tesAppService);

    void inject(RequestMessageService requestMessageService);

    void inject(AppRegistrationIntentService appRegistrationIntentService);

    void inject(AppFcmListenerService appFcmListenerService);

    void inject(BootReceiver bootReceiver);

    void inject(AlarmRevokeService alarmRevokeService);

    void inject(BeaconService beaconService);

    void inject(BeaconBatteryReceiver beaconBatteryReceiver);

    void inject(DrawerMenu drawerMenu);

    /**
     * This dialog is filled from the app-wide graph, not through FragmentComponent like the other
     * dialogs.
     */
    void inject(UnsentActivitiesDialog unsentActivitiesDialog);

    void inject(ServerConnectionReceiver serverConnectionReceiver);
}
