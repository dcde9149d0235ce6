/*
 * Body for starting a work shift: who, in which department, and when. StopWorkSentData extends it
 * with a stop time.
 */
package se.dravavia.utforarapp.tesrest.model.actiondata.work;

import java.util.Date;

public class StartWorkSentData
{
	public String personnelId;
	public String departmentGuid;
	public Date   startTime;

	public StartWorkSentData ( String personnelId, String departmentGuid, Date startTime )
	{
		this.personnelId = personnelId;
		this.departmentGuid = departmentGuid;
		this.startTime = startTime;
	}
}
