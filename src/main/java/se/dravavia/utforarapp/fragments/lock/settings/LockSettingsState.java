package se.dravavia.utforarapp.fragments.lock.settings;

/**
 * Where the lock settings screen stands: registering a new lock, updating a registered one, or
 * done once the settings were written to the lock.
 */
public enum LockSettingsState {
    REGISTER,
    UPDATE,
    DONE
}
