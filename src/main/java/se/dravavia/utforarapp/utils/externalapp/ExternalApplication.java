/*
 * Wraps one ExternalAppConfiguration and drives its launch: getApplicationIntent builds the base
 * intent, addExtraDataToIntent returns a copy that may carry app-specific extras, and
 * launchExternalApp starts it or shows the missing-app dialog.
 */
package se.dravavia.utforarapp.utils.externalapp;

import android.content.Context;
import android.content.Intent;

import java.util.Locale;
import java.util.Optional;

import se.dravavia.utforarapp.tesrest.model.actiondata.login.ExternalAppConfiguration;

public class ExternalApplication {
    private final ExternalAppConfiguration mConfiguration;

    public ExternalApplication(ExternalAppConfiguration configuration) {
        mConfiguration = configuration;
    }

    public Optional<Intent> getApplicationIntent() {
        return ExternalAppUtil.generateIntent(mConfiguration);
    }

    public Optional<Intent> addExtraDataToIntent(Intent intent, String userName, String employeeId, String patientId) {
        ThirdPartyApp thirdPartyApp = ThirdPartyApp.getValue(mConfiguration.name.toUpperCase(Locale.US));
        // Extras go on a copy, so the caller's intent is left untouched; with UNKNOWN as the only
        // constant, the copy comes back without extras.
        intent = new Intent(intent);
        switch (thirdPartyApp) {
            case UNKNOWN:
            default:
                break;
        }
        return Optional.of(intent);
    }

    public void launchExternalApp(Context context, Intent intent, String appName) {
        //Checking intent and opening
        if (ExternalAppUtil.isExternalAppAvailable(context, intent)) {
            // Checking first avoids the ActivityNotFoundException that startActivity throws when
            // nothing resolves.
            context.startActivity(intent);
        } else {
            ExternalAppUtil.displayMissingAppDialog(context, appName);
        }
    }
}
