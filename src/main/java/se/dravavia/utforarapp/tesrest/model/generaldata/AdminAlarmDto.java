package se.dravavia.utforarapp.tesrest.model.generaldata;

/**
 * An alarm from the list of all alarms, read by admins. It carries the same fields as AlarmDto.
 */
public class AdminAlarmDto extends AlarmDto {
}
