package se.dravavia.utforarapp.fragments.visit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Fragment;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.activities.VisitActivity;
import se.dravavia.utforarapp.data.models.Parameter;
import se.dravavia.utforarapp.data.models.Person;
import se.dravavia.utforarapp.data.models.Visit;
import se.dravavia.utforarapp.fragments.main.timeline.ApproveHandler;
import se.dravavia.utforarapp.fragments.main.timeline.GeneralTimeLineFragment;
import se.dravavia.utforarapp.tesrest.model.actiondata.gethistory.VisitStatusType;
import se.dravavia.utforarapp.testing.DrawerScreens;
import se.dravavia.utforarapp.testing.LoggedInApp;
import se.dravavia.utforarapp.testing.StandInConnection;
import se.dravavia.utforarapp.testing.VisitScreens;

/** A visit run on its screen from the app's start: chosen, started, worked through and ended or left. */
@RunWith(RobolectricTestRunner.class)
public class VisitTest {
    private LoggedInApp app;

    @Before
    public void logIn() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        // Permissions are granted before logging in, so the visit screen never has to ask for
        // them.
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.RECORD_AUDIO);
        app = LoggedInApp.loggedIn("anna", "anna123", "Hemtjänst Norr");
    }

    @After
    public void close() {
        app.close();
    }

    @Test
    public void plannedVisitIsStartedGivenAServiceExceptionANoteAndEnded() {
        Activity visit = VisitScreens.openVisit(app, "v-2");
        visit.findViewById(R.id.start_visit).performClick();
        JsonObject start = json(DrawerScreens.request(app.server, "POST", "api/visits/v-2/start"));
        // The visit was started with the button, and the start request records "None" as its
        // verification.
        assertEquals("None", start.get("startVerification").getAsString());

        // Opening the cleaning service, answering with the secondary button and picking "Kunden ej
        // hemma" gives that service exception rr-1, which the end request carries.
        VisitScreens.clickRowShowing(visit.findViewById(R.id.list), "Städning");
        VisitScreens.answer(R.id.secondary);
        VisitScreens.pick("Kunden ej hemma");

        visit.findViewById(R.id.add_note).performClick();
        ((EditText) DrawerScreens.dialog().findViewById(R.id.note_message)).setText("Nyckeln hänger i hallen");
        VisitScreens.answer(R.id.primary);
        assertTrue(DrawerScreens.request(app.server, "POST", "api/persons/c-2/notes").contains("Nyckeln hänger i hallen"));

        // Turns automatic time off and broadcasts a time change, which makes the end request
        // report timeChanged as true.
        Settings.Global.putInt(visit.getContentResolver(), Settings.Global.AUTO_TIME, 0);
        visit.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED).setPackage(visit.getPackageName()));
        LoggedInApp.idle();

        // While the visit is started, the same start_visit button ends it after the primary
        // confirmation.
        visit.findViewById(R.id.start_visit).performClick();
        VisitScreens.answer(R.id.primary);
        JsonObject end = json(DrawerScreens.request(app.server, "POST", "api/visits/v-2/end"));
        assertTrue(end.get("timeChanged").getAsBoolean());
        // The first action carries the exception under "exceptionID" with done set to false;
        // cancel and reject bodies use the key "exceptionId" instead.
        JsonObject action = end.getAsJsonArray("actions").get(0).getAsJsonObject();
        assertEquals("rr-1", action.get("exceptionID").getAsString());
        assertFalse(action.get("done").getAsBoolean());
        assertTrue(visit.isFinishing());
    }

    @Test
    public void unstartedVisitsAreCancelledOrRejectedWithTheirReason() {
        Activity visit = VisitScreens.openVisit(app, "v-2");
        // For an unstarted visit, the secondary deviation answer cancels the visit (here "Kunden
        // avbokade" becomes cr-2), and the primary answer rejects it (here "Kunden ej hemma"
        // becomes rr-1).
        visit.findViewById(R.id.deviations).performClick();
        VisitScreens.answer(R.id.secondary);
        VisitScreens.pick("Kunden avbokade");
        JsonObject cancel = json(DrawerScreens.request(app.server, "POST", "api/visits/v-2/cancel"));
        assertEquals("cr-2", cancel.get("exceptionId").getAsString());
        assertTrue(visit.isFinishing());
        // The cancelled visit stays in the local store, marked done and holding the picked reason
        // text.
        Visit cancelled = app.component.dataManager().getVisit("v-2");
        assertTrue(cancelled.isDone());
        assertEquals("Kunden avbokade", cancelled.getExceptionReason());

        VisitScreens.backToMain(app);
        visit = VisitScreens.openVisit(app, "v-4");
        visit.findViewById(R.id.deviations).performClick();
        VisitScreens.answer(R.id.primary);
        VisitScreens.pick("Kunden ej hemma");
        assertEquals("rr-1", json(DrawerScreens.request(app.server, "POST", "api/visits/v-4/reject")).get("exceptionId").getAsString());
        // On the server the rejected v-4 becomes Skipped and the cancelled v-2 becomes Cancelled.
        LoggedInApp.waitUntil(() -> app.server.state().visits.get("v-4").status == VisitStatusType.Skipped);
        assertEquals(VisitStatusType.Cancelled, app.server.state().visits.get("v-2").status);
    }

    @Test
    public void startedVisitIsUndoneBackToItsPlan() {
        Activity visit = VisitScreens.openVisit(app, "v-2");
        visit.findViewById(R.id.start_visit).performClick();
        DrawerScreens.request(app.server, "POST", "api/visits/v-2/start");

        // Undo needs the primary confirmation; it sends an undo request and closes the visit
        // screen.
        visit.findViewById(R.id.undo_button).performClick();
        VisitScreens.answer(R.id.primary);
        DrawerScreens.request(app.server, "POST", "api/visits/v-2/undo");
        assertTrue(visit.isFinishing());
        LoggedInApp.waitUntil(() -> app.server.state().visits.get("v-2").status == VisitStatusType.Planned);
        VisitScreens.backToMain(app);
        // timelineRow returns an index of zero or more once a matching row exists; the test waits
        // for v-2 to be listed as planned and not started again.
        LoggedInApp.waitUntil(() -> VisitScreens.timelineRow(app.main, e -> "v-2".equals(e.ID) && e.planned && !e.isStarted) >= 0);
    }

    @Test
    public void groupedVisitTakesItsPersonsAndServicesAndIsReportedForThemAll() {
        ListView customers = VisitScreens.personList(app.main);
        // Clicks the person list item at position 0, which opens a visit screen without a
        // confirmation dialog.
        customers.performItemClick(null, 0, 0);
        Activity visit = LoggedInApp.next(app.main);

        visit.findViewById(R.id.add_person).performClick();
        ListView selection = VisitScreens.find(DrawerScreens.shown(visit).getView(), ListView.class);
        // Both persons are ticked in the selection list before done is pressed.
        DrawerScreens.click(selection, p -> "c-1".equals(((Person) p).getID()));
        DrawerScreens.click(selection, p -> "c-2".equals(((Person) p).getID()));
        visit.findViewById(R.id.done).performClick();
        DrawerScreens.shown(visit);

        visit.findViewById(R.id.add).performClick();
        DrawerScreens.shown(visit);
        ((EditText) visit.findViewById(R.id.et_search)).setText("Städ");
        VisitScreens.clickRowShowing(visit.findViewById(R.id.list_exp), "Städning");
        visit.findViewById(R.id.done).performClick();
        DrawerScreens.shown(visit);

        visit.findViewById(R.id.start_visit).performClick();
        // A visit made on the phone has no id known to the test, so the id is read from the first
        // ongoing visit in the local store.
        String visitId = app.component.dataManager().getOngoingVisits().get(0).getID();
        JsonObject start = json(DrawerScreens.request(app.server, "POST", "api/visits/" + visitId + "/start"));
        // The start request lists both persons, c-1 then c-2, and the chosen service s-2 as its
        // first action.
        assertEquals("[\"c-1\",\"c-2\"]", start.get("personIds").toString());
        assertEquals("s-2", start.getAsJsonArray("actions").get(0).getAsJsonObject().get("serviceTypeID").getAsString());

        visit.findViewById(R.id.start_visit).performClick();
        VisitScreens.answer(R.id.primary);
        DrawerScreens.request(app.server, "POST", "api/visits/" + visitId + "/end");
        LoggedInApp.waitUntil(() -> app.server.state().visits.get(visitId).status == VisitStatusType.Done);
    }

    @Test
    public void unplannedVisitIsNamedAndStartedForTheCustomerChosen() {
        ListView customers = VisitScreens.personList(app.main);
        // Clicking customer c-3 asks for confirmation, and the primary answer opens an unplanned
        // visit.
        DrawerScreens.click(customers, p -> p instanceof Person && "c-3".equals(((Person) p).getID()));
        VisitScreens.answer(R.id.primary);
        Activity visit = LoggedInApp.next(app.main);

        visit.findViewById(R.id.visit_name).performClick();
        // The visit name is picked in the dialog's list by the Parameter text "Kvällshjälp", and
        // the start request must carry that name and only c-3.
        DrawerScreens.click(VisitScreens.find(DrawerScreens.dialog().getWindow().getDecorView(), ListView.class),
                name -> "Kvällshjälp".equals(((Parameter) name).getText()));
        VisitScreens.answer(R.id.primary);
        visit.findViewById(R.id.start_visit).performClick();

        Visit started = app.component.dataManager().getOngoingVisit("c-3");
        JsonObject start = json(DrawerScreens.request(app.server, "POST", "api/visits/" + started.getID() + "/start"));
        assertEquals("Kvällshjälp", start.get("name").getAsString());
        assertEquals("[\"c-3\"]", start.get("personIds").toString());
    }

    @Test
    public void unplannedVisitStaysOnItsScreenWhenThePhoneIsTurned() {
        DrawerScreens.click(VisitScreens.personList(app.main), p -> p instanceof Person && "c-3".equals(((Person) p).getID()));
        VisitScreens.answer(R.id.primary);
        // Waits until the main screen has asked for an activity, then builds VisitActivity from
        // that intent so the test can recreate it.
        LoggedInApp.waitUntil(() -> shadowOf(app.main).peekNextStartedActivity() != null);
        ActivityController<VisitActivity> visit = Robolectric.buildActivity(VisitActivity.class, shadowOf(app.main).getNextStartedActivity()).setup();

        // Recreating the activity stands for turning the phone; the screen must stay open and
        // still start the visit for c-3.
        visit.recreate();
        LoggedInApp.idle();
        assertFalse(visit.get().isFinishing());
        visit.get().findViewById(R.id.start_visit).performClick();
        assertTrue(app.component.dataManager().getOngoingVisit("c-3").isVisitStarted());
    }

    @Test
    public void endedVisitIsEditedAfterwardsAndTheChangeSent() {
        // The visit must be ended and its end request sent before it can be opened for editing.
        VisitScreens.endVisit(app, "v-2");
        DrawerScreens.request(app.server, "POST", "api/visits/v-2/end");
        Activity visit = VisitScreens.openVisit(app, "v-2");
        visit.findViewById(R.id.edit_visit_button).performClick();
        DrawerScreens.shown(visit);

        visit.findViewById(R.id.start_stop_time).performClick();
        Dialog change = DrawerScreens.dialog();
        // The stop time is set to 23:59 in the time picker, the change is confirmed, and the visit
        // is saved, which sends a PUT.
        change.findViewById(R.id.to_time).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(23, 59);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        change.findViewById(R.id.primary).performClick();
        visit.findViewById(R.id.save_visit).performClick();

        DrawerScreens.request(app.server, "PUT", "api/visits/v-2");
        // Calendar.getInstance uses the default time zone, so the server's actualStopTime is read
        // as 23:59 in that zone.
        Calendar stop = Calendar.getInstance();
        LoggedInApp.waitUntil(() -> {
            stop.setTime(app.server.state().visits.get("v-2").actualStopTime);
            return stop.get(Calendar.HOUR_OF_DAY) == 23 && stop.get(Calendar.MINUTE) == 59;
        });
    }

    @Test
    public void endedVisitIsApprovedFromTheTimelineWithThePassword() {
        VisitScreens.endVisit(app, "v-2");
        DrawerScreens.request(app.server, "POST", "api/visits/v-2/end");
        // The first approveButton click comes before the row's checkbox is ticked and the second
        // comes after it; the second opens a dialog whose EditText takes the password.
        app.main.findViewById(R.id.approveButton).performClick();
        VisitScreens.timelineRowView(app.main, e -> "v-2".equals(e.ID)).findViewById(R.id.approve_checkbox).performClick();
        app.main.findViewById(R.id.approveButton).performClick();
        ((EditText) VisitScreens.find(DrawerScreens.dialog().getWindow().getDecorView(), EditText.class)).setText("anna123");
        VisitScreens.answer(R.id.primary);

        // The approve request must name v-2, and both the server and the local store must then
        // mark it approved.
        assertTrue(DrawerScreens.request(app.server, "POST", "api/visits/approve").contains("v-2"));
        LoggedInApp.waitUntil(() -> app.server.state().visits.get("v-2").approved);
        LoggedInApp.waitUntil(() -> app.component.dataManager().getVisit("v-2").isApproved());
    }

    @Test
    public void loggingOutWithAVisitGoingOpensTheVisitsToApprove() {
        // v-2 is ended while v-4 is started and left going when the test returns to the main
        // screen.
        VisitScreens.endVisit(app, "v-2");
        DrawerScreens.request(app.server, "POST", "api/visits/v-2/end");
        Activity visit = VisitScreens.openVisit(app, "v-4");
        visit.findViewById(R.id.start_visit).performClick();
        DrawerScreens.request(app.server, "POST", "api/visits/v-4/start");
        visit.onBackPressed();
        VisitScreens.backToMain(app);

        // Logging out with v-4 still going and the secondary answer leads to the timeline in
        // APPROVAL_ONGOING mode, with v-2's checkbox visible and the session still active.
        app.main.findViewById(R.id.drawer_footer_logout).performClick();
        VisitScreens.answer(R.id.secondary);
        Fragment approval = DrawerScreens.shown(app.main);
        assertTrue(approval instanceof GeneralTimeLineFragment);
        assertEquals(ApproveHandler.ApproveMode.APPROVAL_ONGOING, ((GeneralTimeLineFragment) approval).getApproveMode());
        assertEquals(View.VISIBLE, VisitScreens.timelineRowView(app.main, e -> "v-2".equals(e.ID))
                .findViewById(R.id.approve_checkbox).getVisibility());
        assertTrue(app.component.session().hasSession());
    }

    @Test
    public void visitWorkedWithoutAConnectionIsSentInOrderWhenItComesBack() {
        // With connectivity reported as off, the whole visit is worked through and no start
        // request reaches the server.
        StandInConnection.broadcastConnectivity(false);
        VisitScreens.endVisit(app, "v-2");
        assertEquals(0, DrawerScreens.count(app.server, "POST", "api/visits/v-2/start"));

        // Once connectivity is back, both queued requests must arrive.
        StandInConnection.broadcastConnectivity(true);
        DrawerScreens.request(app.server, "POST", "api/visits/v-2/start");
        DrawerScreens.request(app.server, "POST", "api/visits/v-2/end");
        List<String> sent = new ArrayList<>();
        // The server's request list is read under its own lock, and the visit's requests must come
        // as start followed by end.
        synchronized (app.server.requests) {
            app.server.requests.stream().filter(r -> r.path.startsWith("/api/visits/v-2/")).forEach(r -> sent.add(r.path));
        }
        assertEquals(Arrays.asList("/api/visits/v-2/start", "/api/visits/v-2/end"), sent);
        LoggedInApp.waitUntil(() -> app.server.state().visits.get("v-2").status == VisitStatusType.Done);
    }

    /**
     * Gson's getAsJsonObject throws if the body is not a JSON object, which fails the calling
     * test.
     */
    private static JsonObject json(String body) {
        return JsonParser.parseString(body).getAsJsonObject();
    }
}
