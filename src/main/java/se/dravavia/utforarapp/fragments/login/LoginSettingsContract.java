/*
 * Defines the two sides of the login settings screen. The view shows validation results for the
 * primary and secondary addresses, ports and phone number, and can wait for an SMS. The presenter
 * receives save, cancel, verify, back and one-time-password events.
 */
package se.dravavia.utforarapp.fragments.login;

import se.dravavia.utforarapp.data.ApplicationSettings;
import se.dravavia.utforarapp.tesrest.tes.connection.Connection;

public interface LoginSettingsContract {

    interface View extends se.dravavia.utforarapp.mvp.views.View {

        void leaveSettings(boolean reconnect);

        void showValidPrimaryAddress(boolean validAddress);

        void showValidSecondaryAddress(boolean validAddress);

        void showValidPrimaryPort(boolean validPort);

        void showValidSecondaryPort(boolean validPort);

        void showValidPhoneNbr(boolean validPhoneNbr);

        void showAppSettings(ApplicationSettings applicationSettings);

        void waitForSms();

        void resetValidatedStatus();

        void enableSaveButton(boolean enabled);

        void enableVerifyButton(boolean status);

        void onLoginSettingsBackPressed(boolean valuesChanged);
    }

    interface Presenter extends se.dravavia.utforarapp.mvp.presenters.Presenter<View> {

        /**
         * Ports and the phone number arrive as raw strings, so parsing and range checks are left
         * to the presenter implementation.
         */
        void onSaveLoginSettingsClick(String serviceAddress, String servicePort, String secondaryServiceAddress,
                                      String secondaryServicePort, Connection.Transport serviceProtocol, String phoneNumber, String smsPassword, Connection.Transport serviceProtocol1);

        void onCancelLoginSettingsClick();

        void onVerifyConnectionClick(String serviceAddress, String servicePort, String phoneNumber, Connection.Transport serviceProtocol, String serviceAddress1, String servicePort1, Connection.Transport serviceProtocol1);

        void onLoginSettingsBackPressed();

        void onEnteredOnetimePassword(String otp);
    }
}
