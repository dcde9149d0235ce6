/*
 * Builds ViewPagerPresenterImpl instances for injection from providers of its four dependencies:
 * DataManager, Navigator, AlarmInteractor and PresenceInteractor. The constructor or create stores
 * the providers. Each get call resolves them in the presenter constructor's parameter order.
 */
package se.dravavia.utforarapp.fragments.main;

import dagger.internal.Factory;

import javax.inject.Provider;

import se.dravavia.utforarapp.data.DataManager;
import se.dravavia.utforarapp.domain.AlarmInteractor;
import se.dravavia.utforarapp.domain.PresenceInteractor;
import se.dravavia.utforarapp.managers.navigator.Navigator;

public final class ViewPagerPresenterImpl_Factory implements Factory<ViewPagerPresenterImpl> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<AlarmInteractor> alarmInteractorProvider;

  private final Provider<PresenceInteractor> presenceInteractorProvider;

  public ViewPagerPresenterImpl_Factory(
      Provider<DataManager> dataManagerProvider,
      Provider<Navigator> navigatorProvider,
      Provider<AlarmInteractor> alarmInteractorProvider,
      Provider<PresenceInteractor> presenceInteractorProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.navigatorProvider = navigatorProvider;
    this.alarmInteractorProvider = alarmInteractorProvider;
    this.presenceInteractorProvider = presenceInteractorProvider;
  }

  @Override
  public ViewPagerPresenterImpl get() {
    // Every call constructs a new presenter and asks each provider for its current value.
    return new ViewPagerPresenterImpl(
        dataManagerProvider.get(),
        navigatorProvider.get(),
        alarmInteractorProvider.get(),
        presenceInteractorProvider.get());
  }

  /**
   * Static entry that forwards to the constructor and returns the result as the Factory interface
   * type.
   */
  public static Factory<ViewPagerPresenterImpl> create(
      Provider<DataManager> dataManagerProvider,
      Provider<Navigator> navigatorProvider,
      Provider<AlarmInteractor> alarmInteractorProvider,
      Provider<PresenceInteractor> presenceInteractorProvider) {
    return new ViewPagerPresenterImpl_Factory(
        dataManagerProvider, navigatorProvider, alarmInteractorProvider, presenceInteractorProvider);
  }
}
