/*
 * Keeps a reference to the activity currently on screen, for launching alarm screens. Created,
 * started, resumed and paused events set the reference. Unlike ActivityLifecycleManager, a stop
 * clears it as well as a destroy, so it becomes null once the matched activity leaves the screen.
 * startActivity then launches from the application context with new-task and clear-top flags.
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
public class AlarmActivityLifecycleManager implements Application.ActivityLifecycleCallbacks {

    private Activity mShownActivity;
    private TESApp mApp;

    @Inject
    public AlarmActivityLifecycleManager(TESApp app) {
        mApp = app;
        app.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        mShownActivity = activity;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        mShownActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        mShownActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        mShownActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Identity check matters for ordering. When A opens B, A is paused, B is created, started
        // and resumed, and only then is A stopped. At that point the field already holds B, so it
        // is not cleared.
        if (mShownActivity == activity) {
            mShownActivity = null;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (mShownActivity == activity) {
            mShownActivity = null;
        }
    }

    /**
     * Gets the current activity - or null if none is available
     *
     * @return current activity
     */
    public Activity getShownActivity() {
        return mShownActivity;
    }

    /**
     * Starts a new activity from the current activity context
     */
    public void startActivity(Intent intent) {
        if (mShownActivity == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // With CLEAR_TOP, if the target activity already exists in the task, the activities
            // above it are closed and it is brought forward rather than stacked again.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mApp.startActivity(intent);
        } else {
            mShownActivity.startActivity(intent);
        }
    }
}
