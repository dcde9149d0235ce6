/*
 * Rx transformers that turn errors into normal completion. SKIP_ERROR is the constant true, so
 * DEBUG && !SKIP_ERROR is false in every build, showError always returns false, and both
 * transformers always swallow errors.
 */
package se.dravavia.utforarapp.tesrest.rxjavautils;

import io.reactivex.CompletableTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

import se.dravavia.utforarapp.tesrest.BuildConfig;

public class SkipErrorOperatorUtil {

    private static final boolean SKIP_ERROR = true;

    private SkipErrorOperatorUtil() {
        // Should never be constructed
    }

    public static boolean showError() {
        return BuildConfig.DEBUG && !SKIP_ERROR;
    }

    public static <T> ObservableTransformer<T, T> skipError() {
        // Items emitted before an error still pass; the error becomes an empty source, so
        // subscribers see only onComplete.
        return upStreamObservable ->
                BuildConfig.DEBUG && !SKIP_ERROR ? upStreamObservable : upStreamObservable.onErrorResumeNext(Observable.empty());
    }

    public static CompletableTransformer skipErrorCompletable() {
        return upStreamCompletable ->
                BuildConfig.DEBUG && !SKIP_ERROR ? upStreamCompletable : upStreamCompletable.onErrorComplete();
    }
}
