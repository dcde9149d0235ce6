package se.dravavia.utforarapp.background.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.background.receivers.BeaconBatteryReceiver;
import se.dravavia.utforarapp.testing.AlarmScreens;
import se.dravavia.utforarapp.testing.Background;
import se.dravavia.utforarapp.testing.DrawerScreens;
import se.dravavia.utforarapp.testing.LoggedInApp;
import se.dravavia.utforarapp.views.drawer.DrawerRowItem;
import standin.StandInState;

/** The staff's personal beacon: its emergency and assistance alarms and its battery report. */
@RunWith(RobolectricTestRunner.class)
public class BeaconServiceTest {

    @Test
    public void emergencyFromTheToolbarSendsAnAlarmWithTheBeaconNearby() throws Exception {
        // The try-with-resources block closes the logged-in app even when an assertion fails, so
        // the next test starts from a fresh app.
        try (LoggedInApp app = AlarmScreens.loggedIn()) {
            BluetoothAdapter bluetooth = bluetoothOn();
            shadowOf(app.main).clickMenuItem(R.id.emergency);
            shadowOf(app.main).clickMenuItem(R.id.emergency);
            // The message view is kept so the same dialog can be read again after the beacon has
            // been seen, when its text should have changed.
            TextView text = DrawerScreens.dialog().findViewById(R.id.message);
            assertEquals(app.main.getString(R.string.beacon_alarm_will_be_sent_soon), text.getText().toString());

            // Four one-second rounds of advertising. The emergency request must then carry the id
            // 4711, the digits in the beacon's name, and the dialog must have switched to the sent
            // message.
            beaconAdvertises(bluetooth, 4);
            String sent = DrawerScreens.request(app.server, "POST", "api/beacons/emergency");
            assertTrue(sent.contains("\"id\":\"4711\""));
            assertEquals(app.main.getString(R.string.beacon_alarm_have_been_sent), text.getText().toString());
            // The alarm reaches the server's state asynchronously, so the test polls until the map
            // is non-empty instead of reading it at once.
            LoggedInApp.waitUntil(() -> !app.server.state().alarms.isEmpty());
            // Only one alarm is expected, so the first value in the map is the one this test
            // raised.
            StandInState.Alarm alarm = app.server.state().alarms.values().iterator().next();
            assertEquals("p-anna", alarm.raisedBy);
            assertEquals("Emergency", alarm.dto.alarmType);
        }
    }

    @Test
    public void assistanceFromTheDrawerAsksColleaguesForHelp() throws Exception {
        try (LoggedInApp app = AlarmScreens.loggedIn()) {
            BluetoothAdapter bluetooth = bluetoothOn();
            // The drawer row is found by its title resource id; the int ids are compared with ==,
            // and the click goes to the row that matches.
            DrawerScreens.click(app.main.findViewById(R.id.left_drawer_list),
                    item -> item instanceof DrawerRowItem && ((DrawerRowItem) item).getTitle() == R.string.assistance_alarm);
            // The toast is shown as soon as the drawer row is clicked, before any beacon has been
            // seen.
            assertEquals(app.main.getString(R.string.assistance_request_sent), DrawerScreens.toast());

            beaconAdvertises(bluetooth, 4);
            LoggedInApp.waitUntil(() -> !app.server.state().alarms.isEmpty());
            StandInState.Alarm alarm = app.server.state().alarms.values().iterator().next();
            assertEquals("Assistance", alarm.dto.alarmType);
            assertEquals("p-anna", alarm.raisedBy);
        }
    }

    @Test
    public void batteryScanReportsTheBeaconsBatteryLevel() throws Exception {
        try (LoggedInApp app = AlarmScreens.loggedIn()) {
            BluetoothAdapter bluetooth = bluetoothOn();
            // BeaconService starts queued so far are taken off first. That way the runStarted
            // count below only counts the start caused by firing the battery alarm.
            Background.takeStarted(BeaconService.class);
            // Exactly one scheduled alarm must target BeaconBatteryReceiver; firing it is what
            // asks BeaconService to start.
            assertEquals(1, Background.fireAlarms(BeaconBatteryReceiver.class));
            assertEquals(1, Background.runStarted(BeaconService.class));

            // The scan must already be registered by the service run above; otherwise these
            // advertisements reach no callback.
            beaconAdvertises(bluetooth, 6);
            // Integer.valueOf(80).equals(...) stays false rather than throwing while the map still
            // has no entry for 4711.
            LoggedInApp.waitUntil(() -> Integer.valueOf(80).equals(app.server.state().beaconBattery.get("4711")));
        }
    }

    /** A phone with Bluetooth LE switched on. */
    private static BluetoothAdapter bluetoothOn() {
        Context context = RuntimeEnvironment.getApplication();
        // Code that checks for the LE system feature sees it as present only because of this
        // shadow setting.
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        // The adapter comes from the BluetoothManager system service, the same path the app can
        // use, so both share one shadowed adapter.
        BluetoothAdapter adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        return adapter;
    }

    /** The beacon MiniBeacon_4711 (battery 80 %) advertises once a second for the given seconds, to every scan running. */
    private static void beaconAdvertises(BluetoothAdapter bluetooth, int seconds) {
        BluetoothDevice beacon = bluetooth.getRemoteDevice("C4:4F:33:00:47:11");
        shadowOf(beacon).setName("MiniBeacon_4711");
        // The record has 40 bytes, all zero except the four set below. The 80 at index 37 is the
        // level the battery test waits for on the server.
        byte[] record = new byte[40];
        record[5] = 0x4C;
        record[7] = 0x02;
        record[29] = -59;
        record[37] = 80;
        for (int i = 0; i < seconds; i++) {
            // The callbacks are copied into a new list, so a scan that stops or starts while being
            // called does not change the collection being iterated.
            for (BluetoothAdapter.LeScanCallback scan : new ArrayList<>(shadowOf(bluetooth).getLeScanCallbacks())) {
                // Every callback gets the same device, a signal strength of -65 and the same
                // record in each round.
                scan.onLeScan(beacon, -65, record);
            }
            // Advancing the main looper by one second runs any tasks that fall due in that second
            // before the next round of advertising.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
    }
}
