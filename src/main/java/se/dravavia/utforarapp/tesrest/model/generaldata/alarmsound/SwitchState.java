/*
 * Two-value on/off switch state as a pair of enum constants.
 */
package se.dravavia.utforarapp.tesrest.model.generaldata.alarmsound;

public enum SwitchState {
    on, off
}
