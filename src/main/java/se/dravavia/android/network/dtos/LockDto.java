/*
 * Declares the LockInfo XML root type. It holds integer codes for installation type and device
 * type, a battery status enum, and marker annotations for those code sets, but no instance fields.
 */
package se.dravavia.android.network.dtos;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.simpleframework.xml.Root;

@Root(name="LockInfo")
@SuppressWarnings("unused")
public class LockDto {
    public static final int INSTALLATION_TYPE_SHARED_LOCK = 0;  // SharedLock
    public static final int INSTALLATION_TYPE_PERSONAL_LOCK = 1;   // PersonalLock
    public static final int INSTALLATION_TYPE_UNKNOWN = 2;  // Unknown

    /**
     * With source retention these memberless annotations are dropped from class files and do not
     * check any values.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface InstallationType {}

    public enum BatteryStatus {
        OK, Low, Unknown, Critical
    }

    /**
     * Device codes are not declared in numeric order: gate is 2 but is declared after 4K, and the
     * two gearlock codes start at 1001.
     */
    public static final int DEVICE_TYPE_CARELOCK_STANDARD = 1;
    public static final int DEVICE_TYPE_CARELOCK_ASSA2000 = 3;
    public static final int DEVICE_TYPE_CARELOCK_4K = 4;
    public static final int DEVICE_TYPE_CARELOCK_GATE = 2;
    public static final int DEVICE_TYPE_CARELOCK_ACE = 5;
    public static final int DEVICE_TYPE_CARELOCK_ACE_S = 6;
    public static final int DEVICE_TYPE_CARELOCK_ACE_GATE = 9;
    public static final int DEVICE_TYPE_CARELOCK_ACE_GATE_S = 7;
    public static final int DEVICE_TYPE_CARELOCK_MED = 8;
    public static final int DEVICE_TYPE_GEARLOCK_GATE = 1002;
    public static final int DEVICE_TYPE_GEARLOCK_NORMAL = 1001;
    public static final int DEVICE_TYPE_CARELOCK_ACE_SPLIT = 10;
    public static final int DEVICE_TYPE_CARELOCK_GATE_MINI = 11;
    public static final int DEVICE_TYPE_CARELOCK_KEYSAFE = 12;
    public static final int DEVICE_TYPE_CARELOCK_MED_2 = 13;

    @Retention(RetentionPolicy.SOURCE)
    public @interface DeviceType {}
}
