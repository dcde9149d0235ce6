/*
 * Creates ActivityPresenterImpl objects from six providers, passing the data manager, navigator,
 * work shift interactor, permission check, session and REST poster in constructor order. Each get
 * call builds a new presenter and asks every provider again, so whether presenters share these
 * dependencies is decided by the providers, not here. The static create method only stores the
 * providers and resolves nothing.
 */
package se.dravavia.utforarapp.fragments.activity;

import dagger.internal.Factory;

import javax.inject.Provider;

import se.dravavia.utforarapp.data.DataManager;
import se.dravavia.utforarapp.domain.CheckPermission;
import se.dravavia.utforarapp.domain.WorkShiftInteractor;
import se.dravavia.utforarapp.managers.login.Session;
import se.dravavia.utforarapp.managers.navigator.Navigator;
import se.dravavia.utforarapp.network.RestDataPoster;

public final class ActivityPresenterImpl_Factory implements Factory<ActivityPresenterImpl> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<WorkShiftInteractor> workShiftInteractorProvider;

  private final Provider<CheckPermission> permProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<RestDataPoster> restDataPosterProvider;

  public ActivityPresenterImpl_Factory(
      Provider<DataManager> dataManagerProvider,
      Provider<Navigator> navigatorProvider,
      Provider<WorkShiftInteractor> workShiftInteractorProvider,
      Provider<CheckPermission> permProvider,
      Provider<Session> sessionProvider,
      Provider<RestDataPoster> restDataPosterProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.navigatorProvider = navigatorProvider;
    this.workShiftInteractorProvider = workShiftInteractorProvider;
    this.permProvider = permProvider;
    this.sessionProvider = sessionProvider;
    this.restDataPosterProvider = restDataPosterProvider;
  }

  @Override
  public ActivityPresenterImpl get() {
    // The six parameter types all differ, so passing the values in the wrong order would fail to
    // compile rather than bind the wrong object.
    return new ActivityPresenterImpl(
        dataManagerProvider.get(),
        navigatorProvider.get(),
        workShiftInteractorProvider.get(),
        permProvider.get(),
        sessionProvider.get(),
        restDataPosterProvider.get());
  }

  public static Factory<ActivityPresenterImpl> create(
      Provider<DataManager> dataManagerProvider,
      Provider<Navigator> navigatorProvider,
      Provider<WorkShiftInteractor> workShiftInteractorProvider,
      Provider<CheckPermission> permProvider,
      Provider<Session> sessionProvider,
      Provider<RestDataPoster> restDataPosterProvider) {
    return new ActivityPresenterImpl_Factory(
        dataManagerProvider,
        navigatorProvider,
        workShiftInteractorProvider,
        permProvider,
        sessionProvider,
        restDataPosterProvider);
  }
}
