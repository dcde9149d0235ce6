/*
 * Provides app-wide objects: the TESApp, Android system services looked up through a Context, and
 * a few objects built with new from other graph objects. Every provider is @ApplicationScope, so
 * each object is made at most once per TESComponent and then shared. The included Bindings module
 * makes Context resolve to the TESApp, so every getSystemService call here runs on the
 * application.
 */
package se.dravavia.utforarapp.di.app;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.PowerManager;
import android.telephony.TelephonyManager;

import androidx.annotation.Nullable;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

import se.dravavia.android.acelock.AceManager;
import se.dravavia.utforarapp.TESApp;
import se.dravavia.utforarapp.domain.CheckPermission;
import se.dravavia.utforarapp.managers.AlarmSoundManager;
import se.dravavia.utforarapp.managers.push.AlarmHandler;
import se.dravavia.utforarapp.managers.push.AlarmHandlerImpl;
import se.dravavia.utforarapp.managers.reminder.VisitReminder;
import se.dravavia.utforarapp.network.ConnectionListenerImpl;
import se.dravavia.utforarapp.network.PhoneInfo;
import se.dravavia.utforarapp.utils.MainThread;

/**
 * Provides the application, the system services and the app-wide objects that have no injectable
 * constructor.
 */
@Module(includes = ApplicationModule.Bindings.class)
public class ApplicationModule {
    /**
     * Held for providesTESApp and provideVisitReminder, the only instance providers. The rest are
     * static and receive what they need as parameters.
     */
    private final TESApp mApp;

    public ApplicationModule(TESApp app) {
        mApp = app;
    }

    @Provides
    @ApplicationScope
    TESApp providesTESApp() {
        return mApp;
    }

    @Provides
    @ApplicationScope
    static PowerManager providePowerManager(TESApp app) {
        return (PowerManager) app.getSystemService(Context.POWER_SERVICE);
    }

    @Provides
    @ApplicationScope
    static NotificationManager provideNotificationmanager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Provides
    @ApplicationScope
    static TelephonyManager provideTelephonyManager(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    @Provides
    @ApplicationScope
    static PhoneInfo providePhoneInfo(TelephonyManager telephonyManager, Context context) {
        // PhoneInfo takes the Context first, which is the reverse of this method's parameter
        // order.
        return new PhoneInfo(context, telephonyManager);
    }

    @Provides
    @ApplicationScope
    static AlarmManager provideAlarmManager(Context context) {
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    @Provides
    @ApplicationScope
    static ConnectionListenerImpl provideConnectionListener(CheckPermission checkPermission,
                                                            AlarmSoundManager alarmSoundManager,
                                                            MainThread mainThread) {
        // Bound as the concrete ConnectionListenerImpl, so code must ask for that class to receive
        // this instance.
        return new ConnectionListenerImpl(checkPermission, alarmSoundManager, mainThread);
    }

    @Provides
    @ApplicationScope
    VisitReminder provideVisitReminder() {
        return new VisitReminder(mApp);
    }

    @Provides
    @ApplicationScope
    static AceManager provideAceManager(Context context) {
        return new AceManager(context);
    }

    // Null on a device without Bluetooth, which BluetoothChecker reports as no Bluetooth.
    @Provides
    @ApplicationScope
    @Nullable
    static BluetoothAdapter provideBluetoothAdapter() {
        // Because this binding is @Nullable, each place that injects it must also be @Nullable and
        // handle null.
        return BluetoothAdapter.getDefaultAdapter();
    }

    @Module
    interface Bindings {
        @Binds
        Context bindContext(TESApp app);

        @Binds
        AlarmHandler bindAlarmHandler(AlarmHandlerImpl alarmHandler);
    }
}
