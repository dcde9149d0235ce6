/*
 * Gates presenter subscription on a session. onResume asks the hosting LockScreenActivity whether
 * a session exists and subscribes only if it does. onPause unsubscribes only when that resume
 * subscribed.
 */
package se.dravavia.utforarapp.fragments.base;

import se.dravavia.utforarapp.activities.base.LockScreenActivity;
import se.dravavia.utforarapp.mvp.presenters.Presenter;
import se.dravavia.utforarapp.mvp.views.View;

/**
 * A presenter fragment that requires an active session to be able to use the presenter
 */
public abstract class SessionFragment<T extends Presenter<V>, V extends View> extends PresenterFragment<T, V> {
    /**
     * Stores the answer from onResume so that each unsubscribe in onPause matches a subscribe.
     */
    private boolean hasSessionInOnResume;

    @Override
    public boolean shouldHandleSubscribeInSuper() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cast requires the host activity to be a LockScreenActivity.
        hasSessionInOnResume = ((LockScreenActivity) getActivity()).hasSessionInOnResume();
        if (hasSessionInOnResume) {
            mPresenter.subscribe();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (hasSessionInOnResume) {
            mPresenter.unsubscribe();
        }
    }
}
