/*
 * Public-field data holder for one scheduled service: type, subtype, item count, journal flag, id
 * and name.
 */
package se.dravavia.utforarapp.tesrest.model.generaldata;

public class ScheduledServiceDto {
    public String type;
    public String subType;
    public Integer itemCount;
    public boolean autoJournal;
    public String serviceID;
    public String serviceName;
}
