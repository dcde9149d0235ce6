/*
 * Checks that a refused unlock is recorded and shown. A simulated lock is given a key that the
 * app's key no longer matches; the unlock is tried from the person's lock screen, and the server
 * should receive one lock event marked as a failure. The lock history fragment, found by walking
 * the nested fragments, must then list one row with the person and the invalid-keys message.
 */
package se.dravavia.utforarapp.fragments.lock.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayDeque;
import java.util.Deque;

import device.lock.AceLock;
import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.activities.LockActivity;
import se.dravavia.utforarapp.tesrest.model.actiondata.lock.LockEventSentData;
import se.dravavia.utforarapp.testing.LockSetup;
import se.dravavia.utforarapp.testing.LoggedInApp;

@RunWith(RobolectricTestRunner.class)
public class LockHistoryFragmentTest {

    @Test
    public void showsAnUnlockTheLockRefused() throws Exception {
        // LockSetup is AutoCloseable, so the simulated devices and the app are released even when
        // an assertion fails.
        try (LockSetup s = LockSetup.loggedIn("lars", "lars123", "Nyckelgruppen")) {
            // the lock has been given a new key: the one the server hands the app no longer opens it
            AceLock lock = s.add(new AceLock(LockSetup.colons(LockSetup.ACE), "AAAAAAAAAAAAAAAAAAAAAA==", 0, "ACE-000123", "2.0.0"));
            // The button becomes enabled once the switched-on lock is in reach, hence the wait
            // before clicking.
            lock.switchOn();
            LockActivity screen = s.open(LockActivity.class, LockSetup.GRETA);
            ListView locks = screen.findViewById(R.id.list);
            LoggedInApp.waitUntil(() -> locks.getChildAt(0).findViewById(R.id.unlock).isEnabled());
            locks.getChildAt(0).findViewById(R.id.unlock).performClick();

            // The first lock event on the server describes this attempt, with a result other than
            // the one a successful unlock sends.
            LockEventSentData event = s.awaitLockEvent(1);
            assertEquals(0, event.lockEvent);
            assertEquals(1, event.result);
            // The refused key leaves the lock locked.
            assertTrue(lock.isLocked());

            ListView history = historyFragment(s.app.main).getView().findViewById(R.id.list);
            // The history loads asynchronously; one row is expected, for the single attempt.
            LoggedInApp.waitUntil(() -> history.getChildCount() == 1);
            View row = history.getChildAt(0);
            assertEquals("Greta Lind", text(row, R.id.name));
            assertEquals(screen.getString(R.string.lock_action_status_code_invalid_keys), text(row, R.id.error_code));
        }
    }

    /**
     * Breadth-first search through the activity's fragments and their child fragments, since the
     * history can sit nested inside another fragment; fails the test when none is found.
     */
    private static LockHistoryFragment historyFragment(Activity main) {
        Deque<Fragment> fragments = new ArrayDeque<>(main.getFragmentManager().getFragments());
        while (!fragments.isEmpty()) {
            Fragment f = fragments.poll();
            if (f instanceof LockHistoryFragment) {
                return (LockHistoryFragment) f;
            }
            fragments.addAll(f.getChildFragmentManager().getFragments());
        }
        throw new AssertionError("no lock history on " + main);
    }

    /**
     * Reads a TextView's text by id inside a list row.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
