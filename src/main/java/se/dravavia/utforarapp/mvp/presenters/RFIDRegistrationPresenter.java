/*
 * Declares the presenter calls for an RFIDRegistrationView, set up with a person string: scanned
 * tag strings and two register-button clicks.
 */
package se.dravavia.utforarapp.mvp.presenters;

import se.dravavia.utforarapp.mvp.views.RFIDRegistrationView;

public interface RFIDRegistrationPresenter extends Presenter<RFIDRegistrationView> {
    void init(String person);

    void onTagScanned(String tag);

    void onRegisterButtonClick();

    void onRegisterSecondaryButtonClick();
}
