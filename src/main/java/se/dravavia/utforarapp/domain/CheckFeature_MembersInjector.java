/*
 * Dagger members injector for CheckFeature that assigns a DataManager to the package-private
 * mDataManager field. The static injectMDataManager is also called by CheckFeature_Factory right
 * after construction.
 */
package se.dravavia.utforarapp.domain;

import dagger.MembersInjector;

import javax.inject.Provider;

import se.dravavia.utforarapp.data.DataManager;

public final class CheckFeature_MembersInjector implements MembersInjector<CheckFeature> {
  private final Provider<DataManager> mDataManagerProvider;

  public CheckFeature_MembersInjector(Provider<DataManager> mDataManagerProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
  }

  public static MembersInjector<CheckFeature> create(Provider<DataManager> mDataManagerProvider) {
    return new CheckFeature_MembersInjector(mDataManagerProvider);
  }

  @Override
  public void injectMembers(CheckFeature instance) {
    injectMDataManager(instance, mDataManagerProvider.get());
  }

  public static void injectMDataManager(CheckFeature instance, DataManager mDataManager) {
    // Direct field assignment works only because this class shares CheckFeature's package.
    instance.mDataManager = mDataManager;
  }
}
