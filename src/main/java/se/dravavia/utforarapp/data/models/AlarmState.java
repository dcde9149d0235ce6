package se.dravavia.utforarapp.data.models;

/**
 * Step an alarm is in while it is handled. Alarm stores it by name.
 */
public enum AlarmState {
    AWAITING,
    ACCEPT,
    ACKNOWLEDGE,
    PRESENCE,
    REASON,
    ACTION;

    public boolean isEither(AlarmState... states) {
        for (AlarmState state : states) {
            if (this == state)
                return true;
        }
        return false;
    }
}
