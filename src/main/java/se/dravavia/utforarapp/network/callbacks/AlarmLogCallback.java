/*
 * Receives the result of an alarm log download: downloaded, failed or empty.
 */
package se.dravavia.utforarapp.network.callbacks;

public interface AlarmLogCallback {
    void onAlarmLogDownloaded();
    void onAlarmLogFailed();
    void onAlarmLogEmpty();
}
