/*
 * Body of an alarm report: the personnel, the reason id, the actions taken, the verification and
 * the time, all filled by the constructor.
 */
package se.dravavia.utforarapp.tesrest.model.actiondata.alarm;

import java.util.Date;
import java.util.List;

import se.dravavia.utforarapp.tesrest.actionhandler.PersistOnly;
import se.dravavia.utforarapp.tesrest.model.generaldata.ActionDto;

public class AlarmSentData
{
	public String          personnelId;
	public String          reasonId;
	public List<ActionDto> actions;
	public String          verification;
	public Date            time;

	/**
	 * Set by EndAlarmAction; kept with the persisted action for routing, never sent in the body.
	 */
	@PersistOnly public String mAlarmId;
	@PersistOnly public String dm80uuid;

	public AlarmSentData ( String personnelId, String reasonId, List<ActionDto> actions, String verification,
	                       Date time )
	{
		this.personnelId = personnelId;
		this.reasonId = reasonId;
		this.actions = actions;
		this.verification = verification;
		this.time = time;
	}
}
