/*
 * Groups a list of shifts under one type string, with a shared default type value.
 */
package se.dravavia.utforarapp.tesrest.model.generaldata;

import java.util.List;

public class ShiftTypeDto {
    public String type;
    public java.util.List<ShiftDto> shifts;
    public static final String DEFAULT_WORK_TYPE_VALUE = "1.0";
}
