/*
 * Checks what a logged-in app does when a connectivity change is broadcast. With the network
 * marked connected, the broadcast must start KeepAliveService with the reconnect action and start
 * NetworkInfoService exactly once. After that service is run, a NETWORK_CONNECTIVITY_CHANGE report
 * carrying the user name must reach the server's MMP receiver.
 */
package se.dravavia.utforarapp.background.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import se.dravavia.utforarapp.background.services.KeepAliveService;
import se.dravavia.utforarapp.background.services.NetworkInfoService;
import se.dravavia.utforarapp.testing.Background;
import se.dravavia.utforarapp.testing.LoggedInApp;
import standin.MmpReceiver;

@RunWith(RobolectricTestRunner.class)
public class ConnectivityChangeTest {
    private final Context mContext = RuntimeEnvironment.getApplication();
    /**
     * Set by the test itself; tearDown closes it only if it was set.
     */
    private LoggedInApp mApp;

    @After
    public void tearDown() {
        if (mApp != null) mApp.close();
    }

    /** The open screen hears the change: the connection state is reported to MMP and a reconnect is asked for. */
    @Test
    public void connectivityChangeIsReportedAndReconnects() throws Exception {
        mApp = LoggedInApp.loggedIn("anna", "anna123", "Hemtjänst Norr");
        // The stand-in's MMP receiver on the port the app sends to (another test JVM's would get the report).
        assertEquals(MmpReceiver.APP_PORT, mApp.server.mmp().port());

        // Marks the network as connected before the broadcast, so the receivers see a connection
        // to report.
        Background.setConnected(true);
        mContext.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        LoggedInApp.idle();

        List<Intent> keepAlive = Background.takeStarted(KeepAliveService.class);
        // Of all KeepAliveService starts taken, the last must carry the reconnect action.
        assertEquals(KeepAliveService.ACTION_RECONNECT, keepAlive.get(keepAlive.size() - 1).getAction());
        // Runs the started NetworkInfoService, which must have been started exactly once; the
        // report is awaited after it has run.
        assertEquals(1, Background.runStarted(NetworkInfoService.class));
        // The report is awaited with a limit of 30 passed to Background.waitUntil before its
        // contents are checked.
        Background.waitUntil(30, () -> Background.mmpReport(mApp.server, "NETWORK_CONNECTIVITY_CHANGE") != null);
        assertTrue(Background.mmpReport(mApp.server, "NETWORK_CONNECTIVITY_CHANGE").contains("<UserName>anna</UserName>"));
    }
}
