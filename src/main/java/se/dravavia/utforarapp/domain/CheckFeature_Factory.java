/*
 * Dagger factory that builds CheckFeature through its empty constructor and then fills the
 * field-injected DataManager. Construction and injection happen in separate steps because
 * CheckFeature takes no constructor arguments.
 */
package se.dravavia.utforarapp.domain;

import dagger.internal.Factory;

import javax.inject.Provider;

import se.dravavia.utforarapp.data.DataManager;

public final class CheckFeature_Factory implements Factory<CheckFeature> {
  private final Provider<DataManager> mDataManagerProvider;

  public CheckFeature_Factory(Provider<DataManager> mDataManagerProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public CheckFeature get() {
    CheckFeature instance = newCheckFeature();
    // Injection must follow construction; skipping it leaves mDataManager null, and the
    // stored-override step would then fail.
    CheckFeature_MembersInjector.injectMDataManager(instance, mDataManagerProvider.get());
    return instance;
  }

  public static Factory<CheckFeature> create(Provider<DataManager> mDataManagerProvider) {
    return new CheckFeature_Factory(mDataManagerProvider);
  }

  public static CheckFeature newCheckFeature() {
    return new CheckFeature();
  }
}
