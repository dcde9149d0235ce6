/*
 * Drives the lock screen under Robolectric against simulated locks and checks what reaches each
 * lock and the server. The simulated locks are an ACE lock and one or two classic Bluetooth locks.
 * Every test builds its world in a LockSetup inside try-with-resources, so the setup is closed
 * even when an assertion fails. The settings are reached through one of two helpers: a lock row's
 * update button plus the confirming dialog, or the add button, the scan's list and a picked
 * classic lock. Results that come later are polled with LoggedInApp.waitUntil, while values
 * already on screen are asserted at once.
 */
package se.dravavia.utforarapp.fragments.lock.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import device.lock.AceLock;
import device.lock.BtLock;
import device.lock.LockSocketShadow;
import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.activities.LockActivity;
import se.dravavia.utforarapp.managers.bt.SttLockConnector;
import se.dravavia.utforarapp.managers.bt.commonlock.LockConnection;
import se.dravavia.utforarapp.managers.bt.lock.commands.GetConfigurationCommand;
import se.dravavia.utforarapp.managers.lock.LockDevice;
import se.dravavia.utforarapp.managers.lock.configuration.LockConfiguration;
import se.dravavia.utforarapp.testing.Background;
import se.dravavia.utforarapp.testing.DrawerScreens;
import se.dravavia.utforarapp.testing.LockSetup;
import se.dravavia.utforarapp.testing.LoggedInApp;

/**
 * All tests in the class run with LockSocketShadow installed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LockSocketShadow.class)
public class LockSettingsFragmentTest {
    /**
     * Typed into the hold-time field, which shows 5 before the edit, and then expected back as
     * parameter 12 of the lock.
     */
    private static final int HOLD_TIME = 12;
    /**
     * Parameter index polled after saving; the test expects 0x8000 there once the unticked battery
     * warning light has been written.
     */
    private static final int BATTERY_WARNING = 20;
    /** Index of the sound flag in a classic lock's configuration. */
    private static final int SOUND = 10;

    /**
     * The form first shows values read from the lock: hold time 5, warning light ticked, and
     * firmware and battery in the info text. The edits are then saved with the register button.
     */
    @Test
    public void readsTheLocksSettingsAndWritesTheEditedOnes() throws Exception {
        try (LockSetup s = LockSetup.loggedIn("anna", "anna123", "Hemtjänst Norr")) {
            AceLock lock = s.aceLock(LockSetup.ACE, AceLock.Mode.ADMIN);
            LockActivity screen = openTheFrontDoorsSettings(s);
            EditText holdTime = screen.findViewById(R.id.hold_time);
            assertEquals("5", holdTime.getText().toString());
            CheckBox light = screen.findViewById(R.id.battery_warning_light);
            assertTrue(light.isChecked());
            // The helper waits only for the register button, so the info text is polled for its
            // firmware before its ending is asserted.
            LoggedInApp.waitUntil(() -> ((TextView) screen.findViewById(R.id.lock_info)).getText().toString()
                    .contains("H1_S1_NEC2.0.0_BC0.0.0"));
            assertTrue(((TextView) screen.findViewById(R.id.lock_info)).getText().toString().endsWith("Battery: 6100 mV"));

            holdTime.setText(String.valueOf(HOLD_TIME));
            light.setChecked(false);
            ((EditText) screen.findViewById(R.id.blacklist_code)).setText("A0:B1:C2:D3:E4:F5");
            // The typed code is added with its own button before register is clicked.
            screen.findViewById(R.id.add_blacklist).performClick();
            screen.findViewById(R.id.register).performClick();

            // Only this parameter is polled, and the hold time and blacklist are asserted right
            // after it, so they must already be written by the time it changes.
            LoggedInApp.waitUntil(() -> lock.parameter(BATTERY_WARNING) == 0x8000);
            assertEquals(HOLD_TIME, lock.parameter(12));
            assertEquals(Collections.singletonList("A0:B1:C2:D3:E4:F5"), lock.blacklist());
            // The edit must also reach the server as a register request for this lock.
            LoggedInApp.waitUntil(() -> s.app.server.requests.stream()
                    .anyMatch(r -> r.path.endsWith("locks/" + LockSetup.ACE + "/register")));
        }
    }

    /**
     * Opens a classic lock's settings, turns its sound off and checks both the lock's
     * configuration and the text sent to the server.
     */
    @Test
    public void writesAClassicLocksConfigurationInAdminMode() throws Exception {
        try (LockSetup s = LockSetup.start()) {
            BtLock lock = s.btLock(LockSetup.BT_SIGNATURE);
            // Admin mode is set before logging in; outside it a classic lock yields an error
            // instead of settings, as a later test shows.
            lock.setAdminMode(true);
            s.app.logIn("anna", "anna123", "Hemtjänst Norr");
            LockActivity screen = s.open(LockActivity.class, LockSetup.GRETA);
            ListView locks = screen.findViewById(R.id.list);
            // The classic lock is the client's third lock. Its row is built from the adapter and
            // its update button clicked, and the dialog is then confirmed.
            locks.getAdapter().getView(2, null, locks).findViewById(R.id.update).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.primary).performClick();

            // The register button is present and enabled once the configuration has been read.
            LoggedInApp.waitUntil(() -> screen.findViewById(R.id.register) != null
                    && screen.findViewById(R.id.register).isEnabled());
            Spinner volume = screen.findViewById(R.id.audio_volume);
            // HIGH is the volume read from the lock.
            assertEquals(LockConfiguration.AudioVolume.HIGH, volume.getSelectedItem());
            // The spinner is set by ordinal, so its items must follow the enum's order.
            volume.setSelection(LockConfiguration.AudioVolume.OFF.ordinal());
            screen.findViewById(R.id.register).performClick();

            // isInstalled marks the end of the write; the sound flag is then 0.
            LoggedInApp.waitUntil(lock::isInstalled);
            assertEquals(0, lock.configuration()[SOUND]);
            // The server gets the configuration as one string of "key: value" lines, each ended by
            // CR LF. It must start with the mounting line and contain the sound set to off and
            // 3000 as maxTimeUnlock.
            String sent = JsonParser.parseString(DrawerScreens.request(s.app.server, "POST", "locks/" + LockSetup.BT + "/register"))
                    .getAsJsonObject().get("configuration").getAsString();
            assertTrue(sent, sent.startsWith("IsMountedRight: true\r\n") && sent.contains("isSoundEnabled: false\r\n")
                    && sent.contains("maxTimeUnlock: 3000\r\n"));
        }
    }

    /**
     * A link kept open to one classic lock must still work after a second link to another lock has
     * been opened and closed.
     */
    @Test
    public void aClassicLockConnectionKeepsItsLinkWhileAnotherOpensAndCloses() throws Exception {
        try (LockSetup s = LockSetup.start()) {
            s.btLock(LockSetup.BT_SIGNATURE).setAdminMode(true);
            // The second lock has its own address and serial BT-0000043, so a read that went to it
            // would give the wrong serial.
            BtLock other = s.add(new BtLock("18:E2:88:0A:0B:0D", "a2V5", LockSetup.BT_SIGNATURE, "BT-0000043", "1.3.0"));
            other.switchOn();
            // Opened with the colon form of the first lock's address and held across the other
            // link.
            LockConnection first = SttLockConnector.getInstance().open(LockSetup.colons(LockSetup.BT), false);
            SttLockConnector.getInstance().open(other.device().getAddress(), false).close();

            GetConfigurationCommand read = new GetConfigurationCommand();
            // The read runs over the first link, and its result is still available after the link
            // is closed.
            read.execute(null, first);
            first.close();
            assertEquals("BT-0000042", read.getConfiguration().serialNumber());
        }
    }

    /**
     * Leaving the screen while the unlock's reports are still coming in must not crash.
     */
    @Test
    public void leavingWhileAnUnlockIsStillReportedDoesNotCrash() throws Exception {
        try (LockSetup s = LockSetup.loggedIn("anna", "anna123", "Hemtjänst Norr")) {
            AceLock lock = s.aceLock(LockSetup.ACE, AceLock.Mode.ADMIN);
            LockActivity screen = openTheFrontDoorsSettings(s);

            screen.findViewById(R.id.unlock).performClick();
            // The lock opens and reports it (door open, then done) before the app's main thread gets to it.
            long end = System.currentTimeMillis() + 10_000;
            // Polls the lock for up to 10 s, 20 ms at a time; the assertion below fails if the
            // lock is still locked.
            while (lock.isLocked() && System.currentTimeMillis() < end) {
                Thread.sleep(20);
            }
            assertFalse(lock.isLocked());
            // Another half second lets the lock's reports arrive before the screen is left.
            Thread.sleep(500);
            screen.onBackPressed();
            // Lets queued work run after leaving; the test passes as long as nothing throws.
            LoggedInApp.idle();
        }
    }

    /**
     * The lock is listed, but since it is not in admin mode, picking it must show an error and
     * leave the settings unopened.
     */
    @Test
    public void aClassicLockPickedFromTheFoundLocksOutsideAdminModeShowsTheErrorAndLeaves() throws Exception {
        try (LockSetup s = LockSetup.start()) {
            // On, but not in admin mode: a Bluetooth scan cannot tell, so the lock is listed all the same.
            s.btLock(LockSetup.BT_SIGNATURE);
            LockActivity screen = pickTheClassicLockAmongTheFoundLocks(s);

            // The error arrives as a toast with the failed-admin text.
            LoggedInApp.waitUntil(() -> screen.getString(R.string.lock_settings_failed_admin).equals(Background.lastToast()));
            // No lock info view means the settings never opened.
            assertNull(screen.findViewById(R.id.lock_info));
        }
    }

    /**
     * The screen is left while the picked lock is still being read, and nothing must crash.
     */
    @Test
    public void leavingWhileAPickedClassicLockIsStillReadDoesNotCrash() throws Exception {
        try (LockSetup s = LockSetup.start()) {
            s.btLock(LockSetup.BT_SIGNATURE).setAdminMode(true);
            LockActivity screen = pickTheClassicLockAmongTheFoundLocks(s);

            // Left at once: the lock's info and settings are still being read and come in after the screen is gone.
            screen.onBackPressed();
            // Waits 2 s of wall time so late replies come in after the screen is gone; nothing
            // else is checked.
            long end = System.currentTimeMillis() + 2000;
            LoggedInApp.waitUntil(() -> System.currentTimeMillis() > end);
        }
    }

    /** Opens the settings of Greta's front door (its first lock) and waits until they are read from the lock. */
    private static LockActivity openTheFrontDoorsSettings(LockSetup s) {
        LockActivity screen = s.open(LockActivity.class, LockSetup.GRETA);
        ListView locks = screen.findViewById(R.id.list);
        // getChildAt(0) needs the row to be laid out; it is the client's first lock.
        locks.getChildAt(0).findViewById(R.id.update).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.primary).performClick();
        // An enabled register button marks the end of reading.
        LoggedInApp.waitUntil(() -> screen.findViewById(R.id.register) != null
                && screen.findViewById(R.id.register).isEnabled());
        return screen;
    }

    /**
     * With Greta's gear lock and the given classic lock around, registers a new lock for her: the scan (about
     * 12 s) lists what it found, and the classic lock is picked.
     */
    private static LockActivity pickTheClassicLockAmongTheFoundLocks(LockSetup s) {
        // The gear lock gets the secret the server holds for it, so both kinds of lock are present
        // during the scan.
        s.gearLock(s.app.server.state().lockSecret(LockSetup.GEAR));
        s.app.logIn("anna", "anna123", "Hemtjänst Norr");
        LockActivity screen = s.open(LockActivity.class, LockSetup.GRETA);
        // Add, then confirm the dialog, to start the scan.
        screen.findViewById(R.id.add).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.primary).performClick();

        // Waits until the latest dialog is the one holding the found list.
        LoggedInApp.waitUntil(() -> ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.list) != null);
        ListView found = ShadowDialog.getLatestDialog().findViewById(R.id.list);
        // Steps through the list to the first BT entry, so the list must hold one.
        int classic = 0;
        while (((LockDevice) found.getItemAtPosition(classic)).getDeviceType() != LockDevice.DeviceType.BT) classic++;
        // The click needs no view, and both position and id are that index.
        found.performItemClick(null, classic, classic);
        return screen;
    }
}
