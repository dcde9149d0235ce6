/*
 * Four priority levels; ordinal() runs from 0 for priority1 to 3 for priority4.
 */
package se.dravavia.utforarapp.tesrest.model.generaldata.alarmsound;

public enum PriorityType {
    priority1, priority2, priority3, priority4
}
