package se.dravavia.utforarapp;

import android.content.Context;

import javax.inject.Inject;

import se.dravavia.utforarapp.di.app.ApplicationScope;
import se.dravavia.utforarapp.managers.login.Session;

import timber.log.Timber;

/**
 * Tracks screens and events for {@link Analytics#TRACKER_ID}. No analytics service is linked into
 * the app, so each hit goes to the log together with the screen and session it belongs to.
 */
@ApplicationScope
public class AnalyticsDelegate {
    private final String mAppId;
    private String mScreen;
    private String mDepartment = "";
    private String mRoles = "";

    @Inject
    public AnalyticsDelegate(Context context) {
        mAppId = context.getPackageName();
    }

    /**
     * Sends a screen view; later events are attributed to this screen.
     */
    public void setScreen(String screenName) {
        mScreen = screenName;
        Timber.d("Analytics %s [%s] screen %s (department %s, roles %s)",
                Analytics.TRACKER_ID, mAppId, screenName, mDepartment, mRoles);
    }

    public void sendAnalyticsEvent(String category, String action, String label) {
        Timber.d("Analytics %s [%s] event %s/%s/%s on %s (department %s)",
                Analytics.TRACKER_ID, mAppId, category, action, label, mScreen, mDepartment);
    }

    public void sendAnalyticsEvent(String category, String action, String label, long value) {
        sendAnalyticsEvent(category, action, label + "=" + value);
    }

    /**
     * Takes the department and roles of the session as dimensions of the following hits. A
     * cleared session gives empty ones.
     */
    public void updateFromSession(Session session) {
        mDepartment = session.getDepartmentName();
        mRoles = session.getRoles().toString();
    }
}
