/*
 * Reads connection and cellular details from the system connectivity, Wi-Fi and telephony services
 * and returns plain values such as names, dBm levels and state labels. The constructor fetches all
 * three services once from the application context. Methods that need a runtime permission check
 * it first and return null or -1 when it is missing, instead of throwing.
 */
package se.dravavia.utforarapp.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.TelephonyManager;

import androidx.core.app.ActivityCompat;

import java.util.List;

import timber.log.Timber;

public class NetworkHelper {
    private final Context mContext;
    private final WifiManager mWifiManager;
    private final TelephonyManager mTelephonyManager;
    private final ConnectivityManager mConnectivityManager;

    public NetworkHelper(Context context) {
        // Uses the application context so the helper keeps no reference to a shorter-lived context
        // it was given.
        mContext = context.getApplicationContext();
        mTelephonyManager = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        mConnectivityManager = (ConnectivityManager)context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }


    public String getConnectionTypeName() {
        String connectionType = "";
        NetworkInfo activeNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        // Returns an empty string when there is no active network or it is neither connected nor
        // connecting.
        if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()){
            connectionType = activeNetworkInfo.getTypeName();
        }
        return connectionType;
    }

    public NetworkInfo getActiveNetworkInfo() {
        // Returns null when no network is active.
        return mConnectivityManager.getActiveNetworkInfo();
    }

    public String getWiFiSSID() {
        // Reads a fresh connection info snapshot on each call.
        return mWifiManager.getConnectionInfo().getSSID();
    }

    public int getWiFiSignalStrength() {
        // RSSI of the current Wi-Fi connection, in dBm.
        return mWifiManager.getConnectionInfo().getRssi();
    }

    public String getOperatorName() {
        return mTelephonyManager.getNetworkOperatorName();
    }

    public String getSimOperatorName() {
        return mTelephonyManager.getSimOperatorName();
    }

    public String getSimSerialNumber() {
        String simSerialNumber = null;
        // Without READ_PHONE_STATE the result is null.
        if ((ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)){
            simSerialNumber = mTelephonyManager.getSimSerialNumber();
        }
        return simSerialNumber;
    }

    public int getMobileSignalStrength() {
        // The result stays -1 when location permission is missing, the cell list is null, or no
        // GSM, LTE or CDMA cell is listed.
        int dBmValue = -1;

        if ((ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            final List<CellInfo> allCellInfo = mTelephonyManager.getAllCellInfo();

            if (allCellInfo != null) {
                // Each matching cell overwrites dBmValue, so the last GSM, LTE or CDMA entry in
                // the list wins. For example, an LTE cell at -95 followed by a GSM cell at -80
                // gives -80.
                for (CellInfo info : allCellInfo) {
                    if (info instanceof CellInfoGsm) {
                        dBmValue = ((CellInfoGsm) info).getCellSignalStrength().getDbm();
                    }
                    else if (info instanceof CellInfoLte) {
                        dBmValue = ((CellInfoLte) info).getCellSignalStrength().getDbm();
                    }
                    else if (info instanceof CellInfoCdma) {
                        dBmValue = ((CellInfoCdma) info).getCellSignalStrength().getDbm();
                    }
                    else Timber.d("NetworkType not relevant");
                }
            }
        }

        return dBmValue;
    }

    public String getMobileDataActivity() {
        // Starts at the NONE label, so any value not matched below still maps to
        // DATA_ACTIVITY_NONE.
        String dataActivity = "DATA_ACTIVITY_NONE";
        switch (mTelephonyManager.getDataActivity()) {
            case TelephonyManager.DATA_ACTIVITY_IN:
                dataActivity = "DATA_ACTIVITY_IN";
                break;
            case TelephonyManager.DATA_ACTIVITY_INOUT:
                dataActivity = "DATA_ACTIVITY_INOUT";
                break;
            case TelephonyManager.DATA_ACTIVITY_OUT:
                dataActivity = "DATA_ACTIVITY_OUT";
                break;
            case TelephonyManager.DATA_ACTIVITY_NONE:
                dataActivity = "DATA_ACTIVITY_NONE";
                break;
            // The last case needs no break because the switch ends here.
            case TelephonyManager.DATA_ACTIVITY_DORMANT:
                dataActivity = "DATA_ACTIVITY_DORMANT";
        }
        return dataActivity;
    }


    public String getMobileDataState() {
        // State values not listed below fall back to DATA_DISCONNECTED.
        String dataState = "DATA_DISCONNECTED";
        switch (mTelephonyManager.getDataState()) {
            case TelephonyManager.DATA_CONNECTED:
                dataState = "DATA_CONNECTED";
                break;
            case TelephonyManager.DATA_CONNECTING:
                dataState = "DATA_CONNECTING";
                break;
            case TelephonyManager.DATA_DISCONNECTED:
                dataState = "DATA_DISCONNECTED";
                break;
            case TelephonyManager.DATA_SUSPENDED:
                dataState = "DATA_SUSPENDED";
                break;
        }
        return dataState;
    }
}
