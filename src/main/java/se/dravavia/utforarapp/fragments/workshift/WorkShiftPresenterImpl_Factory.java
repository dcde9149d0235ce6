/*
 * Dagger factory for WorkShiftPresenterImpl: it stores the interactor provider and gives each new
 * presenter a freshly obtained interactor.
 */
package se.dravavia.utforarapp.fragments.workshift;

import dagger.internal.Factory;

import javax.inject.Provider;

import se.dravavia.utforarapp.domain.WorkShiftInteractor;

/**
 * Builds a new WorkShiftPresenterImpl on every get().
 */
public final class WorkShiftPresenterImpl_Factory implements Factory<WorkShiftPresenterImpl> {
  private final Provider<WorkShiftInteractor> interactorProvider;

  public WorkShiftPresenterImpl_Factory(Provider<WorkShiftInteractor> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  @Override
  public WorkShiftPresenterImpl get() {
    return new WorkShiftPresenterImpl(interactorProvider.get());
  }

  /**
   * Static counterpart of the constructor; it wraps the same provider without calling it.
   */
  public static Factory<WorkShiftPresenterImpl> create(Provider<WorkShiftInteractor> interactorProvider) {
    return new WorkShiftPresenterImpl_Factory(interactorProvider);
  }
}
