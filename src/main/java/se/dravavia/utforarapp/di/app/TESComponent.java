/*
 * Assembles the app-wide graph from ApplicationModule and from what RestComponent exposes. The
 * provision methods below hand its objects out to code that is not itself injected. It also
 * inherits Injector's methods and opens a new ActivityComponent on each call to activityComponent.
 */
package se.dravavia.utforarapp.di.app;

import dagger.Component;

import se.dravavia.utforarapp.AnalyticsDelegate;
import se.dravavia.utforarapp.TESApp;
import se.dravavia.utforarapp.activities.delegates.ModuleNavigationDelegate;
import se.dravavia.utforarapp.data.ApplicationSettings;
import se.dravavia.utforarapp.data.DataManager;
import se.dravavia.utforarapp.data.realm.RealmFactory;
import se.dravavia.utforarapp.di.activity.ActivityComponent;
import se.dravavia.utforarapp.di.activity.ActivityModule;
import se.dravavia.utforarapp.domain.AlarmInteractor;
import se.dravavia.utforarapp.domain.CheckFeature;
import se.dravavia.utforarapp.managers.AlarmSoundManager;
import se.dravavia.utforarapp.managers.NotificationManager;
import se.dravavia.utforarapp.managers.lock.LockManager;
import se.dravavia.utforarapp.managers.login.LoginManager;
import se.dravavia.utforarapp.managers.login.Session;
import se.dravavia.utforarapp.network.RestDataDownloader;
import se.dravavia.utforarapp.network.RestDataPoster;
import se.dravavia.utforarapp.tesrest.RestComponent;
import se.dravavia.utforarapp.views.helpers.TESToast;

/**
 * The app's object graph. The ServerHandler comes from the RestComponent it depends on.
 */
@ApplicationScope
@Component(dependencies = RestComponent.class, modules = ApplicationModule.class)
public interface TESComponent extends Injector {
    LoginManager loginManager();

    LockManager lockManager();

    DataManager dataManager();

    RestDataPoster restDataPoster();

    RestDataDownloader restDataDownloader();

    TESToast toast();

    Session session();

    ApplicationSettings applicationSettings();

    RealmFactory realmFactory();

    /**
     * The app's own managers.NotificationManager, not the android.app service that
     * ApplicationModule provides.
     */
    NotificationManager notification();

    AlarmSoundManager soundManager();

    AnalyticsDelegate analytics();

    ModuleNavigationDelegate moduleNavigation();

    AlarmInteractor alarmInteractor();

    CheckFeature feature();

    /**
     * The returned subgraph can use every binding here, plus the ones the given ActivityModule
     * adds, such as BaseActivity and Navigator.
     */
    ActivityComponent activityComponent(ActivityModule activityModule);

    // Each call builds a new, independent graph; TESApp calls it once per process.
    class Initializer {
        /**
         * build() throws IllegalStateException if either the module or the RestComponent is left
         * out, because the module needs the app and cannot be made by default.
         */
        public static TESComponent init(TESApp app, RestComponent restComponent) {
            return DaggerTESComponent.builder()
                    .applicationModule(new ApplicationModule(app))
                    .restComponent(restComponent)
                    .build();
        }
    }
}
