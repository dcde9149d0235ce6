/*
 * Drives a logged-in app through two visit starts and checks which verification each start reports
 * to the server. The first test opens a visit from the timeline while the customer's lock is
 * locked and answers the start dialogs, then checks the start request, the lock's state and a lock
 * event. The second gives a customer a tag, scans it on the main screen to pick the visit and
 * scans it again inside the visit to end it. Both read what the app sent through the start helper.
 */
package se.dravavia.utforarapp.fragments.visit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import device.lock.AceLock;
import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.activities.base.BaseActivity;
import se.dravavia.utforarapp.data.models.ScheduleVisit;
import se.dravavia.utforarapp.domain.DeviceSetting;
import se.dravavia.utforarapp.testing.DrawerScreens;
import se.dravavia.utforarapp.testing.LockSetup;
import se.dravavia.utforarapp.testing.LoggedInApp;
import se.dravavia.utforarapp.testing.VisitScreens;

/** A visit started with the proof the code asks for: the customer's door lock, or their tag held to the phone. */
@RunWith(RobolectricTestRunner.class)
public class VisitVerificationTest {
    /**
     * Stored on the customer record and sent in both scanned intents; the visit is found only when
     * the two match.
     */
    private static final String TAG = "04AABBCCDD";

    @Test
    public void visitStartedByUnlockingTheCustomersDoor() throws Exception {
        try (LockSetup s = LockSetup.loggedIn("anna", "anna123", "Hemtjänst Norr")) {
            AceLock lock = s.aceLock(LockSetup.ACE, AceLock.Mode.NORMAL);
            // The lock starts locked, so the final check shows that starting the visit opened it.
            lock.setLocked(true);
            VisitScreens.clickTimelineRow(s.app.main, e -> "v-1".equals(e.ID));
            Activity visit = LoggedInApp.next(s.app.main);

            visit.findViewById(R.id.start_visit).performClick();
            VisitScreens.answer(R.id.primary);
            // location is on: the answer the system's location settings give (Play services can't here)
            ((BaseActivity) visit).onActivityResult(DeviceSetting.LOCATION.getRequestCode(), Activity.RESULT_OK, null);

            assertEquals("Lock", start(s.app, "v-1").get("startVerification").getAsString());
            assertFalse(lock.isLocked());
            // Waits for the first lock event the lock reports and checks its value.
            assertEquals(0, s.awaitLockEvent(1).lockEvent);
        }
    }

    @Test
    public void customersTagStartsAndEndsTheirVisit() throws Exception {
        try (LoggedInApp app = LoggedInApp.start()) {
            // The write is made under the state object's monitor and before login, so the data the
            // login fetches already carries the tag.
            synchronized (app.server.state()) {
                app.server.state().persons.get("c-2").rfid = TAG;
            }
            app.logIn("anna", "anna123", "Hemtjänst Norr");

            ((BaseActivity) app.main).onNewIntent(DrawerScreens.tag(TAG));
            // Lets the scan's work finish before the dialog listing the tagged customer's visits
            // is searched.
            LoggedInApp.idle();
            ListView visits = VisitScreens.find(DrawerScreens.dialog().getWindow().getDecorView(), ListView.class);
            DrawerScreens.click(visits, v -> "v-2".equals(((ScheduleVisit) v).getVisitID()));
            BaseActivity visit = (BaseActivity) LoggedInApp.next(app.main);
            assertEquals("RFID", start(app, "v-2").get("startVerification").getAsString());

            // A second scan of the same tag inside the open visit ends it, and the primary answer
            // confirms the end.
            visit.onNewIntent(DrawerScreens.tag(TAG));
            LoggedInApp.idle();
            VisitScreens.answer(R.id.primary);
            JsonObject end = JsonParser.parseString(DrawerScreens.request(app.server, "POST", "api/visits/v-2/end")).getAsJsonObject();
            assertEquals("RFID", end.get("stopVerification").getAsString());
        }
    }

    /**
     * Parses the body the server received for the visit's start request into JSON.
     */
    private static JsonObject start(LoggedInApp app, String visitId) {
        return JsonParser.parseString(DrawerScreens.request(app.server, "POST", "api/visits/" + visitId + "/start")).getAsJsonObject();
    }
}
