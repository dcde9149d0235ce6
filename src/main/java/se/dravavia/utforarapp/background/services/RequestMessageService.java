/*
 * Polls the server for new messages when started, but only if the device has internet access and
 * the login manager reports authorization. The update goes through the message interactor as a
 * Single, and the observer only logs the number of messages or the error.
 */
package se.dravavia.utforarapp.background.services;

import android.app.IntentService;
import android.content.Intent;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.List;

import javax.inject.Inject;

import se.dravavia.utforarapp.TESApp;
import se.dravavia.utforarapp.data.DataManager;
import se.dravavia.utforarapp.domain.MessageInteractor;
import se.dravavia.utforarapp.managers.device.DeviceManager;
import se.dravavia.utforarapp.managers.login.LoginManager;
import se.dravavia.utforarapp.network.RestDataDownloader;
import se.dravavia.utforarapp.tesrest.model.generaldata.MessageDto;

import timber.log.Timber;

public class RequestMessageService extends IntentService {

    @Inject
    LoginManager mLoginManager;
    @Inject
    DeviceManager mDeviceManager;
    @Inject
    DataManager mDataManager;
    @Inject
    RestDataDownloader mRestDataDownloader;
    @Inject
    MessageInteractor mMessageInteractor;

    public RequestMessageService() {
        super("RequestMessageService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Timber.d("RequestMessageService is now requesting new messages!!");
        // Injection runs for each intent on the worker thread rather than in onCreate, so the
        // fields are assigned again on every request.
        TESApp.injector().inject(this);
        // Without a connection the poll is skipped, and nothing is queued to try again later.
        if (!mDeviceManager.hasInternetConnection())
            return;

        if (mLoginManager.isAuthorized()) {

            // onHandleIntent returns as soon as subscribe returns; whether the result arrives
            // before the service stops depends on the schedulers inside updateMessageList.
            mMessageInteractor.updateMessageList()
                    .subscribe(new SingleObserver<List<MessageDto>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onSuccess(List<MessageDto> messageDtos) {
                            // %s applied to the int count prints it in decimal, for example
                            // "Successfully polled 3 new messages".
                            Timber.d("Successfully polled %s new messages", messageDtos.size());
                        }

                        @Override
                        public void onError(Throwable e) {
                            Timber.d(e,"Polling new messages failed");
                        }
                    });
        }
    }
}
