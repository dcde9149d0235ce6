/*
 * Supplies the BaseActivity that an ActivityModule provides, as a Factory the activity graph can
 * call. get() asks the module on every call and throws a NullPointerException with the message
 * below if the module returns null. The static proxy calls the module with no such check.
 */
package se.dravavia.utforarapp.di.activity;

import dagger.internal.Factory;

import se.dravavia.utforarapp.activities.base.BaseActivity;

public final class ActivityModule_ProvideBaseActivityFactory implements Factory<BaseActivity> {
  private final ActivityModule module;

  public ActivityModule_ProvideBaseActivityFactory(ActivityModule module) {
    this.module = module;
  }

  @Override
  public BaseActivity get() {
    return dagger.internal.Preconditions.checkNotNull(
        module.provideBaseActivity(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BaseActivity> create(ActivityModule module) {
    return new ActivityModule_ProvideBaseActivityFactory(module);
  }

  /** Proxies {@link ActivityModule#provideBaseActivity()}. */
  public static BaseActivity proxyProvideBaseActivity(ActivityModule instance) {
    return instance.provideBaseActivity();
  }
}
