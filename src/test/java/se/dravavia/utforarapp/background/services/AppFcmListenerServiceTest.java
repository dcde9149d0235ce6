/*
 * Each test logs in through AlarmScreens, makes the server push one kind of message, and checks
 * the app's reaction. The reactions covered are notifications and alarm sounds, screens started
 * with their intents, data fetched into the DataManager, features switched, replies broadcast to
 * Play services, ServerConnectionReceiver alarms, wake locks, started services, cleared user data,
 * and logs uploaded to the server's FTP. Started activities, broadcasts, notifications and cleared
 * data are read through Robolectric shadows, and waits are used where the app answers on other
 * threads. The two helpers at the end list the log files on external storage and the files the FTP
 * server has received.
 */
package se.dravavia.utforarapp.background.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import se.dravavia.android.network.dtos.AlarmStatus;
import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.activities.AlarmActivity;
import se.dravavia.utforarapp.activities.DialogActivity;
import se.dravavia.utforarapp.activities.LoginActivity;
import se.dravavia.utforarapp.background.receivers.ServerConnectionReceiver;
import se.dravavia.utforarapp.data.models.Alarm;
import se.dravavia.utforarapp.domain.Dm80Feature;
import se.dravavia.utforarapp.fragments.alarm.AlarmFragment;
import se.dravavia.utforarapp.fragments.alarm.list.AlarmListFragment;
import se.dravavia.utforarapp.testing.AlarmScreens;
import se.dravavia.utforarapp.testing.Background;
import se.dravavia.utforarapp.testing.DrawerScreens;
import se.dravavia.utforarapp.testing.LoggedInApp;

/** The server's pushes, delivered to the app's Firebase messaging service as the phone does. */
@RunWith(RobolectricTestRunner.class)
public class AppFcmListenerServiceTest {

    @Test
    public void alarmsPushToAnAppInTheBackgroundNotifiesAndTheNotificationOpensTheAlarm() throws Exception {
        try (LoggedInApp app = AlarmScreens.loggedIn()) {
            // The main screen goes to the background before the alarm is raised, so the alarm
            // arrives as a notification.
            AlarmScreens.background(app.main);
            AlarmScreens.raise(app, 1);

            Notification notification = AlarmScreens.alarmNotification();
            assertNotNull(notification);
            // The notification comes with the alarm sound, here alarm_high.ogg.
            assertEquals("alarm_high.ogg", AlarmScreens.playing());
            // The notification's content intent is opened as a tap would open it: its saved intent
            // builds the AlarmActivity.
            Intent open = shadowOf(notification.contentIntent).getSavedIntent();
            AlarmActivity screen = Robolectric.buildActivity(AlarmActivity.class, open).setup().get();
            // The activity opens on the alarm list, with the raised alarm's customer in row 0.
            assertTrue(AlarmScreens.shown(screen) instanceof AlarmListFragment);
            assertEquals("Greta Lind", ((TextView) AlarmScreens.row(screen, 0).findViewById(R.id.name)).getText().toString());
        }
    }

    @Test
    public void revokeAlarmPushTakesTheAlarmOffTheScreen() throws Exception {
        try (LoggedInApp app = AlarmScreens.loggedIn()) {
            Alarm alarm = AlarmScreens.raise(app, 2);
            // accepted leaves the screen showing the accepted alarm, which the revoke must take
            // away.
            AlarmActivity screen = AlarmScreens.accepted(app);

            app.server.state().revokeAlarm(alarm.getID());
            // After the server's revoke, the screen falls back to the list, the alarm is marked
            // Revoked and the revoked toast is shown.
            LoggedInApp.waitUntil(() -> AlarmScreens.shown(screen) instanceof AlarmListFragment);
            assertEquals(AlarmStatus.Revoked, alarm.getStatus());
            assertEquals(screen.getString(R.string.alarm_revoked_info), DrawerScreens.toast());
            // Row 0 is null once the list no longer holds the alarm.
            assertNull(AlarmScreens.row(screen, 0));
        }
    }

    @Test
    public void positionPushShowsWhereTheCustomerIs() throws Exception {
        try (LoggedInApp app = AlarmScreens.loggedIn()) {
            Alarm alarm = AlarmScreens.raise(app, 2);
            AlarmActivity screen = AlarmScreens.accepted(app);

            // The push carries its data as a JSON string under extraDataJson, naming the alarm by
            // id, with isIndoor true and a position text.
            app.server.state().push("UpdateAlarmPosition", "extraDataJson",
                    "{\"alarmId\":\"" + alarm.getID() + "\",\"isIndoor\":true,\"alarmPosition\":\"Köket\"}");
            TextView position = ((AlarmFragment) AlarmScreens.shown(screen)).getView().findViewById(R.id.indoor_position);
            // Waiting for the indoor position view to become visible is how the test knows the
            // push has been handled.
            LoggedInApp.waitUntil(() -> position.getVisibility() == View.VISIBLE);
            assertEquals("Köket", position.getText().toString());
        }
    }

    @Test
    public void chatPushFetchesTheColleaguesMessage() throws Exception {
        try (LoggedInApp app = AlarmScreens.loggedIn()) {
            app.server.state().colleagueSendsChat("p-bo", "p-anna", "Kan du ta Greta?");

            // The app fetches the message through api/chat/messages, and the sender's history is
            // awaited until it holds that message.
            DrawerScreens.request(app.server, "GET", "api/chat/messages");
            LoggedInApp.waitUntil(() -> !app.component.dataManager().getChatHistory("p-bo").isEmpty());
            assertEquals("Kan du ta Greta?", app.component.dataManager().getChatHistory("p-bo").get(0).getMessageBody());
        }
    }

    @Test
    public void multipleUsersPushThrowsTheUserOut() throws Exception {
        try (LoggedInApp app = AlarmScreens.loggedIn()) {
            // The login's new messages are notified first: the notification reads the store that the throw-out closes.
            LoggedInApp.waitUntil(() -> shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().stream()
                    .anyMatch(n -> n.contentIntent != null && shadowOf(n.contentIntent).getSavedIntent()
                            .getBooleanExtra("NOTIFICATION_NEW_MESSAGES", false)));
            app.server.state().push("MultipleUsersLoggedIn", "extraData", "Another phone");

            // The throw-out must start LoginActivity with throw_out set; the session is awaited to
            // end once that activity has been built.
            Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
            assertTrue(login.getBooleanExtra("throw_out", false));
            Robolectric.buildActivity(LoginActivity.class, login).setup();
            LoggedInApp.waitUntil(() -> !app.component.session().hasSession());
        }
    }

    @Test
    public void keepAliveRequestPushWakesThePhoneForAKeepAlive() throws Exception {
        try (LoggedInApp app = AlarmScreens.loggedIn()) {
            app.server.state().push("KeepAliveRequest");

            // The wake lock is already held when checked, before the keep-alive service has run.
            assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
            // The first KeepAliveService start taken must carry the keep-alive action, and is then
            // run with that intent.
            Intent keepAlive = Background.takeStarted(KeepAliveService.class).get(0);
            assertEquals(KeepAliveService.ACTION_KEEP_ALIVE, keepAlive.getAction());
            Background.run(KeepAliveService.class, keepAlive);
        }
    }

    @Test
    public void featurePushTurnsAFeatureOnAndOff() throws Exception {
        try (LoggedInApp app = AlarmScreens.loggedIn()) {
            // Each call switches one named feature on the server's side, here AlarmPeek on and
            // Chatting off, and the app's feature set must follow.
            DrawerScreens.feature(app.server, "AlarmPeek", true);
            assertTrue(app.component.feature().hasFeature(Dm80Feature.AlarmPeek));
            DrawerScreens.feature(app.server, "Chatting", false);
            assertFalse(app.component.feature().hasFeature(Dm80Feature.Chatting));
            // A features update broadcast must also have gone out, so other parts of the app can
            // react to the change.
            assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                    .anyMatch(i -> "com.dravavia.tesapp.update.features".equals(i.getAction())));
        }
    }

    @Test
    public void showDialogPushShowsTheMessage() throws Exception {
        try (LoggedInApp app = AlarmScreens.loggedIn()) {
            // The push fields come as name and value pairs: title, then text.
            app.server.state().push("ShowDialog", "title", "Driftinfo", "text", "Servern startas om 22:00");

            // The pushed dialog is started as DialogActivity; building it shows the pushed text in
            // its message view.
            Intent shown = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(DialogActivity.class.getName(), shown.getComponent().getClassName());
            Robolectric.buildActivity(DialogActivity.class, shown).setup();
            TextView text = DrawerScreens.dialog().findViewById(R.id.message);
            assertEquals("Servern startas om 22:00", text.getText().toString());
        }
    }

    @Test
    public void gcmValidPushIsAnsweredUpstreamThroughFirebase() throws Exception {
        try (LoggedInApp app = AlarmScreens.loggedIn()) {
            app.server.state().push("GcmValid", "actionId", "a-7");

            // FirebaseMessaging.send hands the reply to Play services, which the phone would send on.
            LoggedInApp.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                    .anyMatch(i -> "com.google.android.gcm.intent.SEND".equals(i.getAction())));
            Intent reply = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                    .filter(i -> "com.google.android.gcm.intent.SEND".equals(i.getAction())).findFirst().get();
            // The reply is addressed to the Play services package and repeats the message name and
            // the action id from the push.
            assertEquals("com.google.android.gms", reply.getPackage());
            assertEquals("GcmValid", reply.getStringExtra("Message"));
            assertEquals("a-7", reply.getStringExtra("ActionId"));
        }
    }

    @Test
    public void pingPushIsAnsweredAndTheConnectionWatched() throws Exception {
        try (LoggedInApp app = AlarmScreens.loggedIn()) {
            app.server.state().push("Send_Ping", "dm80uuid", "5b1f6a52-7c1e-4d2a-9a43-0d1c2b3a4f50");

            // The app answers the ping through api/ping/pushed, then exactly one
            // ServerConnectionReceiver alarm must be set to watch the connection.
            DrawerScreens.request(app.server, "GET", "api/ping/pushed");
            LoggedInApp.waitUntil(() -> Background.alarms(ServerConnectionReceiver.class).size() == 1);
        }
    }

    @Test
    public void clearDataPushClearsTheAppsData() throws Exception {
        try (LoggedInApp app = AlarmScreens.loggedIn()) {
            app.server.state().push("Clear_application_data");

            ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
            // The clearing shows on the ActivityManager shadow, which records the call.
            assertTrue(shadowOf(am).isApplicationUserDataCleared());
        }
    }

    @Test
    public void logPushesRecordTheLogAndUploadItToTheServersFtp() throws Exception {
        try (LoggedInApp app = AlarmScreens.loggedIn()) {
            app.server.requestLog(true);
            app.server.requestLog(false);

            // The log is switched on and then off again; exactly one file must then reach the
            // server's FTP.
            LoggedInApp.waitUntil(() -> uploads(app).length == 1);
            Path log = uploads(app)[0];
            // Log files are named LogFile_ followed by the phone number, and this one holds the
            // Disable_Log message that ended it.
            assertTrue(log.getFileName().toString().startsWith("LogFile_" + LoggedInApp.PHONE));
            assertTrue(new String(Files.readAllBytes(log), "UTF-8").contains("Message is Disable_Log"));
        }
    }

    @Test
    public void logTheFtpRefusesStaysOnThePhone() throws Exception {
        try (LoggedInApp app = AlarmScreens.loggedIn()) {
            app.server.requestLog(true);
            // The Disable_Log push is built by hand with the FTP's host and port but a wrong
            // password, so the upload is refused.
            app.server.state().push("Disable_Log", "log", "{\"host\":\"" + app.server.address() + "\",\"port\":\""
                    + app.server.ftp().port() + "\",\"username\":\"tes\",\"password\":\"wrong\",\"folder\":\"logs\"}");
            // The refused log stays on external storage as a single LogFile_ file.
            LoggedInApp.waitUntil(() -> logs().length == 1);
            File refused = logs()[0];

            // A second's wait gives the next log its own name; uploads run one at a time, so once it is
            // uploaded the refused one has been dealt with.
            Thread.sleep(1000);
            app.server.requestLog(true);
            app.server.requestLog(false);
            LoggedInApp.waitUntil(() -> uploads(app).length == 1);
            // The refused file still exists after the later upload succeeds, so a failed upload
            // keeps its log on the phone.
            assertTrue(refused.exists());
        }
    }

    @Test
    public void newTokenIsRegisteredWithTheServer() throws Exception {
        try (LoggedInApp app = AlarmScreens.loggedIn()) {
            // Registration service starts made so far are taken away, so the count below covers
            // only the new token.
            Background.takeStarted(AppRegistrationIntentService.class);
            Robolectric.setupService(AppFcmListenerService.class).onNewToken("fcm-token-2");

            assertEquals(1, Background.runStarted(AppRegistrationIntentService.class));
            // The token is read from the first session the server holds, which relies on exactly
            // one session being open.
            LoggedInApp.waitUntil(() -> "fcm-token-2".equals(app.server.state().sessions.values().iterator().next().pushToken));
        }
    }

    private static File[] logs() {
        // Returns the files in the external storage root whose names start with LogFile_;
        // listFiles returns null if the directory cannot be listed.
        return Environment.getExternalStorageDirectory().listFiles((dir, name) -> name.startsWith("LogFile_"));
    }

    private static Path[] uploads(LoggedInApp app) {
        try {
            // Any failure reading the FTP's uploads counts as none yet, so waitUntil keeps
            // polling.
            return app.server.ftp().uploaded().toArray(new Path[0]);
        } catch (Exception e) {
            return new Path[0];
        }
    }
}
