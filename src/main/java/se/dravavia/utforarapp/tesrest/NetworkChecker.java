/*
 * Watches for push silence and probes the server when the silence lasts too long. Each
 * restartPushTimeout call cancels all probing and arms a timer of twice the keep-alive interval.
 * If no further restart comes first, a repeating check starts: it switches to Wi-Fi, waits two
 * seconds and pings, then falls back to a mobile switch and ping if the Wi-Fi ping fails. All
 * methods synchronize on this instance. Once dispose has run, restart, start and switch do
 * nothing.
 */
package se.dravavia.utforarapp.tesrest;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import se.dravavia.utforarapp.tesrest.tes.connection.Connection;

import timber.log.Timber;

public class NetworkChecker {

    private static final long INITIAL_DELAY_SECONDS = 0;
    private static final long NETWORK_SWITCH_DELAY_SECONDS = 2;


    /**
     * Subscription for the repeating check, present only between a push timeout and the next stop.
     */
    private Disposable mWifiCheckSubscription;
    /**
     * Subscription for the push timeout timer armed by restartPushTimeout.
     */
    private Disposable mPingSubscription;
    /**
     * Holds each switch-and-ping run so stopNetworkChecker can cancel probes in flight. clear
     * disposes them but leaves the composite usable.
     */
    private final CompositeDisposable mSwitchAndPingSubscriptions = new CompositeDisposable();
    private boolean mDisposed = false;

    private final ServerHandler mServerHandler;


    public NetworkChecker(ServerHandler serverHandler) {
        mServerHandler = serverHandler;
    }

    private synchronized void startNetworkChecker() {
        if (mDisposed) return;

        Timber.d("Starting network checker");
        // The first tick fires at once, then every keep-alive interval in seconds. The interval is
        // read once at start, and retry resubscribes if the stream errors.
        mWifiCheckSubscription =
                Observable.interval(
                        INITIAL_DELAY_SECONDS,
                        mServerHandler.getKeepAliveInterval(),
                        TimeUnit.SECONDS)
                        .retry()
                        .subscribe(
                                x -> {
                                    Timber.d("Switching network on interval");
                                    mSwitchAndPingSubscriptions.add(switchAndPing(Connection.Transport.WIFI)
                                            .subscribe(
                                                    data -> {
                                                        //Nothing to do
                                                    },
                                                    wifiPingError -> {
                                                        Timber.d("Network check failed");
                                                        // Only a failed Wi-Fi ping leads to the mobile
                                                        // attempt. A failed mobile ping is dropped, and the
                                                        // next tick tries Wi-Fi again.
                                                        mSwitchAndPingSubscriptions.add(switchAndPing(Connection.Transport.MOBILE)
                                                                .subscribe(
                                                                        data -> {
                                                                            //Nothing to do
                                                                        },
                                                                        mobilePingError -> {
                                                                            //Nothing to do
                                                                        }));
                                                    }));
                                });
    }

    private synchronized Observable switchAndPing(Connection.Transport transport) {
        // An empty stream completes at once, so a tick that races with dispose neither switches
        // networks nor pings.
        if (mDisposed) return Observable.empty();

        // The ping is sent two seconds after the switch. Its errors are logged and then passed on
        // to the subscriber, which chooses the fallback.
        return Observable.just(0)
                .doOnNext(data -> mServerHandler.switchNetwork(transport))
                .delay(NETWORK_SWITCH_DELAY_SECONDS, TimeUnit.SECONDS)
                .flatMap(data -> mServerHandler.pingFromScheduleDm80().toObservable()
                        .doOnError(error -> Timber.e("Schecule Ping failed")));
    }

    private synchronized void stopNetworkChecker() {
        Timber.d("Stopping network checker");
        if (mWifiCheckSubscription != null) {
            mWifiCheckSubscription.dispose();
            mWifiCheckSubscription = null;
        }
        if (mPingSubscription != null) {
            mPingSubscription.dispose();
            mPingSubscription = null;
        }
        mSwitchAndPingSubscriptions.clear();
    }

    public synchronized void restartPushTimeout() {
        if (mDisposed) return;

        Timber.d("Restarting timeout");

        stopNetworkChecker();
        // With a keep-alive of 30 seconds, for example, the check starts 60 seconds after the last
        // restart unless another restart cancels this timer first.
        mPingSubscription =
                Observable.timer(mServerHandler.getKeepAliveInterval() * 2, TimeUnit.SECONDS)
                        .subscribe(
                                next -> {
                                    Timber.d("Network check push timeout!");
                                    startNetworkChecker();
                                },
                                err -> {
                                });
    }

    public synchronized void dispose() {
        mDisposed = true;
        stopNetworkChecker();
    }
}
