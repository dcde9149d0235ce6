/*
 * Reports a failed action: debug builds throw it wrapped in a RuntimeException, and other builds
 * only log it.
 */
package se.dravavia.utforarapp.utils;

import se.dravavia.utforarapp.tesrest.BuildConfig;
import se.dravavia.utforarapp.tesrest.actionhandler.BaseAction;

import timber.log.Timber;

public class ActionUtil {

    public static void errorWhenExecutingAction(BaseAction action, Throwable throwable) {
        String message = "Error when executing " + action.toString();
        if (BuildConfig.DEBUG) {
            throw new RuntimeException(message, throwable);
        }
        Timber.e(throwable, message);
    }

    /**
     * Accepts and discards any value, for use as a do-nothing method reference.
     */
    public static <T> void doNothing(T ignored) {}
}
