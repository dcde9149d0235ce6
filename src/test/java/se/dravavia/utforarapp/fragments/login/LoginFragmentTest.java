/*
 * Tests the login screen against the test server. The cases are the department and alarm
 * department choices, a refused password, and two-factor logins by RFID tag, one-time-password tag
 * over NFC and SMS code. An expired password and a mandatory app upgrade are tested too. Setup
 * starts the app and a LoginActivity whose controller is kept so that NFC intents can be delivered
 * to it; teardown closes the app. The helpers fill in and submit the form, find a shown dialog by
 * its text, read the two-factor prompt and wait for the next started activity.
 */
package se.dravavia.utforarapp.fragments.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.activities.ChangePasswordActivity;
import se.dravavia.utforarapp.activities.LoginActivity;
import se.dravavia.utforarapp.activities.MainActivity;
import se.dravavia.utforarapp.testing.DrawerScreens;
import se.dravavia.utforarapp.testing.LoggedInApp;
import standin.StandInState;

@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest {
    private LoggedInApp app;
    /**
     * Kept so tests can hand the activity new intents as if a tag had been read.
     */
    private ActivityController<LoginActivity> controller;
    private Activity login;

    @Before
    public void setUp() throws Exception {
        app = LoggedInApp.start();
        controller = Robolectric.buildActivity(LoginActivity.class).setup();
        login = controller.get();
    }

    @After
    public void tearDown() {
        app.close();
    }

    /**
     * Fills in both fields and clicks login.
     */
    private void logIn(String user, String password) {
        ((TextView) login.findViewById(R.id.username)).setText(user);
        ((TextView) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.login).performClick();
    }

    /** The showing dialog with this title or message. */
    private Dialog waitForDialog(int text) {
        String expected = login.getString(text);
        // A one-element array lets the lambda store its match; a later match in the scan replaces
        // an earlier one.
        Dialog[] found = new Dialog[1];
        LoggedInApp.waitUntil(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                for (int id : new int[]{R.id.title, R.id.message}) {
                    // Hidden dialogs are skipped, and the title and message are both compared with
                    // contentEquals.
                    TextView view = d.isShowing() ? d.findViewById(id) : null;
                    if (view != null && expected.contentEquals(view.getText())) found[0] = d;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * Null while the label is hidden, so tests can poll until the prompt appears.
     */
    private String twoFactorPrompt() {
        TextView label = login.findViewById(R.id.twofac_label);
        return label.getVisibility() == View.VISIBLE ? label.getText().toString() : null;
    }

    /**
     * Waits for a started activity, then hands the login to LoggedInApp.next.
     */
    private Activity next() {
        LoggedInApp.waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        return LoggedInApp.next(login);
    }

    @Test
    public void loginWithDepartmentAndChosenAlarmDepartments() {
        logIn("anna", "anna123");
        ListView departments = waitForDialog(R.string.login_choose_department).findViewById(R.id.list);
        // The departments are listed in this order.
        assertEquals(Arrays.asList("Hemtjänst Norr", "Hemtjänst Syd", "Nattpatrull"),
                Arrays.asList(departments.getItemAtPosition(0), departments.getItemAtPosition(1), departments.getItemAtPosition(2)));
        // Picking the first department leads on to the alarm departments.
        departments.performItemClick(departments.getChildAt(0), 0, 0);

        Dialog alarm = waitForDialog(R.string.alarm_department_selection);
        ListView alarmList = alarm.findViewById(R.id.list);
        // The chosen department comes first, ticked for good; Nattpatrull is ticked as well.
        assertFalse(alarmList.getChildAt(0).findViewById(R.id.cb_department_selection).isEnabled());
        ((CheckBox) alarmList.getChildAt(2).findViewById(R.id.cb_department_selection)).setChecked(true);
        // Confirms the alarm departments.
        alarm.findViewById(R.id.primary).performClick();

        assertTrue(next() instanceof MainActivity);
        // One session is expected, so the first one is taken.
        StandInState.Session session = app.server.state().sessions.values().iterator().next();
        assertEquals("d-north", session.department);
        LoggedInApp.waitUntil(() -> app.server.state().alarmDepartments.containsKey("p-anna"));
        // Order counts: the chosen department comes first, then the night patrol's id.
        assertEquals(Arrays.asList("d-north", "d-night"), app.server.state().alarmDepartments.get("p-anna"));
        // The app's own session holds the chosen department too.
        assertEquals("d-north", app.component.session().getDepartmentGuid());
    }

    @Test
    public void wrongPasswordIsRefused() {
        logIn("anna", "anna321");
        // A bad password shows the bad-credentials toast, leaves no session on either side and
        // starts no next screen.
        LoggedInApp.waitUntil(() -> login.getString(R.string.login_bad_credentials).equals(DrawerScreens.toast()));
        assertTrue(app.server.state().sessions.isEmpty());
        assertFalse(app.component.loginManager().isAuthorized());
        assertNull(shadowOf(login).peekNextStartedActivity());
    }

    @Test
    public void rfidTagAskedForIsReadByNfc() {
        logIn("david", "david123");
        LoggedInApp.waitUntil(() -> twoFactorPrompt() != null);
        // The prompt names the required factor through a format string.
        assertEquals(login.getString(R.string.two_factor_required, login.getString(R.string.rfid_tag)), twoFactorPrompt());
        // The tag's id reaches the login as a new intent, and the prompt then reads as RFID.
        controller.newIntent(DrawerScreens.tag("04A1B2C3D4"));
        assertEquals(login.getString(R.string.login_rfid), twoFactorPrompt());
        login.findViewById(R.id.login).performClick();
        assertTrue(next() instanceof MainActivity);
        // The login request carries the factor type and the tag's id.
        assertTrue(app.server.requests.toString().contains("\"twoFactorType\":\"Rfid\",\"twoFactor\":\"04A1B2C3D4\""));
    }

    @Test
    public void yubicoTagAskedForIsReadByNfc() {
        logIn("frida", "frida123");
        LoggedInApp.waitUntil(() -> twoFactorPrompt() != null);
        assertEquals(login.getString(R.string.two_factor_required, login.getString(R.string.yubico)), twoFactorPrompt());
        // A YubiKey NEO shows an NDEF link that ends with its one-time password.
        NdefMessage otp = new NdefMessage(NdefRecord.createUri(Uri.parse("https://my.yubico.com/neo/ccccccfrida1")));
        // The NDEF message goes in under the extra the platform uses for discovered messages.
        controller.newIntent(new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED)
                .putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, new NdefMessage[]{otp}));
        assertEquals(login.getString(R.string.login_yubico), twoFactorPrompt());
        login.findViewById(R.id.login).performClick();
        assertTrue(next() instanceof MainActivity);
    }

    @Test
    public void smsCodeAskedForIsEntered() {
        // Typed with a trailing space: the login and the code's login both send the name trimmed.
        logIn("cecilia ", "cecilia123");
        // The SMS dialog is found by its text, and the code is read from what the server sent to
        // the user's number.
        Dialog dialog = waitForDialog(R.string.login_twofac_sms);
        ((EditText) dialog.findViewById(R.id.edit_text)).setText(app.server.state().lastSms("+46703333333"));
        dialog.findViewById(R.id.primary).performClick();
        assertTrue(next() instanceof MainActivity);
        // The login was made as the trimmed user.
        assertEquals("p-cecilia", app.component.session().getPersonnelId());
    }

    @Test
    public void expiredPasswordLeadsToChangePassword() {
        logIn("bo", "bo123");
        // Confirms the expiry dialog.
        waitForDialog(R.string.password_expire_title).findViewById(R.id.primary).performClick();
        assertTrue(next() instanceof ChangePasswordActivity);
        // The password field is emptied and no session is made.
        assertEquals("", ((TextView) login.findViewById(R.id.password)).getText().toString());
        assertTrue(app.server.state().sessions.isEmpty());
    }

    @Test
    public void mandatoryUpgradeRefusesTheLoginAndDownloadsTheApp() {
        // true makes the upgrade mandatory.
        app.server.setRequiredAppVersion("5.8.0", true);
        logIn("anna", "anna123");
        waitForDialog(R.string.application_update_mandatory).findViewById(R.id.primary).performClick();
        // No session is made, yet the package is still requested.
        assertTrue(app.server.state().sessions.isEmpty());
        DrawerScreens.request(app.server, "GET", "/app/TESApp_5.8.0.apk");
        // The download ends in the installer before the test does (else its failure would reach the next test).
        LoggedInApp.waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(Intent.ACTION_VIEW, shadowOf(login).getNextStartedActivity().getAction());
    }
}
