/*
 * Robolectric tests of the alarm screen over an alarm's life: its arrival and sound, an alarm
 * whose push never comes, step-by-step handling, a voice call-back, rejection, a colleague taking
 * or refusing a forward, revocation on timeout and the emergency dialog. Each test logs in through
 * AlarmScreens in a try-with-resources block, raises alarms in the server's state and drives the
 * screen's views. It then waits until the server state and the local Alarm agree. Timed parts, the
 * revoke and forward timeouts, are run by firing the scheduled alarms and started services through
 * Background, so the tests do not wait out the real delays.
 */
package se.dravavia.utforarapp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import se.dravavia.android.network.dtos.AlarmStatus;
import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.background.receivers.AlarmRevokeReceiver;
import se.dravavia.utforarapp.background.receivers.ForwardAlarmRevokeReceiver;
import se.dravavia.utforarapp.background.services.AlarmRevokeService;
import se.dravavia.utforarapp.data.models.Alarm;
import se.dravavia.utforarapp.data.models.Service;
import se.dravavia.utforarapp.fragments.alarm.AlarmFragment;
import se.dravavia.utforarapp.fragments.alarm.list.AlarmListFragment;
import se.dravavia.utforarapp.tesrest.model.actiondata.presence.StopPresenceSentData;
import se.dravavia.utforarapp.tesrest.tes.connection.Connection;
import se.dravavia.utforarapp.testing.AlarmScreens;
import se.dravavia.utforarapp.testing.Background;
import se.dravavia.utforarapp.testing.DrawerScreens;
import se.dravavia.utforarapp.testing.LoggedInApp;
import standin.StandInState;

@RunWith(RobolectricTestRunner.class)
public class AlarmActivityTest {
    /**
     * RFID value given to the first seeded person in the step-by-step test. Delivering it to the
     * screen later counts as a scan at the person.
     */
    private static final String GRETAS_TAG = "04AABBCCDD";

    @Test
    public void arrivingAlarmOpensTheAlarmScreenWithItsPrioritysSound() throws Exception {
        try (LoggedInApp app = AlarmScreens.loggedIn()) {
            // Priority 2 is raised here and the screen plays alarm_medium.ogg for it. The
            // emergency test raises priority 0, which plays alarm instead.
            Alarm alarm = AlarmScreens.raise(app, 2);
            AlarmActivity screen = AlarmScreens.opened(app.main);

            assertTrue(AlarmScreens.shown(screen) instanceof AlarmListFragment);
            assertEquals("Greta Lind", ((TextView) AlarmScreens.row(screen, 0).findViewById(R.id.name)).getText().toString());
            // Opening the screen on its own does not change the alarm's status.
            assertEquals(AlarmStatus.Unhandled, alarm.getStatus());
            assertEquals("alarm_medium.ogg", AlarmScreens.playing());
        }
    }

    @Test
    public void alarmWhosePushWasLostArrivesWithTheServersScheduledPing() throws Exception {
        try (LoggedInApp app = AlarmScreens.start(null)) {
            // AlarmScreens.start(null) gives an app that is not yet logged in, so the connection
            // settings for this server are written before logIn.
            app.component.applicationSettings().setConnectionSettings("Testtelefon", LoggedInApp.PHONE, app.server.address(),
                    app.server.port(), Connection.Transport.DEFAULT, app.server.address(), app.server.port(), Connection.Transport.DEFAULT);
            app.logIn("anna", "anna123", "Hemtjänst Norr");
            // The alarm is raised only in the server's state and no push is delivered, so the test
            // relies on the scheduled ping to bring it to the phone.
            String id = app.server.state().raiseAlarm("c-1", "d-north", 2, "Fall");

            // With no push coming, pings start two keep-alive intervals after the connections did: 40 s, the app's
            // interval before the login brings the server's.
            long end = System.currentTimeMillis() + 60_000;
            // Polls for up to 60 s, idling the main looper every 100 ms, until the server has seen
            // a scheduled ping. The 60 s bound leaves room above the 40 s described above.
            while (DrawerScreens.count(app.server, "GET", "api/ping/scheduled") == 0 && System.currentTimeMillis() < end) {
                LoggedInApp.idle();
                Thread.sleep(100);
            }
            // Even after the ping, the alarm is stored asynchronously, hence the further wait.
            LoggedInApp.waitUntil(() -> app.component.dataManager().getAlarm(id) != null);
            AlarmActivity screen = AlarmScreens.opened(app.main);
            assertEquals("Greta Lind", ((TextView) AlarmScreens.row(screen, 0).findViewById(R.id.name)).getText().toString());
            assertEquals("alarm_medium.ogg", AlarmScreens.playing());
        }
    }

    @Test
    public void acceptedAlarmIsHandledStepByStepAndEnded() throws Exception {
        // The seed tags the first person and sets requiresAction on the template. The test then
        // walks through the presence, reason, action and acknowledge steps.
        try (LoggedInApp app = AlarmScreens.loggedIn(seed -> {
            seed.getAsJsonArray("persons").get(0).getAsJsonObject().addProperty("rfid", GRETAS_TAG);
            seed.getAsJsonObject("alarmTemplate").addProperty("requiresAction", true);
        })) {
            Alarm alarm = AlarmScreens.raise(app, 2);
            // accepted opens the screen and accepts the alarm, so the server records the logged-in
            // user p-anna as the acceptor and the sound stops.
            AlarmActivity screen = AlarmScreens.accepted(app);
            TextView next = AlarmScreens.shown(screen).getView().findViewById(R.id.positive);
            assertEquals("p-anna", app.server.state().alarms.get(alarm.getID()).acceptedBy);
            assertNull(AlarmScreens.playing());
            assertEquals(screen.getString(R.string.alarm_presence), next.getText().toString());

            // The tag reaches the screen as a new intent, as a scan would. It must post a presence
            // start before the step moves on to reason.
            screen.onNewIntent(DrawerScreens.tag(GRETAS_TAG));
            DrawerScreens.request(app.server, "POST", "api/presence/start");
            assertEquals(screen.getString(R.string.reason), next.getText().toString());

            // the next alarm's list leaves the one being handled as it is
            AlarmStatus handling = alarm.getStatus();
            // Raising another alarm, for c-2, refreshes the list, and the status of the alarm in
            // hand must not be reset by that.
            AlarmScreens.raise(app, "c-2", "d-north", 2);
            assertEquals(handling, alarm.getStatus());
            assertNotNull(alarm.getTimePresence());

            next.performClick();
            Dialog reasons = DrawerScreens.dialog();
            // The predicate accepts every item, so the first reason in the list is chosen. The
            // server later records it as ar-1.
            DrawerScreens.click(reasons.findViewById(R.id.list), item -> true);
            reasons.findViewById(R.id.primary).performClick();
            LoggedInApp.idle();
            assertEquals(screen.getString(R.string.action), next.getText().toString());

            next.performClick();
            Dialog actions = DrawerScreens.dialog();
            ExpandableListView services = actions.findViewById(R.id.list_exp);
            // The group is expanded and the looper idled so that its child rows exist before one
            // is clicked. The first Service row is the one picked.
            services.expandGroup(0);
            LoggedInApp.idle();
            DrawerScreens.click(services, item -> item instanceof Service);
            actions.findViewById(R.id.primary).performClick();
            LoggedInApp.idle();
            assertEquals(screen.getString(R.string.acknowledge), next.getText().toString());

            // The last click ends the alarm. The server receives the reason and the one chosen
            // action, a presence stop follows, and the screen returns to the list.
            next.performClick();
            StandInState.Alarm ended = app.server.state().alarms.get(alarm.getID());
            LoggedInApp.waitUntil(() -> ended.end != null);
            assertEquals("ar-1", ended.end.reasonId);
            assertEquals(1, ended.end.actions.size());
            LoggedInApp.waitUntil(() -> app.server.state().presences.get(alarm.getID()) instanceof StopPresenceSentData);
            assertEquals(AlarmStatus.Completed, alarm.getStatus());
            assertTrue(AlarmScreens.shown(screen) instanceof AlarmListFragment);
        }
    }

    @Test
    public void voiceAlarmCallsTheCustomerBackAndReportsTheCallsEnd() throws Exception {
        try (LoggedInApp app = AlarmScreens.loggedIn(seed -> {
            // With ipacs and voiceAlarm both set, accepting the alarm starts a call to the
            // customer's number.
            seed.getAsJsonObject("alarmTemplate").addProperty("ipacs", true);
            seed.getAsJsonObject("alarmTemplate").addProperty("voiceAlarm", true);
        })) {
            Alarm alarm = AlarmScreens.raise(app, 2);
            AlarmActivity screen = AlarmScreens.accepted(app);
            Intent call = shadowOf(screen).getNextStartedActivity();
            assertEquals("tel:08-111111", call.getDataString());

            TelephonyManager phone = (TelephonyManager) screen.getSystemService(Context.TELEPHONY_SERVICE);
            // Going off-hook and then idle is how the phone reports a finished call, and the
            // screen must send the call's end to the server.
            shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
            shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
            LoggedInApp.waitUntil(() -> app.server.state().alarms.get(alarm.getID()).callEnded != null);
        }
    }

    @Test
    public void busyUserRejectsTheAlarm() throws Exception {
        try (LoggedInApp app = AlarmScreens.loggedIn()) {
            Alarm alarm = AlarmScreens.raise(app, 2);
            AlarmActivity screen = AlarmScreens.opened(app.main);
            // The row is swiped left first so that its reject button can be used.
            AlarmScreens.swipeLeft(AlarmScreens.row(screen, 0));
            AlarmScreens.row(screen, 0).findViewById(R.id.reject).performClick();

            // rejectedBy is a collection, so the wait checks that the logged-in user's id is among
            // the users who rejected.
            LoggedInApp.waitUntil(() -> app.server.state().alarms.get(alarm.getID()).rejectedBy.contains("p-anna"));
            assertEquals(AlarmStatus.Rejected, alarm.getStatus());
            assertNull(AlarmScreens.playing());
        }
    }

    @Test
    public void alarmTakenByAColleagueShowsWhoTookIt() throws Exception {
        try (LoggedInApp app = AlarmScreens.loggedIn()) {
            Alarm alarm = AlarmScreens.raise(app, 2);
            AlarmActivity screen = AlarmScreens.opened(app.main);

            // The server, not this phone, gives the alarm to p-bo, and the local alarm becomes
            // Accepted once the phone hears of it.
            app.server.state().colleagueTakesAlarm(alarm.getID(), "p-bo", false);
            LoggedInApp.waitUntil(() -> alarm.getStatus() == AlarmStatus.Accepted);
            View row = AlarmScreens.row(screen, 0);
            assertEquals(screen.getString(R.string.alarm_accepted_by, "Bo Ek"),
                    ((TextView) row.findViewById(R.id.extra_info_field)).getText().toString());
            // The card can no longer be clicked, so the user cannot open an alarm that someone
            // else holds.
            assertFalse(row.findViewById(R.id.card_include).isClickable());
            assertNull(AlarmScreens.playing());
        }
    }

    @Test
    public void forwardedAlarmComesBackWhenTheColleagueRejectsIt() throws Exception {
        try (LoggedInApp app = AlarmScreens.loggedIn()) {
            Alarm alarm = AlarmScreens.raise(app, 2);
            AlarmActivity screen = AlarmScreens.accepted(app);
            // forwardToBo leaves the step button disabled while the forward is pending.
            TextView next = forwardToBo(app, screen, alarm);

            app.server.state().colleagueRejectsForward(alarm.getID());
            // The button is enabled again once the refusal arrives, and a toast names the
            // colleague.
            LoggedInApp.waitUntil(next::isEnabled);
            assertEquals(screen.getString(R.string.alarm_forward_rejected, "Bo Ek"), DrawerScreens.toast());
        }
    }

    @Test
    public void forwardedAlarmComesBackWhenTheColleagueDoesNotAnswer() throws Exception {
        try (LoggedInApp app = AlarmScreens.loggedIn()) {
            Alarm alarm = AlarmScreens.raise(app, 2);
            AlarmActivity screen = AlarmScreens.accepted(app);
            TextView next = forwardToBo(app, screen, alarm);

            // Exactly one ForwardAlarmRevokeReceiver alarm was scheduled. Firing it plays out the
            // colleague's time running out without an answer.
            assertEquals(1, Background.fireAlarms(ForwardAlarmRevokeReceiver.class));
            LoggedInApp.waitUntil(next::isEnabled);
            assertEquals(screen.getString(R.string.alarm_forward_timeout, "Bo Ek"), DrawerScreens.toast());
        }
    }

    @Test
    public void unansweredAlarmIsRevokedWhenItsTimeIsUp() throws Exception {
        // A revokeTimeout of 5 schedules a revoke, which the test fires itself and does not wait
        // for.
        try (LoggedInApp app = AlarmScreens.loggedIn(seed -> seed.getAsJsonObject("alarmTemplate").addProperty("revokeTimeout", 5))) {
            Alarm alarm = AlarmScreens.raise(app, 2);
            AlarmActivity screen = AlarmScreens.opened(app.main);

            // The receiver starts AlarmRevokeService, which Background must run explicitly. Each
            // count of 1 shows that exactly one alarm was scheduled and exactly one service was
            // started.
            assertEquals(1, Background.fireAlarms(AlarmRevokeReceiver.class));
            assertEquals(1, Background.runStarted(AlarmRevokeService.class));
            LoggedInApp.waitUntil(() -> alarm.getStatus() == AlarmStatus.Revoked);
            assertNull(AlarmScreens.playing());
            // No row is left at index 0 once the revoked alarm has been removed from the list.
            assertNull(AlarmScreens.row(screen, 0));
        }
    }

    @Test
    public void emergencyAlarmIsAcknowledgedInItsDialog() throws Exception {
        try (LoggedInApp app = AlarmScreens.loggedIn()) {
            // Priority 0 opens the emergency dialog and plays the sound named alarm.
            Alarm alarm = AlarmScreens.raise(app, 0);
            AlarmActivity screen = AlarmScreens.opened(app.main);
            assertEquals("alarm", AlarmScreens.playing());

            Dialog emergency = DrawerScreens.dialog();
            assertEquals("Greta Lind", ((TextView) emergency.findViewById(R.id.name)).getText().toString());
            // The dialog's positive button acknowledges the alarm. The server records the ack and
            // the alarm completes at once, with no handling steps.
            emergency.findViewById(R.id.positive).performClick();
            LoggedInApp.waitUntil(() -> app.server.state().alarms.get(alarm.getID()).acked != null);
            assertEquals(AlarmStatus.Completed, alarm.getStatus());
            assertNull(AlarmScreens.playing());
            assertFalse(emergency.isShowing());
            assertTrue(AlarmScreens.shown(screen) instanceof AlarmListFragment);

            // A later alarm must leave the completed one as it is.
            AlarmScreens.raise(app, "c-2", "d-north", 2);
            assertEquals(AlarmStatus.Completed, alarm.getStatus());
        }
    }

    /** Forwards the open alarm to Bo Ek; returns the screen's step button, which waits meanwhile. */
    private static TextView forwardToBo(LoggedInApp app, AlarmActivity screen, Alarm alarm) {
        AlarmFragment handling = AlarmScreens.shown(screen);
        handling.getView().findViewById(R.id.action_alarm_forward).performClick();
        // The colleague picker dialog appears asynchronously, so the test waits for it before
        // clicking Bo Ek.
        LoggedInApp.waitUntil(() -> DrawerScreens.dialog() != null);
        DrawerScreens.click(DrawerScreens.dialog().findViewById(R.id.list), "Bo Ek"::equals);
        LoggedInApp.waitUntil(() -> "p-bo".equals(app.server.state().alarms.get(alarm.getID()).forwardedTo));
        TextView next = handling.getView().findViewById(R.id.positive);
        // Waiting for the local forwarded record ensures the button's state is read after the
        // phone knows about the forward.
        LoggedInApp.waitUntil(() -> app.component.dataManager().getForwardedAlarm(alarm.getID()) != null);
        assertFalse(next.isEnabled());
        return next;
    }
}
