/*
 * Each test empties the stored action table and logs anna in through LoginManager. It then posts
 * through RestDataPoster and watches two things: the requests the server recorded and the
 * ActionDataImpl rows for p-anna. The tests cover going offline, a process restart, a refused
 * action and an ended session.
 */
package se.dravavia.utforarapp.tesrest.actionhandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.stream.Collectors;

import se.dravavia.utforarapp.TESApp;
import se.dravavia.utforarapp.activities.LoginActivity;
import se.dravavia.utforarapp.data.actionpersistence.ActionDataImpl;
import se.dravavia.utforarapp.tesrest.model.generaldata.NoteDto;
import se.dravavia.utforarapp.testing.LoggedInApp;
import se.dravavia.utforarapp.testing.StandInConnection;
import standin.StandInServer;

/**
 * Persistable actions as the app queues them after a login through LoginManager: the executor it
 * starts, the actions RestDataPoster adds and the stand-in server answering them.
 */
@RunWith(RobolectricTestRunner.class)
public class ActionExecutorTest {
    private LoggedInApp app;

    @Before
    public void setUp() throws Exception {
        app = LoggedInApp.start();
        // Deletes actions left by earlier tests, so that hasStoredActions and the exactly-one
        // count in isFailed see only this test's actions.
        app.component.realmFactory().actionDataTransaction(realm -> realm.delete(ActionDataImpl.class));
        // The login must finish with onLoggedIn before any action is posted.
        assertEquals("onLoggedIn", StandInConnection.logInWithLoginManager("anna", "anna123"));
    }

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void actionThatFailsOfflineStaysQueuedAndIsSentWhenTheNetworkIsBack() {
        // With connectivity off, the note fails before reaching the server: it is marked failed
        // and no request is recorded for it.
        StandInConnection.broadcastConnectivity(false);
        app.component.restDataPoster().postNote("c-1", "Ring dottern");
        LoggedInApp.waitUntil(() -> isFailed("PostNoteAction"));
        assertTrue(requests("/api/persons/c-1/notes").isEmpty());

        StandInConnection.broadcastConnectivity(true);
        // Turning connectivity back on must empty p-anna's queue, with exactly one recorded
        // request, so the failed offline attempt never reached the server.
        LoggedInApp.waitUntil(() -> !hasStoredActions());
        assertEquals(1, requests("/api/persons/c-1/notes").size());
        List<NoteDto> notes = app.server.state().notes.get("c-1");
        // The last note is checked because the seed may already hold notes for c-1.
        assertEquals("Ring dottern", notes.get(notes.size() - 1).text);
    }

    @Test
    public void queuedActionOutlivesARestartAndIsSentByTheRestoredSession() {
        app.component.loginManager().selectDepartment(app.component.dataManager().getDepartment("d-north"));
        StandInConnection.broadcastConnectivity(false);
        app.component.restDataPoster().postNote("c-1", "Ring dottern");
        LoggedInApp.waitUntil(() -> isFailed("PostNoteAction"));

        // The process ends, leaving the stored session and queue; on the next start TESApp restores the session.
        TESApp.getRestComponent().getServerHandler().finalCleanUp();
        ((TESApp) RuntimeEnvironment.getApplication()).onCreate();
        // Connectivity is never turned back on here, yet the restored session must send the queued
        // note by itself.
        LoggedInApp.waitUntil(() -> !hasStoredActions());
        assertEquals(1, requests("/api/persons/c-1/notes").size());
        // No activity started means the restore led to no screen such as login.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void actionTheServerRefusesIsDroppedAndOneOfAnEndedSessionIsKeptWhileTheUserIsThrownOut() {
        app.component.restDataPoster().postMessageRead("no-such-message");
        // A read mark for an unknown message is sent once and then dropped from the queue rather
        // than kept for retry.
        LoggedInApp.waitUntil(() -> requests("/api/messages/no-such-message/read").size() == 1 && !hasStoredActions());

        // Clearing the server's sessions makes anna's token unknown, so the next request meets an
        // ended session.
        app.server.state().sessions.clear();
        app.component.restDataPoster().postNote("c-1", "Ring dottern");
        // The ended session throws the user out: LoginActivity is started with throw_out set,
        // while the note stays stored and marked failed.
        LoggedInApp.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent thrownOut = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), thrownOut.getComponent().getClassName());
        assertTrue(thrownOut.getBooleanExtra("throw_out", false));
        LoggedInApp.waitUntil(() -> isFailed("PostNoteAction"));
    }

    private List<StandInServer.Recorded> requests(String path) {
        synchronized (app.server.requests) {
            return app.server.requests.stream().filter(r -> r.path.equals(path)).collect(Collectors.toList());
        }
    }

    private boolean hasStoredActions() {
        return app.component.dataManager().hasStoredMessages("p-anna");
    }

    private boolean isFailed(String actionName) {
        // A one-element array carries the result out of the lambda. Exactly one row must match:
        // p-anna's, failed, with a class name containing actionName.
        boolean[] failed = {false};
        app.component.realmFactory().actionDataTransaction(realm -> failed[0] = realm.where(ActionDataImpl.class)
                .equalTo("mPersonnelId", "p-anna").equalTo("mFailed", true).contains("mClassName", actionName).count() == 1);
        return failed[0];
    }
}
