/*
 * Tablet variant that inherits all alarm handling and replaces its default fragment with the
 * tablet main fragment. The screen is lit over the keyguard on resume and its wake flags are
 * cleared on pause.
 */
package se.dravavia.utforarapp.activities;

import android.os.Bundle;

import se.dravavia.utforarapp.fragments.tablet.MainTabletFragment;

public class MainTabletActivity extends AlarmActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after the parent's onCreate has installed its alarm fragment, so this call replaces
        // it; if the parent finishes early this still runs.
        setDefaultFragment(new MainTabletFragment());
    }

    @Override
    protected void onResumeWithSession() {
        super.onResumeWithSession();
        overrideKeyguardAndLightUpScreen();
    }

    @Override
    public void onPauseIfOnResumeWithSessionWasExecuted() {
        super.onPauseIfOnResumeWithSessionWasExecuted();
        // Clears the wake flags at once when the screen pauses, rather than waiting for the
        // parent's delayed timer.
        clearAllFlags();
    }

    @Override
    public String toString() {
        return "MainTabletActivity";
    }
}
