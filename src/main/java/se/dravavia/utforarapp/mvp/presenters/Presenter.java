/*
 * Root contract that every presenter interface here extends: take and detach a View, subscribe and
 * unsubscribe.
 */
package se.dravavia.utforarapp.mvp.presenters;

import se.dravavia.utforarapp.mvp.views.View;

public interface Presenter<V extends View> {

    void takeView(V view);

    void subscribe();

    void unsubscribe();

    void detachView();
}
