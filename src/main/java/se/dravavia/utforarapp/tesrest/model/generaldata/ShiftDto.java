/*
 * Holds a shift's from and to values as plain, unparsed strings.
 */
package se.dravavia.utforarapp.tesrest.model.generaldata;

public class ShiftDto {
    public String from;
    public String to;
}
