package se.dravavia.utforarapp.tesrest.model.actiondata.activity;

import java.util.Date;

/**
 * Stop half of an activity report; it repeats the start fields.
 */
public class EndActivitySentData extends StartActivitySentData
{
	public Date stopTime;

	public EndActivitySentData ( String personnelId, String activityType, String instanceId, Date startTime,
	                             Date stopTime )
	{
		super ( personnelId, activityType, instanceId, startTime );
		this.stopTime = stopTime;
	}
}
