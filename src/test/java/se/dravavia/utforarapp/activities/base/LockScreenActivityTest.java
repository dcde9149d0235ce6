/*
 * Checks the inactivity lock that the server turns on at login, and how the password behind it is
 * kept. setUp edits the seed so the login enables the PIN lock with a one-second timeout, then
 * logs in. One test pauses the main activity, waits past the timeout and resumes it, expecting the
 * lock dialog. A wrong password keeps the dialog up and shows a toast, while the right one closes
 * it without any new login request to the server. The other test checks that the stored session
 * preferences hold no plain hex MD5 of the password.
 */
package se.dravavia.utforarapp.activities.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Context;
import android.widget.EditText;

import androidx.test.platform.app.InstrumentationRegistry;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.testing.Background;
import se.dravavia.utforarapp.testing.DrawerScreens;
import se.dravavia.utforarapp.testing.LoggedInApp;

@RunWith(RobolectricTestRunner.class)
public class LockScreenActivityTest {
    /**
     * Logged in by setUp with the lock settings on; closed by tearDown.
     */
    private LoggedInApp app;

    @Before
    public void setUp() throws Exception {
        // The server asks for the lock after one second without use.
        app = LoggedInApp.start(Background.seed(seed -> {
            seed.getAsJsonObject("login").addProperty("pinCodeEnabled", true);
            seed.getAsJsonObject("login").addProperty("keyLockTimeout", 1);
        }));
        app.logIn("anna", "anna123", "Hemtjänst Norr");
    }

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void inactiveAppIsLockedAndOpenedBySilentLogin() throws Exception {
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(app.main);
        // Sleeping 1100 ms passes the one-second timeout with 100 ms to spare.
        Thread.sleep(1100);
        // The request count is taken before resuming, so the final check searches only requests
        // made from the resume on.
        int requests = app.server.requests.size();
        instrumentation.callActivityOnResume(app.main);
        LoggedInApp.idle();
        Dialog lock = ShadowDialog.getLatestDialog();
        assertTrue(lock.isShowing());
        assertTrue(lock.findViewById(R.id.switch_user).isShown());

        ((EditText) lock.findViewById(R.id.password)).setText("anna321");
        lock.findViewById(R.id.login).performClick();
        LoggedInApp.idle();
        // A wrong password is answered with the inactivity_invalid_password toast, and the dialog
        // stays open.
        assertEquals(app.main.getString(R.string.inactivity_invalid_password), DrawerScreens.toast());
        assertTrue(lock.isShowing());

        ((EditText) lock.findViewById(R.id.password)).setText("anna123");
        lock.findViewById(R.id.login).performClick();
        LoggedInApp.idle();
        assertFalse(lock.isShowing());
        // The silent login is checked on the phone, without the server.
        assertFalse(app.server.requests.subList(requests, app.server.requests.size()).toString().contains("/api/login"));
    }

    @Test
    public void thePasswordKeptForTheLockIsNoPlainMd5() throws Exception {
        byte[] md5 = MessageDigest.getInstance("MD5").digest("anna123".getBytes(StandardCharsets.UTF_8));
        String kept = app.main.getSharedPreferences("SESSION_USER_PREF", Context.MODE_PRIVATE).getAll().toString();
        // The digest is written as 32 zero-padded lower-case hex digits, the usual text form of an
        // MD5; the test fails if that text appears anywhere in the stored preferences.
        assertFalse(kept.contains(String.format("%032x", new BigInteger(1, md5))));
    }
}
