/*
 * Base for Reactive Streams subscribers that logs completion and errors by default; subclasses
 * supply onSubscribe and onNext.
 */
package se.dravavia.utforarapp.utils;

import org.reactivestreams.Subscriber;

import timber.log.Timber;

public abstract class BaseSubscriber<T> implements Subscriber<T> {

    @Override
    public void onComplete() {
        Timber.d("Subscriber completed");
    }

    @Override
    public void onError(Throwable e) {
        Timber.e(e, "Error in subscriber!");
    }
}
