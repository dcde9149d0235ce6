package se.dravavia.android.acelock;

import se.dravavia.android.acelock.types.AceActionResult;
import se.dravavia.android.acelock.types.AceConfiguration;
import se.dravavia.android.acelock.types.AceError;
import se.dravavia.android.acelock.types.AceInformation;
import se.dravavia.android.acelock.types.AceStatus;

/**
 * Events of an {@link AceManager}. They arrive on the Bluetooth callback thread; override the ones
 * needed.
 */
public abstract class AceManagerCallback {
    /** Logged in (or, without a key, notifications enabled): commands may be sent. */
    public void onConnected() {
    }

    /** The lock refused the login or lacks the Ace service; a disconnect follows. */
    public void onConnectionFailed(AceError error) {
    }

    /** @param status the GATT status of the disconnect */
    public void onDisconnected(int status) {
    }

    public void onActionResponse(AceActionResult actionResult) {
    }

    public void onStatusResponse(AceStatus status) {
    }

    public void onInfoResponse(AceInformation information) {
    }

    public void onGetConfigurationResponse(AceConfiguration configuration) {
    }

    public void onSetConfigurationResult(boolean success) {
    }

    public void onClearBlacklistResult(boolean success) {
    }

    public void onAddToBlacklistResult(boolean success) {
    }
}
