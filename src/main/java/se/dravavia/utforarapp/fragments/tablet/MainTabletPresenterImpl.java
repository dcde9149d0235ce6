/*
 * Refreshes colleague and alarm data from the server every five seconds while subscribed, and does
 * nothing with the view.
 */
package se.dravavia.utforarapp.fragments.tablet;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import se.dravavia.utforarapp.network.RestDataDownloader;

public class MainTabletPresenterImpl implements MainTabletPresenter {

    private Disposable mSubscribeDownloader;

    RestDataDownloader mRestDataDownloader;

    @Inject
    public MainTabletPresenterImpl(RestDataDownloader restDataDownloader){
        mRestDataDownloader = restDataDownloader;
    }

    @Override
    public void takeView(MainTabletView view) {

    }

    @Override
    public void detachView() {

    }

    @Override
    public void unsubscribe() {
        mSubscribeDownloader.dispose();
    }

    @Override
    public void subscribe() {
        // Ticks start five seconds after subscribing, on the interval's default scheduler. Call
        // subscribe before unsubscribe, because unsubscribe disposes this handle.
        mSubscribeDownloader = Observable.interval(5, TimeUnit.SECONDS)
                .doOnNext(aLong -> {
                    mRestDataDownloader.getAdminColleaguesInfo(null);
                    mRestDataDownloader.getAllAlarms();
                }).subscribe();
    }
}
