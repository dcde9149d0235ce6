/*
 * Callback told whether a device setting is currently enabled.
 */
package se.dravavia.utforarapp.utils;

public interface DeviceSettingsListener {
    void isSettingEnabled(boolean status);
}
