/*
 * Drives LockActionDelegate against an AceLock that starts unlocked. The delegate is given the
 * main activity, the app's lock manager, a person and a lock from the data manager, the device as
 * a scanner would report it, and a completion callback. It must close the lock, report one lock
 * event to the server and run the callback.
 */
package se.dravavia.utforarapp.activities.delegates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicBoolean;

import device.lock.AceLock;
import se.dravavia.utforarapp.activities.base.BaseActivity;
import se.dravavia.utforarapp.data.DataManager;
import se.dravavia.utforarapp.managers.lock.LockDevice;
import se.dravavia.utforarapp.tesrest.model.actiondata.lock.LockEventSentData;
import se.dravavia.utforarapp.testing.LockSetup;
import se.dravavia.utforarapp.testing.LoggedInApp;

@RunWith(RobolectricTestRunner.class)
public class LockActionDelegateTest {

    @Test
    public void locksTheStandInLockAndReportsTheEventToTheServer() throws Exception {
        try (LockSetup s = LockSetup.loggedIn("lars", "lars123", "Nyckelgruppen")) {
            AceLock lock = s.aceLock(LockSetup.ACE, AceLock.Mode.NORMAL);
            // Starting unlocked makes the final isLocked check show that the delegate closed it.
            lock.setLocked(false);
            DataManager data = s.app.component.dataManager();
            // the device as the lock scanner reports an Ace lock it has found
            LockDevice device = new LockDevice(lock.device(), LockDevice.DeviceType.ACE, LockSetup.ACE, 0, false);
            AtomicBoolean done = new AtomicBoolean();

            new LockActionDelegate((BaseActivity) s.app.main, s.app.component.lockManager())
                    .lock(data.getPerson(LockSetup.GRETA), device, data.getLock(LockSetup.ACE), () -> done.set(true));

            // Awaits the first lock event the server records, and compares its fields with fixed
            // values.
            LockEventSentData event = s.awaitLockEvent(1);
            assertEquals(LockSetup.ACE, event.deviceAddress);
            assertEquals(1, event.lockEvent);
            assertEquals(0, event.result);
            assertEquals(Short.valueOf((short) 0), event.batteryCode);
            assertEquals(6100, event.batteryStatus);
            // The lock state is checked only once the completion callback has set done.
            LoggedInApp.waitUntil(done::get);
            assertTrue(lock.isLocked());
        }
    }
}
