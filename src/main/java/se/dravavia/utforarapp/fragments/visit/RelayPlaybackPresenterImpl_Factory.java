/*
 * Builds RelayPlaybackPresenterImpl instances for dependency injection, holding one provider per
 * constructor argument. Each get call asks every provider for a value and passes them to the
 * constructor in the order converter, relay interactor, attachment interactor, so it returns a new
 * presenter on every call. create wraps the same three providers in a new factory.
 */
package se.dravavia.utforarapp.fragments.visit;

import dagger.internal.Factory;

import javax.inject.Provider;

import se.dravavia.utforarapp.domain.AttachmentInteractor;
import se.dravavia.utforarapp.domain.RelayInteractor;
import se.dravavia.utforarapp.fragments.message.AttachmentConverter;

public final class RelayPlaybackPresenterImpl_Factory implements Factory<RelayPlaybackPresenterImpl> {
  private final Provider<AttachmentConverter> attachmentConverterProvider;

  private final Provider<RelayInteractor> relayInteractorProvider;

  private final Provider<AttachmentInteractor> attachmentInteractorProvider;

  public RelayPlaybackPresenterImpl_Factory(
      Provider<AttachmentConverter> attachmentConverterProvider,
      Provider<RelayInteractor> relayInteractorProvider,
      Provider<AttachmentInteractor> attachmentInteractorProvider) {
    this.attachmentConverterProvider = attachmentConverterProvider;
    this.relayInteractorProvider = relayInteractorProvider;
    this.attachmentInteractorProvider = attachmentInteractorProvider;
  }

  @Override
  public RelayPlaybackPresenterImpl get() {
    // Providers are queried on every call, so whatever scoping they apply decides whether the
    // dependencies are shared between presenters.
    return new RelayPlaybackPresenterImpl(attachmentConverterProvider.get(), relayInteractorProvider.get(), attachmentInteractorProvider.get());
  }

  public static Factory<RelayPlaybackPresenterImpl> create(
      Provider<AttachmentConverter> attachmentConverterProvider,
      Provider<RelayInteractor> relayInteractorProvider,
      Provider<AttachmentInteractor> attachmentInteractorProvider) {
    return new RelayPlaybackPresenterImpl_Factory(attachmentConverterProvider, relayInteractorProvider, attachmentInteractorProvider);
  }
}
