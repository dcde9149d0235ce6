/*
 * Supplies LssWorkShiftPresenterImpl to dependency injection. Four providers are stored as given,
 * and each get() reads all of them and calls the presenter's constructor, so the presenter
 * receives whatever the providers return at that moment.
 */
package se.dravavia.utforarapp.fragments.lss.activity;

import dagger.internal.Factory;

import javax.inject.Provider;

import se.dravavia.utforarapp.data.DataManager;
import se.dravavia.utforarapp.domain.LssWorkShiftInteractor;
import se.dravavia.utforarapp.managers.login.Session;
import se.dravavia.utforarapp.managers.navigator.Navigator;

/**
 * Builds a new LssWorkShiftPresenterImpl on every get().
 */
public final class LssWorkShiftPresenterImpl_Factory implements Factory<LssWorkShiftPresenterImpl> {
  /**
   * Stored, not read: each provider is queried once per get().
   */
  private final Provider<LssWorkShiftInteractor> interactorProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<Session> sessionProvider;

  public LssWorkShiftPresenterImpl_Factory(
      Provider<LssWorkShiftInteractor> interactorProvider,
      Provider<Navigator> navigatorProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<Session> sessionProvider) {
    this.interactorProvider = interactorProvider;
    this.navigatorProvider = navigatorProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.sessionProvider = sessionProvider;
  }

  /**
   * Arguments follow the constructor order: interactor, navigator, data manager, session.
   */
  @Override
  public LssWorkShiftPresenterImpl get() {
    return new LssWorkShiftPresenterImpl(
        interactorProvider.get(),
        navigatorProvider.get(),
        dataManagerProvider.get(),
        sessionProvider.get());
  }

  /**
   * Static entry point that only wraps the providers; none of them is read until get().
   */
  public static Factory<LssWorkShiftPresenterImpl> create(
      Provider<LssWorkShiftInteractor> interactorProvider,
      Provider<Navigator> navigatorProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<Session> sessionProvider) {
    return new LssWorkShiftPresenterImpl_Factory(
        interactorProvider, navigatorProvider, dataManagerProvider, sessionProvider);
  }
}
