/*
 * Checks work shift stamping through the screen and through the presenter alone. Each test logs in
 * and turns on push delivery first. The first test switches the TimeStamp feature on at the server
 * and expects the drawer to gain the time stamping entry, whose start and stop buttons are enabled
 * one at a time. The second builds the presenter over the app's own data manager, feature and
 * poster, and checks that start reaches the server only once while a shift runs.
 */
package se.dravavia.utforarapp.fragments.workshift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.data.models.WorkShift;
import se.dravavia.utforarapp.domain.WorkShiftInteractor;
import se.dravavia.utforarapp.testing.DrawerScreens;
import se.dravavia.utforarapp.testing.LoggedInApp;

/**
 * Time stamping: the work shift started and stopped on its screen, which the TimeStamp feature adds
 * to the drawer.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkShiftFragmentTest {
    private LoggedInApp app;

    @Before
    public void logIn() throws Exception {
        app = LoggedInApp.loggedIn("anna", "anna123", "Hemtjänst Norr");
        // The first test expects the drawer to gain its row after a feature change on the server,
        // with no new login.
        DrawerScreens.deliverPushes(app.server);
    }

    @After
    public void close() {
        app.close();
    }

    @Test
    public void shiftIsStartedAndStoppedFromTheTimeStampingScreen() {
        assertFalse(DrawerScreens.rows(app.main).contains(R.string.time_stamping));
        DrawerScreens.feature(app.server, "TimeStamp", true);
        WorkShiftFragment screen = DrawerScreens.open(app.main, R.string.time_stamping);
        View start = screen.getView().findViewById(R.id.start);
        View stop = screen.getView().findViewById(R.id.stop);
        assertTrue(start.isEnabled());
        assertFalse(stop.isEnabled());

        start.performClick();
        // The start request's body must name the logged-in user's personnel ID.
        assertTrue(DrawerScreens.request(app.server, "POST", "/api/work/start").contains("\"personnelId\":\"p-anna\""));
        assertFalse(start.isEnabled());
        assertTrue(stop.isEnabled());
        assertEquals(View.VISIBLE, screen.getView().findViewById(R.id.ongoing).getVisibility());

        stop.performClick();
        // Waits for the stop request before the list is polled, so the stored shift already has
        // its stop date.
        DrawerScreens.request(app.server, "POST", "/api/work/stop");
        LoggedInApp.waitUntil(() -> ((ListView) screen.getView().findViewById(R.id.list)).getCount() == 1);
        WorkShift shift = (WorkShift) ((ListView) screen.getView().findViewById(R.id.list)).getItemAtPosition(0);
        assertNotNull(shift.getStopDate());
        assertTrue(start.isEnabled());
        assertFalse(stop.isEnabled());
        assertEquals(View.GONE, screen.getView().findViewById(R.id.ongoing).getVisibility());
    }

    @Test
    public void onlyOneShiftRunsAndStopWithoutOneDoesNothing() {
        WorkShiftPresenterImpl presenter = new WorkShiftPresenterImpl(new WorkShiftInteractor(
                app.component.dataManager(), app.component.feature(), app.component.restDataPoster()));
        // Stop comes first while no shift runs and must send nothing, as the zero count of stop
        // requests below shows.
        presenter.onStopClick();
        presenter.onStartClick();
        // The second start finds the first shift running and is ignored, so only one start request
        // reaches the server.
        presenter.onStartClick();
        DrawerScreens.request(app.server, "POST", "/api/work/start");
        assertEquals(1, DrawerScreens.count(app.server, "POST", "/api/work/start"));
        assertEquals(0, DrawerScreens.count(app.server, "POST", "/api/work/stop"));
        // The one stored shift is still running, so its stop date stays null.
        assertNull(app.component.dataManager().getWorkshiftsSync().get(0).getStopDate());
    }
}
