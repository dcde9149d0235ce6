/*
 * Holds a date, a visit name and a personnel text, all of them nullable reference fields.
 */
package se.dravavia.utforarapp.tesrest.model.generaldata;

import java.util.Date;

public class NextPlannedVisitDto {
    public Date dateTime;
    public String visitName;
    public String personnel;
}
