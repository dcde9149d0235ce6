/*
 * Immutable answer to AceManager.getStatus; the voltage is an unsigned 16-bit little-endian value.
 */
package se.dravavia.android.acelock.types;

public class AceStatus {
    public final AceBatteryState batteryState;
    public final int batteryVoltage_mV;

    public AceStatus(AceBatteryState batteryState, int batteryVoltage_mV) {
        this.batteryState = batteryState;
        this.batteryVoltage_mV = batteryVoltage_mV;
    }
}
