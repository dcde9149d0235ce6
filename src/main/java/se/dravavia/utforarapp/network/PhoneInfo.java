/*
 * Supplies the device and SIM details that a login request asks for, through
 * LoginRequest.PhoneInfo. Device id, manufacturer, model and lock state come from DeviceUtils. SIM
 * details and the line number come from the TelephonyManager passed to the constructor. Reads that
 * need READ_PHONE_STATE fall back to an empty string when that permission is not granted.
 */
package se.dravavia.utforarapp.network;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import androidx.core.app.ActivityCompat;

import se.dravavia.android.network.outgoing.payload.requests.LoginRequest;
import se.dravavia.utforarapp.utils.DeviceUtils;
import se.dravavia.utforarapp.utils.PhoneInfoUtil;

public class PhoneInfo implements LoginRequest.PhoneInfo {

    private final Context context;
    private final TelephonyManager telephonyManager;

    public PhoneInfo(Context context, TelephonyManager telephonyManager) {
        this.context = context;
        this.telephonyManager = telephonyManager;
    }

    @Override
    public String getDeviceId() {
        return DeviceUtils.INSTANCE.getDeviceId(context);
    }

    @Override
    public String getSimSerialNumber() {
        // An empty string is returned when READ_PHONE_STATE is not granted.
        String sim = "";
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED) {
            sim = telephonyManager.getSimSerialNumber();
        }
        return sim;
    }

    @Override
    public String getSimOperatorName() {
        // There is no permission check here, unlike the SIM serial number.
        return telephonyManager.getSimOperatorName();
    }

    @Override
    public String getManufacturer() {
        return DeviceUtils.INSTANCE.getDeviceManufacturer();
    }

    @Override
    public String getModel() {
        return DeviceUtils.INSTANCE.getDeviceModel();
    }

    /**
     * Gets the number from the device phone. Will be an empty string "" without permission
     * to read the phone state or without a telephony manager.
     *
     * @return The number
     */
    private String getNumber() {
        String number = "";
        // Check if we have permission to read the phone state from the phone
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED) {

            // The telephonyManager may be null.

            number = telephonyManager != null
                    ? telephonyManager.getLine1Number()
                    : "";
        }

        return number;
    }

    public String getPhoneDeviceName() {
        // Empty when context is null; otherwise the device name stored in global settings.
        String phoneName = "";
        if (context != null) {
            phoneName = Settings.Global.getString(context.getContentResolver(), Settings.Global.DEVICE_NAME);
        }
        return phoneName;
    }

    public String getPhoneNumber() {
        // The raw line number, which may be empty, is passed to PhoneInfoUtil for formatting.
        String number = getNumber();

        return PhoneInfoUtil.getFormattedNumber(number);
    }

    /**
     * Delegates to DeviceUtils with the stored context.
     */
    public boolean isPhoneLocked() {
        return DeviceUtils.INSTANCE.isPhoneLocked(context);
    }
}
