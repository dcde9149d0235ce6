/*
 * Package-level helpers behind ExternalApplication: they turn an ExternalAppConfiguration into a
 * launch intent, check that some activity can handle it, and show a dialog naming the app when
 * none can.
 */
package se.dravavia.utforarapp.utils.externalapp;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.List;
import java.util.Optional;

import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.tesrest.model.actiondata.login.ExternalAppConfiguration;
import se.dravavia.utforarapp.utils.StringUtil;
import se.dravavia.utforarapp.views.helpers.TESDialog;

public class ExternalAppUtil {

    static Optional<Intent> generateIntent(ExternalAppConfiguration configuration) {
        Intent intent;
        // A URI takes precedence and becomes an ACTION_VIEW intent, ignoring the package fields;
        // otherwise package and component name build an explicit ACTION_MAIN intent, and with
        // neither set the result is empty.
        if (!StringUtil.isNullOrEmpty(configuration.uri)) {
            Uri url = Uri.parse(configuration.uri);
            intent = new Intent(Intent.ACTION_VIEW, url);
        } else if (!StringUtil.isNullOrEmpty(configuration.packageName)) {
            intent = new Intent(Intent.ACTION_MAIN);
            intent.setComponent(new ComponentName(
                    configuration.packageName,
                    configuration.componentName
            ));
        }  else {
            return Optional.empty();
        }
        // CLEAR_TASK only takes effect together with NEW_TASK, and NEW_TASK also allows starting
        // from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return Optional.of(intent);
    }

    static boolean isExternalAppAvailable(Context context, Intent intent) {
        // MATCH_DEFAULT_ONLY counts only activities accepting CATEGORY_DEFAULT, which are the ones
        // startActivity can resolve.
        List<ResolveInfo> services = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return services.size() > 0;
    }

    static void displayMissingAppDialog(Context context, String appName) {
        String message = String.format(context.getString(R.string.third_part_app_missing), appName);
        new TESDialog(context)
                .setTitle(R.string.external_app)
                .setContent(message)
                .setCancelButton(R.string.ok)
                .show();
    }
}
