/*
 * Lets Dagger create PersonSelectionPresenterImpl objects. The factory keeps one provider per
 * constructor argument, and on each get() it takes a DataManager and a Navigator from them and
 * passes both to the constructor.
 */
package se.dravavia.utforarapp.fragments.visit.personselection;

import dagger.internal.Factory;

import javax.inject.Provider;

import se.dravavia.utforarapp.data.DataManager;
import se.dravavia.utforarapp.managers.navigator.Navigator;

/**
 * Builds a new PersonSelectionPresenterImpl on every get().
 */
public final class PersonSelectionPresenterImpl_Factory implements Factory<PersonSelectionPresenterImpl> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<Navigator> navigatorProvider;

  public PersonSelectionPresenterImpl_Factory(
      Provider<DataManager> dataManagerProvider,
      Provider<Navigator> navigatorProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public PersonSelectionPresenterImpl get() {
    // Both providers are asked again on every call, so whether presenters share a DataManager or
    // Navigator depends on how those providers are scoped.
    return new PersonSelectionPresenterImpl(dataManagerProvider.get(), navigatorProvider.get());
  }

  public static Factory<PersonSelectionPresenterImpl> create(
      Provider<DataManager> dataManagerProvider,
      Provider<Navigator> navigatorProvider) {
    return new PersonSelectionPresenterImpl_Factory(dataManagerProvider, navigatorProvider);
  }
}
