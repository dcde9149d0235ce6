package se.dravavia.utforarapp.tesrest.model.generaldata;

import java.util.Date;

/**
 * The other performer of a double-staffed visit.
 */
public class CoWorkerDto {
    public Date dateTime;
    public String personnel;
    public String phone;
    public boolean mainVisit;
}
