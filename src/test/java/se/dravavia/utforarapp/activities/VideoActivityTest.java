/*
 * Follows a customer's camera from the visit's drawer to a playing RTSP stream and back to a
 * closed one. The seed gives the first department the CameraAlarmViewer role, and the user opens a
 * visit, its drawer and the camera entry, after which the app fetches the camera list and the
 * stream. The intent the visit then starts builds the video activity, whose PLAY request to the
 * camera server opens a stream keyed by the MAC. Pressing back and destroying the activity must
 * send the close call and a TEARDOWN, and leave no stream open.
 */
package se.dravavia.utforarapp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonPrimitive;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.testing.Background;
import se.dravavia.utforarapp.testing.DrawerScreens;
import se.dravavia.utforarapp.testing.LoggedInApp;
import se.dravavia.utforarapp.testing.VisitScreens;

/** A customer's camera watched from their information: its list fetched, the stream played over RTSP, closed. */
@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {
    /**
     * The camera's MAC, which keys the server's open streams and ends the RTSP path in the intent.
     */
    private static final String MAC = "00:1A:2B:3C:4D:5E";

    @Test
    public void customersCameraIsStreamedAndClosedAgain() throws Exception {
        try (LoggedInApp app = LoggedInApp.start(Background.seed(seed -> seed.getAsJsonArray("departments").get(0)
                .getAsJsonObject().getAsJsonArray("roles").add(new JsonPrimitive("CameraAlarmViewer"))))) {
            app.logIn("anna", "anna123", "Hemtjänst Norr");
            Activity visit = VisitScreens.openVisit(app, "v-1");
            // Clicking the title bar opens the drawer that holds the camera entry.
            visit.findViewById(R.id.titlebar).performClick();
            DrawerScreens.shown(visit);
            visit.findViewById(R.id.camera).performClick();

            DrawerScreens.request(app.server, "GET", "api/persons/c-1/cameras");
            DrawerScreens.request(app.server, "GET", "api/persons/c-1/cameras/stream");
            // The stream request ends with the visit starting another activity; its intent is
            // peeked during the wait so the wait does not consume it, then taken to build the
            // video screen.
            LoggedInApp.waitUntil(() -> shadowOf(visit).peekNextStartedActivity() != null);
            Intent watch = shadowOf(visit).getNextStartedActivity();
            ActivityController<VideoActivity> video = Robolectric.buildActivity(VideoActivity.class, watch).setup();
            // The stream counts as playing once the camera server has seen an RTSP PLAY; only then
            // is the server's openStreams map checked for the MAC.
            LoggedInApp.waitUntil(() -> app.server.camera().requests.stream().anyMatch(r -> r.startsWith("PLAY ")));
            assertTrue(app.server.state().openStreams.containsKey(MAC));

            video.get().findViewById(R.id.back_button).performClick();
            // After the back click the activity is taken through pause, stop and destroy in
            // lifecycle order; the close request, the TEARDOWN and the emptied openStreams are
            // checked only after that.
            video.pause().stop().destroy();
            assertTrue(DrawerScreens.request(app.server, "POST", "api/cameras/close").contains(MAC));
            LoggedInApp.waitUntil(() -> app.server.camera().requests.stream().anyMatch(r -> r.startsWith("TEARDOWN ")));
            LoggedInApp.waitUntil(() -> app.server.state().openStreams.isEmpty());
            assertEquals("rtsp://127.0.0.1:" + app.server.camera().port() + "/camera/" + MAC, watch.getStringExtra("video_path"));
        }
    }
}
