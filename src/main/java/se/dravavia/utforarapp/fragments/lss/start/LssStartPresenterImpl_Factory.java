/*
 * Builds a LssStartPresenterImpl by calling get() on six providers and passing the results to its
 * constructor in the same order. Each get() call constructs a new presenter, and create is a
 * static shortcut for the constructor.
 */
package se.dravavia.utforarapp.fragments.lss.start;

import dagger.internal.Factory;

import javax.inject.Provider;

import se.dravavia.utforarapp.data.DataManager;
import se.dravavia.utforarapp.domain.CheckPermission;
import se.dravavia.utforarapp.domain.DepartmentData;
import se.dravavia.utforarapp.domain.LssWorkShiftInteractor;
import se.dravavia.utforarapp.managers.login.Session;
import se.dravavia.utforarapp.managers.navigator.Navigator;

public final class LssStartPresenterImpl_Factory implements Factory<LssStartPresenterImpl> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<DepartmentData> deptDataProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<LssWorkShiftInteractor> lssInteractorProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<CheckPermission> permProvider;

  public LssStartPresenterImpl_Factory(
      Provider<DataManager> dataManagerProvider,
      Provider<DepartmentData> deptDataProvider,
      Provider<Navigator> navigatorProvider,
      Provider<LssWorkShiftInteractor> lssInteractorProvider,
      Provider<Session> sessionProvider,
      Provider<CheckPermission> permProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.deptDataProvider = deptDataProvider;
    this.navigatorProvider = navigatorProvider;
    this.lssInteractorProvider = lssInteractorProvider;
    this.sessionProvider = sessionProvider;
    this.permProvider = permProvider;
  }

  @Override
  public LssStartPresenterImpl get() {
    // The argument order must match the presenter constructor: data manager, department data,
    // navigator, interactor, session, then permission checker.
    return new LssStartPresenterImpl(
        dataManagerProvider.get(),
        deptDataProvider.get(),
        navigatorProvider.get(),
        lssInteractorProvider.get(),
        sessionProvider.get(),
        permProvider.get());
  }

  public static Factory<LssStartPresenterImpl> create(
      Provider<DataManager> dataManagerProvider,
      Provider<DepartmentData> deptDataProvider,
      Provider<Navigator> navigatorProvider,
      Provider<LssWorkShiftInteractor> lssInteractorProvider,
      Provider<Session> sessionProvider,
      Provider<CheckPermission> permProvider) {
    return new LssStartPresenterImpl_Factory(
        dataManagerProvider,
        deptDataProvider,
        navigatorProvider,
        lssInteractorProvider,
        sessionProvider,
        permProvider);
  }
}
