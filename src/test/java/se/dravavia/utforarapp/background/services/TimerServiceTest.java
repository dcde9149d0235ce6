/*
 * Robolectric tests of the message poll that TimerService sets up on login and removes on logout.
 * The poll is an AlarmManager alarm aimed at RequestMessageService; the tests read it through
 * Background.alarms and fire it by hand. setUp waits until message fetches from the server have
 * stopped for two seconds, so the request count read in a test changes only through the fired
 * poll.
 */
package se.dravavia.utforarapp.background.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Date;
import java.util.List;

import se.dravavia.utforarapp.testing.Background;
import se.dravavia.utforarapp.testing.LoggedInApp;
import se.dravavia.utforarapp.tesrest.model.generaldata.MessageDto;

@RunWith(RobolectricTestRunner.class)
public class TimerServiceTest {
    private LoggedInApp mApp;

    @Before
    public void setUp() throws Exception {
        mApp = LoggedInApp.loggedIn("anna", "anna123", "Hemtjänst Norr");
        // The login asks TimerService to start the poll.
        assertEquals(1, Background.runStarted(TimerService.class));
        // The main screen's timeline fetches the messages too, shortly after the login: wait for 2 s without a fetch.
        long seen = messageRequests();
        // The loop ends only after 2000 ms with no new /api/messages request; each new request
        // resets quietSince and restarts the wait.
        for (long quietSince = System.currentTimeMillis(); System.currentTimeMillis() - quietSince < 2000; ) {
            LoggedInApp.idle();
            // A 50 ms pause between idles gives the server's thread time to record requests.
            Thread.sleep(50);
            if (messageRequests() != seen) {
                seen = messageRequests();
                quietSince = System.currentTimeMillis();
            }
        }
    }

    @After
    public void tearDown() {
        if (mApp != null) mApp.close();
    }

    private long messageRequests() {
        // The server's request list is locked while it is read, because requests are added to it
        // from another thread.
        synchronized (mApp.server.requests) {
            return mApp.server.requests.stream().filter(r -> r.path.startsWith("/api/messages")).count();
        }
    }

    @Test
    public void loginStartsAQuarterHourPollThatFetchesNewMessages() {
        List<ShadowAlarmManager.ScheduledAlarm> poll = Background.alarms(RequestMessageService.class);
        assertEquals(1, poll.size());
        // 15 * 60 * 1000 = 900,000 ms, a quarter of an hour between poll runs.
        assertEquals(15 * 60 * 1000L, poll.get(0).interval);

        MessageDto message = new MessageDto();
        message.guid = "m-2";
        message.subject = "Ny rutin";
        message.date = new Date();
        // A second message is added beside the one the login already brought, so the unread count
        // reaching 2 shows that the poll fetched it.
        mApp.server.state().messages.add(message);
        // The connection is set as present before firing; the fetch is expected to run only with
        // it.
        Background.setConnected(true);
        long before = messageRequests();
        Background.fireAlarms(RequestMessageService.class);

        LoggedInApp.waitUntil(() -> mApp.component.dataManager().getUnreadMessages().size() == 2);
        // setUp waited for quiet, so a higher count can only come from the fired poll.
        assertTrue(messageRequests() > before);
    }

    @Test
    public void logoutStopsThePoll() {
        mApp.component.loginManager().logout();
        // Logout also queues one TimerService start; running it is what removes the poll alarm.
        assertEquals(1, Background.runStarted(TimerService.class));

        assertTrue(Background.alarms(RequestMessageService.class).isEmpty());
    }
}
