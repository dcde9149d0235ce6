/*
 * Distinguishes department assistance from alarm assistance; exactly two constants.
 */
package se.dravavia.utforarapp.tesrest.model.generaldata.beacon;

public enum AssitanceType {
    DEPARTMENT_ASSISTANCE,
    ALARM_ASSISTANCE
}
