/*
 * Checks the alarm that watches for pings after login. MediaPlayer creation is hooked so that
 * every player the app creates is captured, and then the user logs in. Exactly one
 * ServerConnectionReceiver alarm must be set more than 55 seconds ahead. Firing it must show the
 * no-connection toast and start a single player.
 */
package se.dravavia.utforarapp.background.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.media.MediaPlayer;
import android.os.SystemClock;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

import se.dravavia.utforarapp.testing.Background;
import se.dravavia.utforarapp.testing.LoggedInApp;

@RunWith(RobolectricTestRunner.class)
public class ServerConnectionReceiverTest {
    private LoggedInApp mApp;

    @After
    public void tearDown() {
        if (mApp != null) mApp.close();
    }

    /** No ping within three keep-alive intervals (20 s each in the seed) of the login: the no-connection alert sounds. */
    @Test
    public void serverSilentForThreeKeepAliveIntervalsSoundsTheNoConnectionAlert() throws Exception {
        List<MediaPlayer> players = new ArrayList<>();
        // Every data source gets empty media info, so the shadow player accepts it and can be
        // started.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // Each player the app creates is added to the list, so the count afterwards shows how many
        // sounds were started.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        mApp = LoggedInApp.loggedIn("anna", "anna123", "Hemtjänst Norr");

        List<ShadowAlarmManager.ScheduledAlarm> check = Background.alarms(ServerConnectionReceiver.class);
        assertEquals(1, check.size());
        // Three 20 s intervals make 60 s from the login; requiring more than 55 s to remain leaves
        // room for the time the login took.
        assertTrue(check.get(0).triggerAtTime - SystemClock.elapsedRealtime() > 55_000);
        Background.fireAlarms(ServerConnectionReceiver.class);

        assertEquals("No connection to the server.", Background.lastToast());
        assertEquals(1, players.size());
        assertTrue(players.get(0).isPlaying());
    }
}
