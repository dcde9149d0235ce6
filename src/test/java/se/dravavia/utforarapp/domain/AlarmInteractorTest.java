package se.dravavia.utforarapp.domain;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import se.dravavia.utforarapp.data.models.Alarm;
import se.dravavia.utforarapp.data.models.AlarmState;
import se.dravavia.utforarapp.testing.AlarmScreens;
import se.dravavia.utforarapp.testing.DrawerScreens;
import se.dravavia.utforarapp.testing.LoggedInApp;

/** The order of an alarm's handling steps and which of them an alarm uses. */
@RunWith(RobolectricTestRunner.class)
public class AlarmInteractorTest {

    @Test
    public void stepsFollowTheHandlingOrderAndSkipThoseTheAlarmDoesNotUse() throws Exception {
        try (LoggedInApp app = AlarmScreens.loggedIn(seed -> {
            // Only the first seeded person gets an RFID tag, which is what sets the tagged alarm
            // apart from the untagged one.
            seed.getAsJsonArray("persons").get(0).getAsJsonObject().addProperty("rfid", "04AABBCCDD");
            // With requiresAction set, the ACTION step appears before ACKNOWLEDGE.
            seed.getAsJsonObject("alarmTemplate").addProperty("requiresAction", true);
        })) {
            AlarmInteractor rules = app.component.alarmInteractor();
            Alarm tagged = AlarmScreens.raise(app, "c-1", "d-north", 2);
            Alarm untagged = AlarmScreens.raise(app, "c-2", "d-north", 2);

            // The next state of a freshly raised alarm is ACKNOWLEDGE.
            assertEquals(AlarmState.ACKNOWLEDGE, rules.getNextAlarmState(tagged));
            assertEquals(Arrays.asList(AlarmState.PRESENCE, AlarmState.REASON, AlarmState.ACTION, AlarmState.ACKNOWLEDGE),
                    steps(app, tagged, AlarmState.ACCEPT));
            // The untagged alarm skips PRESENCE and goes straight to REASON.
            assertEquals(Arrays.asList(AlarmState.REASON, AlarmState.ACTION, AlarmState.ACKNOWLEDGE),
                    steps(app, untagged, AlarmState.ACCEPT));
            // ACTION is the step just before ACKNOWLEDGE for this alarm.
            assertEquals(AlarmState.ACTION, rules.getPreAknowledgeState(tagged));
        }
    }

    @Test
    public void peekingAddsTheAcceptStepAndNoReasonsToChooseDropTheReasonStep() throws Exception {
        try (LoggedInApp app = AlarmScreens.loggedIn(seed -> {
            seed.getAsJsonArray("persons").get(0).getAsJsonObject().addProperty("rfid", "04AABBCCDD");
            // An empty list of alarm reasons removes the REASON step.
            seed.getAsJsonObject("lists").add("alarmreasons", new com.google.gson.JsonArray());
        })) {
            // Switching on the AlarmPeek feature on the server puts ACCEPT first when starting
            // from AWAITING.
            DrawerScreens.feature(app.server, "AlarmPeek", true);
            Alarm alarm = AlarmScreens.raise(app, 2);

            assertEquals(Arrays.asList(AlarmState.ACCEPT, AlarmState.PRESENCE, AlarmState.ACKNOWLEDGE),
                    steps(app, alarm, AlarmState.AWAITING));
            // With no ACTION step in this seed, PRESENCE is the step just before ACKNOWLEDGE.
            assertEquals(AlarmState.PRESENCE, app.component.alarmInteractor().getPreAknowledgeState(alarm));
        }
    }

    /** The steps the alarm goes through from the given one until it is acknowledged. */
    private static List<AlarmState> steps(LoggedInApp app, Alarm alarm, AlarmState from) {
        List<AlarmState> steps = new ArrayList<>();
        // The starting state is stored first, so the first next state is computed from it.
        app.component.dataManager().saveAlarmState(alarm, from);
        AlarmState next;
        do {
            next = app.component.alarmInteractor().getNextAlarmState(alarm);
            steps.add(next);
            app.component.dataManager().saveAlarmState(alarm, next);
        } while (next != AlarmState.ACKNOWLEDGE && steps.size() < 10);
        return steps;
    }
}
