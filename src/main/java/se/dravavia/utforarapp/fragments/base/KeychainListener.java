/*
 * Callback for taps on the toolbar keychain; PersonFragment implements it and registers itself
 * with ToolbarActivity.
 */
package se.dravavia.utforarapp.fragments.base;

/**
 * Keychain listener
 */
public interface KeychainListener {
    void onKeychainClicked();
}
