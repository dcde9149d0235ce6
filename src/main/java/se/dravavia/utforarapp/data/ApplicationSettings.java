/*
 * Keeps device and server connection settings in the shared preferences file named by SHARED_PREF,
 * using mPreferences and the helpers from SharedPrefObject. Each getter reads one key with a
 * fallback, so an unconfigured device sees port 10000, the default transport and false flags.
 * setPreConfig writes the primary and secondary server details in a single edit and marks the
 * device configured. The full-address getters then join each stored address and port through
 * UrlUtil. Flags for initialization, shutdown, federated sign-on and PNC mode, plus the FCM token,
 * are kept in the same file.
 */
package se.dravavia.utforarapp.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import javax.inject.Inject;

import se.dravavia.android.network.outgoing.payload.requests.LoginRequest;
import se.dravavia.utforarapp.ErrorReporter;
import se.dravavia.utforarapp.di.app.ApplicationScope;
import se.dravavia.utforarapp.tesrest.model.actiondata.connection.ExternalAuthReceivedData;
import se.dravavia.utforarapp.tesrest.tes.UrlUtil;
import se.dravavia.utforarapp.tesrest.tes.connection.Connection;

@ApplicationScope
public final class ApplicationSettings extends SharedPrefObject implements LoginRequest.DeviceSettings {

    private static final String SHARED_PREF = "DEVICE_SHARED_PREF";
    private static final String PHONE_NAME = "PHONE_NAME";
    private static final String PHONE_NBR = "PHONE_NBR";
    /**
     * Port returned for either server when none has been saved.
     */
    private static final int DEFAULT_PORT = 10_000;
    private static final String IS_FEDERATED_AUTH = "IS_FEDERATED_AUTH";
    private static final String SIGN_ON_SERVICE_LOCATION = "SIGN_ON_SERVICE_LOCATION";
    private static final String INITIALIZED = "INITIALIZED";
    private static final String IS_PNC_MODE = "IS_PNC_MODE";
    private static final String FCM_TOKEN = "FCM_TOKEN";

    @Inject
    public ApplicationSettings(Context context) {
        super(context, SHARED_PREF);
    }

    public int getSecondaryPort() {
        return mPreferences.getInt("SECONDARY_PORT", DEFAULT_PORT);
    }

    @Override
    public String getSecondaryAddress() {
        return getStringOrEmpty("SECONDARY_ADDRESS");
    }

    public int getPrimaryPort() {
        return mPreferences.getInt("PRIMARY_PORT", DEFAULT_PORT);
    }

    public boolean isConfigured() {
        return mPreferences.getBoolean("DEVICE_CONFIGURED", false);
    }

    @Override
    public String getPrimaryAddress() {
        return getStringOrEmpty("PRIMARY_ADDRESS");
    }

    /**
     * Returns an empty string when no primary address is stored, so no URL is built around a blank
     * host. For example, address "" with port 10000 gives "", while a set address is combined with
     * "10000".
     */
    public String getFullPrimaryAddress() {
        String addr = getPrimaryAddress();
        int port = getPrimaryPort();
        if (TextUtils.isEmpty(addr))
            return "";

        return UrlUtil.createCompleteAddress(addr, String.valueOf(port));
    }

    public String getFullSecondaryAddress() {
        String addr = getSecondaryAddress();
        int port = getSecondaryPort();
        if (TextUtils.isEmpty(addr))
            return "";

        return UrlUtil.createCompleteAddress(addr, String.valueOf(port));
    }

    /**
     * An empty value maps to Transport.DEFAULT. Any other stored text must exactly match a
     * constant name, as setPreConfig writes with name(); otherwise valueOf throws
     * IllegalArgumentException.
     */
    public Connection.Transport getPrimaryTransport() {
        String transportString = getStringOrEmpty("PRIMARY_TRANSPORT");

        if (TextUtils.isEmpty(transportString))
            return Connection.Transport.DEFAULT;
        else
            return Connection.Transport.valueOf(transportString);
    }

    public Connection.Transport getSecondaryTransport() {
        String transportString = getStringOrEmpty("SECONDARY_TRANSPORT");

        if (TextUtils.isEmpty(transportString))
            return Connection.Transport.DEFAULT;
        else
            return Connection.Transport.valueOf(transportString);
    }

    @Override
    public String getPhoneName() {
        return getStringOrEmpty(PHONE_NAME);
    }

    @Override
    public String getPhoneNumber() {
        return getStringOrEmpty(PHONE_NBR);
    }

    public boolean getSortBySubCategory() {
        return mPreferences.getBoolean("SORT_ACTIONS_BY_SUBCAT", false);
    }

    public void setSortBySubCategory(boolean sort) {
        edit("SORT_ACTIONS_BY_SUBCAT", sort);
    }

    public boolean getShowVisitTime() {
        return mPreferences.getBoolean("SHOW_VISIT_TIME", true);
    }

    public void setShowVisitTime(boolean showVisitTime) {
        edit("SHOW_VISIT_TIME", showVisitTime);
    }

    /**
     * Delegates every write to setPreConfig, which also marks the device configured and notifies
     * ErrorReporter.
     */
    public void setConnectionSettings(String applicationID, String pin, String ip1, int port1, Connection.Transport transport1, String ip2, int port2, Connection.Transport transport2) {
        setPreConfig(applicationID, pin, ip1, port1, transport1, ip2, port2, transport2);

        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean("DEVICE_CONFIGURED", true);
        editor.apply();
    }

    /**
     * applicationID is stored under PHONE_NAME and pin under PHONE_NBR, so getPhoneName and
     * getPhoneNumber return them. transport1 and transport2 must be non-null because name() is
     * called on them. All keys go through one editor and one apply, so they reach memory together.
     * ErrorReporter is called after apply, when the in-memory values are already updated.
     */
    public void setPreConfig(String applicationID, String pin, String ip1, int port1, Connection.Transport transport1, String ip2, int port2, Connection.Transport transport2) {
        SharedPreferences.Editor editor = mPreferences.edit();

        editor.putString(PHONE_NAME, applicationID);
        editor.putString(PHONE_NBR, pin);
        editor.putString("PRIMARY_ADDRESS", ip1);
        editor.putInt("PRIMARY_PORT", port1);
        editor.putString("PRIMARY_TRANSPORT", transport1.name());
        editor.putString("SECONDARY_ADDRESS", ip2);
        editor.putInt("SECONDARY_PORT", port2);
        editor.putString("SECONDARY_TRANSPORT", transport2.name());
        editor.putBoolean("DEVICE_CONFIGURED", true);
        editor.apply();

        ErrorReporter.updateDeviceSettings(this);
    }

    public void setPhoneSecurityCode(String phoneSecurityCode) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString("PHONE_SECURITY_CODE", phoneSecurityCode);
        editor.apply();
    }

    public String getPhoneSecurityCode() {
        // Yields "NO_CODE" when no security code has been saved.
        return mPreferences.getString("PHONE_SECURITY_CODE", "NO_CODE");
    }

    public void setShutdownIntentReceived(boolean receivedIntent) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean("SHUTDOWN", receivedIntent);
        editor.apply();
    }

    public boolean isShutdown(){
        return mPreferences.getBoolean("SHUTDOWN", false);
    }

    public void setPhoneNumberAndName(String phoneNumber, String name) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(PHONE_NBR, phoneNumber);
        editor.putString(PHONE_NAME, name);
        editor.apply();
    }

    /**
     * Federated auth is stored true only on a non-tablet whose data has isExternalAuth set; on a
     * tablet it is always false. The sign-on location is stored in both cases, and data must be
     * non-null.
     */
    public void setExternalAuthConfig(ExternalAuthReceivedData data, boolean isTablet){
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean(IS_FEDERATED_AUTH, !isTablet && data.isExternalAuth);
        editor.putString(SIGN_ON_SERVICE_LOCATION, data.signOnServiceLocation);
        editor.apply();
    }

    public void setInitialized() {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean(INITIALIZED, true);
        editor.apply();
    }

    public boolean isInitialized(){
        return mPreferences.getBoolean(INITIALIZED, false);
    }

    /**
     * Wraps the primitive preference in a Boolean, so the result is never null.
     */
    public Boolean isFederatedAuth() {
        return mPreferences.getBoolean(IS_FEDERATED_AUTH, false);
    }

    public String getSignOnServiceLocation() {
        return mPreferences.getString(SIGN_ON_SERVICE_LOCATION, "");
    }

    public void setPncMode(boolean pncMode) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean(IS_PNC_MODE, pncMode);
        editor.apply();
    }

    public Boolean isPncMode() {
        return mPreferences.getBoolean(IS_PNC_MODE, false);
    }

    public void setFcmToken(String token) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(FCM_TOKEN, token);
        editor.apply();
    }

    public String getFcmToken() {
        // Yields null, not an empty string, when no token has been saved.
        return mPreferences.getString(FCM_TOKEN, null);
    }
}
