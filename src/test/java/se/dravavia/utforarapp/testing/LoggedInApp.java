package se.dravavia.utforarapp.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.RestrictionsManager;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.startup.InitializationProvider;

import com.google.firebase.FirebaseApp;
import com.google.firebase.provider.FirebaseInitProvider;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.TESApp;
import se.dravavia.utforarapp.activities.LoginActivity;
import se.dravavia.utforarapp.background.services.BeaconService;
import se.dravavia.utforarapp.di.app.TESComponent;
import se.dravavia.utforarapp.tesrest.tes.connection.Connection;
import standin.StandInServer;

/**
 * The app in a Robolectric test, pointed at a fresh stand-in server through its own settings:
 * {@code LoggedInApp app = LoggedInApp.start(); app.logIn("anna", "anna123", "Hemtjänst Norr");}
 * then {@code app.server}, {@code app.component}, {@code app.main}; {@code app.close()} in @After.
 */
public final class LoggedInApp implements AutoCloseable {
    /** The phone number the seed knows as registered. */
    public static final String PHONE = "+46700000001";

    public final StandInServer server;
    public final TESComponent component;
    /** The screen the login ended on (MainActivity, LssActivity...). */
    public Activity main;

    private LoggedInApp(StandInServer server) {
        this.server = server;
        this.component = TESApp.staticComponent();
    }

    /** Starts the stand-in and saves its address as the login settings screen does. */
    public static LoggedInApp start() throws IOException {
        return start(null);
    }

    /** As {@link #start()}, with the stand-in seeded from the given file (null: the class path's seed). */
    public static LoggedInApp start(Path seed) throws IOException {
        LoggedInApp app = unconfigured(seed);
        app.component.applicationSettings().setConnectionSettings("Testtelefon", PHONE, app.server.address(),
                app.server.port(), Connection.Transport.DEFAULT, "", 10000, Connection.Transport.DEFAULT);
        return app;
    }

    /** Starts the stand-in, the app still without login settings. */
    public static LoggedInApp unconfigured() throws IOException {
        return unconfigured(null);
    }

    private static LoggedInApp unconfigured(Path seed) throws IOException {
        LoggedInApp app = new LoggedInApp(StandInServer.start(seed));
        // What a device has and Robolectric leaves undone: the permissions the user granted, an Android id, an empty
        // bundle of managed restrictions, the manifest's start-up providers run (they start WorkManager and FirebaseApp;
        // FirebaseApp's of an earlier test in this JVM is dropped), the bound service's binder.
        Context context = RuntimeEnvironment.getApplication();
        try {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "5ca1ab1e0ddba11");
        shadowOf((RestrictionsManager) context.getSystemService(Context.RESTRICTIONS_SERVICE)).setApplicationRestrictions(new Bundle());
        Robolectric.setupContentProvider(InitializationProvider.class);
        FirebaseApp.clearInstancesForTest();
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
        Intent beacon = new Intent(context, BeaconService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(beacon,
                beacon.getComponent(), Robolectric.buildService(BeaconService.class, beacon).create().get().onBind(beacon));
        // The in-memory Realm's stores outlive a test: start from none, as a new install does.
        app.component.realmFactory().deleteAllRealms();
        Realm.deleteRealm(new RealmConfiguration.Builder().name("actiondata.realm").build());
        return app;
    }

    /** Starts and logs in: see {@link #logIn}. */
    public static LoggedInApp loggedIn(String user, String password, String department) throws IOException {
        LoggedInApp app = start();
        app.logIn(user, password, department);
        return app;
    }

    /**
     * Types user and password into the login screen, clicks login, picks the department by name and
     * accepts the alarm departments offered, then waits for the screen the app moves on to.
     */
    public Activity logIn(String user, String password, String department) {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.username)).setText(user);
        ((TextView) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.login).performClick();
        return loggedIn(login, department);
    }

    /** The rest of a login started on that screen: picks the department, OKs the alarm departments, starts the next screen. */
    public Activity loggedIn(Activity login, String department) {
        waitUntil(() -> dialogWithList() != null || shadowOf(login).peekNextStartedActivity() != null);
        Dialog departments = dialogWithList();
        if (departments != null) {
            ListView list = departments.findViewById(R.id.list);
            int i = 0;
            while (!department.equals(list.getItemAtPosition(i))) i++;
            list.performItemClick(list.getChildAt(i), i, i);
            idle();
            Dialog alarm = ShadowDialog.getLatestDialog();
            if (alarm != departments && alarm.isShowing()) {
                alarm.findViewById(R.id.primary).performClick();
            }
        }
        main = next(login);
        return main;
    }

    /** Waits for the activity that {@code from} starts, and starts it (created, resumed, visible). */
    public static Activity next(Activity from) {
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        try {
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(cls, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Dialog dialogWithList() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && d.findViewById(R.id.list) != null
                && ((View) d.findViewById(R.id.list)).getVisibility() == View.VISIBLE ? d : null;
    }

    /** Runs what is due on the main looper. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds; fails after 30 s (a loaded machine is slow). */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    @Override
    public void close() {
        // The app's connections would outlive the test and go on reaching for the closed server.
        TESApp.getRestComponent().getServerHandler().finalCleanUp();
        server.close();
    }
}
