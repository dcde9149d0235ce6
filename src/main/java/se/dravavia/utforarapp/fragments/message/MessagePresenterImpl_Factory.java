/*
 * Supplies MessagePresenterImpl objects to Dagger. It keeps providers for the attachment
 * converter, the attachment interactor and the message interactor, and each get pulls one value
 * from each and calls the injected constructor with them in that order; the first two go on to the
 * attachment base class.
 */
package se.dravavia.utforarapp.fragments.message;

import dagger.internal.Factory;

import javax.inject.Provider;

import se.dravavia.utforarapp.domain.AttachmentInteractor;
import se.dravavia.utforarapp.domain.MessageInteractor;

public final class MessagePresenterImpl_Factory implements Factory<MessagePresenterImpl> {
  private final Provider<AttachmentConverter> attachmentConverterProvider;

  private final Provider<AttachmentInteractor> attachmentInteractorProvider;

  private final Provider<MessageInteractor> messageInteractorProvider;

  public MessagePresenterImpl_Factory(Provider<AttachmentConverter> attachmentConverterProvider,
      Provider<AttachmentInteractor> attachmentInteractorProvider,
      Provider<MessageInteractor> messageInteractorProvider) {
    this.attachmentConverterProvider = attachmentConverterProvider;
    this.attachmentInteractorProvider = attachmentInteractorProvider;
    this.messageInteractorProvider = messageInteractorProvider;
  }

  @Override
  public MessagePresenterImpl get() {
    // A new presenter is built on every call; nothing is cached here.
    return new MessagePresenterImpl(attachmentConverterProvider.get(), attachmentInteractorProvider.get(), messageInteractorProvider.get());
  }

  /**
   * Static entry point doing the same as the constructor, returning the factory typed as the
   * Factory interface.
   */
  public static Factory<MessagePresenterImpl> create(
      Provider<AttachmentConverter> attachmentConverterProvider,
      Provider<AttachmentInteractor> attachmentInteractorProvider,
      Provider<MessageInteractor> messageInteractorProvider) {
    return new MessagePresenterImpl_Factory(attachmentConverterProvider, attachmentInteractorProvider, messageInteractorProvider);
  }
}
