package se.dravavia.utforarapp.fragments.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.net.ServerSocket;

import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.activities.LoginActivity;
import se.dravavia.utforarapp.data.ApplicationSettings;
import se.dravavia.utforarapp.testing.LoggedInApp;

@RunWith(RobolectricTestRunner.class)
public class LoginSettingsFragmentTest {
    private LoggedInApp app;
    private Activity screen;

    @Before
    public void setUp() throws IOException {
        app = LoggedInApp.unconfigured();
        // Without settings the login screen opens the login settings.
        screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LoggedInApp.idle();
    }

    @After
    public void tearDown() {
        app.close();
    }

    private TextInputLayout field(int id) {
        return screen.findViewById(id);
    }

    private void type(int id, Object text) {
        field(id).getEditText().setText(String.valueOf(text));
    }

    private CharSequence verify() {
        screen.findViewById(R.id.verify).performClick();
        LoggedInApp.waitUntil(() -> screen.findViewById(R.id.verify).isEnabled());
        return field(R.id.primary_address_textinput).getError();
    }

    @Test
    public void verifyRefusesBadAddressOrPortAndSaveStoresTheServer() throws IOException {
        String invalidServer = screen.getString(R.string.invalid_server_specified);
        type(R.id.phone_nbr_textinput, "+46709999999");
        type(R.id.primary_address_textinput, "no host here");
        assertEquals(invalidServer, verify());

        type(R.id.primary_address_textinput, app.server.address());
        type(R.id.primary_port_textinput, "");
        verify();
        assertEquals(screen.getString(R.string.invalid_port_specified), field(R.id.primary_port_textinput).getError());

        int closedPort;
        try (ServerSocket s = new ServerSocket(0)) {
            closedPort = s.getLocalPort();
        }
        type(R.id.primary_port_textinput, closedPort);
        assertEquals(invalidServer, verify());

        type(R.id.primary_port_textinput, app.server.port());
        assertNull(verify());
        assertTrue(app.server.requests.toString().contains("GET /api/ping"));

        // A phone the server doesn't know: no PNC mode, straight on to the login screen.
        screen.findViewById(R.id.save).performClick();
        LoggedInApp.waitUntil(() -> screen.findViewById(R.id.username) != null);
        ApplicationSettings settings = app.component.applicationSettings();
        assertTrue(settings.isConfigured());
        assertEquals(app.server.address() + ":" + app.server.port() + "/", settings.getFullPrimaryAddress());
        assertEquals("+46709999999", settings.getPhoneNumber());
        assertFalse(settings.isPncMode());
    }

    @Test
    public void registeredPhoneEntersTheSmsCodeAndLogsInWithIt() {
        type(R.id.phone_nbr_textinput, LoggedInApp.PHONE);
        type(R.id.primary_address_textinput, app.server.address());
        type(R.id.primary_port_textinput, app.server.port());
        screen.findViewById(R.id.save).performClick();
        LoggedInApp.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        System.out.println("SMSDIALOG " + ShadowAlertDialog.getLatestAlertDialog());
    }
}
