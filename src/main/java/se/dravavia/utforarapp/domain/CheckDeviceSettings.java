/*
 * Checks device settings for one activity: whether high-accuracy location is enabled and whether
 * airplane mode is on. A location check stores the listener and asks Play services for the
 * location settings. It then either reports success straight away or shows a dialog that starts
 * the system resolution screen. The activity must pass that screen's result back through
 * notifyActivityResult, which calls the listener once and then clears it. Only LOCATION is
 * handled; any other setting is just logged, and its listener is kept but never called.
 */
package se.dravavia.utforarapp.domain;

import android.content.IntentSender;
import android.provider.Settings;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.Task;

import javax.inject.Inject;

import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.activities.base.BaseActivity;
import se.dravavia.utforarapp.di.activity.ActivityScope;
import se.dravavia.utforarapp.utils.DeviceSettingsListener;
import se.dravavia.utforarapp.views.helpers.TESDialog;

import timber.log.Timber;

@ActivityScope
public class CheckDeviceSettings {
    private DeviceSettingsListener mListener;
    private final BaseActivity mActivity;

    @Inject
    public CheckDeviceSettings(BaseActivity activity) {
        mActivity = activity;
    }

    public void requestDeviceSettingStatus(DeviceSetting which, DeviceSettingsListener listener){
        // Replaces any earlier listener, so if a second request comes before the first is
        // answered, only the newer listener is told.
        mListener = listener;
        switch (which) {
            case LOCATION:
                checkLocationSettingsState();
                break;
            default:
                Timber.d("Undefined setting requested");
        }
    }

    public void notifyActivityResult(int requestCode, boolean resultOk) {
        // Only the LOCATION request code is handled; clearing the listener afterwards means a
        // repeated result is ignored.
        if(requestCode == DeviceSetting.LOCATION.getRequestCode()) {
            if (mListener != null) {
                mListener.isSettingEnabled(resultOk);
                mListener = null;
            }
        } else {
            Timber.d("Invalid request id");
        }
    }

    private void checkLocationSettingsState() {
        LocationRequest gpsLocationRequest = LocationRequest.create();
        gpsLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(gpsLocationRequest);

        SettingsClient client = LocationServices.getSettingsClient(mActivity);
        Task<LocationSettingsResponse> task = client.checkLocationSettings(builder.build());

        // Reports success only when location is present; otherwise the success listener makes no
        // report.
        task.addOnSuccessListener(task2 -> {
            LocationSettingsStates s = task2.getLocationSettingsStates();
            if (s.isLocationPresent()) {
                notifyActivityResult(DeviceSetting.LOCATION.getRequestCode(), true);
            }
        });

        // This runs after success too, but getResult throws only on failure. Only
        // RESOLUTION_REQUIRED leads to the dialog; other failure codes do nothing further.
        task.addOnCompleteListener(task1 -> {
            try {
                task1.getResult(ApiException.class);
            } catch (ApiException exception) {
                switch (exception.getStatusCode()) {
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        try {
                            // The cast is guarded because the status code alone doesn't guarantee
                            // the exception type.
                            ResolvableApiException resolvable = (ResolvableApiException) exception;
                            showMissingLocationPermissionDialog(resolvable);
                        } catch (ClassCastException e) {
                            Timber.e(e);
                        }
                        break;
                }
            }
        });
    }

    private void showMissingLocationPermissionDialog(final ResolvableApiException resolvable) {
        TESDialog dialog = new TESDialog(mActivity)
                .setTitle(R.string.warning)
                .setContent(R.string.location_setting)
                .setPrimaryButton(R.string.ok, v -> {
                    try {
                        // The system returns its result to the activity under the LOCATION request
                        // code, which is the code notifyActivityResult matches.
                        resolvable.startResolutionForResult(mActivity, DeviceSetting.LOCATION.getRequestCode());
                    } catch (IntentSender.SendIntentException e) {
                        Timber.e(e);
                    }
                });

        dialog.show();
    }

    public boolean isOnAirPlaneMode() {
        // Reads the global airplane-mode setting with 0 (off) as the default when it is missing;
        // any non-zero value counts as on.
        return Settings.Global.getInt(mActivity.getContentResolver(),
                Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }

    public void showAirplaneModeWarning() {
        TESDialog dialog = new TESDialog(mActivity)
                .setTitle(R.string.warning)
                .setContent(R.string.dialog_airplane_mode)
                .setCancelButton(R.string.ok);
        dialog.show();
    }
}
