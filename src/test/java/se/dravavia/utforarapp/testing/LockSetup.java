package se.dravavia.utforarapp.testing;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import device.lock.AceLock;
import device.lock.BtLock;
import device.lock.GearLock;
import device.lock.StandInLock;
import se.dravavia.utforarapp.activities.base.BaseActivity;
import se.dravavia.utforarapp.tesrest.model.actiondata.lock.LockEventSentData;
import se.dravavia.utforarapp.tesrest.model.generaldata.LockDto;
import se.dravavia.utforarapp.tesrest.model.generaldata.TBDNDto;

/**
 * A logged-in app beside stand-in locks: Bluetooth on and allowed, the server's locks at hand.
 * {@code close()} switches the locks off and closes the app.
 */
public final class LockSetup implements AutoCloseable {
    /** Greta's front door in the seed: an Ace lock. */
    public static final String ACE = "C44F330A1B2C";
    /** Greta's garage in the seed: a gear lock. */
    public static final String GEAR = "0012F3A1B2C3";
    /** Greta's back door, a classic Bluetooth lock that tests add. */
    public static final String BT = "18E2880A0B0C";
    /** The signature the server hands out with the classic lock's firmware. */
    public static final String BT_SIGNATURE = "c3RhbmQtaW4gYnQgc2lnbmF0dXJl";
    public static final String GRETA = "c-1";

    public final LoggedInApp app;
    private final List<StandInLock> mLocks = new ArrayList<>();
    private final List<ActivityController<?>> mScreens = new ArrayList<>();

    private LockSetup(LoggedInApp app) {
        this.app = app;
    }

    /** The app and its server, not logged in yet: locks added now come with the login. */
    public static LockSetup start() throws IOException {
        BluetoothAdapter.getDefaultAdapter().enable();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION);
        return new LockSetup(LoggedInApp.start());
    }

    public static LockSetup loggedIn(String user, String password, String department) throws IOException {
        LockSetup setup = start();
        setup.app.logIn(user, password, department);
        return setup;
    }

    /**
     * A classic Bluetooth lock on Greta's back door, known to the server (with firmware 1.3.0) and
     * switched on. Its maker signed the firmware it accepts with {@code signature}.
     */
    public BtLock btLock(String signature) {
        LockDto dto = new LockDto();
        dto.deviceAddress = BT;
        dto.serialNumber = "BT-0000042";
        dto.deviceName = "CareLock Standard";
        dto.deviceType = 1;
        dto.description = "Altandörr";
        dto.battStatus = "OK";
        dto.installationType = 1;
        dto.firmwareVersion = "H1793_S1793_NEC1.3.0_BC0.0.0";
        dto.signature = BT_SIGNATURE;
        dto.tbdn = new TBDNDto();
        dto.tbdn.tbdnk = "VGhlIGJhY2sgZG9vciBrZXk=";
        dto.tbdn.address = BT;
        dto.tbdn.validFromSeconds = 1700000000;
        dto.tbdn.validUntilSeconds = 2000000000;
        dto.personIds = new ArrayList<>(Collections.singletonList(GRETA));
        synchronized (app.server.state()) {
            app.server.state().lockInfo.locks.add(dto);
        }
        BtLock lock = add(new BtLock(colons(BT), dto.tbdn.tbdnk, signature, dto.serialNumber, "1.3.0"));
        lock.switchOn();
        return lock;
    }

    /** The server's lock at this address. */
    public LockDto lock(String address) {
        synchronized (app.server.state()) {
            return app.server.state().lockInfo.locks.stream().filter(l -> l.deviceAddress.equals(address))
                    .findFirst().orElseThrow(IllegalStateException::new);
        }
    }

    /** The Ace lock at this address, with the key the server holds for it, switched on. */
    public AceLock aceLock(String address, AceLock.Mode mode) {
        LockDto dto = lock(address);
        AceLock lock = add(new AceLock(colons(address), dto.tbdn.tbdnk, 0, dto.serialNumber, "2.0.0"));
        lock.setMode(mode);
        lock.switchOn();
        return lock;
    }

    /** The gear lock of the seed, holding this secret, switched on. */
    public GearLock gearLock(String secret) {
        GearLock lock = add(new GearLock(colons(GEAR), secret, lock(GEAR).serialNumber, "12"));
        lock.switchOn();
        return lock;
    }

    public <T extends StandInLock> T add(T lock) {
        mLocks.add(lock);
        return lock;
    }

    /** A lock screen for a person, started as the app starts it; close() ends it (and its scans). */
    public <A extends Activity> A open(Class<A> screen, String personId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(BaseActivity.PERSON_ID, personId);
        ActivityController<A> controller = Robolectric.buildActivity(screen, intent).setup();
        mScreens.add(controller);
        LoggedInApp.idle();
        return controller.get();
    }

    /** The lock events the server has received so far. */
    public List<LockEventSentData> lockEvents() {
        synchronized (app.server.state()) {
            return new ArrayList<>(app.server.state().lockEvents);
        }
    }

    /** Waits for the server's n-th lock event (from 1) and returns it. */
    public LockEventSentData awaitLockEvent(int n) {
        LoggedInApp.waitUntil(() -> lockEvents().size() >= n);
        return lockEvents().get(n - 1);
    }

    public static String colons(String address) {
        return address.replaceAll("(..)(?!$)", "$1:");
    }

    @Override
    public void close() {
        for (ActivityController<?> screen : mScreens) {
            screen.pause().stop().destroy();
        }
        for (StandInLock lock : mLocks) {
            lock.close();
        }
        app.close();
    }
}
