package se.dravavia.utforarapp.tesrest.model.actiondata.personnelschedule;

import java.util.Date;
import java.util.List;

import se.dravavia.utforarapp.tesrest.model.generaldata.ActivityDto;
import se.dravavia.utforarapp.tesrest.model.generaldata.VisitDto;

/**
 * A personnel's schedule: the work time plus the planned activities and visits in it.
 */
public class PersonnelSchedule
{
	public Date              workStartTime;
	public Date              workStopTime;
	public List<ActivityDto> activities;
	public List<VisitDto>    visits;
}
