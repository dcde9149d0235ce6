/*
 * Fills the five dependency fields of a RequestMessageService from Dagger providers. The
 * constructor, or the static create method, stores one provider per field. injectMembers then
 * calls get on each provider and passes the value to a matching static setter, which assigns the
 * field directly. Each setter can also be called alone to set one field. The assignments only
 * compile because the service's fields are reachable from this package.
 */
package se.dravavia.utforarapp.background.services;

import dagger.MembersInjector;

import javax.inject.Provider;

import se.dravavia.utforarapp.data.DataManager;
import se.dravavia.utforarapp.domain.MessageInteractor;
import se.dravavia.utforarapp.managers.device.DeviceManager;
import se.dravavia.utforarapp.managers.login.LoginManager;
import se.dravavia.utforarapp.network.RestDataDownloader;

public final class RequestMessageService_MembersInjector implements MembersInjector<RequestMessageService> {
  /**
   * Providers are stored rather than their values, so get is called again on every injectMembers
   * call. Whether that yields a shared object or a new one depends on how each provider is bound.
   */
  private final Provider<RestDataDownloader> mRestDataDownloaderProvider;

  private final Provider<LoginManager> mLoginManagerProvider;

  private final Provider<DeviceManager> mDeviceManagerProvider;

  private final Provider<DataManager> mDataManagerProvider;

  private final Provider<MessageInteractor> mMessageInteractorProvider;

  public RequestMessageService_MembersInjector(
      Provider<RestDataDownloader> mRestDataDownloaderProvider,
      Provider<LoginManager> mLoginManagerProvider,
      Provider<DeviceManager> mDeviceManagerProvider,
      Provider<DataManager> mDataManagerProvider,
      Provider<MessageInteractor> mMessageInteractorProvider) {
    this.mRestDataDownloaderProvider = mRestDataDownloaderProvider;
    this.mLoginManagerProvider = mLoginManagerProvider;
    this.mDeviceManagerProvider = mDeviceManagerProvider;
    this.mDataManagerProvider = mDataManagerProvider;
    this.mMessageInteractorProvider = mMessageInteractorProvider;
  }

  /**
   * Returns the same object the constructor would build, typed as the MembersInjector interface so
   * callers need not name this class.
   */
  public static MembersInjector<RequestMessageService> create(
      Provider<RestDataDownloader> mRestDataDownloaderProvider,
      Provider<LoginManager> mLoginManagerProvider,
      Provider<DeviceManager> mDeviceManagerProvider,
      Provider<DataManager> mDataManagerProvider,
      Provider<MessageInteractor> mMessageInteractorProvider) {
    return new RequestMessageService_MembersInjector(
        mRestDataDownloaderProvider,
        mLoginManagerProvider,
        mDeviceManagerProvider,
        mDataManagerProvider,
        mMessageInteractorProvider);
  }

  @Override
  public void injectMembers(RequestMessageService instance) {
    // Providers are resolved in field declaration order. If one get call throws, the fields after
    // it stay unset on the instance.
    injectMRestDataDownloader(instance, mRestDataDownloaderProvider.get());
    injectMLoginManager(instance, mLoginManagerProvider.get());
    injectMDeviceManager(instance, mDeviceManagerProvider.get());
    injectMDataManager(instance, mDataManagerProvider.get());
    injectMMessageInteractor(instance, mMessageInteractorProvider.get());
  }

  public static void injectMRestDataDownloader(
      RequestMessageService instance, RestDataDownloader mRestDataDownloader) {
    instance.mRestDataDownloader = mRestDataDownloader;
  }

  public static void injectMLoginManager(
      RequestMessageService instance, LoginManager mLoginManager) {
    instance.mLoginManager = mLoginManager;
  }

  public static void injectMDeviceManager(
      RequestMessageService instance, DeviceManager mDeviceManager) {
    instance.mDeviceManager = mDeviceManager;
  }

  public static void injectMDataManager(RequestMessageService instance, DataManager mDataManager) {
    instance.mDataManager = mDataManager;
  }

  public static void injectMMessageInteractor(
      RequestMessageService instance, MessageInteractor mMessageInteractor) {
    instance.mMessageInteractor = mMessageInteractor;
  }
}
