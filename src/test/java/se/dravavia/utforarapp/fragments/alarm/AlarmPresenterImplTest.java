package se.dravavia.utforarapp.fragments.alarm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.activities.AlarmActivity;
import se.dravavia.utforarapp.data.models.Alarm;
import se.dravavia.utforarapp.data.models.AlarmState;
import se.dravavia.utforarapp.testing.AlarmScreens;
import se.dravavia.utforarapp.testing.DrawerScreens;
import se.dravavia.utforarapp.testing.LoggedInApp;

/** What the customer's tag does in each step of an open alarm. */
@RunWith(RobolectricTestRunner.class)
public class AlarmPresenterImplTest {
    /**
     * Written into the first person of the seed as its "rfid", so scanning this value matches that
     * customer.
     */
    private static final String GRETAS_TAG = "04AABBCCDD";

    @Test
    public void tagMarksPresenceOnlyAfterAcceptingAndAcknowledgesInTheLastStep() throws Exception {
        // The seed edit runs before login, so the app already knows the tag when the alarm
        // arrives.
        try (LoggedInApp app = AlarmScreens.loggedIn(seed ->
                seed.getAsJsonArray("persons").get(0).getAsJsonObject().addProperty("rfid", GRETAS_TAG))) {
            Alarm alarm = AlarmScreens.raise(app, 2);
            AlarmActivity screen = AlarmScreens.accepted(app);

            // The first scan after accepting should start presence, which the request check on the
            // next line waits for.
            screen.onNewIntent(DrawerScreens.tag(GRETAS_TAG));
            DrawerScreens.request(app.server, "POST", "api/presence/start");
            // A second scan while presence already runs must not post another start: the count
            // below stays at 1.
            screen.onNewIntent(DrawerScreens.tag(GRETAS_TAG));
            LoggedInApp.idle();
            assertEquals(AlarmState.PRESENCE, alarm.getState());
            assertEquals(1, DrawerScreens.count(app.server, "POST", "api/presence/start"));

            // Finishing the presence step opens the reason dialog; the predicate accepts every
            // item, so any reason will do.
            AlarmScreens.shown(screen).getView().findViewById(R.id.positive).performClick();
            Dialog reasons = DrawerScreens.dialog();
            DrawerScreens.click(reasons.findViewById(R.id.list), item -> true);
            reasons.findViewById(R.id.primary).performClick();
            LoggedInApp.idle();
            assertEquals(AlarmState.REASON, alarm.getState());

            // In the reason step the same tag acknowledges instead of marking presence.
            screen.onNewIntent(DrawerScreens.tag(GRETAS_TAG));
            // The server records the end asynchronously, so the test polls until the alarm has one
            // before reading how it was verified.
            LoggedInApp.waitUntil(() -> app.server.state().alarms.get(alarm.getID()).end != null);
            assertEquals("RFID", app.server.state().alarms.get(alarm.getID()).end.verification);
            assertEquals(AlarmState.ACKNOWLEDGE, alarm.getState());
        }
    }

    @Test
    public void externalAppOpensFromAnAlarmWithoutACustomer() throws Exception {
        // The login gains one external app configuration whose package and component match the
        // ComponentName built below.
        try (LoggedInApp app = AlarmScreens.loggedIn(seed -> seed.getAsJsonObject("login").add("externalAppConfigurations",
                JsonParser.parseString("[{\"name\":\"Journal\",\"packageName\":\"se.example.journal\","
                        + "\"componentName\":\"se.example.journal.Main\"}]")))) {
            // The null argument raises an alarm with no customer, which the launch button must
            // still allow.
            AlarmScreens.raise(app, null, "d-north", 2);
            AlarmActivity screen = AlarmScreens.accepted(app);

            ComponentName journal = new ComponentName("se.example.journal", "se.example.journal.Main");
            // Robolectric's package manager resolves nothing by default; registering this
            // ResolveInfo for the ACTION_MAIN intent makes the journal app look installed.
            ResolveInfo installed = new ResolveInfo();
            installed.activityInfo = new ActivityInfo();
            installed.activityInfo.packageName = journal.getPackageName();
            installed.activityInfo.name = journal.getClassName();
            shadowOf(screen.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).setComponent(journal), installed);
            AlarmScreens.shown(screen).getView().findViewById(R.id.external_app_launch).performClick();
            // The next started activity must target exactly the configured component.
            assertEquals(journal, shadowOf(screen).getNextStartedActivity().getComponent());
        }
    }
}
