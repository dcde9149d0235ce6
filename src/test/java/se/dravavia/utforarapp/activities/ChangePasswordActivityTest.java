/*
 * Tests of the change-password screen, which is reached from the settings list in the drawer: a
 * successful change on the server and for silent login, and two refusals. The setup logs in, opens
 * the settings, clicks the entry whose text matches the change_password string and keeps the
 * screen that this starts. enter fills in the three fields and submits them.
 */
package se.dravavia.utforarapp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.testing.DrawerScreens;
import se.dravavia.utforarapp.testing.LoggedInApp;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordActivityTest {
    private LoggedInApp app;
    private Activity screen;

    @Before
    public void openFromTheSettings() throws Exception {
        app = LoggedInApp.loggedIn("anna", "anna123", "Hemtjänst Norr");
        app.main.findViewById(R.id.drawer_footer_settings).performClick();
        LoggedInApp.idle();
        ViewGroup list = app.main.findViewById(R.id.settings_list);
        String change = app.main.getString(R.string.change_password);
        // The entry is found by its text and not by its position, so reordering the settings list
        // does not break the setup.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (change.contentEquals(((TextView) list.getChildAt(i)).getText())) list.getChildAt(i).performClick();
        }
        screen = LoggedInApp.next(app.main);
    }

    @After
    public void tearDown() {
        app.close();
    }

    private void enter(String old, String fresh, String confirm) {
        ((EditText) screen.findViewById(R.id.et_old_pass)).setText(old);
        ((EditText) screen.findViewById(R.id.et_new_pass)).setText(fresh);
        ((EditText) screen.findViewById(R.id.et_conf_pass)).setText(confirm);
        screen.findViewById(R.id.btn_change_pass).performClick();
    }

    @Test
    public void passwordIsChangedOnTheServerAndForTheLockScreen() {
        enter("anna123", "anna456", "anna456");
        LoggedInApp.waitUntil(() -> screen.getString(R.string.change_password_success).equals(DrawerScreens.toast()));
        assertEquals("anna456", app.server.state().users.get("anna").password);
        // Silent login with the new password must succeed, so the locally stored credential was
        // updated as well.
        assertTrue(app.component.loginManager().silentLogin("anna456"));
        // After a successful change the screen moves on to the main screen.
        assertTrue(LoggedInApp.next(screen) instanceof MainActivity);
    }

    @Test
    public void unconfirmedOrWrongOldPasswordIsRefused() {
        enter("anna123", "anna456", "anna789");
        // A confirmation that does not match is reported on the screen as an error on the confirm
        // field.
        assertEquals(screen.getString(R.string.password_match), ((EditText) screen.findViewById(R.id.et_conf_pass)).getError().toString());

        enter("anna999", "anna456", "anna456");
        // The server refuses the wrong old password and its message is shown as a toast. The
        // old-password field is then cleared, and the password stays anna123 both on the server
        // and for silent login.
        LoggedInApp.waitUntil(() -> "The old password is wrong".equals(DrawerScreens.toast()));
        assertEquals("", ((EditText) screen.findViewById(R.id.et_old_pass)).getText().toString());
        assertEquals("anna123", app.server.state().users.get("anna").password);
        assertTrue(app.component.loginManager().silentLogin("anna123"));
    }
}
