package se.dravavia.utforarapp;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.RestrictionsManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.startup.InitializationProvider;

import com.google.firebase.provider.FirebaseInitProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.OutputStream;
import java.io.Writer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/**
 * Starts the app as Android would: TESApp from the manifest, then the launcher activity and every
 * activity it starts in turn, with the app pointed at the stand-in server through
 * tes_app_config.properties. Prints the texts and view ids of the screen it settles on and writes it
 * to target/screens/start.png.
 * Run: mvn -B -ntp test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    /** The manifest's permissions of protection level normal, which Android grants on install. */
    private static final String[] INSTALL_TIME_PERMISSIONS = {Manifest.permission.INTERNET,
            Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.CHANGE_NETWORK_STATE,
            Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.CHANGE_WIFI_STATE, Manifest.permission.NFC,
            Manifest.permission.WAKE_LOCK, Manifest.permission.VIBRATE, Manifest.permission.RECEIVE_BOOT_COMPLETED,
            Manifest.permission.FOREGROUND_SERVICE, Manifest.permission.FOREGROUND_SERVICE_DATA_SYNC,
            Manifest.permission.USE_FULL_SCREEN_INTENT};

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        try (StandInServer server = StandInServer.start()) {
            prepareDevice(server);
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity activity = null;
            while (intent != null) {
                Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                System.out.println("Started " + cls.getSimpleName());
                activity = Robolectric.buildActivity(cls, intent).setup().get();
                intent = settle(activity);
            }
            System.out.println("Screen of " + activity.getClass().getSimpleName() + ":");
            print(activity.getWindow().getDecorView(), "  ");
            List<Dialog> dialogs = new ArrayList<>();
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing()) dialogs.add(d);
            }
            for (Dialog d : dialogs) {
                System.out.println(" over it, a dialog:");
                print(d.getWindow().getDecorView(), "  ");
            }
            File png = new File("target/screens/start.png");
            writePng(activity.getWindow().getDecorView(), dialogs, png);
            System.out.println("Written " + png.getPath());
            System.out.println("Stand-in server at " + server.baseUrl() + " received: " + server.requests);
        }
    }

    /**
     * The device as the app finds it after installing: install-time permissions granted, no managed
     * restrictions (an empty bundle, Robolectric's null), and the settings file
     * WelcomeLauncherActivity reads on first start, pointing at the stand-in server; the manifest's start-up providers
     * run (WorkManager's and FirebaseApp's), which Robolectric leaves undone.
     */
    public static void prepareDevice(StandInServer server) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(INSTALL_TIME_PERMISSIONS);
        shadowOf((RestrictionsManager) app.getSystemService(Context.RESTRICTIONS_SERVICE)).setApplicationRestrictions(new Bundle());
        Robolectric.setupContentProvider(InitializationProvider.class);
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
        try (Writer w = new FileWriter(new File(Environment.getExternalStorageDirectory(), "tes_app_config.properties"))) {
            w.write("address=" + server.address() + "\nport=" + server.port() + "\nphoneNbr=+46700000001\nphoneName=TES phone 1\n");
        }
    }

    /** Runs the main looper (and the clock) until the activity starts another or 10 s of idle pass; returns that start. */
    public static Intent settle(Activity activity) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(20);
        }
        return null;
    }

    public static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView t = (TextView) view;
            CharSequence text = t.getText().length() > 0 ? t.getText() : t.getHint();
            if (text != null && text.length() > 0) System.out.println(indent + idName(view) + ": " + text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent);
        }
    }

    static String idName(View view) {
        if (view.getId() == View.NO_ID) return view.getClass().getSimpleName();
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (Resources.NotFoundException e) {
            return view.getClass().getSimpleName();
        }
    }

    /** Draws the window, then each dialog centred over it on a dimmed screen, as Android shows them. */
    static void writePng(View root, List<Dialog> dialogs, File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        for (Dialog d : dialogs) {
            View decor = d.getWindow().getDecorView();
            canvas.drawColor(0x99000000);
            canvas.save();
            canvas.translate((root.getWidth() - decor.getWidth()) / 2f, (root.getHeight() - decor.getHeight()) / 2f);
            decor.draw(canvas);
            canvas.restore();
        }
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
