/*
 * Global uncaught-exception handler that, in release builds, restarts the app once after a crash
 * and otherwise passes the exception to the handler it replaced. TESApp installs it with the
 * previous default handler and the application context. A volatile flag plus synchronized entry
 * stop a second crash, or a crash while restarting, from launching another restart.
 */
package se.dravavia.utforarapp;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import se.dravavia.utforarapp.activities.base.BaseActivity;

public class ExceptionHandler implements Thread.UncaughtExceptionHandler {
  private final Thread.UncaughtExceptionHandler defaultHandler;
  private volatile boolean mCrashing;

  private Context context;

  public ExceptionHandler(Thread.UncaughtExceptionHandler defaultHandler, Context context) {
    this.defaultHandler = defaultHandler;
    this.context = context;
  }

  @Override
  public synchronized void uncaughtException(Thread t, Throwable ex) {
    try {
      if (!BuildConfig.DEBUG) {
        Log.e("ExceptionHandler", "Uncaught exception", ex);
        // Only the first crash tries a restart; later ones skip to the default handler at the end.
        if (!mCrashing) {
          mCrashing = true;
          if (context != null) {
            PackageManager pm = context.getPackageManager();

            Intent launchIntent = pm.getLaunchIntentForPackage(context.getPackageName());
            // The launch-intent lookup acts only as a check here; the activity actually started
            // comes from BaseActivity.intentAfterCrash.
            if (launchIntent != null) {
              Intent intent = BaseActivity.intentAfterCrash(context);
              // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
              intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
              context.startActivity(intent);
              // The process is killed right after the start request; System.exit(10) follows if
              // the kill has not already ended it.
              android.os.Process.killProcess(android.os.Process.myPid());
              System.exit(10);
            }
          }
        }
      }
    } catch (Throwable e) {
      // If restarting fails, that failure is reported. If reporting fails too, the original
      // exception still reaches the default handler before the reporting error is rethrown.
      try {
        // Try to report error to Firebase
        FirebaseCrashlytics.getInstance().recordException(e);
      } catch (Throwable reportError) {
        if (defaultHandler != null) {
          defaultHandler.uncaughtException(t, ex);
        }
        throw reportError;
      }
      if (defaultHandler != null) {
        defaultHandler.uncaughtException(t, ex);
      }
      return;
    }
    // Hand over to the default exception handler (always the case when debugging)
    if (defaultHandler != null) {
      defaultHandler.uncaughtException(t, ex);
    }
  }
}
