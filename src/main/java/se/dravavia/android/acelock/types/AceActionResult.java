/*
 * Immutable result of one lock action, built by AceManager from an action-result notification.
 */
package se.dravavia.android.acelock.types;

public class AceActionResult {
    public final AceLockResult result;
    public final AceBatteryState batteryState;
    /**
     * Unsigned 16-bit little-endian value.
     */
    public final int batteryVoltage_mV;
    /**
     * Four little-endian bytes packed into an int.
     */
    public final int energy_usage_uAh;
    /**
     * Signed, taken from a single byte.
     */
    public final int temperature;

    public AceActionResult(AceLockResult result, AceBatteryState batteryState, int batteryVoltage_mV,
                           int energy_usage_uAh, int temperature) {
        this.result = result;
        this.batteryState = batteryState;
        this.batteryVoltage_mV = batteryVoltage_mV;
        this.energy_usage_uAh = energy_usage_uAh;
        this.temperature = temperature;
    }
}
