/*
 * Tests the firmware upgrade that is offered after a lock has been opened from the lock list. In
 * one test the offer is confirmed for an ACE lock. The new version must then reach both the lock
 * and the server's record, the lock must keep its mode, and the dialog must report success. In the
 * other test the offer is confirmed for a classic lock signed otherwise. The server must be told
 * of the failure, and the firmware must stay as it was.
 */
package se.dravavia.utforarapp.fragments.lock.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import device.lock.AceLock;
import device.lock.BtLock;
import device.lock.LockSocketShadow;
import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.activities.LockActivity;
import se.dravavia.utforarapp.testing.LockSetup;
import se.dravavia.utforarapp.testing.LoggedInApp;

/**
 * All tests in the class run with LockSocketShadow installed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LockSocketShadow.class)
public class UpgradeLockDialogTest {

    @Test
    public void upgradesALockRunningOlderFirmwareAfterOpeningIt() throws Exception {
        try (LockSetup s = LockSetup.loggedIn("lars", "lars123", "Nyckelgruppen")) {
            AceLock lock = s.aceLock(LockSetup.ACE, AceLock.Mode.NORMAL);
            LockActivity screen = s.open(LockActivity.class, LockSetup.GRETA);
            ListView list = screen.findViewById(R.id.list);
            // The unlock button is waited on until enabled before it is clicked.
            LoggedInApp.waitUntil(() -> list.getChildAt(0).findViewById(R.id.unlock).isEnabled());
            list.getChildAt(0).findViewById(R.id.unlock).performClick();

            // the lock told its firmware (2.0.0) while opening; the server recommends 2.1.0
            LoggedInApp.waitUntil(() -> ShadowDialog.getLatestDialog() != null
                    && ShadowDialog.getLatestDialog().isShowing()
                    && ShadowDialog.getLatestDialog().findViewById(R.id.primary) != null);
            // Confirms the offered upgrade.
            ShadowDialog.getLatestDialog().findViewById(R.id.primary).performClick();

            // The server's record holds a longer firmware string with the version inside, so the
            // lock and the record are checked together.
            LoggedInApp.waitUntil(() -> "2.1.0".equals(lock.firmwareVersion())
                    && "H1_S1_NEC2.1.0_BC0.0.0".equals(s.lock(LockSetup.ACE).firmwareVersion));
            // The upgrade leaves the lock in normal mode.
            assertEquals(AceLock.Mode.NORMAL, lock.mode());
            // The dialog ends with the done message under the upgrade title.
            LoggedInApp.waitUntil(() -> screen.getString(R.string.lock_upgrade_done).equals(dialogText(R.id.message)));
            assertEquals(screen.getString(R.string.upgrade_title), dialogText(R.id.title));
        }
    }

    @Test
    public void aLockRefusesFirmwareSignedForAnotherLock() throws Exception {
        try (LockSetup s = LockSetup.start()) {
            // its maker signed its firmware otherwise than the signature the server hands out
            BtLock lock = s.btLock("b3RoZXIgc2lnbmF0dXJl");
            s.app.logIn("lars", "lars123", "Nyckelgruppen");
            LockActivity screen = s.open(LockActivity.class, LockSetup.GRETA);
            ListView list = screen.findViewById(R.id.list);
            // Row 2 is the classic lock.
            LoggedInApp.waitUntil(() -> list.getChildAt(2).findViewById(R.id.unlock).isEnabled());
            list.getChildAt(2).findViewById(R.id.unlock).performClick();
            LoggedInApp.waitUntil(() -> ShadowDialog.getLatestDialog() != null
                    && ShadowDialog.getLatestDialog().isShowing()
                    && ShadowDialog.getLatestDialog().findViewById(R.id.primary) != null);
            ShadowDialog.getLatestDialog().findViewById(R.id.primary).performClick();

            // Waits for the classic lock's upgrade report, then asserts that some upgrade report
            // carries success false.
            LoggedInApp.waitUntil(() -> s.app.server.requests.stream()
                    .anyMatch(r -> r.path.endsWith("locks/" + LockSetup.BT + "/upgrade")));
            assertTrue(s.app.server.requests.stream().anyMatch(r -> r.path.endsWith("/upgrade")
                    && r.body.contains("\"success\":false")));
            // The lock still runs 1.3.0.
            assertEquals("1.3.0", lock.firmwareVersion());
        }
    }

    /**
     * Returns null when the latest dialog has no view with this id.
     */
    private static String dialogText(int id) {
        TextView text = ShadowDialog.getLatestDialog().findViewById(id);
        return text == null ? null : text.getText().toString();
    }
}
