/*
 * Builds VisitPresenterImpl instances from twelve providers. They cover data access, navigation,
 * lock scanning and lock actions, permission and feature checks, relay, notes and visit
 * interactors, the session, device settings checks and a plain String. The constructor or create
 * captures the providers once. Each get call asks every provider for a value and passes the twelve
 * results, in a fixed positional order, to the VisitPresenterImpl constructor. A new presenter is
 * built on every get, so any sharing of presenters depends on how callers scope this factory.
 */
package se.dravavia.utforarapp.fragments.visit;

import dagger.internal.Factory;

import javax.inject.Provider;

import se.dravavia.utforarapp.activities.delegates.LockActionDelegate;
import se.dravavia.utforarapp.data.DataManager;
import se.dravavia.utforarapp.domain.CheckDeviceSettings;
import se.dravavia.utforarapp.domain.CheckFeature;
import se.dravavia.utforarapp.domain.CheckPermission;
import se.dravavia.utforarapp.domain.NotesInteractor;
import se.dravavia.utforarapp.domain.RelayInteractor;
import se.dravavia.utforarapp.domain.VisitInteractor;
import se.dravavia.utforarapp.managers.lock.LockScanner;
import se.dravavia.utforarapp.managers.login.Session;
import se.dravavia.utforarapp.managers.navigator.Navigator;

public final class VisitPresenterImpl_Factory implements Factory<VisitPresenterImpl> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<LockScanner> lockScannerProvider;

  private final Provider<LockActionDelegate> lockActionDelegateProvider;

  private final Provider<CheckPermission> checkPermissionProvider;

  private final Provider<RelayInteractor> relayInteractorProvider;

  private final Provider<NotesInteractor> notesInteractorProvider;

  private final Provider<VisitInteractor> visitInteractorProvider;

  private final Provider<CheckFeature> featureProvider;

  /**
   * Supplies a bare String rather than a typed object, so it reaches the presenter purely by its
   * position as the tenth constructor argument. Type checks would not catch it being swapped with
   * another String parameter.
   */
  private final Provider<String> groupedVisitProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<CheckDeviceSettings> checkDeviceSettingsProvider;

  public VisitPresenterImpl_Factory(
      Provider<DataManager> dataManagerProvider,
      Provider<Navigator> navigatorProvider,
      Provider<LockScanner> lockScannerProvider,
      Provider<LockActionDelegate> lockActionDelegateProvider,
      Provider<CheckPermission> checkPermissionProvider,
      Provider<RelayInteractor> relayInteractorProvider,
      Provider<NotesInteractor> notesInteractorProvider,
      Provider<VisitInteractor> visitInteractorProvider,
      Provider<CheckFeature> featureProvider,
      Provider<String> groupedVisitProvider,
      Provider<Session> sessionProvider,
      Provider<CheckDeviceSettings> checkDeviceSettingsProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.navigatorProvider = navigatorProvider;
    this.lockScannerProvider = lockScannerProvider;
    this.lockActionDelegateProvider = lockActionDelegateProvider;
    this.checkPermissionProvider = checkPermissionProvider;
    this.relayInteractorProvider = relayInteractorProvider;
    this.notesInteractorProvider = notesInteractorProvider;
    this.visitInteractorProvider = visitInteractorProvider;
    this.featureProvider = featureProvider;
    this.groupedVisitProvider = groupedVisitProvider;
    this.sessionProvider = sessionProvider;
    this.checkDeviceSettingsProvider = checkDeviceSettingsProvider;
  }

  /**
   * Providers are read in the same order as the fields. The argument order must match the
   * VisitPresenterImpl constructor's parameter list exactly, because neighbouring parameters
   * differ only by type and one is a bare String. If a provider throws, construction stops and the
   * exception propagates out of get.
   */
  @Override
  public VisitPresenterImpl get() {
    return new VisitPresenterImpl(
        dataManagerProvider.get(),
        navigatorProvider.get(),
        lockScannerProvider.get(),
        lockActionDelegateProvider.get(),
        checkPermissionProvider.get(),
        relayInteractorProvider.get(),
        notesInteractorProvider.get(),
        visitInteractorProvider.get(),
        featureProvider.get(),
        groupedVisitProvider.get(),
        sessionProvider.get(),
        checkDeviceSettingsProvider.get());
  }

  /**
   * Static factory with the same effect as the constructor, typed as Factory so callers depend
   * only on that interface. No provider is read until get is called.
   */
  public static Factory<VisitPresenterImpl> create(
      Provider<DataManager> dataManagerProvider,
      Provider<Navigator> navigatorProvider,
      Provider<LockScanner> lockScannerProvider,
      Provider<LockActionDelegate> lockActionDelegateProvider,
      Provider<CheckPermission> checkPermissionProvider,
      Provider<RelayInteractor> relayInteractorProvider,
      Provider<NotesInteractor> notesInteractorProvider,
      Provider<VisitInteractor> visitInteractorProvider,
      Provider<CheckFeature> featureProvider,
      Provider<String> groupedVisitProvider,
      Provider<Session> sessionProvider,
      Provider<CheckDeviceSettings> checkDeviceSettingsProvider) {
    return new VisitPresenterImpl_Factory(
        dataManagerProvider,
        navigatorProvider,
        lockScannerProvider,
        lockActionDelegateProvider,
        checkPermissionProvider,
        relayInteractorProvider,
        notesInteractorProvider,
        visitInteractorProvider,
        featureProvider,
        groupedVisitProvider,
        sessionProvider,
        checkDeviceSettingsProvider);
  }
}
