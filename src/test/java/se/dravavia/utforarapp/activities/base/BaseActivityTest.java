/*
 * Checks that settings handed over through Android's managed app restrictions replace the manual
 * login setup. The app starts unconfigured, and a restrictions bundle names the server's address,
 * port, secondary transport, phone number and phone name. The first LoginActivity then goes
 * straight to the login form. The stored ApplicationSettings are compared with those values, and
 * the login that follows must reach MainActivity and send the managed phone name to the server.
 */
package se.dravavia.utforarapp.activities.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.RestrictionsManager;
import android.os.Bundle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.activities.LoginActivity;
import se.dravavia.utforarapp.activities.MainActivity;
import se.dravavia.utforarapp.data.ApplicationSettings;
import se.dravavia.utforarapp.tesrest.tes.connection.Connection;
import se.dravavia.utforarapp.testing.LoggedInApp;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
    /**
     * Built fresh for each test by setUp and closed by tearDown.
     */
    private LoggedInApp app;

    @Before
    public void setUp() throws Exception {
        // Starts the app without saved login settings, so the values checked below have to come
        // from the restrictions.
        app = LoggedInApp.unconfigured();
    }

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void managedRestrictionsSetTheServerTheLoginUses() {
        // The organisation's device management hands the app its settings.
        Bundle restrictions = new Bundle();
        restrictions.putString("PRIMARY_ADDRESS", app.server.address());
        restrictions.putInt("PRIMARY_PORT", app.server.port());
        restrictions.putString("SECONDARY_TRANSPORT", "wifi");
        restrictions.putString("PHONE_NUMBER", LoggedInApp.PHONE);
        restrictions.putString("PHONE_NAME", "Förvaltad telefon");
        // The bundle is set on Robolectric's RestrictionsManager shadow before LoginActivity is
        // built, so that its first start finds it.
        shadowOf((RestrictionsManager) RuntimeEnvironment.getApplication().getSystemService(Context.RESTRICTIONS_SERVICE))
                .setApplicationRestrictions(restrictions);

        // The first start goes on from the managed values to the login form.
        assertTrue(Robolectric.buildActivity(LoginActivity.class).setup().get().findViewById(R.id.username).isShown());
        ApplicationSettings settings = app.component.applicationSettings();
        // The full primary address joins address and port with a colon and ends with a slash,
        // giving host:port/.
        assertEquals(app.server.address() + ":" + app.server.port() + "/", settings.getFullPrimaryAddress());
        // No primary transport was given, so it stays at DEFAULT, while the secondary one, given
        // as the string wifi, becomes WIFI.
        assertEquals(Connection.Transport.DEFAULT, settings.getPrimaryTransport());
        assertEquals(Connection.Transport.WIFI, settings.getSecondaryTransport());
        assertEquals("Förvaltad telefon", settings.getPhoneName());

        assertEquals(MainActivity.class, app.logIn("anna", "anna123", "Hemtjänst Norr").getClass());
        // The requests the server recorded must carry the managed name in the JSON field
        // phoneName.
        assertTrue(app.server.requests.toString().contains("\"phoneName\":\"Förvaltad telefon\""));
    }
}
