package se.dravavia.utforarapp.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.activities.AlarmActivity;
import se.dravavia.utforarapp.data.models.Alarm;
import se.dravavia.utforarapp.fragments.alarm.AlarmFragment;

/**
 * The alarm screens of a logged-in app: anna in Hemtjänst Norr with the stand-in's pushes delivered, a
 * phone whose media library holds a few ringtones and whose player plays any of them, alarms raised by
 * the stand-in, the alarm screen the app opened, and the sound it plays.
 */
public final class AlarmScreens {
    /** The ringtones on the phone, as the media library lists them. */
    public static final String RINGTONES = "/storage/emulated/0/Ringtones/";
    private static final String[] FILES = {"alarm_high.ogg", "alarm_medium.ogg", "alarm_low.ogg", "Quantum_bell.mp3"};
    private static ShadowMediaPlayer sPlayer;

    private AlarmScreens() {
    }

    /** anna logged in to Hemtjänst Norr, with pushes reaching the app's messaging service and her alarm sounds read. */
    public static LoggedInApp loggedIn() throws IOException {
        return loggedIn("anna", "anna123", null);
    }

    /** The same with the stand-in's seed changed first (see {@link Background#seed}). */
    public static LoggedInApp loggedIn(Consumer<JsonObject> seedChange) throws IOException {
        return loggedIn("anna", "anna123", seedChange);
    }

    public static LoggedInApp loggedIn(String user, String password, Consumer<JsonObject> seedChange) throws IOException {
        LoggedInApp app = start(seedChange);
        app.logIn(user, password, "Hemtjänst Norr");
        DrawerScreens.deliverPushes(app.server);
        // The user's alarm sounds, read from the server after the department was chosen, point at the phone's ringtones.
        LoggedInApp.waitUntil(() -> app.component.dataManager().getAlarmSound(1).getUri().startsWith("file://" + RINGTONES));
        return app;
    }

    /** The app started against the stand-in (its seed changed when given), not yet logged in. */
    public static LoggedInApp start(Consumer<JsonObject> seedChange) throws IOException {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sPlayer = shadow);
        sPlayer = null;
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        return seedChange == null ? LoggedInApp.start() : LoggedInApp.start(Background.seed(seedChange));
    }

    /** The central raises an alarm for Greta (c-1) in Hemtjänst Norr; returns it once the app stored it. */
    public static Alarm raise(LoggedInApp app, int priority) {
        return raise(app, "c-1", "d-north", priority);
    }

    /** The same for the customer in the department. */
    public static Alarm raise(LoggedInApp app, String personId, String department, int priority) {
        String id = app.server.state().raiseAlarm(personId, department, priority, "Fall");
        LoggedInApp.waitUntil(() -> app.component.dataManager().getAlarm(id) != null);
        return app.component.dataManager().getAlarm(id);
    }

    /** The alarm screen the app opened from the given screen. */
    public static AlarmActivity opened(Activity from) {
        return (AlarmActivity) LoggedInApp.next(from);
    }

    /** The alarm list's row at the position, as the list draws it. */
    public static View row(Activity alarmScreen, int position) {
        RecyclerView list = shown(alarmScreen).getView().findViewById(R.id.list);
        LoggedInApp.idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** Opens the alarm screen the app showed for the alarm, taps the alarm and waits until the alarm's own screen shows. */
    public static AlarmActivity accepted(LoggedInApp app) {
        AlarmActivity screen = opened(app.main);
        row(screen, 0).findViewById(R.id.card_include).performClick();
        LoggedInApp.waitUntil(() -> shown(screen) instanceof AlarmFragment);
        return screen;
    }

    /** Swipes the row to the left, as a finger does. */
    public static void swipeLeft(View row) {
        RecyclerView list = (RecyclerView) row.getParent();
        float y = row.getY() + row.getHeight() / 2f;
        float x = list.getWidth() - 10f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x - i * (x - 10f) / 10, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, 10f, y, 0));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    /** The fragment the screen shows. */
    public static <T extends Fragment> T shown(Activity screen) {
        return DrawerScreens.shown(screen);
    }

    /** The system puts the screen in the background (another app comes to front). */
    public static void background(Activity screen) {
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(screen);
        ShadowInstrumentation.getInstrumentation().callActivityOnStop(screen);
        LoggedInApp.idle();
    }

    /** The app's notification that opens the alarm screen, or null. */
    public static Notification alarmNotification() {
        NotificationManager nm = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            Intent i = n.contentIntent == null ? null : shadowOf(n.contentIntent).getSavedIntent();
            if (i != null && i.getComponent() != null && i.getComponent().getClassName().equals(AlarmActivity.class.getName())) return n;
        }
        return null;
    }

    /** The sound file the alarm player plays now, or null when it is silent. */
    public static String playing() {
        if (sPlayer == null || sPlayer.getState() != ShadowMediaPlayer.State.STARTED) return null;
        for (String file : FILES) {
            if (sPlayer.getDataSource().equals(DataSource.toDataSource(context(), Uri.parse("file://" + RINGTONES + file)))) return file;
        }
        return sPlayer.getDataSource().equals(DataSource.toDataSource(context(), Uri.parse(
                "android.resource://se.dravavia.utforarapp.debug/" + R.raw.alarm))) ? "alarm" : "?";
    }

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** The phone's media library: the ringtone files whose path is LIKE the one asked for. */
    public static class Media extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Audio.Media.DATA});
            String like = args == null ? "" : args[0].replace("%", "");
            for (String file : FILES) {
                if (uri.equals(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI) && (RINGTONES + file).contains(like)) {
                    cursor.addRow(new Object[]{RINGTONES + file});
                }
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
