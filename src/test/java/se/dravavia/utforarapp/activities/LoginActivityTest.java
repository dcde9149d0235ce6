/*
 * Each test starts logged in as anna and checks one way of reaching the login screen: a logout
 * that first flushes the queued actions, a refused request that throws the user out, and a screen
 * resumed without a session. setUp and tearDown open and close one LoggedInApp for each test.
 */
package se.dravavia.utforarapp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.data.actionpersistence.RealmActionPersister;
import se.dravavia.utforarapp.tesrest.actionhandler.actions.MessageReadAction;
import se.dravavia.utforarapp.testing.LoggedInApp;

/** The ways back to the login screen: the user's logout and the server's throw-out. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private LoggedInApp app;

    @Before
    public void setUp() throws Exception {
        app = LoggedInApp.loggedIn("anna", "anna123", "Hemtjänst Norr");
    }

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void logoutSendsTheUnsentActivitiesFirst() {
        // A message read that could not be sent earlier waits in the phone's queue.
        MessageReadAction read = new MessageReadAction();
        read.setMessageId("m-1");
        // The persister is keyed by the user id p-anna, so the queued action belongs to the
        // logged-in user. Marking it failed leaves it unsent.
        RealmActionPersister persister = new RealmActionPersister(app.component.realmFactory(), "p-anna");
        persister.addAction(read);
        persister.failedAction(read.getId());

        // Logout first opens a dialog about unsent messages and sends them. The wait ends when the
        // dialog's text says all are sent, and the server's requests then contain m-1.
        app.main.findViewById(R.id.drawer_footer_logout).performClick();
        LoggedInApp.idle();
        Dialog unsent = ShadowDialog.getLatestDialog();
        assertEquals(app.main.getString(R.string.unsent_messages), ((TextView) unsent.findViewById(R.id.title)).getText().toString());
        String allSent = app.main.getString(R.string.all_messages_sent);
        LoggedInApp.waitUntil(() -> allSent.contentEquals(((TextView) unsent.findViewById(R.id.unsent_messages)).getText()));
        assertTrue(app.server.requests.toString().contains("m-1"));

        // Confirming the dialog finishes the logout: the login screen opens, the server's sessions
        // empty and the app is no longer authorized.
        unsent.findViewById(R.id.primary).performClick();
        Activity login = LoggedInApp.next(app.main);
        assertTrue(login instanceof LoginActivity);
        LoggedInApp.waitUntil(() -> app.server.state().sessions.isEmpty());
        assertFalse(app.component.loginManager().isAuthorized());
        assertTrue(login.findViewById(R.id.username).isShown());
    }

    @Test
    public void serverEndingTheSessionThrowsTheUserOut() {
        // Once anna's sessions end on the server, the app's next request is refused.
        app.server.state().endSessions("anna");
        // The app's next call to the server is refused.
        app.component.restDataDownloader().getCameraInfo("c-1").subscribe(answer -> { }, error -> { });
        // The throw-out is started on the application context, so the test polls the application's
        // started activities.
        LoggedInApp.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent throwOut = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(throwOut.getBooleanExtra(LoginActivity.THROW_OUT, false));

        // Building the login screen from the throw-out intent clears the session and shows the
        // invalid-session reason in a dialog.
        Activity login = Robolectric.buildActivity(LoginActivity.class, throwOut).setup().get();
        assertFalse(app.component.session().hasSession());
        Dialog reason = ShadowDialog.getLatestDialog();
        assertEquals(login.getString(R.string.ALERT_ERROR_INVALID_SESSION), ((TextView) reason.findViewById(R.id.message)).getText().toString());
        assertTrue(login.findViewById(R.id.username).isShown());
    }

    @Test
    public void screenComingBackWithoutSessionLogsOutWithTheReason() {
        // Pausing, clearing the session and then resuming plays out the user returning after the
        // session was lost. On resume the main screen must send the user to the login screen with
        // the session_issue reason.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(app.main);
        app.component.session().clear();
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(app.main);
        Activity login = LoggedInApp.next(app.main);
        Dialog reason = ShadowDialog.getLatestDialog();
        assertEquals(login.getString(R.string.session_issue), ((TextView) reason.findViewById(R.id.message)).getText().toString());
        assertTrue(login.findViewById(R.id.username).isShown());
    }
}
