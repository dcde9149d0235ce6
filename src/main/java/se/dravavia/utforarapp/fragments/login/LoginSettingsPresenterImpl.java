/*
 * Presenter for the login settings screen: it validates the phone and server fields the view
 * sends, tests whether a primary and an optional secondary server can be reached, saves the
 * settings, registers the phone and fetches the external auth setting before navigating to login.
 * The verify flow runs as a chain: wait for connectivity on the primary transport, check the
 * primary server, then do the same for the secondary, then re-enable the verify button. On save, a
 * successful phone registration waits for an SMS code through onEnteredOnetimePassword, while a
 * failed one goes straight to the auth lookup. Each RxJava chain is kept in a Disposable field
 * that unsubscribe disposes, and results reach mView on the main thread, so takeView must run
 * first.
 */
package se.dravavia.utforarapp.fragments.login;

import android.text.TextUtils;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import se.dravavia.utforarapp.data.ApplicationSettings;
import se.dravavia.utforarapp.managers.device.DeviceManager;
import se.dravavia.utforarapp.managers.navigator.Navigator;
import se.dravavia.utforarapp.network.PhoneInfo;
import se.dravavia.utforarapp.tesrest.ServerHandler;
import se.dravavia.utforarapp.tesrest.model.actiondata.connection.CheckConnectionReceivedData;
import se.dravavia.utforarapp.tesrest.tes.UrlUtil;
import se.dravavia.utforarapp.tesrest.tes.connection.Connection;
import se.dravavia.utforarapp.tesrest.tes.connection.Connection.Transport;

import timber.log.Timber;

public class LoginSettingsPresenterImpl implements LoginSettingsContract.Presenter {
    private final ServerHandler mServerHandler;
    private LoginSettingsContract.View mView;
    private ApplicationSettings mAppSettings;
    private Navigator mNavigator;
    private DeviceManager mDeviceManager;
    private PhoneInfo mPhoneInfo;
    /**
     * Waits for the primary transport to report a connection; its own callbacks dispose it, so it
     * starts at most one server check.
     */
    private Disposable mPrimaryonnectivitySubscriber;
    private Disposable mSeconaryConnectivitySubscriber;
    /**
     * In-flight primary server check; null means none is running, which the connectivity callback
     * uses to decide whether to start one.
     */
    private Disposable mPrimaryConnectionTestSubs;
    private Disposable mSecondaryConnectionTestSubs;
    /**
     * Holds the phone registration chain started on save.
     */
    private Disposable mIsPncModeSubscriber;
    private Disposable mFederatedAuthSettingSubscriber;

    /**
     * Kept from the last save so onEnteredOnetimePassword, which receives only the code, can query
     * the same server with the same transport.
     */
    private String savedFullPrimaryAddress;
    private Connection.Transport savedPrimaryTransport;

    @Inject
    public LoginSettingsPresenterImpl(ApplicationSettings appSettings,
                                      Navigator navigator,
                                      ServerHandler serverHandler,
                                      DeviceManager deviceManager,
                                      PhoneInfo phoneInfo) {
        mAppSettings = appSettings;
        mNavigator = navigator;
        mServerHandler = serverHandler;
        mDeviceManager = deviceManager;
        mPhoneInfo = phoneInfo;
    }

    @Override
    public void takeView(LoginSettingsContract.View view) {
        mView = view;
        // Set the phone number and name to phone defaults if ApplicationSettings don't have any.
        setPhoneNumberAndName();
        // Runs after the defaults are filled so the view shows them.
        mView.showAppSettings(mAppSettings);
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void detachView() {
        // Pending callbacks dereference mView, so unsubscribe is needed before or along with this
        // call to stop them running against a null view.
        mView = null;
    }

    @Override
    public void unsubscribe() {
        // Null checks skip chains that were never started; every stored chain is disposed,
        // including any in-flight server check or registration.
        if (mPrimaryConnectionTestSubs != null) mPrimaryConnectionTestSubs.dispose();
        if (mSecondaryConnectionTestSubs != null) mSecondaryConnectionTestSubs.dispose();
        if (mSeconaryConnectivitySubscriber != null) mSeconaryConnectivitySubscriber.dispose();
        if (mPrimaryonnectivitySubscriber != null) mPrimaryonnectivitySubscriber.dispose();
        if (mFederatedAuthSettingSubscriber != null) mFederatedAuthSettingSubscriber.dispose();
        if (mIsPncModeSubscriber != null) mIsPncModeSubscriber.dispose();
    }

    private void setPhoneNumberAndName() {
        // Device values are written only when both number and name are empty; if either is set,
        // both stay as they are.
        if (TextUtils.isEmpty(mAppSettings.getPhoneNumber())
                && TextUtils.isEmpty(mAppSettings.getPhoneName())) {
            mAppSettings.setPhoneNumberAndName(mPhoneInfo.getPhoneNumber(),
                    mPhoneInfo.getPhoneDeviceName());
        }
    }

    @Override
    public void onVerifyConnectionClick(String phoneNbr,
                                        final String primaryAddress,
                                        final String primaryPort,
                                        final Transport primaryTransport,
                                        final String secondaryAddress,
                                        final String secondaryPort,
                                        final Transport secondaryTransport) {

        // Validation also updates the field indicators in the view; on any invalid field nothing
        // else runs and the verify button stays enabled.
        if (allFieldsAreValid(phoneNbr, primaryAddress, primaryPort, secondaryAddress, secondaryPort)) {
            final String fullPrimaryAddress = UrlUtil.createCompleteAddress(primaryAddress, primaryPort);

            // The connectivity callback starts a check only while this field is null, so an old
            // check is disposed and cleared first to let a new one start.
            if (mPrimaryConnectionTestSubs != null) {
                mPrimaryConnectionTestSubs.dispose();
                mPrimaryConnectionTestSubs = null;
            }

            // Stays disabled until resetView runs at the end of the primary and secondary chain.
            mView.enableVerifyButton(false);

            // Subscribed only after connectivity on the primary transport is confirmed.
            final Single<CheckConnectionReceivedData> checkPrimaryConnectionObs = mServerHandler
                    .checkConnection(fullPrimaryAddress, primaryTransport, mAppSettings.isPncMode());

            // Stays null when no secondary address is given; startSecondaryAddressChecking then
            // only calls resetView.
            Single<Object> checkSecondaryConnectionObs = null;

            if (!TextUtils.isEmpty(secondaryAddress)) {
                final String fullSecondaryAddress = UrlUtil
                        .createCompleteAddress(secondaryAddress, secondaryPort);

                if (mSecondaryConnectionTestSubs != null) {
                    mSecondaryConnectionTestSubs.dispose();
                    mSecondaryConnectionTestSubs = null;
                }

                checkSecondaryConnectionObs = mServerHandler
                        .checkConnection(fullSecondaryAddress, secondaryTransport, mAppSettings.isPncMode());
            }

            // Switches Wi-Fi according to the primary transport before connectivity is polled.
            mServerHandler.enableWifi(primaryTransport);
            final Single<Object> finalCheckSecondaryConnectionObs = checkSecondaryConnectionObs;

            mPrimaryonnectivitySubscriber = getConnectivityObservable(primaryTransport)
                    .subscribe(
                            connected -> {
                                // Guards against a second primary check when one is already in
                                // flight.
                                if (mPrimaryConnectionTestSubs == null) {
                                    // A 15 second limit turns a slow server into an error, shown
                                    // as an invalid address; doAfterTerminate moves on to the
                                    // secondary either way.
                                    mPrimaryConnectionTestSubs = checkPrimaryConnectionObs
                                            .timeout(15, TimeUnit.SECONDS)
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .doAfterTerminate(() -> startSecondaryAddressChecking(primaryTransport, secondaryTransport, finalCheckSecondaryConnectionObs))
                                            .subscribe(o -> mView.showValidPrimaryAddress(true),
                                                    throwable -> mView.showValidPrimaryAddress(false));
                                }
                                // Disposing after the first emission stops further polling; for
                                // DEFAULT the source emits once anyway.
                                if (mPrimaryonnectivitySubscriber != null) {
                                    mPrimaryonnectivitySubscriber.dispose();
                                }
                            },
                            throwable -> {
                                // On a connectivity timeout or error the primary is marked
                                // invalid, but the secondary is still tested so the flow always
                                // reaches resetView.
                                startSecondaryAddressChecking(primaryTransport, secondaryTransport, finalCheckSecondaryConnectionObs);
                                mView.showValidPrimaryAddress(false);
                                if (mPrimaryonnectivitySubscriber != null) {
                                    mPrimaryonnectivitySubscriber.dispose();
                                }
                            });
        }
    }

    /**
     * Second stage of verification, with the same pattern as the primary stage; every path ends in
     * resetView so the verify button is re-enabled.
     */
    private void startSecondaryAddressChecking(Transport primaryTransport,
                                               Transport secondaryTransport,
                                               Single<Object> finalCheckSecondaryConnectionObs) {
        if (finalCheckSecondaryConnectionObs != null) {
            // Switches Wi-Fi according to the secondary transport, which may differ from the
            // primary one.
            mServerHandler.enableWifi(secondaryTransport);

            mSeconaryConnectivitySubscriber = getConnectivityObservable(secondaryTransport)
                    .subscribe(
                            connected -> {
                                if (mSecondaryConnectionTestSubs == null) {
                                    mSecondaryConnectionTestSubs = finalCheckSecondaryConnectionObs
                                            .timeout(15, TimeUnit.SECONDS)
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .doAfterTerminate(() -> resetView(primaryTransport))
                                            .subscribe(o -> mView.showValidSecondaryAddress(true),
                                                    throwable -> mView.showValidSecondaryAddress(false));
                                }
                                if (mSeconaryConnectivitySubscriber != null) {
                                    mSeconaryConnectivitySubscriber.dispose();
                                }
                            },
                            throwable -> {
                                resetView(primaryTransport);
                                mView.showValidSecondaryAddress(false);
                                if (mSeconaryConnectivitySubscriber != null) {
                                    mSeconaryConnectivitySubscriber.dispose();
                                }
                            }
                    );
        } else {
            // Without a secondary check the flow ends right after the primary stage.
            resetView(primaryTransport);
        }
    }

    /**
     * DEFAULT emits true at once; other transports poll hasInternetConnection every second,
     * passing 0 for MOBILE and 1 otherwise, and only true values pass the filter. For example, if
     * the third poll returns true, it emits about 3 seconds in; if no true value arrives within 20
     * seconds, timeout raises an error instead.
     */
    private Observable<Boolean> getConnectivityObservable(Transport transport) {
        if (transport.equals(Transport.DEFAULT)) {
            return Observable.just(true).observeOn(AndroidSchedulers.mainThread());
        } else {
            return Observable.interval(1, TimeUnit.SECONDS)
                    .timeInterval()
                    .flatMap(longTimeInterval ->
                            Observable.just(
                                    mDeviceManager.hasInternetConnection(
                                            !transport.equals(Transport.MOBILE) ? 1 : 0)))
                    .filter(connected -> connected)
                    .timeout(20, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread());
        }
    }

    /**
     * Final step of every verify path: it restores the primary transport's Wi-Fi setting and
     * unlocks the button.
     */
    private void resetView(Connection.Transport transport) {
        mServerHandler.enableWifi(transport);
        mView.enableVerifyButton(true);
    }

    @Override
    public void onCancelLoginSettingsClick() {
        // The view decides where to go from whether settings are already configured.
        mView.leaveSettings(mAppSettings.isConfigured());
    }

    @Override
    public void onLoginSettingsBackPressed() {
        mView.onLoginSettingsBackPressed(mAppSettings.isConfigured());
    }

    @Override
    public void onSaveLoginSettingsClick(String phoneNbr, String phoneName,
                                         String primaryAddress, String primaryPort,
                                         Transport primaryTransport,
                                         String secondaryAddress, String secondaryPort,
                                         Transport secondaryTransport) {

        if (allFieldsAreValid(phoneNbr, primaryAddress, primaryPort, secondaryAddress, secondaryPort)) {
            final int secondaryPortInt;
            // An empty secondary port is stored as 10000, since validation allows it to be empty
            // when no secondary address is given.
            if (TextUtils.isEmpty(secondaryPort)) {
                secondaryPortInt = 10000;
            } else {
                // parseInt throws NumberFormatException on non-numeric text, and allFieldsAreValid
                // checks only that the port is non-empty; the same holds for Integer.valueOf on
                // the primary port.
                secondaryPortInt = Integer.parseInt(secondaryPort);
            }

            mAppSettings.setConnectionSettings(
                    phoneName,
                    phoneNbr,
                    primaryAddress,
                    Integer.valueOf(primaryPort),
                    primaryTransport,
                    secondaryAddress,
                    secondaryPortInt,
                    secondaryTransport);

            final String fullPrimaryAddress = UrlUtil.createCompleteAddress(primaryAddress, primaryPort);

            // Saved for onEnteredOnetimePassword, which continues this flow after the SMS code
            // arrives.
            savedFullPrimaryAddress = fullPrimaryAddress;
            savedPrimaryTransport = primaryTransport;

            // The save button is disabled for the whole registration, which is limited to 30
            // seconds; a timeout counts as failure.
            mIsPncModeSubscriber = mServerHandler.registerPhone(
                    fullPrimaryAddress, primaryTransport, phoneNbr)
                    .timeout(30, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(__ -> mView.enableSaveButton(false))
                    .doAfterTerminate(() -> mView.enableSaveButton(true))

                    .subscribe(data -> {
                        Timber.i("Register phone success, PNC mode enabled.");
                        // On success, PNC mode is set and the auth lookup waits until the user
                        // enters the SMS code.
                        mAppSettings.setPncMode(true);
                        mView.waitForSms();
                    }, error -> {
                        // On failure, PNC mode is cleared and the auth lookup starts straight
                        // away, so login is reached without an SMS code.
                        mAppSettings.setPncMode(false);
                        Timber.i("Register phone failed, PNC mode not enabled.");
                        checkIsFederatedAuthSubscriber(fullPrimaryAddress, primaryTransport);

                    });
        }
    }

    @Override
    public void onEnteredOnetimePassword(String oneTimePassword) {
        // The code is stored before the lookup, and the address and transport come from the last
        // save; before any save they are null.
        mAppSettings.setPhoneSecurityCode(oneTimePassword);

        checkIsFederatedAuthSubscriber(savedFullPrimaryAddress, savedPrimaryTransport);
    }

    private void checkIsFederatedAuthSubscriber(final String fullPrimaryAddress,
                                                Transport primaryTransport) {
        // Reads isPncMode at call time, so the registration result shapes this query; the 10
        // second limit bounds it, and login is opened on success or failure alike.
        mFederatedAuthSettingSubscriber = mServerHandler
                .getExternalAuthSetting(
                        fullPrimaryAddress,
                        primaryTransport,
                        mAppSettings.isPncMode())
                .timeout(10, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(__ -> mView.enableSaveButton(false))
                .doAfterTerminate(() -> mView.enableSaveButton(true))
                .subscribe(o -> {
                    // Only a successful response stores the external auth configuration before
                    // navigating.
                    mAppSettings.setExternalAuthConfig(o, false);
                    navigateToLogin();
                }, throwable -> navigateToLogin());
    }

    private void navigateToLogin() {
        mNavigator.navigateToLogin();

        // Stops any primary connectivity polling left over from a verify run.
        if (mPrimaryonnectivitySubscriber != null) {
            mPrimaryonnectivitySubscriber.dispose();
        }
    }

    /**
     * Clears all indicators, then checks the fields in order and stops at the first invalid one,
     * marking only that field; only the phone number gets a positive mark. Secondary fields are
     * checked only when a secondary address is given, so a lone secondary port is ignored.
     */
    private boolean allFieldsAreValid(String phoneNbr,
                                      String primaryAddress, String primaryPort,
                                      String secondaryAddress, String secondaryPort) {
        mView.resetValidatedStatus();

        if (isInvalidPhoneNumber(phoneNbr)) {
            mView.showValidPhoneNbr(false);
            return false;
        } else {
            mView.showValidPhoneNbr(true);
        }

        if (isInvalidAddress(primaryAddress)) {
            mView.showValidPrimaryAddress(false);
            return false;
        }
        if (TextUtils.isEmpty(primaryPort)) {
            mView.showValidPrimaryPort(false);
            return false;
        }
        if (!TextUtils.isEmpty(secondaryAddress)) {
            if (isInvalidAddress(secondaryAddress)) {
                mView.showValidSecondaryAddress(false);
                return false;
            }
            if (TextUtils.isEmpty(secondaryPort)) {
                mView.showValidSecondaryPort(false);
                return false;
            }
        }
        return true;
    }

    private boolean isInvalidPhoneNumber(String phoneNbr) {

        // trim is used only for the emptiness test; matches runs on the untrimmed text, so a
        // number with spaces fails. The pattern allows one optional leading plus and then digits
        // only: "+12345" passes, "12-345" fails.
        if (TextUtils.isEmpty(phoneNbr.trim())) {
            return true;
        } else {
            return !phoneNbr.matches("\\+?\\d+");
        }
    }

    private boolean isInvalidAddress(String address) {
        // Address rules come entirely from UrlUtil.isUrl.
        return !UrlUtil.isUrl(address);
    }
}
