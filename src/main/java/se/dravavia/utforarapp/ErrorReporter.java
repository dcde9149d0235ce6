/*
 * Feeds crash-report context to Firebase Crashlytics: custom keys for device settings, session
 * details and build info, recorded exceptions, and two Timber trees that copy log output there.
 * initializeAppData reads settings and session from the dependency component. updateFromSession
 * also forwards the session to the app's analytics delegate, so it needs TESApp to have built its
 * component first. Setting a key again replaces its value, so callers can refresh keys when
 * settings or the session change.
 */
package se.dravavia.utforarapp;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import se.dravavia.utforarapp.data.ApplicationSettings;
import se.dravavia.utforarapp.di.app.TESComponent;
import se.dravavia.utforarapp.managers.login.Session;

import timber.log.Timber;

public class ErrorReporter {

  public static void initializeAppData(TESComponent component) {
    updateDeviceSettings(component.applicationSettings());
    updateFromSession(component.session());
  }

  public static void updateDeviceSettings(ApplicationSettings applicationSettings) {
    FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
    crashlytics.setCustomKey("Address", applicationSettings.getFullPrimaryAddress());
    crashlytics.setCustomKey("Secondary Address", applicationSettings.getFullSecondaryAddress());
    crashlytics.setCustomKey("Phone Name", applicationSettings.getPhoneName());
    crashlytics.setCustomKey("Phone Number", applicationSettings.getPhoneNumber());
  }

  public static void updateFromSession(Session session) {
    FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
    crashlytics.setCustomKey("Department", session.getDepartmentName());
    // Roles and modules are stored as their collection's toString text.
    crashlytics.setCustomKey("Roles", session.getRoles().toString());
    crashlytics.setCustomKey("Modules", session.getModules().toString());

    Timber.d("Session has roles: %s", session.getRoles());
    Timber.d("Session has modules: %s", session.getModules());

    // TESApp.analytics() is only set in buildComponentAndInject; before that it returns null and
    // this call would throw.
    TESApp.analytics().updateFromSession(session);
  }

  public static void setBuildConfigInfo() {
    FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
    crashlytics.setCustomKey("Version name", BuildConfig.VERSION_NAME);
    crashlytics.setCustomKey("Version code", BuildConfig.VERSION_CODE);
    crashlytics.setCustomKey("Build type", BuildConfig.BUILD_TYPE);
    crashlytics.setCustomKey("Debug", BuildConfig.DEBUG);
    crashlytics.setCustomKey("Flavor", BuildConfig.FLAVOR);
    // Release builds record the hash bare; debug builds record it with a (Working Copy) suffix.
    if (!BuildConfig.DEBUG) {
      crashlytics.setCustomKey("git hash", BuildConfig.GIT_HASH);
    } else {
      crashlytics.setCustomKey("git hash", String.format("%s (%s)", BuildConfig.GIT_HASH, "Working Copy"));
    }
  }

  public static void reportError(Throwable e) {
    FirebaseCrashlytics.getInstance().recordException(e);
  }

  /**
   * Release tree: every message goes to the Crashlytics log whatever its priority, and an attached
   * throwable is also recorded as an exception. The tag is dropped.
   */
  public static class CrashReportingTree extends Timber.Tree {
    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
      FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
      crashlytics.log(message);
      if (t != null) {
        crashlytics.recordException(t);
      }
    }
  }

  /**
   * Because log is overridden without calling super, this debug tree sends messages to Crashlytics
   * the same way as the release tree rather than writing them to logcat.
   */
  public static class CrashReportingDebugTree extends Timber.DebugTree {
    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
      FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
      crashlytics.log(message);
      if (t != null) {
        crashlytics.recordException(t);
      }
    }
  }
}
