/*
 * Tests the relay flow on visit v-2: recording, sending, playback and acknowledgement. Before
 * logging in, the test grants the RECORD_AUDIO permission, maps the "3gp" extension to video/3gpp,
 * and gives every media source a 500 ms duration. The test writes the bytes of SPOKEN to
 * relay_record.3gp between the start and stop clicks. The POST to api/relays must carry customer
 * c-2, that MIME type and exactly those bytes in Base64. Playback and the acknowledgement then
 * mark the relay as acknowledged on the server and remove c-2's relays from the local store.
 */
package se.dravavia.utforarapp.fragments.visit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.MimeTypeMap;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Base64;

import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.testing.DrawerScreens;
import se.dravavia.utforarapp.testing.LoggedInApp;
import se.dravavia.utforarapp.testing.VisitScreens;

/** A spoken relay for the next performer: recorded on a visit, sent, then played back and acknowledged. */
@RunWith(RobolectricTestRunner.class)
public class RelayTest {
    /** What the microphone recorded: a few bytes of a 3GP file. */
    private static final byte[] SPOKEN = {0, 0, 0, 0x18, 'f', 't', 'y', 'p', '3', 'g', 'p', '4'};

    @Test
    public void relayIsRecordedOnAVisitThenPlayedBackAndAcknowledged() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Without this mapping the sent mimeType would not be video/3gpp.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("3gp", "video/3gpp");
        // MediaInfo takes a duration of 500 ms and a preparation delay of 0, so playback prepares
        // at once and ends within the one second idled below.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        try (LoggedInApp app = LoggedInApp.loggedIn("anna", "anna123", "Hemtjänst Norr")) {
            Activity visit = VisitScreens.openVisit(app, "v-2");
            visit.findViewById(R.id.record_relay).performClick();
            LoggedInApp.idle();
            Dialog record = DrawerScreens.dialog();
            record.findViewById(R.id.record_button).performClick();
            // The file is written while recording runs, so the stop click finds these bytes in
            // relay_record.3gp.
            Files.write(new File(Environment.getExternalStorageDirectory(), "relay_record.3gp").toPath(), SPOKEN);
            record.findViewById(R.id.record_button).performClick();
            record.findViewById(R.id.primary).performClick();

            JsonObject sent = JsonParser.parseString(DrawerScreens.request(app.server, "POST", "api/relays")).getAsJsonObject();
            assertEquals("c-2", sent.get("personId").getAsString());
            assertEquals("video/3gpp", sent.get("mimeType").getAsString());
            // Whitespace is removed before comparing, so line breaks in the sent Base64 do not
            // matter; the rest must match the encoding of SPOKEN exactly.
            assertEquals(Base64.getEncoder().encodeToString(SPOKEN), sent.get("data").getAsString().replaceAll("\\s", ""));

            visit.findViewById(R.id.relay).performClick();
            LoggedInApp.idle();
            Dialog playback = DrawerScreens.dialog();
            // The play button is pressed only after the playback wrapper becomes visible.
            LoggedInApp.waitUntil(() -> playback.findViewById(R.id.playback_wrapper).getVisibility() == View.VISIBLE);
            playback.findViewById(R.id.play_button).performClick();
            // Advances the main looper by one second, longer than the 500 ms clip.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            playback.findViewById(R.id.ack_button).performClick();

            DrawerScreens.request(app.server, "POST", "api/relays/1/ack");
            // The first relay in the server state must become acknowledged, and the local store
            // must then hold no relays for c-2.
            LoggedInApp.waitUntil(() -> app.server.state().relays.get(0).acked);
            assertTrue(app.component.dataManager().getPerformerRelays("c-2").isEmpty());
        }
    }
}
