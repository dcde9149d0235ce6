/*
 * Walks a lock through installation and removal for a customer. A simulated lock in admin mode is
 * switched on, the customer's lock screen adds it under a name, and registering it must create a
 * server record tied only to that customer, with the lock's serial and the given description.
 * Finishing returns the lock to normal mode, and unregistering it clears its persons on the server
 * and hides the list.
 */
package se.dravavia.utforarapp.fragments.lock.install;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import device.lock.AceLock;
import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.activities.LockActivity;
import se.dravavia.utforarapp.tesrest.model.generaldata.LockDto;
import se.dravavia.utforarapp.testing.LockSetup;
import se.dravavia.utforarapp.testing.LoggedInApp;

@RunWith(RobolectricTestRunner.class)
public class LockInstallerFragmentTest {
    /**
     * The customer ID that the lock screen is opened for and that the server record must list.
     */
    private static final String HARALD = "c-2";
    /**
     * The lock's Bluetooth address written without colons; registered compares it ignoring case.
     */
    private static final String NEW_LOCK = "C44F330A9901";

    @Test
    public void installsANewLockForACustomerAndUnregistersIt() throws Exception {
        try (LockSetup s = LockSetup.loggedIn("anna", "anna123", "Hemtjänst Norr")) {
            AceLock lock = s.add(new AceLock("C4:4F:33:0A:99:01", "AAAAAAAAAAAAAAAAAAAAAA==", 0, "ACE-000777", "2.0.0"));
            // The lock must be in admin mode before switching on, so the installer can take it
            // over.
            lock.setMode(AceLock.Mode.ADMIN);
            lock.switchOn();
            LockActivity screen = s.open(LockActivity.class, HARALD);

            screen.findViewById(R.id.add_when_no_locks).performClick();
            Dialog add = ShadowDialog.getLatestDialog();
            ((EditText) add.findViewById(R.id.edit_lock_name)).setText("Köksdörr");
            add.findViewById(R.id.primary).performClick();
            // The register button may not exist yet, so both its presence and its enabled state
            // are polled.
            LoggedInApp.waitUntil(() -> screen.findViewById(R.id.register) != null
                    && screen.findViewById(R.id.register).isEnabled());
            screen.findViewById(R.id.register).performClick();

            // The test waits for both sides: the server's record and the lock's own installed
            // state.
            LoggedInApp.waitUntil(() -> registered(s) != null && lock.isInstalled());
            LockDto dto = registered(s);
            assertEquals(Collections.singletonList(HARALD), dto.personIds);
            assertEquals("ACE-000777", dto.serialNumber);
            assertEquals("Köksdörr", dto.description);

            screen.findViewById(R.id.register).performClick(); // now "done"
            LoggedInApp.waitUntil(() -> screen.findViewById(R.id.list) != null);
            // Pressing done puts the lock back into normal mode.
            assertEquals(AceLock.Mode.NORMAL, lock.mode());
            ListView list = screen.findViewById(R.id.list);
            list.getChildAt(0).findViewById(R.id.unregister).performClick();
            // Unregistering asks for confirmation; clicking primary confirms it.
            ShadowDialog.getLatestDialog().findViewById(R.id.primary).performClick();
            LoggedInApp.waitUntil(() -> registered(s).personIds.isEmpty());
            // With the customer's only lock unregistered, the list is no longer shown.
            assertFalse(screen.findViewById(R.id.list).isShown());
        }
    }

    /**
     * Reads the server's lock list under its lock, because the server updates it on another
     * thread; returns null until the lock is registered.
     */
    private static LockDto registered(LockSetup s) {
        synchronized (s.app.server.state()) {
            return s.app.server.state().lockInfo.locks.stream().filter(l -> NEW_LOCK.equalsIgnoreCase(l.deviceAddress))
                    .findFirst().orElse(null);
        }
    }
}
