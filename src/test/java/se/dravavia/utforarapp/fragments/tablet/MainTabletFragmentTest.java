package se.dravavia.utforarapp.fragments.tablet;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import se.dravavia.utforarapp.activities.MainTabletActivity;
import se.dravavia.utforarapp.testing.DrawerScreens;
import se.dravavia.utforarapp.testing.LoggedInApp;

/** The tablet screen (which the phone app never opens) polls alarms and colleagues only while it shows. */
@RunWith(RobolectricTestRunner.class)
public class MainTabletFragmentTest {

    @Test
    public void tabletPollsTheServerEveryFiveSecondsUntilItIsPaused() throws Exception {
        // The try block closes the logged-in app even when an assertion fails.
        try (LoggedInApp app = LoggedInApp.loggedIn("admin", "admin123", "Hemtjänst Norr")) {
            ActivityController<MainTabletActivity> tablet = Robolectric.buildActivity(MainTabletActivity.class,
                    new Intent(app.main, MainTabletActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).setup();
            DrawerScreens.request(app.server, "GET", "api/alarms/all");
            DrawerScreens.request(app.server, "GET", "api/colleagues/admin");
            // A second alarms request shows that polling repeats and is not only the first load.
            LoggedInApp.waitUntil(() -> DrawerScreens.count(app.server, "GET", "api/alarms/all") == 2);

            tablet.pause();
            // Counted after the pause, so any later request would mean polling had not stopped.
            long polls = DrawerScreens.count(app.server, "GET", "api/colleagues/admin");
            Thread.sleep(6000);
            assertEquals(polls, DrawerScreens.count(app.server, "GET", "api/colleagues/admin"));
        }
    }
}
