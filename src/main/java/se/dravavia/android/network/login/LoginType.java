package se.dravavia.android.network.login;

/**
 * How the user logs in. Stored by name.
 */
public enum LoginType {
    USERNAME
}
