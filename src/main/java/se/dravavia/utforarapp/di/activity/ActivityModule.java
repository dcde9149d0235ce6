/*
 * Dagger module built around the one BaseActivity passed to its constructor. The activity and its
 * NavigatorImpl are activity-scoped, so every injection in one activity graph gets the same
 * instances. The two named strings are unscoped, so each injection reads them from the activity's
 * resources again.
 */
package se.dravavia.utforarapp.di.activity;

import javax.inject.Named;

import dagger.Module;
import dagger.Provides;

import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.activities.base.BaseActivity;
import se.dravavia.utforarapp.activities.delegates.ModuleNavigationDelegate;
import se.dravavia.utforarapp.managers.navigator.Navigator;
import se.dravavia.utforarapp.managers.navigator.NavigatorImpl;

/**
 * Provides the activity the graph was built for, its navigator and two titles read from its
 * resources.
 */
@Module
public class ActivityModule {
    private final BaseActivity mActivity;

    public ActivityModule(BaseActivity activity) {
        mActivity = activity;
    }

    @Provides
    @ActivityScope
    BaseActivity provideBaseActivity() {
        return mActivity;
    }

    @Provides
    @ActivityScope
    Navigator provideNavigator(ModuleNavigationDelegate moduleNavigationDelegate) {
        // The ModuleNavigationDelegate argument is supplied by the graph, so a binding for it must
        // be reachable from this component.
        return new NavigatorImpl(mActivity, moduleNavigationDelegate);
    }

    @Provides
    @Named("GrantedServices")
    String provideGrantedServicesString() {
        return mActivity.getString(R.string.granted_services);
    }

    @Provides
    @Named("GroupedVisit")
    String provideGroupedVisitString() {
        return mActivity.getString(R.string.grouped_visit);
    }
}
