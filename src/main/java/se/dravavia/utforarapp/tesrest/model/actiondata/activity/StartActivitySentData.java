/*
 * Body for starting an activity: who starts it, the activity type and instance, and the start
 * time. EndActivitySentData extends it with a stop time.
 */
package se.dravavia.utforarapp.tesrest.model.actiondata.activity;

import java.util.Date;

public class StartActivitySentData
{
	public String personnelId;
	public String activityType;
	public String instanceId;
	public Date   startTime;

	public StartActivitySentData ( String personnelId, String activityType, String instanceId, Date startTime )
	{
		this.personnelId = personnelId;
		this.activityType = activityType;
		this.instanceId = instanceId;
		this.startTime = startTime;
	}
}
