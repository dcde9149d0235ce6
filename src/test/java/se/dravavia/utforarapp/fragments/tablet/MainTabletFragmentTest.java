package se.dravavia.utforarapp.fragments.tablet;

import static org.junit.Assert.assertEquals;

import android.app.Fragment;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.activities.MainTabletActivity;
import se.dravavia.utforarapp.testing.DrawerScreens;
import se.dravavia.utforarapp.testing.LoggedInApp;
import se.dravavia.utforarapp.testing.VisitScreens;

/** The tablet screen (which the phone app never opens): alarms and colleagues polled from the server while it shows. */
@RunWith(RobolectricTestRunner.class)
public class MainTabletFragmentTest {

    @Test
    public void tabletPollsTheAlarmsOfAllDepartmentsWhileItIsShown() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        try (LoggedInApp app = LoggedInApp.loggedIn("admin", "admin123", "Hemtjänst Norr")) {
            String alarm = app.server.state().raiseAlarm("c-2", "d-south", 2, "Fall");
            ActivityController<MainTabletActivity> tablet = Robolectric.buildActivity(MainTabletActivity.class,
                    new Intent(app.main, MainTabletActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).setup();

            LoggedInApp.waitUntil(() -> app.component.dataManager().getAlarm(alarm) != null);
            Fragment alarms = tablet.get().getFragmentManager().findFragmentById(R.id.tablet_right_container);
            RecyclerView list = VisitScreens.find(alarms.getView(), RecyclerView.class);
            LoggedInApp.waitUntil(() -> list.getAdapter().getItemCount() == 1);
            assertEquals(1, DrawerScreens.count(app.server, "GET", "api/colleagues/admin"));

            tablet.pause();
            long polls = DrawerScreens.count(app.server, "GET", "api/alarms/all");
            Thread.sleep(6000);
            assertEquals(polls, DrawerScreens.count(app.server, "GET", "api/alarms/all"));
        }
    }
}
