/*
 * Contract for layouts that report keyboard show and hide events to a single registered listener.
 */
package se.dravavia.utforarapp.views.layouts;

public interface KeyboardLayout {
    void setKeyboardToggleListener(KeyboardToggleListener listener);

    interface KeyboardToggleListener {
        void onKeyboardHide();
        void onKeyboardShow();
    }
}
