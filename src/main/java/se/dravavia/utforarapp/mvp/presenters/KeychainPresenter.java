/*
 * Declares the presenter calls for a KeychainView, which init sets up with a person string; the
 * lock and unlock callbacks each receive the KeyChainLock they act on.
 */
package se.dravavia.utforarapp.mvp.presenters;

import se.dravavia.utforarapp.mvp.views.KeychainView;
import se.dravavia.utforarapp.views.models.KeyChainLock;

public interface KeychainPresenter extends Presenter<KeychainView> {
    void init(String person);

    void onSearchAgainClick();

    void onCancelledClick();

    void onLockLock(KeyChainLock lock);

    void onLockUnlock(KeyChainLock lock);
}
