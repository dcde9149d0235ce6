/*
 * Tests opening a lock from the keychain search dialog when the lock's clock is wrong. The lock is
 * set up with a clock at the year 2000 before logging in. The lock search is then started from the
 * menu and the location settings answer is fed in by hand. The unlock must succeed, the server
 * must have been asked for a temporary key whose request carries the lock's date, and the dialog
 * must close afterwards.
 */
package se.dravavia.utforarapp.fragments.lock.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import device.lock.BtLock;
import device.lock.LockSocketShadow;
import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.activities.LockActivity;
import se.dravavia.utforarapp.domain.DeviceSetting;
import se.dravavia.utforarapp.tesrest.model.actiondata.lock.LockEventSentData;
import se.dravavia.utforarapp.testing.LockSetup;
import se.dravavia.utforarapp.testing.LoggedInApp;

/**
 * LockSocketShadow stands in for the Bluetooth socket that connects to the simulated lock.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LockSocketShadow.class)
public class KeychainDialogTest {

    @Test
    public void opensALockWhoseClockIsOffWithATemporaryKeyFromTheServer() throws Exception {
        // Starting without login lets the lock be created and its clock set before the app loads
        // anything.
        try (LockSetup s = LockSetup.start()) {
            BtLock lock = s.btLock(LockSetup.BT_SIGNATURE);
            lock.setClock(946684800); // 2000-01-01: the lock lost its time with its battery
            s.app.logIn("lars", "lars123", "Nyckelgruppen");
            LockActivity screen = s.open(LockActivity.class, LockSetup.GRETA);

            // The search needs location; the activity result on the next line answers that request
            // as if the user had turned it on.
            shadowOf(screen).clickMenuItem(R.id.search_lock);
            // location is on: the answer the system's location settings give (Play services can't here)
            screen.onActivityResult(DeviceSetting.LOCATION.getRequestCode(), Activity.RESULT_OK, null);
            // Lets the main looper run, so the search can open the keychain dialog.
            LoggedInApp.idle();
            Dialog keychain = ShadowDialog.getLatestDialog();
            ListView list = keychain.findViewById(R.id.list);
            // The row appears and enables asynchronously, so both are polled before clicking.
            LoggedInApp.waitUntil(() -> row(list, "Altandörr") != null
                    && row(list, "Altandörr").findViewById(R.id.unlock).isEnabled());
            row(list, "Altandörr").findViewById(R.id.unlock).performClick();

            LockEventSentData event = s.awaitLockEvent(1);
            assertEquals(LockSetup.BT, event.deviceAddress);
            assertEquals(0, event.lockEvent);
            assertEquals(0, event.result);
            assertFalse(lock.isLocked());
            // The request body for a temporary key contains the lock's own date, so the key was
            // made for the lock's clock.
            assertTrue(s.app.server.requests.stream().anyMatch(r -> r.path.endsWith("locks/temporarykey")
                    && r.body.contains("2000-01-01")));
            // A successful unlock closes the keychain dialog.
            assertFalse(keychain.isShowing());
        }
    }

    /**
     * Matches rows by lock name among the laid-out children; returns null while the row is not
     * there yet, which the wait above relies on.
     */
    private static View row(ListView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.lock_name)).getText().toString())) {
                return row;
            }
        }
        return null;
    }
}
