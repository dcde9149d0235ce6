package se.dravavia.utforarapp.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.IntentService;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;
import android.widget.Toast;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import se.dravavia.utforarapp.R;
import standin.StandInServer;

/**
 * Plays the system's part for the app's background work: runs the services the app started, fires the
 * AlarmManager alarms it set, and runs WorkManager work whose delay is over (WorkManager counts delays in
 * wall-clock time, which a test can't wait for; a job scheduler starts due work this way).
 */
public final class Background {
    private Background() {
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Drops the work earlier tests left: WorkManager lives as long as the JVM. */
    public static void clearWork() {
        try {
            WorkManager.getInstance(app()).cancelAllWork().getResult().get();
            WorkManager.getInstance(app()).pruneWork().getResult().get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The work under the tag in the given state. */
    public static List<WorkInfo> work(String tag, WorkInfo.State state) {
        List<WorkInfo> list = new ArrayList<>();
        try {
            for (WorkInfo w : WorkManager.getInstance(app()).getWorkInfosByTag(tag).get()) {
                if (w.getState() == state) list.add(w);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return list;
    }

    /** Runs each enqueued work under the tag as if its delay were over; waits until it ran. */
    public static int runDueWork(String tag) {
        List<WorkInfo> due = work(tag, WorkInfo.State.ENQUEUED);
        for (WorkInfo w : due) {
            WorkManagerImpl.getInstance(app()).startWork(w.getId().toString());
            LoggedInApp.waitUntil(() -> {
                try {
                    return WorkManager.getInstance(app()).getWorkInfoById(w.getId()).get().getState().isFinished();
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            });
        }
        LoggedInApp.idle();
        return due.size();
    }

    /** The service starts the app asked for, oldest first, taken from the record (those of other classes are kept). */
    public static List<Intent> takeStarted(Class<? extends Service> service) {
        List<Intent> all = new ArrayList<>();
        for (Intent i; (i = shadowOf(app()).getNextStartedService()) != null; ) all.add(i);
        List<Intent> mine = new ArrayList<>();
        for (Intent i : all) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(service.getName())) mine.add(i);
            else app().startService(i);
        }
        return mine;
    }

    /** Runs each start of the service the app asked for, as the system would; waits for an IntentService's work. */
    public static <S extends Service> int runStarted(Class<S> service) {
        List<Intent> intents = takeStarted(service);
        for (Intent intent : intents) run(service, intent);
        return intents.size();
    }

    /** Creates the service and hands it the intent, as the system does for startService. */
    public static <S extends Service> void run(Class<S> service, Intent intent) {
        ServiceController<S> controller = Robolectric.buildService(service, intent).create().startCommand(0, 1);
        if (IntentService.class.isAssignableFrom(service)) {
            LoggedInApp.waitUntil(() -> shadowOf(controller.get()).isStoppedBySelf());
            controller.destroy();
        }
        LoggedInApp.idle();
    }

    /** The AlarmManager alarms whose PendingIntent targets the class. */
    public static List<ShadowAlarmManager.ScheduledAlarm> alarms(Class<?> target) {
        List<ShadowAlarmManager.ScheduledAlarm> list = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm a : alarmManager().getScheduledAlarms()) {
            Intent i = shadowOf(a.operation).getSavedIntent();
            if (i.getComponent() != null && i.getComponent().getClassName().equals(target.getName())) list.add(a);
        }
        return list;
    }

    /** Fires the alarms that target the class: a broadcast reaches its receiver, a service start is run. */
    @SuppressWarnings("unchecked")
    public static int fireAlarms(Class<?> target) {
        List<ShadowAlarmManager.ScheduledAlarm> due = alarms(target);
        for (ShadowAlarmManager.ScheduledAlarm a : due) {
            alarmManager().fireAlarm(a);
            LoggedInApp.idle();
            if (Service.class.isAssignableFrom(target)) runStarted((Class<? extends Service>) target);
        }
        return due.size();
    }

    private static ShadowAlarmManager alarmManager() {
        return shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
    }

    /**
     * Idles the main looper until the condition holds; fails after the given seconds. For what waits in
     * AsyncTask's one-at-a-time queue, where each MMP report holds its connection for 5 s.
     */
    public static void waitUntil(int seconds, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            LoggedInApp.idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The decoded MMP reports of the event that name this stand-in's port (earlier tests' reports may come late). */
    public static String mmpReport(StandInServer server, String event) {
        for (String xml : server.mmp().messages) {
            if (xml.contains("<MmpEvent>" + event + "</MmpEvent>") && xml.contains("<Port>" + server.port() + "</Port>")) return xml;
        }
        return null;
    }

    /** Puts the device on WiFi, or off any network (Robolectric's device starts with none connected). */
    public static void setConnected(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** The text of the app's latest toast (TESToast shows its own view). */
    public static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.text)).getText().toString();
    }

    /** A copy of the stand-in's seed with the given changes, as a file for {@link LoggedInApp#start(Path)}. */
    public static Path seed(Consumer<JsonObject> change) {
        try (InputStreamReader r = new InputStreamReader(StandInServer.class.getResourceAsStream("/standin/standin.json"),
                StandardCharsets.UTF_8)) {
            JsonObject seed = JsonParser.parseReader(r).getAsJsonObject();
            change.accept(seed);
            Path file = Files.createTempFile("standin", ".json");
            file.toFile().deleteOnExit();
            Files.write(file, seed.toString().getBytes(StandardCharsets.UTF_8));
            return file;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
