/*
 * Application entry point that wires up process-wide services in a fixed order and exposes the
 * resulting dependency components through static accessors. onCreate installs the crash handler
 * first so later startup failures are caught. It then sets up logging and Realm, builds the REST
 * and main components, starts the background service, and either revives the stored login session
 * or clears it. The static getters return null until onCreate has built the components, and
 * ErrorReporter reads analytics through them.
 */
package se.dravavia.utforarapp;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;

import androidx.multidex.MultiDexApplication;

import com.scottyab.rootbeer.RootBeer;

import io.realm.Realm;
import io.realm.log.RealmLog;

import se.dravavia.utforarapp.background.services.KeepAliveService;
import se.dravavia.utforarapp.background.services.TESAppService;
import se.dravavia.utforarapp.di.app.Injector;
import se.dravavia.utforarapp.di.app.TESComponent;
import se.dravavia.utforarapp.domain.Dm80Feature;
import se.dravavia.utforarapp.tesrest.RestComponent;
import se.dravavia.utforarapp.tesrest.tes.connection.Dm80UuidPersister;
import se.dravavia.utforarapp.utils.Utility;

import timber.log.Timber;

public class TESApp extends MultiDexApplication {
  /**
   * Static so code without a Context can reach the graph; set only in buildComponentAndInject.
   */
  private static TESComponent component;
  private static RestComponent restComponent;

  private static AnalyticsDelegate tracker;

  /**
   * Per-instance flag that stays true until setColdStartFinished is called and is never set back.
   */
  private boolean isColdStart = true;

  public static Injector injector() {
    return component;
  }

  public static TESComponent staticComponent() {
    return component;
  }

  public static RestComponent getRestComponent() {
    return restComponent;
  }

  public static AnalyticsDelegate analytics() {
    return tracker;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(Thread.getDefaultUncaughtExceptionHandler(), this));
    RootBeer rootBeer = new RootBeer(getApplicationContext());
    // Release builds on a rooted device end the process here; debug builds skip the check.
    if (!BuildConfig.DEBUG && rootBeer.isRooted()) {
      // Just kill ourselves on a rooted device
      android.os.Process.killProcess(android.os.Process.myPid());
    }

    // Given the absolute path of the app's private files directory before the components are
    // built.
    Dm80UuidPersister.init(getFilesDir().getAbsolutePath());

    // Crashlytics keys and the Timber tree are set up before the later startup steps log, so their
    // messages reach Crashlytics.
    ErrorReporter.setBuildConfigInfo();
    if (BuildConfig.DEBUG) {
      Timber.plant(new ErrorReporter.CrashReportingDebugTree());
    } else {
      Timber.plant(new ErrorReporter.CrashReportingTree());
    }


    Realm.init(getApplicationContext());
    // Realm's default loggers are removed and replaced by the Timber bridge, so Realm output
    // follows the tree planted above; setLevel limits which Realm messages are passed on.
    RealmLog.clear();
    RealmLog.setLevel(3);
    RealmLog.add(new RealmTimberLogger());


    // Must come before initializeAppData and the session logic below, which all read the static
    // component.
    buildComponentAndInject();
    ErrorReporter.initializeAppData(component);

    Intent tesAppServiceIntent = new Intent(this, TESAppService.class);
    // From Android 8.0 (O), a service started while the app may be in the background must be
    // started as a foreground service.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      startForegroundService(tesAppServiceIntent);
    } else {
      startService(tesAppServiceIntent);
    }

    // There is a stored session and it can be revived.
    if (hasSessionAndCanRevive()) {
      // Revival order: features first, then the login manager's session, then a reconnect request
      // to KeepAliveService.
      component.feature().updateFeatures(component.session());
      component.loginManager().restoreSession();
      startService(KeepAliveService.getSendReconnect(this));
    } else {
      // A session that cannot be revived is wiped so no half-restored state remains.
      component.session().clear();
    }
    // Runs in both branches, so Crashlytics and analytics reflect the revived or cleared session.
    ErrorReporter.updateFromSession(component.session());
    component.notification().setAuthorized(component.loginManager().isAuthorized());
  }

  /**
   * Returns true only when the login manager is authorized, the session has a non-empty department
   * guid, and the data manager accepts that department. It has side effects: it opens the
   * session's Realm, closes it again if the department cannot be set, and may also set alarm
   * departments.
   */
  private boolean hasSessionAndCanRevive() {
    if (component.loginManager().isAuthorized()) {
      if (!component.session().getDepartmentGuid().isEmpty()) {
        component.dataManager().setSessionRealm(
          component.session().getIdentifier(),
          component.session().getPersonnelId());
        if (component.dataManager().setDepartment(component.session().getDepartmentGuid())) {
          // Alarm departments are restored only when the feature set includes
          // AlarmDepartmentsSelection.
          if (component.feature().hasFeature(Dm80Feature.AlarmDepartmentsSelection)) {
            component.dataManager().setAlarmDepartments(component.session().getAlarmDepartmentID());
          }
          return true;
        } else {
          component.dataManager().closeSessionRealm();
        }
      }
    }
    return false;
  }

  private void buildComponentAndInject() {
    ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
    // The user agent is the app name and version joined by a slash.
    String userAgent = Utility.getAppName() + "/" + Utility.getAppVersion();
    restComponent = RestComponent.Initializer.init(connectivityManager, userAgent, getApplicationContext());
    // The REST component is built first because the main component takes it as input.
    component = TESComponent.Initializer.init(this, restComponent);
    // Cached so analytics() can return it without going through the component.
    tracker = component.analytics();
  }

  public TESComponent component() {
    return component;
  }

  public void setColdStartFinished() {
    isColdStart = false;
  }

  public boolean isColdStart() {
    return isColdStart;
  }

}
