/*
 * Converts between a flat list of address/value parameters and a typed lock configuration. The
 * constructor walks the list once and copies each known address into a field, then decodes the
 * packed bit flags and the transmit power after the loop. toParameterList reverses this, packing
 * the fields back into ten parameters in the same address order as addressList. Both directions
 * share the address and flag constants, so a configuration that is read, edited and written back
 * keeps the same value encoding.
 */
package se.dravavia.android.acelock.types;

import java.util.ArrayList;
import java.util.List;

public class AceConfiguration {

    /**
     * Lock flags use bit 0 for counterclockwise mounting and bit 1 for motor boost; the battery
     * warning word uses bit 15 for sound and bit 14 for light.
     */
    private static final int LOCK_FLAG_COUNTERCLOCKWISE = 1;
    private static final int LOCK_FLAG_BOOST = 2;
    private static final int BATTERY_WARNING_FLAG_SOUND = 0x8000;
    private static final int BATTERY_WARNING_FLAG_LIGHT = 0x4000;

    /**
     * The constructor reads each address listed here and toParameterList writes each one; the
     * constructor ignores any other address.
     */
    private static final int ADDRESS_AUDIO_VOLUME = 2;
    private static final int ADDRESS_AUDIO_SILENT_FIRST_HOUR = 4;
    private static final int ADDRESS_AUDIO_SILENT_LAST_HOUR = 6;
    private static final int ADDRESS_LOCK_TYPE = 8;
    private static final int ADDRESS_LOCK_FLAGS = 10;
    private static final int ADDRESS_LOCK_HOLD_TIME_SECONDS = 12;
    private static final int ADDRESS_MAGNETIC_SENSOR_ON = 14;
    private static final int ADDRESS_USER_BUTTON_ACTION = 16;
    private static final int ADDRESS_LOW_BAT_WARNING = 20;
    private static final int ADDRESS_TX_POWER = 76;
    /**
     * Transmit power codes are held as signed byte values; in a parameter they appear as their low
     * eight bits, so -16 is 240 and -8 is 248.
     */
    private static final int SIGNAL_STRENGTH_REDUCED = -16;
    private static final int SIGNAL_STRENGTH_NORMAL = -8;
    private static final int SIGNAL_STRENGTH_BOOST = 0;

    /**
     * Returns a new array on each call, in the same order as the parameters built by
     * toParameterList.
     */
    public static int[] addressList() {
        return new int[]{ADDRESS_AUDIO_VOLUME, ADDRESS_AUDIO_SILENT_FIRST_HOUR, ADDRESS_AUDIO_SILENT_LAST_HOUR,
                ADDRESS_LOCK_TYPE, ADDRESS_LOCK_FLAGS, ADDRESS_LOCK_HOLD_TIME_SECONDS, ADDRESS_MAGNETIC_SENSOR_ON,
                ADDRESS_USER_BUTTON_ACTION, ADDRESS_LOW_BAT_WARNING, ADDRESS_TX_POWER};
    }

    /**
     * Enum fields start null and stay null when their address is missing from the constructor's
     * list; toParameterList calls ordinal on audioVolume, lockType and buttonAction, so those
     * three must be set before it is used.
     */
    public AudioVolume audioVolume;
    public int silentFirstHour;
    public int silentLastHour;
    public LockType lockType;
    public MountType mountType;
    public boolean boostMotorPower;
    public int holdTime;
    public boolean magneticSensor;
    public ButtonAction buttonAction;
    public boolean batteryWarningWithSound;
    public boolean batteryWarningWithLight;
    public SignalStrength signalStrength;

    public enum SignalStrength {
        NORMAL, REDUCED, BOOSTED
    }

    public enum ButtonAction {
        DISABLED, LOCK, UNLOCK, TOGGLE
    }

    public enum MountType {
        CLOCKWISE, COUNTERCLOCKWISE,
    }

    public enum LockType {
        NORMAL, SPRING, LATCH, LATCH_PLUS, SECURE
    }

    public enum AudioVolume {
        OFF, LOW, HIGH
    }

    /**
     * A later parameter with the same address overwrites an earlier one. Flags and transmit power
     * stay in locals until every parameter has been seen, and an empty list leaves both flag words
     * at 0 and power at normal.
     */
    public AceConfiguration(List<AceParameter> parameters) {
        int lockFlags = 0, warningFlags = 0;
        byte signalBoost = SIGNAL_STRENGTH_NORMAL;
        for (AceParameter p : parameters) {
            int value = p.value;
            // An index outside an enum's range falls back to ordinal 0 so the values() lookup
            // below cannot throw; for example, a lock type of 7 becomes NORMAL and a volume of -1
            // becomes OFF.
            if (p.address == ADDRESS_AUDIO_VOLUME && (value < 0 || value >= AudioVolume.values().length)) {
                value = 0;
            }
            if (p.address == ADDRESS_LOCK_TYPE && (value < 0 || value >= LockType.values().length)) {
                value = 0;
            }
            if (p.address == ADDRESS_USER_BUTTON_ACTION && (value < 0 || value >= ButtonAction.values().length)) {
                value = 0;
            }
            switch (p.address) {
                case ADDRESS_AUDIO_VOLUME:
                    audioVolume = AudioVolume.values()[value];
                    break;
                case ADDRESS_AUDIO_SILENT_FIRST_HOUR:
                    silentFirstHour = value;
                    break;
                case ADDRESS_AUDIO_SILENT_LAST_HOUR:
                    silentLastHour = value;
                    break;
                case ADDRESS_LOCK_TYPE:
                    lockType = LockType.values()[value];
                    break;
                case ADDRESS_LOCK_FLAGS:
                    lockFlags = value;
                    break;
                case ADDRESS_LOCK_HOLD_TIME_SECONDS:
                    holdTime = value;
                    break;
                case ADDRESS_MAGNETIC_SENSOR_ON:
                    magneticSensor = value != 0;
                    break;
                case ADDRESS_USER_BUTTON_ACTION:
                    buttonAction = ButtonAction.values()[value];
                    break;
                case ADDRESS_LOW_BAT_WARNING:
                    warningFlags = value;
                    break;
                case ADDRESS_TX_POWER:
                    // Narrowing to byte restores the sign of the raw value: 240 (0xF0) becomes -16
                    // and matches SIGNAL_STRENGTH_REDUCED, while 0 stays 0 and gives BOOSTED.
                    signalBoost = (byte) value;
                    break;
            }
        }
        // Each flag is tested by masking its own bit: lockFlags 3 sets both counterclockwise
        // mounting and boost, while 2 sets only boost.
        mountType = (lockFlags & LOCK_FLAG_COUNTERCLOCKWISE) == LOCK_FLAG_COUNTERCLOCKWISE ?
                MountType.COUNTERCLOCKWISE : MountType.CLOCKWISE;
        boostMotorPower = (lockFlags & LOCK_FLAG_BOOST) == LOCK_FLAG_BOOST;
        // A warning word of 0xC000 sets both sound and light; 0x8000 sets only sound.
        batteryWarningWithSound = (warningFlags & BATTERY_WARNING_FLAG_SOUND) == BATTERY_WARNING_FLAG_SOUND;
        batteryWarningWithLight = (warningFlags & BATTERY_WARNING_FLAG_LIGHT) == BATTERY_WARNING_FLAG_LIGHT;
        // A transmit power that is absent or is not one of the three known codes reads as NORMAL.
        switch ((int) signalBoost) {
            case SIGNAL_STRENGTH_REDUCED:
                signalStrength = SignalStrength.REDUCED;
                break;
            case SIGNAL_STRENGTH_BOOST:
                signalStrength = SignalStrength.BOOSTED;
                break;
            case SIGNAL_STRENGTH_NORMAL:
            default:
                signalStrength = SignalStrength.NORMAL;
                break;
        }
    }

    public List<AceParameter> toParameterList() {
        int lockFlags = 0;
        lockFlags |= mountType == MountType.COUNTERCLOCKWISE ? LOCK_FLAG_COUNTERCLOCKWISE : 0;
        lockFlags |= boostMotorPower ? LOCK_FLAG_BOOST : 0;
        int warningFlags = 0;
        warningFlags |= batteryWarningWithSound ? BATTERY_WARNING_FLAG_SOUND : 0;
        warningFlags |= batteryWarningWithLight ? BATTERY_WARNING_FLAG_LIGHT : 0;
        int signalBoost;
        // A null signalStrength falls through to the last branch and is written as REDUCED.
        if (signalStrength == SignalStrength.NORMAL) {
            signalBoost = SIGNAL_STRENGTH_NORMAL;
        } else if (signalStrength == SignalStrength.BOOSTED) {
            signalBoost = SIGNAL_STRENGTH_BOOST;
        } else {
            signalBoost = SIGNAL_STRENGTH_REDUCED;
        }
        // Keeps only the low byte so the value goes out unsigned: -8 becomes 248 and -16 becomes
        // 240, the same values the constructor narrows back.
        signalBoost &= 0xff;
        List<AceParameter> parameters = new ArrayList<>(10);
        parameters.add(new AceParameter(ADDRESS_AUDIO_VOLUME, audioVolume.ordinal()));
        parameters.add(new AceParameter(ADDRESS_AUDIO_SILENT_FIRST_HOUR, silentFirstHour));
        parameters.add(new AceParameter(ADDRESS_AUDIO_SILENT_LAST_HOUR, silentLastHour));
        parameters.add(new AceParameter(ADDRESS_LOCK_TYPE, lockType.ordinal()));
        parameters.add(new AceParameter(ADDRESS_LOCK_FLAGS, lockFlags));
        parameters.add(new AceParameter(ADDRESS_LOCK_HOLD_TIME_SECONDS, holdTime));
        // Booleans are written as 1 or 0, and the constructor treats any non-zero value as true.
        parameters.add(new AceParameter(ADDRESS_MAGNETIC_SENSOR_ON, magneticSensor ? 1 : 0));
        parameters.add(new AceParameter(ADDRESS_USER_BUTTON_ACTION, buttonAction.ordinal()));
        parameters.add(new AceParameter(ADDRESS_LOW_BAT_WARNING, warningFlags));
        parameters.add(new AceParameter(ADDRESS_TX_POWER, signalBoost));
        return parameters;
    }

    @Override
    public String toString() {
        // Builds a one-line summary such as Audio.LOW(22|7) Lock.NORMAL(CW|5|boost) Button.TOGGLE
        // Warn(sound) TX.NORMAL; the warning section is left out when neither flag is set, and
        // null enum fields print as null.
        StringBuilder b = new StringBuilder();
        b.append("Audio.");
        b.append(audioVolume);
        b.append("(").append(silentFirstHour).append("|").append(silentLastHour).append(") ");
        b.append("Lock.");
        b.append(lockType);
        b.append("(").append(mountType == MountType.COUNTERCLOCKWISE ? "CCW" : "CW");
        b.append("|").append(holdTime);
        if (boostMotorPower) {
            b.append("|boost");
        }
        if (magneticSensor) {
            b.append("|reed");
        }
        b.append(") ");
        b.append("Button.");
        b.append(buttonAction);
        b.append(" ");
        if (batteryWarningWithSound && batteryWarningWithLight) {
            b.append("Warn(sound|light) ");
        } else if (batteryWarningWithSound) {
            b.append("Warn(sound) ");
        } else if (batteryWarningWithLight) {
            b.append("Warn(light) ");
        }
        b.append("TX.");
        b.append(signalStrength);
        return b.toString();
    }
}
