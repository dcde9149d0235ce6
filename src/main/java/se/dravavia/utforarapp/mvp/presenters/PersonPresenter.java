/*
 * Generic base for PersonView presenters that adds keychain and person-info click callbacks to the
 * lifecycle.
 */
package se.dravavia.utforarapp.mvp.presenters;

import se.dravavia.utforarapp.mvp.views.PersonView;

public interface PersonPresenter<T extends PersonView> extends Presenter<T> {
    void onKeychainClicked();
    void onPersonInfoClick();
}
