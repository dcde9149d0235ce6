/*
 * Tracks the most recent activity reported by the application's lifecycle callbacks, so other code
 * can launch screens from it. The constructor registers the instance with the application. After
 * that, created, started, resumed and paused events each overwrite the stored reference. Stopping
 * leaves the reference in place, and destroying clears it only when it matches. startActivity
 * launches from the stored activity when there is one and otherwise falls back to the application
 * context.
 */
package se.dravavia.utforarapp.managers;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import javax.inject.Inject;

import se.dravavia.utforarapp.TESApp;
import se.dravavia.utforarapp.di.app.ApplicationScope;

@ApplicationScope
public class ActivityLifecycleManager implements Application.ActivityLifecycleCallbacks {

    private Activity mLastActivity;
    private TESApp mApp;

    @Inject
    public ActivityLifecycleManager(TESApp app) {
        mApp = app;
        // Registering in the constructor means tracking starts only once the injector builds this
        // object; activities created earlier are seen at their next lifecycle event.
        app.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        mLastActivity = activity;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        mLastActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        mLastActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        mLastActivity = activity;
    }

    /**
     * Stopping does not clear the reference, so a stopped but not yet destroyed activity remains
     * the launch point.
     */
    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Compared by identity so that destroying an older activity does not clear a newer one
        // that has already been recorded.
        if (mLastActivity == activity) {
            mLastActivity = null;
        }
    }

    /**
     * Gets the current activity - or null if none is available
     *
     * @return current activity
     */
    public Activity getLastActivity() {
        return mLastActivity;
    }

    /**
     * Starts a new activity from the current activity context
     */
    public void startActivity(Intent intent, boolean finish) {
        // Launching from a non-activity context requires FLAG_ACTIVITY_NEW_TASK; the finish flag
        // has no effect in this branch because there is no activity to close.
        if (mLastActivity == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mApp.startActivity(intent);
        } else {
            mLastActivity.startActivity(intent);
            if (finish) {
                mLastActivity.finish();
            }
        }
    }
}
