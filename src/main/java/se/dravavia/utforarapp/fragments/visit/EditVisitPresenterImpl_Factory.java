/*
 * Builds the visit editing presenter for dependency injection. It holds one provider per
 * constructor dependency, nine in all, and every get call asks each provider for an instance and
 * passes them on. Whether those instances are shared between presenters depends on how each
 * provider is scoped, not on this factory. The static create method only wraps the constructor, so
 * both ways of building the factory behave the same.
 */
package se.dravavia.utforarapp.fragments.visit;

import dagger.internal.Factory;

import javax.inject.Provider;

import se.dravavia.utforarapp.data.ApplicationSettings;
import se.dravavia.utforarapp.data.DataManager;
import se.dravavia.utforarapp.domain.CheckFeature;
import se.dravavia.utforarapp.domain.CheckPermission;
import se.dravavia.utforarapp.domain.NotesInteractor;
import se.dravavia.utforarapp.domain.VisitInteractor;
import se.dravavia.utforarapp.managers.login.Session;
import se.dravavia.utforarapp.managers.navigator.Navigator;
import se.dravavia.utforarapp.tesrest.ServerHandler;

public final class EditVisitPresenterImpl_Factory implements Factory<EditVisitPresenterImpl> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<VisitInteractor> visitInteractorProvider;

  private final Provider<CheckPermission> checkPermissionProvider;

  private final Provider<NotesInteractor> notesInteractorProvider;

  private final Provider<ServerHandler> actionHandlerProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<CheckFeature> checkFeatureProvider;

  private final Provider<ApplicationSettings> applicationSettingsProvider;

  /**
   * Only stores the providers; nothing is resolved until get is called.
   */
  public EditVisitPresenterImpl_Factory(
      Provider<DataManager> dataManagerProvider,
      Provider<Navigator> navigatorProvider,
      Provider<VisitInteractor> visitInteractorProvider,
      Provider<CheckPermission> checkPermissionProvider,
      Provider<NotesInteractor> notesInteractorProvider,
      Provider<ServerHandler> actionHandlerProvider,
      Provider<Session> sessionProvider,
      Provider<CheckFeature> checkFeatureProvider,
      Provider<ApplicationSettings> applicationSettingsProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.navigatorProvider = navigatorProvider;
    this.visitInteractorProvider = visitInteractorProvider;
    this.checkPermissionProvider = checkPermissionProvider;
    this.notesInteractorProvider = notesInteractorProvider;
    this.actionHandlerProvider = actionHandlerProvider;
    this.sessionProvider = sessionProvider;
    this.checkFeatureProvider = checkFeatureProvider;
    this.applicationSettingsProvider = applicationSettingsProvider;
  }

  @Override
  public EditVisitPresenterImpl get() {
    // A new presenter is built on every call. The argument order must match the presenter
    // constructor exactly, since several parameters could not be told apart by a reader without
    // checking types; reordering one side without the other breaks compilation or wiring.
    return new EditVisitPresenterImpl(
        dataManagerProvider.get(),
        navigatorProvider.get(),
        visitInteractorProvider.get(),
        checkPermissionProvider.get(),
        notesInteractorProvider.get(),
        actionHandlerProvider.get(),
        sessionProvider.get(),
        checkFeatureProvider.get(),
        applicationSettingsProvider.get());
  }

  /**
   * Equivalent to calling the constructor; it exists so callers can obtain the factory through its
   * interface type.
   */
  public static Factory<EditVisitPresenterImpl> create(
      Provider<DataManager> dataManagerProvider,
      Provider<Navigator> navigatorProvider,
      Provider<VisitInteractor> visitInteractorProvider,
      Provider<CheckPermission> checkPermissionProvider,
      Provider<NotesInteractor> notesInteractorProvider,
      Provider<ServerHandler> actionHandlerProvider,
      Provider<Session> sessionProvider,
      Provider<CheckFeature> checkFeatureProvider,
      Provider<ApplicationSettings> applicationSettingsProvider) {
    return new EditVisitPresenterImpl_Factory(
        dataManagerProvider,
        navigatorProvider,
        visitInteractorProvider,
        checkPermissionProvider,
        notesInteractorProvider,
        actionHandlerProvider,
        sessionProvider,
        checkFeatureProvider,
        applicationSettingsProvider);
  }
}
