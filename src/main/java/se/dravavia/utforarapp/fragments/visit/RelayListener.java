/*
 * Callback with one method, showRelay, taking and returning nothing.
 */
package se.dravavia.utforarapp.fragments.visit;

public interface RelayListener {
    void showRelay();
}
