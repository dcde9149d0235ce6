/*
 * Logs in while the server offers a newer, non-mandatory app version, and waits for the offer
 * dialog; each test then answers it. Accepting must request the versioned package, save it under
 * the download path and start the package installer, with the session ended. Declining must lead
 * to the department choice, with the session kept. The setup swaps AsyncTask's executor so the
 * download does not queue behind other tests' tasks.
 */
package se.dravavia.utforarapp.fragments.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Executors;

import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.activities.LoginActivity;
import se.dravavia.utforarapp.background.asynctasks.AppDownloader;
import se.dravavia.utforarapp.testing.DrawerScreens;
import se.dravavia.utforarapp.testing.LoggedInApp;

/**
 * The app upgrade the server offers at login: taken, the new app is downloaded and handed to the
 * installer; declined, the login goes on.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadAppDialogTest {
    /**
     * Started in setup and closed after each test.
     */
    private LoggedInApp app;
    /**
     * The activities started from this login are where the installer intent is looked for.
     */
    private Activity login;

    @Before
    public void logInWithAnUpgradeOffered() throws Exception {
        // Every MMP report holds AsyncTask's serial executor for 5 s; in one JVM the earlier tests' reports
        // would keep the download waiting for minutes, so this test's tasks get their own threads.
        ShadowPausedAsyncTask.overrideExecutor(Executors.newCachedThreadPool());
        app = LoggedInApp.start();
        // false here; the login tests pass true and get the mandatory dialog instead.
        app.server.setRequiredAppVersion("5.8.0", false);
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.username)).setText("anna");
        ((TextView) login.findViewById(R.id.password)).setText("anna123");
        login.findViewById(R.id.login).performClick();
        // Polls for a dialog whose message is the new-app text, and answers false while no dialog
        // is shown.
        LoggedInApp.waitUntil(() -> {
            TextView message = DrawerScreens.dialog() == null ? null : DrawerScreens.dialog().findViewById(R.id.message);
            return message != null && login.getString(R.string.new_application).contentEquals(message.getText());
        });
    }

    @After
    public void close() {
        app.close();
    }

    @Test
    public void offeredUpgradeIsDownloadedAndHandedToTheInstaller() throws Exception {
        DrawerScreens.dialog().findViewById(R.id.primary).performClick();
        // The package is fetched by its versioned file name.
        DrawerScreens.request(app.server, "GET", "/app/TESApp_5.8.0.apk");
        // The installer is awaited as the next activity started from the login.
        LoggedInApp.waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent install = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The view intent carries the APK MIME type.
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(AppDownloader.DOWNLOAD_PATH, "TESApp_5.8.0.apk");
        // The saved file's text, once trimmed, must match the package the server sent.
        assertEquals("TESApp 5.8.0 (stand-in package)", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8).trim());
        // Taking the upgrade ends the session.
        assertFalse(app.component.session().hasSession());
    }

    @Test
    public void declinedUpgradeLetsTheLoginGoOn() {
        DrawerScreens.dialog().findViewById(R.id.cancel).performClick();
        // Runs pending work so the department dialog shows.
        LoggedInApp.idle();
        Dialog departments = DrawerScreens.dialog();
        ListView list = departments.findViewById(R.id.list);
        assertEquals("Hemtjänst Norr", list.getItemAtPosition(0));
        // Declining keeps the session.
        assertTrue(app.component.session().hasSession());
    }
}
