/*
 * Dagger subcomponent, scoped per activity and built from ActivityModule, that hands out the
 * activity's Navigator and VisitNavigationDelegate, injects BaseActivity and ToolbarActivity, and
 * creates the FragmentComponent for that activity's fragments.
 */
package se.dravavia.utforarapp.di.activity;

import dagger.Subcomponent;

import se.dravavia.utforarapp.activities.base.BaseActivity;
import se.dravavia.utforarapp.activities.base.ToolbarActivity;
import se.dravavia.utforarapp.activities.delegates.VisitNavigationDelegate;
import se.dravavia.utforarapp.di.fragment.FragmentComponent;
import se.dravavia.utforarapp.managers.navigator.Navigator;

/**
 * The graph of one activity, built by {@code TESComponent.activityComponent} in BaseActivity.onCreate.
 */
@ActivityScope
@Subcomponent(modules = ActivityModule.class)
public interface ActivityComponent {
    Navigator navigator();

    VisitNavigationDelegate visitNavigation();

    void inject(BaseActivity baseActivity);

    void inject(ToolbarActivity toolbarActivity);

    /**
     * Fragment graphs made here are children of this one, so they receive the same activity-scoped
     * Navigator and BaseActivity instances.
     */
    FragmentComponent fragmentComponent();
}
