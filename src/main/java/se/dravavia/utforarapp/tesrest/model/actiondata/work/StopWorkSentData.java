package se.dravavia.utforarapp.tesrest.model.actiondata.work;

import java.util.Date;

/**
 * Stop half of a work shift report; it repeats the start fields.
 */
public class StopWorkSentData extends StartWorkSentData
{
	public Date stopTime;

	public StopWorkSentData ( String personnelId, String departmentGuid, Date startTime, Date stopTime )
	{
		super ( personnelId, departmentGuid, startTime );
		this.stopTime = stopTime;
	}
}
