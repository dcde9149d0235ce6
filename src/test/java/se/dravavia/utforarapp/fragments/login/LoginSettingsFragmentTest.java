/*
 * Tests the login settings screen that LoginActivity shows while the app is unconfigured. The
 * helpers type into the text input fields and run the verify button, waiting until the button is
 * enabled again and returning the primary address field's error. One test refuses a bad address,
 * an empty port and a closed port, then verifies and saves the real server. Other tests cover a
 * registered phone that gets PNC mode and an SMS code, and settings filled in from a scanned QR
 * code. Each save is checked by waiting for the username field and then reading the stored
 * ApplicationSettings.
 */
package se.dravavia.utforarapp.fragments.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;

import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.activities.LoginActivity;
import se.dravavia.utforarapp.activities.barcodereader.BarcodeActivity;
import se.dravavia.utforarapp.data.ApplicationSettings;
import se.dravavia.utforarapp.fragments.base.PresenterFragment;
import se.dravavia.utforarapp.tesrest.tes.connection.Connection;
import se.dravavia.utforarapp.testing.LoggedInApp;

@RunWith(RobolectricTestRunner.class)
public class LoginSettingsFragmentTest {
    private LoggedInApp app;
    private Activity screen;

    @Before
    public void setUp() throws IOException {
        // The app starts with no settings.
        app = LoggedInApp.unconfigured();
        // Without settings the login screen opens the login settings.
        screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Lets the login settings show before the tests look for their fields.
        LoggedInApp.idle();
    }

    @After
    public void tearDown() {
        app.close();
    }

    /**
     * The fields are TextInputLayouts; the cast comes from findViewById's generic return.
     */
    private TextInputLayout field(int id) {
        return screen.findViewById(id);
    }

    /**
     * String.valueOf lets ports be passed as numbers.
     */
    private void type(int id, Object text) {
        field(id).getEditText().setText(String.valueOf(text));
    }

    /**
     * Clicks verify and waits until the button is enabled again. The result is the address field's
     * error, which is null when verification passed.
     */
    private CharSequence verify() {
        screen.findViewById(R.id.verify).performClick();
        LoggedInApp.waitUntil(() -> screen.findViewById(R.id.verify).isEnabled());
        return field(R.id.primary_address_textinput).getError();
    }

    @Test
    public void verifyRefusesBadAddressOrPortAndSaveStoresTheServer() throws IOException {
        String invalidServer = screen.getString(R.string.invalid_server_specified);
        type(R.id.phone_nbr_textinput, "+46709999999");
        // An address with spaces fails verification.
        type(R.id.primary_address_textinput, "no host here");
        assertEquals(invalidServer, verify());

        type(R.id.primary_address_textinput, app.server.address());
        // An empty port gets its own error on the port field.
        type(R.id.primary_port_textinput, "");
        verify();
        assertEquals(screen.getString(R.string.invalid_port_specified), field(R.id.primary_port_textinput).getError());

        // A port taken from an ephemeral server socket and closed at once, so as a rule nothing is
        // listening there.
        int closedPort;
        try (ServerSocket s = new ServerSocket(0)) {
            closedPort = s.getLocalPort();
        }
        type(R.id.primary_port_textinput, closedPort);
        assertEquals(invalidServer, verify());

        type(R.id.primary_port_textinput, app.server.port());
        // With the real address and port there is no error, and the server has seen a ping.
        assertNull(verify());
        assertTrue(app.server.requests.toString().contains("GET /api/ping"));

        // A phone the server doesn't know: no PNC mode, straight on to the login screen.
        screen.findViewById(R.id.save).performClick();
        LoggedInApp.waitUntil(() -> screen.findViewById(R.id.username) != null);
        ApplicationSettings settings = app.component.applicationSettings();
        assertTrue(settings.isConfigured());
        // The primary address is stored as address, colon, port and a trailing slash.
        assertEquals(app.server.address() + ":" + app.server.port() + "/", settings.getFullPrimaryAddress());
        assertEquals("+46709999999", settings.getPhoneNumber());
        assertFalse(settings.isPncMode());
    }

    @Test
    public void registeredPhoneGetsPncModeAndLogsInWithItsSmsCode() throws Exception {
        // A phone number the server knows.
        type(R.id.phone_nbr_textinput, LoggedInApp.PHONE);
        type(R.id.primary_address_textinput, app.server.address());
        type(R.id.primary_port_textinput, app.server.port());
        screen.findViewById(R.id.save).performClick();
        ApplicationSettings settings = app.component.applicationSettings();
        // Saving for a known phone turns on PNC mode, and the code is read from the SMS sent to
        // that phone.
        LoggedInApp.waitUntil(settings::isPncMode);
        String code = app.server.state().lastSms(LoggedInApp.PHONE);

        // The SMS dialog opens when Play services' SMS retriever has started, which it can't under Robolectric:
        // the code goes to the presenter as the dialog's OK hands it on.
        Fragment fragment = screen.getFragmentManager().findFragmentById(R.id.fragment_container);
        // The presenter is read from PresenterFragment's private mPresenter field, so renaming
        // that field breaks this test.
        Field presenter = PresenterFragment.class.getDeclaredField("mPresenter");
        presenter.setAccessible(true);
        ((LoginSettingsContract.Presenter) presenter.get(fragment)).onEnteredOnetimePassword(code);
        LoggedInApp.waitUntil(() -> screen.findViewById(R.id.username) != null);
        // The entered code is stored as the phone's security code.
        assertEquals(code, settings.getPhoneSecurityCode());

        // The server lets the registered phone in only with its code.
        app.logIn("anna", "anna123", "Hemtjänst Norr");
        // One session shows that the login got through.
        assertEquals(1, app.server.state().sessions.size());
    }

    @Test
    public void qrCodeTextFillsTheSettingsThatAreSaved() {
        // The QR scan menu item starts the barcode activity for a result.
        shadowOf(screen).clickMenuItem(R.id.qrscan);
        Intent scan = shadowOf(screen).peekNextStartedActivityForResult().intent;
        // The scanner is built from that intent and only created.
        BarcodeActivity scanner = Robolectric.buildActivity(BarcodeActivity.class, scan).create().get();
        // The scanner decodes the camera's picture of the QR code.
        scanner.handleResult(new Result("address=" + app.server.address() + "\nport=" + app.server.port()
                + "\nsecondaryAddress=backup.example\nsecondaryServerBearer=mobile\nphoneNbr=+46709999999\nphoneName=QR-telefon",
                null, null, BarcodeFormat.QR_CODE));
        // Handling the result finishes the scanner. Its result code and intent are then passed
        // back to the settings screen.
        assertTrue(scanner.isFinishing());
        shadowOf(screen).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());

        // The fields are filled in, but nothing is stored until save is clicked.
        assertEquals(app.server.address(), field(R.id.primary_address_textinput).getEditText().getText().toString());
        screen.findViewById(R.id.save).performClick();
        LoggedInApp.waitUntil(() -> screen.findViewById(R.id.username) != null);
        ApplicationSettings settings = app.component.applicationSettings();
        assertEquals(app.server.address() + ":" + app.server.port() + "/", settings.getFullPrimaryAddress());
        // The QR text gives no secondary port, yet the saved secondary address carries 10000.
        assertEquals("backup.example:10000/", settings.getFullSecondaryAddress());
        // "mobile" in the text becomes the MOBILE transport.
        assertEquals(Connection.Transport.MOBILE, settings.getSecondaryTransport());
        assertEquals("QR-telefon", settings.getPhoneName());
    }
}
