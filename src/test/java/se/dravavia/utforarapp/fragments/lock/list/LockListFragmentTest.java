/*
 * Tests unlocking from a person's lock list with simulated locks, using LockSocketShadow in place
 * of the real lock connection. An unlock button stays disabled until its lock is in range, a click
 * sends the unlock, and the server records the outcome as a numbered lock event. The gear-lock
 * tests share unlockGarage, which reopens the list each time and unlocks the second entry, to
 * compare a lock whose secret matches the server's with one that does not, and then one that was
 * re-keyed.
 */
package se.dravavia.utforarapp.fragments.lock.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import device.lock.AceLock;
import device.lock.GearLock;
import device.lock.LockSocketShadow;
import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.activities.LockActivity;
import se.dravavia.utforarapp.tesrest.model.actiondata.lock.LockEventSentData;
import se.dravavia.utforarapp.testing.DrawerScreens;
import se.dravavia.utforarapp.testing.LockSetup;
import se.dravavia.utforarapp.testing.LoggedInApp;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = LockSocketShadow.class)
public class LockListFragmentTest {

    @Test
    public void unlocksAPersonsLockOnceInRange() throws Exception {
        try (LockSetup s = LockSetup.loggedIn("lars", "lars123", "Nyckelgruppen")) {
            // The list comes from the server before any lock is reachable.
            LockActivity screen = s.open(LockActivity.class, LockSetup.GRETA);
            ListView list = screen.findViewById(R.id.list);
            View row = list.getChildAt(0);
            assertEquals("Ytterdörr", ((TextView) row.findViewById(R.id.lock_name)).getText().toString());
            // No lock is in range yet, so the unlock button starts disabled.
            assertFalse(row.findViewById(R.id.unlock).isEnabled());

            // Bringing up the simulated lock in normal mode puts it in range and enables the
            // button.
            AceLock lock = s.aceLock(LockSetup.ACE, AceLock.Mode.NORMAL);
            LoggedInApp.waitUntil(() -> list.getChildAt(0).findViewById(R.id.unlock).isEnabled());
            list.getChildAt(0).findViewById(R.id.unlock).performClick();

            // The first event on the server carries the lock's address, the person and a zero
            // result.
            LockEventSentData event = s.awaitLockEvent(1);
            assertEquals(LockSetup.ACE, event.deviceAddress);
            assertEquals(0, event.lockEvent);
            assertEquals(0, event.result);
            assertEquals(LockSetup.GRETA, event.personId);
            assertFalse(lock.isLocked());
            // Exactly one event is recorded for one click.
            assertTrue(s.lockEvents().size() == 1);
        }
    }

    @Test
    public void opensAGearLockWithTheKeyMadeForItsSecret() throws Exception {
        try (LockSetup s = LockSetup.loggedIn("lars", "lars123", "Nyckelgruppen")) {
            // The lock uses the secret the server holds for it, so the key the app receives should
            // open it.
            GearLock lock = s.gearLock(s.app.server.state().lockSecret(LockSetup.GEAR));
            LockEventSentData event = unlockGarage(s, 1);
            assertEquals(LockSetup.GEAR, event.deviceAddress);
            assertEquals(0, event.result);
            // The gear lock also reports a battery code, which arrives here as zero.
            assertEquals(Short.valueOf((short) 0), event.batteryCode);
            assertFalse(lock.isLocked());
        }
    }

    @Test
    public void aGearLockRefusesAKeyMadeForAnotherSecret() throws Exception {
        try (LockSetup s = LockSetup.loggedIn("lars", "lars123", "Nyckelgruppen")) {
            // A secret that differs from the server's, so the app's key is refused.
            GearLock lock = s.gearLock("FFEEDDCCBBAA99887766554433221100");
            LockEventSentData event = unlockGarage(s, 1);
            assertEquals(LockSetup.GEAR, event.deviceAddress);
            assertEquals(1, event.result);
            assertTrue(lock.isLocked());
            String invalidKeys = s.app.main.getString(R.string.unlock_tbdn_invalid);
            // The refusal is also shown to the user as a toast.
            LoggedInApp.waitUntil(() -> invalidKeys.equals(DrawerScreens.toast()));

            // the garage is given the secret its key was made for; the next open reaches it afresh
            lock.switchOff();
            // The new simulated lock gets the server's secret; the second event must then report
            // success.
            GearLock rekeyed = s.gearLock(s.app.server.state().lockSecret(LockSetup.GEAR));
            assertEquals(0, unlockGarage(s, 2).result);
            assertFalse(rekeyed.isLocked());
        }
    }

    /** Greta's garage, her second lock, unlocked from her list once in range: the server's n-th lock event. */
    private static LockEventSentData unlockGarage(LockSetup s, int n) {
        // The screen is opened afresh on every call, so the second unlock in the re-key test
        // starts from a new list.
        LockActivity screen = s.open(LockActivity.class, LockSetup.GRETA);
        ListView list = screen.findViewById(R.id.list);
        // The garage is the second row; the check fails fast if the list order changes.
        assertEquals("Garage", ((TextView) list.getChildAt(1).findViewById(R.id.lock_name)).getText().toString());
        LoggedInApp.waitUntil(() -> list.getChildAt(1).findViewById(R.id.unlock).isEnabled());
        list.getChildAt(1).findViewById(R.id.unlock).performClick();
        // Waits for the n-th event, so consecutive calls read their own events.
        return s.awaitLockEvent(n);
    }
}
