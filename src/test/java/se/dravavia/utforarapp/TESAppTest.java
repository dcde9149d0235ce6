/*
 * Robolectric tests of the application's start-up path: the dependency graph TESApp builds, the
 * foreground service it starts, the launcher's hand-off to the login screen, how a stored session
 * is revived or cleared after a simulated restart, and the chain of crash handlers. Some tests
 * open a StandInServer in a try-with-resources block and point the device at it through
 * AppStart.prepareDevice before launching. The others log in through LoggedInApp and keep that
 * instance in mApp so that tearDown can close it. restart() runs TESApp.onCreate again on the same
 * application object, so the next graph sees only what earlier steps stored.
 */
package se.dravavia.utforarapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowBluetoothAdapter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import se.dravavia.utforarapp.activities.LoginActivity;
import se.dravavia.utforarapp.activities.MainActivity;
import se.dravavia.utforarapp.activities.WelcomeLauncherActivity;
import se.dravavia.utforarapp.activities.base.BaseActivity;
import se.dravavia.utforarapp.background.services.KeepAliveService;
import se.dravavia.utforarapp.background.services.TESAppService;
import se.dravavia.utforarapp.data.models.Department;
import se.dravavia.utforarapp.di.app.TESComponent;
import se.dravavia.utforarapp.tesrest.NoConnectionsException;
import se.dravavia.utforarapp.tesrest.ServerHandler;
import se.dravavia.utforarapp.tesrest.model.actiondata.camera.CameraInfoList;
import se.dravavia.utforarapp.tesrest.tes.connection.Connection;
import se.dravavia.utforarapp.tesrest.tes.connection.connectionstate.LoggedIn;
import se.dravavia.utforarapp.testing.DrawerScreens;
import se.dravavia.utforarapp.testing.LoggedInApp;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class TESAppTest {
    /**
     * Set only by the tests that log in through LoggedInApp and null in the others, which is why
     * tearDown checks it before closing.
     */
    private LoggedInApp mApp;

    @After
    public void tearDown() {
        if (mApp != null) mApp.close();
    }

    @Test
    public void startBuildsGraphStartsForegroundServiceAndLauncherMovesToLogin() throws Exception {
        TESApp app = (TESApp) RuntimeEnvironment.getApplication();
        assertNotNull(TESApp.staticComponent());
        // Robolectric records the services started while the application was created, and the next
        // recorded start must be the app's own foreground service.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(TESAppService.class.getName(), service.getComponent().getClassName());
        // Creating the service from the recorded intent runs its onCreate, and the shadow's last
        // foreground notification shows whether it went into the foreground.
        TESAppService started = Robolectric.buildService(TESAppService.class, service).create().get();
        assertNotNull(shadowOf(started).getLastForegroundNotification());

        try (StandInServer server = StandInServer.start()) {
            // The device is prepared before the launcher is built, so the launcher finds settings
            // that point at this server.
            AppStart.prepareDevice(server);
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            assertEquals(WelcomeLauncherActivity.class.getName(), launch.getComponent().getClassName());
            Activity welcome = Robolectric.buildActivity(WelcomeLauncherActivity.class, launch).setup().get();
            // AppStart.settle returns the intent the welcome screen starts once its start-up work
            // is done, and here that must be the login screen.
            Intent next = AppStart.settle(welcome);
            assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("127.0.0.1:" + server.port() + "/", TESApp.staticComponent().applicationSettings().getFullPrimaryAddress());
            Activity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
            // A visible username field shows that the login form itself is on screen and that the
            // login screen did not move on elsewhere.
            assertTrue(login.findViewById(R.id.username).isShown());
        }
    }

    @Test
    public void launcherReadsTheSettingsFileOnAPhoneWithoutBluetooth() throws Exception {
        // From here on the Bluetooth adapter reports no support, and the launcher must still reach
        // the settings and the login screen.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        try (StandInServer server = StandInServer.start()) {
            AppStart.prepareDevice(server);
            Activity welcome = Robolectric.buildActivity(WelcomeLauncherActivity.class).setup().get();
            assertEquals(LoginActivity.class.getName(), AppStart.settle(welcome).getComponent().getClassName());
            // The phone name comes from the settings that AppStart.prepareDevice put on the
            // device, so a match shows the launcher read them.
            assertEquals("TES phone 1", TESApp.staticComponent().applicationSettings().getPhoneName());
        }
    }

    @Test
    public void aUserOnAPhoneWithoutBluetoothOpensAPersonsLocksIsToldThereIsNoBluetoothAndLeaves() throws Exception {
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        mApp = LoggedInApp.loggedIn("lars", "lars123", "Nyckelgruppen");
        ((BaseActivity) mApp.main).activityComponent().navigator().startLockActivityForPerson("c-1");
        // The lock screen started for person c-1 is taken from the main screen's started
        // activities and must report the missing Bluetooth in a toast.
        Activity locks = LoggedInApp.next(mApp.main);
        assertEquals(locks.getString(R.string.no_bluetooth), DrawerScreens.toast());
        // The test passes only if pausing the lock screen without Bluetooth throws nothing.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(locks);
    }

    @Test
    public void storedSessionIsRevivedAtStart() throws Exception {
        mApp = LoggedInApp.loggedIn("anna", "anna123", "Hemtjänst Norr");
        TESComponent component = restart();

        // After the restart the new graph must be authorized, must be in the department chosen at
        // login (Hemtjänst Norr, id d-north), and must have asked KeepAliveService to reconnect.
        assertTrue(component.loginManager().isAuthorized());
        assertEquals("d-north", component.dataManager().getCurrentDepartment().getId());
        assertEquals(KeepAliveService.ACTION_RECONNECT, startedServiceAction(KeepAliveService.class));
        // The fresh graph's connection is logged in again with the stored session, and the server takes it.
        ServerHandler serverHandler = TESApp.getRestComponent().getServerHandler();
        // Connections are built on an io thread, so the test polls until one of them is logged in
        // and connected.
        LoggedInApp.waitUntil(() -> hasLoggedInConnection(serverHandler));
        List<Object> answer = new CopyOnWriteArrayList<>();
        // Both the value and any error go into the same list. A failed call therefore also ends
        // the wait, and it then fails at the cast below instead of hanging the test.
        component.restDataDownloader().getCameraInfo("c-1").subscribe(answer::add, answer::add);
        LoggedInApp.waitUntil(() -> !answer.isEmpty());
        assertEquals("Vardagsrum", ((CameraInfoList) answer.get(0)).getPersonCameras().get(0).getName());
        // With a revived session, opening the login screen forwards straight to the main screen.
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void storedSessionWhoseDepartmentIsGoneIsCleared() throws Exception {
        mApp = LoggedInApp.loggedIn("anna", "anna123", "Hemtjänst Norr");
        // A session store emptied since (e.g. deleted on a schema migration) no longer has the department.
        mApp.component.realmFactory().sessionTransaction(realm -> realm.delete(Department.class));
        TESComponent component = restart();

        // The restart must then drop the session and leave the data manager unusable.
        // startedServiceAction returns null because no KeepAliveService start was recorded.
        assertFalse(component.session().hasSession());
        assertFalse(component.dataManager().isUsable());
        assertNull(startedServiceAction(KeepAliveService.class));
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(login.findViewById(R.id.username).isShown());
    }

    /** The app's crash handler wraps the one that was there; this debug build hands a crash straight to it. */
    @Test
    public void crashGoesThroughTheAppsHandlerToTheOneBefore() throws Exception {
        List<Throwable> before = new CopyOnWriteArrayList<>();
        // This handler must be installed before the restart so that the app's handler wraps it. It
        // records each throwable that reaches it.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> before.add(e));
        restart();
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof ExceptionHandler);

        RuntimeException crash = new RuntimeException("crash");
        // The exception is thrown on its own thread because an uncaught exception there goes to
        // the default handler and does not fail the test thread.
        Thread thread = new Thread(() -> {
            throw crash;
        });
        thread.start();
        // join waits for the thread, and so for the handler chain, before the list is read.
        thread.join();
        // A list holding exactly the same crash object, once, shows the app's handler passed it on
        // without wrapping or repeating it.
        assertEquals(List.of(crash), before);
    }

    /** The process starts again with what is stored: TESApp.onCreate builds a fresh graph. */
    private static TESComponent restart() {
        TESApp app = (TESApp) RuntimeEnvironment.getApplication();
        // Clearing the recorded service starts first means startedServiceAction later sees only
        // the starts made by this onCreate.
        shadowOf(app).clearStartedServices();
        TESComponent old = TESApp.staticComponent();
        app.onCreate();
        // Idling lets work posted during onCreate run before the new graph is examined.
        LoggedInApp.idle();
        // A different component object proves a fresh graph was built and the old one was not
        // reused.
        assertNotSame(old, TESApp.staticComponent());
        return TESApp.staticComponent();
    }

    private static boolean hasLoggedInConnection(ServerHandler serverHandler) {
        try {
            // True when any connection is in the LoggedIn state and connected to the remote side.
            // A LoggedIn state that is still connecting does not count.
            return serverHandler.getDataForAllConnections().stream().anyMatch(state ->
                    state instanceof LoggedIn && state.getConnectionToRemoteState() == Connection.ConnectionToRemoteState.CONNECTED);
        } catch (NoConnectionsException e) {
            return false; // the connections are built on an io thread
        }
    }

    /**
     * Reads the recorded service starts in order and returns the action of the first start for the
     * given class, or null if there is none. Each start it reads is consumed, so a second call
     * sees only starts not yet read.
     */
    private static String startedServiceAction(Class<?> service) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        for (Intent i = app.getNextStartedService(); i != null; i = app.getNextStartedService()) {
            if (i.getComponent().getClassName().equals(service.getName())) return i.getAction();
        }
        return null;
    }
}
