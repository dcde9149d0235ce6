/*
 * Builds MessageListPresenterImpl objects for Dagger: the three providers passed to the
 * constructor or to create are kept, and each get call takes one value from each provider and
 * passes them, in data manager, navigator, message interactor order, to the presenter's
 * constructor.
 */
package se.dravavia.utforarapp.fragments.message;

import dagger.internal.Factory;

import javax.inject.Provider;

import se.dravavia.utforarapp.data.DataManager;
import se.dravavia.utforarapp.domain.MessageInteractor;
import se.dravavia.utforarapp.managers.navigator.Navigator;

public final class MessageListPresenterImpl_Factory implements Factory<MessageListPresenterImpl> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<MessageInteractor> messageInteractorProvider;

  public MessageListPresenterImpl_Factory(Provider<DataManager> dataManagerProvider,
      Provider<Navigator> navigatorProvider, Provider<MessageInteractor> messageInteractorProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.navigatorProvider = navigatorProvider;
    this.messageInteractorProvider = messageInteractorProvider;
  }

  @Override
  public MessageListPresenterImpl get() {
    // Providers are read on every get, not when the factory is built, so whether values are shared
    // depends on each provider's own scoping.
    return new MessageListPresenterImpl(dataManagerProvider.get(), navigatorProvider.get(), messageInteractorProvider.get());
  }

  public static Factory<MessageListPresenterImpl> create(Provider<DataManager> dataManagerProvider,
      Provider<Navigator> navigatorProvider, Provider<MessageInteractor> messageInteractorProvider) {
    return new MessageListPresenterImpl_Factory(dataManagerProvider, navigatorProvider, messageInteractorProvider);
  }
}
