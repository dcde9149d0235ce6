/*
 * Dagger factory for the LSS history presenter. It stores its two providers, resolves them only
 * inside get(), and passes the results to the presenter's constructor in parameter order. create()
 * is the static way to build the factory from the providers.
 */
package se.dravavia.utforarapp.fragments.lss.history;

import dagger.internal.Factory;

import javax.inject.Provider;

import se.dravavia.utforarapp.data.DataManager;
import se.dravavia.utforarapp.managers.navigator.Navigator;

/**
 * Builds a new LssShiftHistoryPresenterImpl on every get().
 */
public final class LssShiftHistoryPresenterImpl_Factory implements Factory<LssShiftHistoryPresenterImpl> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<Navigator> navigatorProvider;

  public LssShiftHistoryPresenterImpl_Factory(
      Provider<DataManager> dataManagerProvider,
      Provider<Navigator> navigatorProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public LssShiftHistoryPresenterImpl get() {
    // Both providers are asked again on each call, so whether the data manager and navigator are
    // shared depends on how they are bound.
    return new LssShiftHistoryPresenterImpl(dataManagerProvider.get(), navigatorProvider.get());
  }

  public static Factory<LssShiftHistoryPresenterImpl> create(
      Provider<DataManager> dataManagerProvider,
      Provider<Navigator> navigatorProvider) {
    return new LssShiftHistoryPresenterImpl_Factory(dataManagerProvider, navigatorProvider);
  }
}
