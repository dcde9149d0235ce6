/*
 * Checks that the app reports login and logout events to the MMP service. A login report's XML
 * must carry the user, the primary server's address and port, and the connection state. A report
 * made while offline must be kept in the failed-request Realm and sent once NetworkInfoService
 * runs with the network back. Each test starts a LoggedInApp, confirms the MMP receiver listens on
 * MmpReceiver.APP_PORT, then polls received() until the background sender has delivered. tearDown
 * closes whatever app was started.
 */
package se.dravavia.utforarapp.utils.mmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import se.dravavia.utforarapp.background.services.NetworkInfoService;
import se.dravavia.utforarapp.data.realm.RealmFactory;
import se.dravavia.utforarapp.testing.Background;
import se.dravavia.utforarapp.testing.LoggedInApp;
import standin.MmpReceiver;

@RunWith(RobolectricTestRunner.class)
public class MmpReporterTest {
    /**
     * Robolectric's application context, used both to send reports directly and to open the
     * failed-request Realm for counting stored reports.
     */
    private final Context mContext = RuntimeEnvironment.getApplication();
    private LoggedInApp mApp;

    @After
    public void tearDown() {
        // mApp stays null when LoggedInApp.start throws before the assignment, so the check keeps
        // tearDown from hiding that first failure.
        if (mApp != null) mApp.close();
    }

    /** Starts the stand-in's MMP receiver on the port the app sends to (another test JVM's would get the reports). */
    private void assertReceiverOnAppPort() {
        // A port mismatch fails here at once, instead of surfacing later as a waitUntil that runs
        // out of time with nothing received.
        assertEquals(MmpReceiver.APP_PORT, mApp.server.mmp().port());
    }

    private String received(String event) {
        // Gives null while no report for the event has arrived, which the waitUntil conditions
        // below rely on.
        return Background.mmpReport(mApp.server, event);
    }

    @Test
    public void loginIsReportedToTheMmpService() throws Exception {
        mApp = LoggedInApp.start();
        assertReceiverOnAppPort();
        mApp.logIn("anna", "anna123", "Hemtjänst Norr");

        // The report is sent off the test thread, so the test polls for up to 30 instead of
        // reading once right after logIn.
        Background.waitUntil(30, () -> received("LOGIN") != null);
        String xml = received("LOGIN");
        assertTrue(xml, xml.contains("<LoggedIn>true</LoggedIn><UserName>anna</UserName>"));
        // The expected port is read from mApp.server.port(), so the check holds whichever port the
        // test server was given.
        assertTrue(xml, xml.contains("<Type>Primary</Type><Address>127.0.0.1</Address><Port>" + mApp.server.port() + "</Port>"));
        assertTrue(xml, xml.contains("<State>LoggedIn</State>"));
        assertTrue(xml, xml.contains("<IsConnected>true</IsConnected>"));
        // The receiver's rejected list must stay empty, so every report it got was accepted as
        // well formed.
        assertTrue(mApp.server.mmp().rejected.isEmpty());
    }

    /** With no connection up a report waits (one at most) until the network is back. */
    @Test
    public void reportWhileDisconnectedIsSentWhenTheNetworkIsBack() throws Exception {
        mApp = LoggedInApp.start();
        assertReceiverOnAppPort();
        // Both reports go out before any connection is set up, so neither can be delivered now.
        MmpReporter.sendReport(mContext, MmpEvent.LOGOUT);
        MmpReporter.sendReport(mContext, MmpEvent.REGISTERING);
        // Lets the queued send attempts finish before the stored reports are counted.
        LoggedInApp.idle();
        assertEquals(1, new RealmFactory(mContext).getFailedRequestDataRealm().where(MmpRealmObject.class).count());

        // Kept for less than a second it would count as no outage at all.
        Thread.sleep(1100);
        // The connection must be marked up before NetworkInfoService runs, or the service would
        // find nothing to resend over.
        Background.setConnected(true);
        Background.run(NetworkInfoService.class, new Intent(mContext, NetworkInfoService.class));

        Background.waitUntil(30, () -> received("LOGOUT") != null);
        assertTrue(received("LOGOUT").contains("<LoggedIn>false</LoggedIn>"));
        // The stored row is deleted only after the resend, so its count falling to 0 marks the end
        // of the retry.
        Background.waitUntil(10, () -> new RealmFactory(mContext).getFailedRequestDataRealm().where(MmpRealmObject.class).count() == 0);
        // REGISTERING was never stored, so it must not arrive even after the retry has finished.
        assertEquals(null, received("REGISTERING"));
    }
}
